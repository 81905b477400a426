/*
 * Contract for building the Intent that opens search from given search parameters.
 */
package com.dalrario.kwik.module.impl.search;

import android.content.Intent;

import app.proxy.Availability;

public interface SearchModuleBridge extends Availability {
    Intent buildSearchIntent(SearchIntentParams params);
}
