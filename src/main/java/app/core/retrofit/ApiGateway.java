package app.core.retrofit;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import okhttp3.OkHttpClient;

import retrofit2.Call;

/**
 * What a Retrofit service needs from its owner: where and how to send, and how calls and their
 * results are wrapped.
 */
public interface ApiGateway {
  Gson getResultConverter();

  String getBaseUrl();

  Scheduler getScheduler();

  OkHttpClient getHttpClient();

  Call<Object> wrapCaptchaCall(Call<Object> call);

  Observable<?> applyErrorHandling(Observable<?> observable, Call<Object> call);
}
