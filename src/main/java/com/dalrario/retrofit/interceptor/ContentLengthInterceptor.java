/*
 * OkHttp interceptor that passes each request on, first rewriting one whose body length is known
 * so it carries an explicit Content-Length and no Transfer-Encoding header.
 */
package com.dalrario.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a known body length as Content-Length instead of a chunked body.
 */
public class ContentLengthInterceptor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    RequestBody body = request.body();
    // A length of -1 means unknown and leaves the request as is, and so does a Content-Length the
    // caller already set.
    if (body != null && body.contentLength() >= 0 && request.header("Content-Length") == null) {
      request = request.newBuilder()
          .header("Content-Length", String.valueOf(body.contentLength()))
          .removeHeader("Transfer-Encoding")
          .build();
    }
    return chain.proceed(request);
  }
}
