/*
 * Implements the gateway that supplies Retrofit with a JSON converter, a base URL taken from the
 * router type, a scheduler and an OkHttp client. Two clients are built lazily from the same
 * interceptor chain and shared by every instance: one with 15-second timeouts, and one with
 * 60-second timeouts for the upload and log router types. Calls are wrapped so that a captcha
 * token can be added and metrics sampled. Observables get response logging, a result-code check,
 * captcha and token-refresh retries, and error reporting, in that order. A static block sends
 * errors that RxJava cannot deliver to the error tracker.
 */
package app.net.api;

import app.bridge.AppConfigStore;
import app.net.captcha.CaptchaCall;
import app.net.handler.AntiSpamRetryHandler;
import app.net.handler.NetworkErrorReporter;
import app.net.handler.ResponseChecker;
import app.net.handler.ThrowableLogger;
import app.net.handler.TokenRefreshRetry;
import app.core.main.net.log.ResponseLogger;
import app.feed.report.LogManager;
import app.metrics.MetricsCall;
import app.network2.RequestTimingListener;
import app.core.retrofit.ApiGateway;
import app.core.retrofit.response.ResponseCall;
import app.core.retrofit.rx.RxConsumers;
import app.router.RouterManager;

import com.google.gson.Gson;
import com.dalrario.httplog.LoggingInterceptor;
import com.dalrario.kwik.retrofit.throttling.ThrottlingInterceptor;
import com.dalrario.retrofit.interceptor.ContentLengthInterceptor;
import com.dalrario.retrofit.interceptor.HeaderInterceptor;
import com.dalrario.retrofit.interceptor.ParamsInterceptor;
import com.dalrario.router.RouterType;
import com.dalrario.router.interceptor.RouterInterceptor;
import com.dalrario.router.interceptor.SSLFactoryInterceptor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.OkHttpClient;

import retrofit2.Call;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ApiProvider implements ApiGateway {

  static {
    // Runs once when the class loads; errors RxJava cannot hand to any subscriber go to
    // ThrowableLogger instead of the default handler.
    RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        new ThrowableLogger().accept(throwable);
      }
    });
  }

  /**
   * Shared by all instances; only used to decide which successful calls get their metrics posted.
   */
  public static final Random random = new Random();

  /**
   * Both clients start null, are built on first request and are then reused by every ApiProvider,
   * whatever its router type.
   */
  public static OkHttpClient defaultClient;
  public static OkHttpClient uploadClient;

  public final RouterType routerType;
  public final Scheduler scheduler;

  public ApiProvider(RouterType routerType, Scheduler scheduler) {
    this.routerType = routerType;
    this.scheduler = scheduler;
  }

  public static OkHttpClient getDefaultClient() {
    if (defaultClient == null) {
      OkHttpClient.Builder builder = createClientBuilder(15); // 15 seconds
      defaultClient = builder.build();
    }
    return defaultClient;
  }

  @Override
  public Gson getResultConverter() {
    return JsonUtils.GSON;
  }

  @Override
  public String getBaseUrl() {
    return RouterManager.buildMockUrl(routerType) + "/rest/";
  }

  @Override
  public Scheduler getScheduler() {
    return scheduler;
  }

  /**
   * Returns an unbuilt builder with the same timeout for connect, read and write. Each builder
   * gets its own params object, which the params and header interceptors both receive.
   */
  public static OkHttpClient.Builder createClientBuilder(int timeout) {
    BaseResponse params = new BaseResponse();

    OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
    okHttpClient.connectTimeout(timeout, TimeUnit.SECONDS);
    okHttpClient.readTimeout(timeout, TimeUnit.SECONDS);
    okHttpClient.writeTimeout(timeout, TimeUnit.SECONDS);
    okHttpClient.eventListenerFactory(RequestTimingListener.FACTORY);

    // Application interceptors run in the order they are added, so logging sees each request
    // before the later interceptors change it.
    okHttpClient.addInterceptor(new LoggingInterceptor());
    okHttpClient.addInterceptor(new ThrottlingInterceptor());
    okHttpClient.addInterceptor(new RouterInterceptor(ApiClient::getRouter));
    okHttpClient.addInterceptor(new SSLFactoryInterceptor());
    okHttpClient.addInterceptor(new ParamsInterceptor(params));
    okHttpClient.addInterceptor(new ContentLengthInterceptor());
    okHttpClient.addInterceptor(new HeaderInterceptor(params));

    return okHttpClient;
  }

  @Override
  public OkHttpClient getHttpClient() {
    // Only UPLOAD and ULOG use the 60-second client; every other router type gets the 15-second
    // default.
    if (routerType == RouterType.UPLOAD || routerType == RouterType.ULOG) {
      if (uploadClient == null) {
        uploadClient = createClientBuilder(60).build(); // set 60 seconds for uploading
      }
      return uploadClient;
    } else {
      return getDefaultClient();
    }
  }

  @Override
  public Call<Object> wrapCaptchaCall(Call<Object> call) {
    // The CaptchaCall is outermost, so the token is added to the request before MetricsCall and
    // ResponseCall run. Successes are sampled: with a ratio of 0.1, nextFloat is at or below it
    // about one time in ten, and the posted stat records 0.1 so counts can be scaled back.
    // Failures are always posted with a ratio of 1.0.
    return new CaptchaCall<>(new MetricsCall<>(new ResponseCall<>(call), (metricStat, success) -> {
      if (success) {
        float ratio = AppConfigStore.getApiSuccessLogRatio();
        if (random.nextFloat() <= ratio) {
          metricStat.networkStat.sampleRatio = ratio;
          LogManager.getInstance().postEvent(metricStat);
        }
      } else {
        metricStat.networkStat.sampleRatio = 1.0f;
        LogManager.getInstance().postEvent(metricStat);
      }
    }));
  }

  @Override
  public Observable<?> applyErrorHandling(Observable<?> observable, Call<Object> call) {
    // The logger and checker run on every item. An error from the checker goes first to the
    // captcha retry, and then to the token refresh if it passes through. Only an error that
    // escapes both reaches the reporter.
    return observable
        .doOnNext(new ResponseLogger())
        .doOnNext(new ResponseChecker())
        .retryWhen(new AntiSpamRetryHandler(call))
        .retryWhen(new TokenRefreshRetry())
        .doOnError(RxConsumers.wrap(new NetworkErrorReporter(call)));
  }
}
