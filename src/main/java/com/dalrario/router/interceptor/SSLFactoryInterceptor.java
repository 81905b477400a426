/*
 * For HTTPS requests, inserts a per-call interceptor into OkHttp's internal interceptor list
 * directly after RetryAndFollowUpInterceptor, reaching the list by reflection on the chain's
 * "interceptors" field. The router and route-type tags, as set by RouterInterceptor, are read from
 * the request and handed to that inner interceptor. On each pass through it, the inner interceptor
 * picks an SSLSocketFactory and writes it into the connection address by reflection before
 * proceeding. Router-specific factories therefore apply only when those tags were set earlier in
 * the chain.
 */
package com.dalrario.router.interceptor;

import app.network2.RequestTags;
import app.router.RouterManager;
import app.core.util.reflect.ReflectUtils;

import com.dalrario.router.RouterType;

import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.internal.http.RetryAndFollowUpInterceptor;

public class SSLFactoryInterceptor implements Interceptor {
  private void createAndInjectSslInterceptor(final Interceptor.Chain chain,
      HttpUrl mUrl, RouterManager mRouter, RouterType routerType) {
    if (!mUrl.isHttps()) {
      return;
    }
    // A null list, or no RetryAndFollowUpInterceptor in it, leaves the chain untouched and the
    // request proceeds with OkHttp's own factory.
    List<Interceptor> interceptors = (List<Interceptor>) ReflectUtils.getField(chain, "interceptors");
    if (interceptors == null) {
      return;
    }
    int i = -1;
    for (int j = 0; j < interceptors.size(); j++) {
      if (interceptors.get(j) instanceof RetryAndFollowUpInterceptor) {
        i = j;
        break;
      }
    }
    if (i == -1) {
      return;
    }
    // Placed directly after RetryAndFollowUpInterceptor in the chain.
    InternalInterceptor internalInterceptor =
        this.new InternalInterceptor(mUrl, mRouter, routerType);
    interceptors.add(i + 1, internalInterceptor);
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    RouterManager mRouter = (RouterManager) RequestTags.getTag(request, "router");
    RouterType routerType = (RouterType) RequestTags.getTag(chain.request(), "route-type");
    HttpUrl mUrl = request.url();
    createAndInjectSslInterceptor(chain, mUrl, mRouter, routerType);
    return chain.proceed(chain.request());
  }

  /**
   * Decisions use the URL and type captured at injection time; only the Standard-SSL header is
   * read from the request currently passing through.
   */
  class InternalInterceptor implements Interceptor {
    public final HttpUrl mUrl;
    public final RouterManager mRouter;
    public final RouterType mRouterType;

    public InternalInterceptor(final HttpUrl url, RouterManager router, RouterType routerType) {
      mUrl = url;
      mRouter = router;
      mRouterType = routerType;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      RealInterceptorChain httpChain = (RealInterceptorChain) chain;
      // A Standard-SSL header equal to "true", in any case, forces the platform default factory
      // over the router's.
      boolean useStandardSsl = "true".equalsIgnoreCase(chain.request().header("Standard-SSL"));
      if (mUrl.isHttps()) {
        SSLSocketFactory factory;
        if (useStandardSsl) {
          factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        } else if (mRouterType != null) {
          factory = mRouter.getSslSocketFactory(mRouterType, mUrl.host());
        } else {
          factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        if (factory != null) {
          // Walks transmitter, then exchangeFinder, then address, and overwrites the address's
          // sslSocketFactory field so this call's connection is built with the chosen factory.
          ReflectUtils.setField(ReflectUtils.getField(ReflectUtils.getField(httpChain.transmitter(), "exchangeFinder"), "address"), "sslSocketFactory", factory);
        }
      }
      return chain.proceed(chain.request());
    }
  }
}
