/*
 * Hands out an explicit intent for the country picker activity, built from the caller's context,
 * and always reports the bridge available.
 */
package com.dalrario.kwik.selectcountry;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.module.impl.selectcountry.SelectCountryBridge;

public class SelectCountryBridgeImpl implements SelectCountryBridge {

  @Override
  public Intent buildSelectCountryIntent(Context context) {
    return new Intent(context, SelectCountryActivity.class);
  }

  @Override
  public boolean isAvailable() {
    return true;
  }
}
