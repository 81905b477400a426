/*
 * Adds no behaviour of its own; every lifecycle hook is inherited unchanged from InitModule.
 */
package com.dalrario.kwik.init.module;

import app.init.InitModule;

public class CDNInitModule extends InitModule {
}
