/*
 * OkHttp interceptor that copies the shared header map from mParams onto each request, adds a
 * random UUID as X-REQUESTID, and proceeds with the rebuilt request.
 */
package com.dalrario.retrofit.interceptor;

import app.net.api.BaseResponse;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the common headers and gives each request its own X-REQUESTID.
 */
public class HeaderInterceptor implements Interceptor {
  public final BaseResponse mParams;

  public HeaderInterceptor(BaseResponse params) {
    mParams = params;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();
    for (Map.Entry<String, String> e : mParams.getHeaders().entrySet()) {
      // Headers the request already has take priority, and null values are skipped, since OkHttp's
      // builder rejects null header values.
      if (request.header(e.getKey()) == null && e.getValue() != null) {
        builder.header(e.getKey(), e.getValue());
      }
    }
    // A request id set by the caller is kept; otherwise each call gets a fresh one.
    if (request.header("X-REQUESTID") == null) {
      builder.header("X-REQUESTID", UUID.randomUUID().toString());
    }
    return chain.proceed(builder.build());
  }
}
