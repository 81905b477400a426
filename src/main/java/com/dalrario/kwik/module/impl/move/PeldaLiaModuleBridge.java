package com.dalrario.kwik.module.impl.move;

import android.content.Intent;

import app.proxy.Availability;

/**
 * Declares one operation, which builds an Intent from a PeldaLiaParams value.
 */
public interface PeldaLiaModuleBridge extends Availability {
    Intent buildPeldaLiaIntent(PeldaLiaParams params);
}
