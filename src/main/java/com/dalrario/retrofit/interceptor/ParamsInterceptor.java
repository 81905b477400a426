/*
 * OkHttp interceptor that merges the shared parameters from mParams into each request before
 * passing it on. Query parameters are added to the url unless it already has that key. Body
 * parameters are then merged by body type into a rebuilt form or multipart body, and any other
 * body is left as is.
 */
package com.dalrario.retrofit.interceptor;

import app.net.api.BaseResponse;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common query parameters to every request, and the common body parameters to form
 * posts, multipart posts and posts without fields. A parameter a form post already carries is kept.
 */
public class ParamsInterceptor implements Interceptor {
  public final BaseResponse mParams;

  public ParamsInterceptor(BaseResponse params) {
    mParams = params;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    HttpUrl.Builder url = request.url().newBuilder();
    // Keys already in the original url are skipped, and null values are dropped.
    for (Map.Entry<String, String> e : mParams.getUrlParams().entrySet()) {
      if (request.url().queryParameter(e.getKey()) == null && e.getValue() != null) {
        url.addQueryParameter(e.getKey(), e.getValue());
      }
    }
    Request.Builder builder = request.newBuilder().url(url.build());
    // The && binds tighter, so this reads: a form body, or any other non-null body of zero length.
    // An empty body of another type is replaced by a form holding only the common parameters, and
    // contentLength may throw an IOException out of this call.
    if (request.body() instanceof FormBody || request.body() != null && request.body().contentLength() == 0) {
      FormBody old = request.body() instanceof FormBody ? (FormBody) request.body() : new FormBody.Builder().build();
      FormBody.Builder form = new FormBody.Builder();
      for (int i = 0; i < old.size(); i++) {
        // Encoded names and values are copied as they are, so existing fields are not encoded
        // twice.
        form.addEncoded(old.encodedName(i), old.encodedValue(i));
      }
      for (Map.Entry<String, String> e : mParams.getBodyParams().entrySet()) {
        // For a form with user=5 and common params user=1 and lang=en, the sent form is
        // user=5&lang=en.
        if (e.getValue() != null && !hasField(old, e.getKey())) {
          form.add(e.getKey(), e.getValue());
        }
      }
      builder.method(request.method(), form.build());
    } else if (request.body() instanceof MultipartBody) {
      // a multipart post (an avatar) carries them as form-data parts
      MultipartBody old = (MultipartBody) request.body();
      // Reusing the old boundary and type keeps the rebuilt body in the same multipart format as
      // the original.
      MultipartBody.Builder multipart = new MultipartBody.Builder(old.boundary()).setType(old.type());
      for (MultipartBody.Part part : old.parts()) {
        multipart.addPart(part);
      }
      for (Map.Entry<String, String> e : mParams.getBodyParams().entrySet()) {
        if (e.getValue() != null) {
          multipart.addFormDataPart(e.getKey(), e.getValue());
        }
      }
      builder.method(request.method(), multipart.build());
    }
    return chain.proceed(builder.build());
  }

  /**
   * Names are compared decoded and exactly, so the check is case-sensitive.
   */
  static boolean hasField(FormBody body, String name) {
    for (int i = 0; i < body.size(); i++) {
      if (body.name(i).equals(name)) {
        return true;
      }
    }
    return false;
  }
}
