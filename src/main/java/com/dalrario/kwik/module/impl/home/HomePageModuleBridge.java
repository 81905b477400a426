/*
 * Home module contract. It provides an Observable of ApiResponse<FeedResponse2> for a service id
 * and limit, an InitModule, an Intent built from HomeIntentParams, and a language lookup from
 * LocalizedNames.
 */
package com.dalrario.kwik.module.impl.home;

import android.content.Intent;

import app.feed.model.LocalizedNames;
import app.feed.response.FeedResponse2;
import app.init.InitModule;
import app.proxy.Availability;

import app.network2.response.ApiResponse;

import io.reactivex.Observable;

public interface HomePageModuleBridge extends Availability {
  Observable<ApiResponse<FeedResponse2>> createHotFeedsRequest(String serviceId, int limit);

  InitModule createHomeInitModule();

  Intent buildHomeIntent(HomeIntentParams intentParams);

  String getCurrentSelectedLanguage(LocalizedNames localizedNames);
}
