/*
 * Reports the module as always available and shows the home bottom menu, built from the given
 * params, as a dialog in the caller's fragment manager under the tag "create_menu".
 */
package com.dalrario.kwik.valvario;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.module.impl.valvario.ValvaRioModuleBridge;
import com.dalrario.kwik.module.impl.valvario.ValvaRioParams;

import app.valvario.menu.HomeBottomMenuDialog;

public class ValvaRioModuleBridgeImpl implements ValvaRioModuleBridge {
    @Override
    public void showValvaRioMenu(FragmentManager manager, ValvaRioParams params) {
        HomeBottomMenuDialog.newInstance(params).show(manager, "create_menu");
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
