/*
 * Passes each response and failure unchanged to the wrapped callback, and keeps a reference to the
 * CaptchaCall that issued the request.
 */
package app.net.captcha;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptchaCallbackWrapper implements Callback {
  public final Callback callback;
  public final CaptchaCall captchaCall;

  public CaptchaCallbackWrapper(CaptchaCall call, Callback callback) {
    this.captchaCall = call;
    this.callback = callback;
  }

  @Override
  public void onResponse(Call call, Response response) {
    callback.onResponse(call, response);
  }

  @Override
  public void onFailure(Call call, Throwable throwable) {
    callback.onFailure(call, throwable);
  }
}
