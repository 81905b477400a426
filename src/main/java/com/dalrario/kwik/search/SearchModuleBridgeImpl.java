/*
 * Builds the explicit intent that opens the search screen from the application context, carries
 * the caller's parameters under search_intent_params, and always reports the bridge available.
 */
package com.dalrario.kwik.search;

import android.content.Intent;

import com.dalrario.kwik.module.impl.search.SearchIntentParams;
import com.dalrario.kwik.module.impl.search.SearchModuleBridge;

import app.core.bridge.context.AppContext;

public class SearchModuleBridgeImpl implements SearchModuleBridge {

  @Override
  public Intent buildSearchIntent(SearchIntentParams params) {
    Intent intent = new Intent(AppContext.getContext(), SearchActivity.class);
    intent.putExtra("search_intent_params", params);
    return intent;
  }

  @Override
  public boolean isAvailable() {
    return true;
  }
}
