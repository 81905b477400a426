package com.dalrario.kwik.retrofit.throttling;

import app.platform.core.network.throttle.ThrottleManager;
import app.platform.core.network.throttle.ThrottleRecord;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ThrottlingInterceptor implements Interceptor {
  @Override
  public Response intercept(Interceptor.Chain chain) {

    String requestApi = chain.request().url().url().getPath();
    ThrottleManager throttleManager = ThrottleManager.getInstance();
    ThrottleRecord record = throttleManager.getRecord(requestApi);
    // Sleeps only while the record is unexpired and its delay is positive. The request then
    // proceeds unchanged: it is delayed, never dropped.
    if (record != null && record.expireAtMillis > System.currentTimeMillis() && record.delayMillis > 0) {
      try {
        Thread.sleep(record.delayMillis);
      } catch (Throwable exp) {
      }
    }

    return chain.proceed(chain.request());
  }
}
