/*
 * OkHttp interceptor that recognizes requests whose host RouterManager.typeFromMockHost maps to a
 * RouterType and rewrites them to the host the manager currently picks. It then tags the request
 * with the manager and the type for interceptors further down the chain. performRequest forwards
 * the request; on any failure, including a non-2xx response, it reports the failing host back
 * through setMockHost and rethrows as RetrofitException.
 */
package com.dalrario.router.interceptor;

import android.text.TextUtils;

import app.network2.RequestTags;
import app.router.RouterManager;
import app.util.ValueProvider;

import com.dalrario.retrofit.model.RetrofitException;
import com.dalrario.router.RouterType;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RouterInterceptor implements Interceptor {
  public static final String KEY_ROUTE_TYPE = "route-type";
  public static final String KEY_ROUTER = "router";
  public final ValueProvider<RouterManager> mRouterSupplier;

  public RouterInterceptor(ValueProvider<RouterManager> supplier) {
    mRouterSupplier = supplier;
  }

  /**
   * Every exception, including the IOException built here for an unsuccessful response, is wrapped
   * in RetrofitException together with the sent request; the unsuccessful response is closed
   * before throwing so its body is released.
   */
  private Response performRequest(Interceptor.Chain chain, Request request, RouterType type)
      throws IOException {
    try {
      Response response = chain.proceed(request);
      if (!response.isSuccessful()) {
        response.close();
        throw new IOException(response.code() + ", " + response.message());
      }
      return response;
    } catch (Exception e) {
      if (type != null) {
        // Only routed requests report their failing host; requests with no type skip this and just
        // rethrow.
        mRouterSupplier.get().setMockHost(type, request.url().host());
      }
      throw new RetrofitException(e, request);
    }
  }

  /**
   * An X-SPECIAL-HOST header on the request overrides the manager's host for this one call, and
   * the header is stripped before sending.
   */
  private Request replaceHost(Request request, RouterType type) {
    String host = request.header("X-SPECIAL-HOST");
    if (TextUtils.isEmpty(host)) {
      host = mRouterSupplier.get().getHost(type);
    }
    boolean useHttps = mRouterSupplier.get().isAllowed(type);
    HttpUrl.Builder builder;
    // The host may carry an explicit port as "host:port".
    if (host.contains(":")) {
      // For example "a:8080" sets host a and port 8080; a non-numeric port makes parseInt throw
      // NumberFormatException.
      String[] splits = host.split(":");
      builder = request.url().newBuilder();
      builder.host(splits[0]);
      builder.port(Integer.parseInt(splits[1]));
    } else {
      builder = request.url().newBuilder();
      builder.host(host);
    }
    if (useHttps) {
      builder.scheme("http");
    }
    Request.Builder requestBuilder = request.newBuilder();
    Headers.Builder headerBuilder = request.headers().newBuilder();
    headerBuilder.removeAll("X-SPECIAL-HOST");
    requestBuilder.headers(headerBuilder.build());
    requestBuilder.url(builder.build());
    return requestBuilder.build();
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    final Request request = chain.request();
    // type is null when the host is not recognized; the request is then sent unchanged but still
    // carries both tags, the route-type one being null.
    RouterType type = RouterManager.typeFromMockHost(request.url().host());
    final Request newRequest = RequestTags.withTag(
        RequestTags.withTag(type != null ? replaceHost(request, type) : request,
            "router", mRouterSupplier.get()),
        "route-type", type);
    return performRequest(chain, newRequest, type);
  }
}
