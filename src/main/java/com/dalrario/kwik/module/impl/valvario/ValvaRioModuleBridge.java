/*
 * Declares showing this module's menu through a FragmentManager with ValvaRioParams, plus
 * Availability.
 */
package com.dalrario.kwik.module.impl.valvario;

import androidx.fragment.app.FragmentManager;

import app.proxy.Availability;

public interface ValvaRioModuleBridge extends Availability {
	void showValvaRioMenu(FragmentManager manager, ValvaRioParams params);
}
