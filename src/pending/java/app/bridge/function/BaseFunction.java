package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.function.FunctionResultParams;

import device.util.MainThreads;
import device.util.Strings;
import device.util.UpgradeInfoSerializer;
import com.hybrid.bridge.core.ErrorCodes;
import com.hybrid.bridge.log.ResultLogger;
import com.hybrid.bridge.util.DefaultEventArgs;
import com.hybrid.bridge.util.JsonSerializer2;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BaseFunction implements BridgeFunction {

    public final YodaBaseWebView webView;

    public long callbackId;

    public BaseFunction(YodaBaseWebView webView) {
        this.webView = webView;
    }

    public void setCallbackId(long callbackId) {
        this.callbackId = callbackId;
    }

    public void sendSuccess(final String hybridId, final String apiName, String callbackId) {
        FunctionResultParams params = new FunctionResultParams();
        params.mResult = 1;
        sendResultParams(params, hybridId, apiName, null, callbackId);
    }

    public void sendResult(final String hybridId, final String apiName,
                           final int result, final String error, String callbackId) {
        FunctionResultParams params = new FunctionResultParams();
        params.mResult = result;
        params.mMessage = error;

        sendResultParams(
                params,
                hybridId,
                apiName,
                Strings.nullToEmpty(error),
                callbackId);
    }

    public void sendResultParams(final FunctionResultParams params,
                                 final String hybridId, final String apiName, final String message, String callbackId) {
        evaluateCallback(callbackId, JsonSerializer2.toJson(params));
        ResultLogger.logFunction(webView, this.callbackId, hybridId, apiName,
                JsonSerializer2.toJson(params), 1, message);
    }

    public final void evaluateCallback(String callbackId, String result) {
        if (webView != null) {
            MainThreads.runOnMainThread(() -> {
                webView.evaluateJavascript(DefaultEventArgs.format(
                        "typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('%s', %s)",
                        callbackId, result));
            });
        }
    }

    public <T> Observable<T> runAsync(T value, Consumer<T> consumer) {
        return Observable.create(new CallbackSubscriber<>(this, value, consumer))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    public <T> Observable<T> parseAndRun(String value, Class<T> clazz, Consumer<T> consumer) {
        return Observable.just(UpgradeInfoSerializer.serializer.fromJson(value, clazz))
                .doOnNext(consumer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    public <T> Disposable subscribeAndReply(final String hybridId, final String apiName, String callbackId, Observable<T> observable) {

        return observable.subscribe(
                it -> sendSuccess(hybridId, apiName, callbackId),
                it -> sendResult(hybridId, apiName, ErrorCodes.codeOf(it), it.getMessage(), callbackId));
    }

}
