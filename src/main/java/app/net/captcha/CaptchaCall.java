/*
 * Wraps a Retrofit call so that, once a captcha token is set, a "captcha_token" field carrying it
 * is added to the request body before the call runs. Both execute and enqueue append the token
 * first, while every other method forwards straight to the delegate. The token is set from
 * outside, as the anti-spam retry handler does after a successful challenge.
 */
package app.net.captcha;

import android.text.TextUtils;

import app.core.util.reflect.ReflectUtils;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okio.Timeout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CaptchaCall<T> implements Call<T> {
  /**
   * Null or empty means nothing is added to the body.
   */
  public String captchaToken;
  public final Call<T> delegate;

  public CaptchaCall(Call<T> delegate) {
    this.delegate = delegate;
  }

  public void setCaptchaToken(String captchaToken) {
    this.captchaToken = captchaToken;
  }

  @Override
  public void cancel() {
    delegate.cancel();
  }

  @Override
  public Response<T> execute() throws IOException {
    appendCaptchaToken();
    return delegate.execute();
  }

  @Override
  public boolean isExecuted() {
    return delegate.isExecuted();
  }

  @Override
  public Timeout timeout() {
    return delegate.timeout();
  }

  @Override
  public boolean isCanceled() {
    return delegate.isCanceled();
  }

  @Override
  public Request request() {
    return delegate.request();
  }

  @Override
  public void enqueue(Callback<T> callback) {
    appendCaptchaToken();
    delegate.enqueue(new CaptchaCallbackWrapper(this, callback));
  }

  @Override
  public Call<T> clone() {
    // The copy keeps the token, so a retried clone still sends it.
    CaptchaCall captchaCall = new CaptchaCall(delegate.clone());
    captchaCall.setCaptchaToken(captchaToken);
    return captchaCall;
  }

  /**
   * Only form and multipart bodies are changed; any other body, or no body, is left as it is. The
   * new body holds the old fields followed by the token.
   */
  public final void appendCaptchaToken() {
    /*
     * Use reflection to modify Request property.
     */
    Request request = delegate.request();
    if (!TextUtils.isEmpty(captchaToken)) {
      RequestBody body = request.body();
      if (body instanceof FormBody) {
        FormBody.Builder builder = new FormBody.Builder();
        FormBody old = (FormBody) body;
        int size = old.size();
        for (int i = 0; i < size; ++i) {
          builder.add(old.name(i), old.value(i));
        }
        builder.add("captcha_token", captchaToken);
        // The body is swapped on the delegate's own Request instance through reflection, so the
        // delegate sends the new body.
        ReflectUtils.setField(request, "body", builder.build());
      } else if (body instanceof MultipartBody) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MultipartBody old = (MultipartBody) body;
        // The original multipart type is copied over, because the builder would otherwise default
        // to mixed.
        builder.setType(old.type());
        List<MultipartBody.Part> parts = new ArrayList<>(old.parts());
        for (MultipartBody.Part part : parts) {
          builder.addPart(part.headers(), part.body());
        }
        builder.addFormDataPart("captcha_token", captchaToken);
        ReflectUtils.setField(request, "body", builder.build());
      }
    }
  }
}
