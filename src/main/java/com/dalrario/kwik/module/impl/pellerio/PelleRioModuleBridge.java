/*
 * Declares one factory for this module's InitModule, plus the Availability contract.
 */
package com.dalrario.kwik.module.impl.pellerio;

import app.init.InitModule;
import app.proxy.Availability;

public interface PelleRioModuleBridge extends Availability {
    InitModule createInitModule();
}
