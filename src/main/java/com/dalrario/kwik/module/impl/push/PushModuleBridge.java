/*
 * Contract for a push module that supplies its startup module and can cancel a notification by id.
 */
package com.dalrario.kwik.module.impl.push;

import app.init.InitModule;
import app.proxy.Availability;

public interface PushModuleBridge extends Availability {
    InitModule createPushInitModule();
    void cancelNotification(int id);
}
