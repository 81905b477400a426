/*
 * Gives other modules entry points into the home page: an init module, a launch intent, a hot-feed
 * request and a localized language name. buildHomeIntent targets HomeActivity from the application
 * context and stores the params under the home_intent_params extra, which HomeActivity can read
 * from getIntent.
 */
package com.dalrario.kwik.homepage;

import android.content.Intent;

import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;

import app.core.bridge.context.AppContext;
import app.feature.config.FeatureFlags;
import app.feed.home.api.FeedApis;
import app.feed.model.LocalizedNames;
import app.feed.response.FeedResponse2;
import app.home.HomeInitModule;
import app.init.InitModule;
import app.locale.LocaleHelper;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

public class HomeModuleBridgeImpl implements HomePageModuleBridge {

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public InitModule createHomeInitModule() {
    return new HomeInitModule();
  }

  @Override
  public Intent buildHomeIntent(HomeIntentParams params) {
    Intent intent = new Intent(AppContext.getContext(), HomeActivity.class);
    // NEW_TASK allows starting from the non-activity application context. CLEAR_TOP finishes any
    // activities above an existing HomeActivity in the task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("home_intent_params", params);
    return intent;
  }

  @Override
  public Observable<ApiResponse<FeedResponse2>> createHotFeedsRequest(String pcursor, int count) {
        // The flag picks between two feed endpoints. Both receive the cold-start flag's current
        // value, read at call time, along with the cursor and count, and only fetchHot also gets a
        // trailing 0.
        if (FeatureFlags.isAlwaysEnabled())
            return FeedApis.getFeedApis().fetchHot(AdColdStartInitModule.getColdStartFlag().get(), pcursor, count, 0);
        else
            return FeedApis.getDailyApi().fetchHotFeeds(AdColdStartInitModule.getColdStartFlag().get(), pcursor, count);
  }

  @Override
  public String getCurrentSelectedLanguage(LocalizedNames names) {
    return LocaleHelper.localize(names);
  }
}
