/*
 * Reports the module as always available and supplies a ForegroundServiceStarter as the init
 * module it contributes.
 */
package com.dalrario.kwik.pellerio;

import com.dalrario.kwik.module.impl.pellerio.PelleRioModuleBridge;

import app.init.InitModule;
import app.pellerio.ForegroundServiceStarter;

public class PelleRioModuleBridgeImpl implements PelleRioModuleBridge {
    @Override
    public InitModule createInitModule() {
        return new ForegroundServiceStarter();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
