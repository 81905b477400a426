/*
 * Contract for building the Intent that opens country selection from a given Context.
 */
package com.dalrario.kwik.module.impl.selectcountry;

import android.content.Context;
import android.content.Intent;

import app.proxy.Availability;

public interface SelectCountryBridge extends Availability {

    Intent buildSelectCountryIntent(Context context);
}
