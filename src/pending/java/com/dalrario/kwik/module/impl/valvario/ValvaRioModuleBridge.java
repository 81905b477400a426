package com.dalrario.kwik.module.impl.valvario;

import b.m.a.n_2;

import app.proxy.Availability;

public interface ValvaRioModuleBridge extends Availability {
	/**
	 * Shows the product entrance menu through the given manager, using these params.
	 */
	void showValvaRioMenu(n_2 manager, ValvaRioParams params);
}
