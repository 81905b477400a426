package com.dalrario.kwik.module.impl.move.guide;

import app.proxy.Availability;
import app.init.InitModule;

/**
 * Declares one method, which supplies an InitModule.
 */
public interface MoveGuideModuleBridge extends Availability {
    InitModule createMoveImageGuideInitModule();
}
