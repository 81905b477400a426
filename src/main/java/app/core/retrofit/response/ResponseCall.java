/*
 * Decorates a Retrofit call. Both execute and enqueue send each response through check, and every
 * other method forwards to the delegate, with clone wrapping the delegate's copy. A non-2xx status
 * becomes an HttpException, while a successful ApiResponse body gets the raw OkHttp response
 * stored on it.
 */
package app.core.retrofit.response;

import app.network2.response.ApiResponse;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Fails on an HTTP error status and hands the raw response to the envelope it carries.
 */
public class ResponseCall<T> implements Call<T> {
  public final Call<T> delegate;

  public ResponseCall(Call<T> delegate) {
    this.delegate = delegate;
  }

  public static <T> Response<T> check(Response<T> response) throws HttpException {
    if (!response.isSuccessful()) {
      throw new HttpException(response);
    }
    // Only successful responses reach this point, so only they leave the raw response on the
    // envelope.
    if (response.body() instanceof ApiResponse) {
      ((ApiResponse<?>) response.body()).mRawResponse = response.raw();
    }
    return response;
  }

  @Override
  public Response<T> execute() throws IOException {
    return check(delegate.execute());
  }

  @Override
  public void enqueue(Callback<T> callback) {
    delegate.enqueue(new Callback<T>() {
      @Override
      public void onResponse(Call<T> call, Response<T> response) {
        try {
          callback.onResponse(call, check(response));
        } catch (HttpException e) {
          callback.onFailure(call, e);
        }
      }

      @Override
      public void onFailure(Call<T> call, Throwable t) {
        callback.onFailure(call, t);
      }
    });
  }

  @Override
  public boolean isExecuted() {
    return delegate.isExecuted();
  }

  @Override
  public void cancel() {
    delegate.cancel();
  }

  @Override
  public boolean isCanceled() {
    return delegate.isCanceled();
  }

  @Override
  public Call<T> clone() {
    // The clone is wrapped again, so a retried call keeps the status check.
    return new ResponseCall<>(delegate.clone());
  }

  @Override
  public Request request() {
    return delegate.request();
  }

  @Override
  public okio.Timeout timeout() {
    return delegate.timeout();
  }
}
