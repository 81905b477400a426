/*
 * OkHttp interceptor that times each call through the rest of the chain and logs the outcome under
 * the tag "http". After logging, it returns the response unchanged or rethrows the failure.
 */
package com.dalrario.httplog;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method, url, status and time.
 */
public class LoggingInterceptor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    long start = System.nanoTime();
    try {
      Response response = chain.proceed(request);
      // The elapsed nanoseconds are divided by 1000000 and truncated, so 25400000 ns logs as 25ms.
      Log.d("http", request.method() + " " + request.url() + " -> " + response.code() + " in "
          + (System.nanoTime() - start) / 1000000 + "ms");
      return response;
    } catch (IOException e) {
      Log.d("http", request.method() + " " + request.url() + " failed: " + e);
      // Rethrown, so the caller still sees the failure. Only IOException is logged; other
      // exceptions pass through without a log line.
      throw e;
    }
  }
}
