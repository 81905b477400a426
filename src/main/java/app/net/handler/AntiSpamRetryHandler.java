/*
 * Used with retryWhen: for each upstream error it returns a source whose emission resubscribes and
 * whose error ends the chain. A challenge starts only for a KwaiException with error code 705 and
 * a non-empty error URL while an activity is current. In that case a web view opens at the URL,
 * and on RESULT_OK the returned string becomes the call's captcha token before the retry. Every
 * other error is passed on unchanged.
 */
package app.net.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.proxy.ProxyRegistry;
import app.net.captcha.CaptchaCall;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.retrofit.model.KwaiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import retrofit2.Call;

public class AntiSpamRetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
  public final Call call;

  public AntiSpamRetryHandler(Call call) {
    this.call = call;
  }

  @Override
  public ObservableSource<?> apply(Observable<Throwable> observable) {
    return observable.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
      if (throwable instanceof KwaiException && ((KwaiException) throwable).mResponse.getErrorCode() == 705) {
        KwaiException exception = (KwaiException) throwable;
        String url = exception.mResponse.getErrorUrl();
        if (TextUtils.isEmpty(url)) {
          return Observable.error(throwable);
        }

        BaseActivity activity = AppContext.getCurrentActivity();
        if (activity == null) {
          return Observable.error(throwable);
        }

        WebViewModuleBridge bridge = ProxyRegistry.get(WebViewModuleBridge.class);
        Intent intent = bridge.buildIntent(new WebViewIntentParams(url, "ks://webview/antispam"));
        return Observable.fromPublisher(downstream ->
                activity.startActivityForCallback(intent, 18, (requestCode, resultCode, data) -> {
                  // Any result other than OK, such as a cancel, ends the chain with a plain
                  // Exception in place of the original error.
                  if (resultCode != Activity.RESULT_OK) {
                    downstream.onError(new Exception());
                    return;
                  }
                  ((CaptchaCall) call).setCaptchaToken(data.getStringExtra("android.intent.extra.RETURN_RESULT"));
                  downstream.onNext(data);
                  downstream.onComplete();
                })
        );
      }
      return Observable.error(throwable);
    });
  }
}
