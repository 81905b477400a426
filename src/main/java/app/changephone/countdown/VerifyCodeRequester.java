/*
 * Sends the request for a mobile verification code, with results observed on the main scheduler.
 * It also runs a single countdown that reports each tick and the end to a CountdownListener.
 */
package app.changephone.countdown;

import app.feed.response.EmptyResult;
import app.net.api.ApiClient;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.CountDownBase;
import io.reactivex.Observable;

public class VerifyCodeRequester {

    public CountdownListener listener;
    public CountDownBase timer;

    public Observable<EmptyResult> requestVerifyCode(String code, String number, int type) {
        return ApiClient.getAccountService().requestMobileCode(code, number, type).map(new ResponseMapper<>()).observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    /**
     * A call made while the timer runs is ignored and keeps the first listener. The interval is
     * the total in milliseconds with one-second ticks, so 60000 gives about sixty ticks.
     */
    public void startCountdown(int interval, CountdownListener listener) {
        if (timer != null && timer.isRunning()) {
            return;
        }
        this.listener = listener;
        timer = new CountdownTimer(this, interval, 1000);
        timer.start();
    }

    /**
     * Does nothing when no timer exists or it has already stopped; the listener stays set.
     */
    public void cancelCountdown() {
        if (timer != null && timer.isRunning()) {
            timer.cancel();
        }
    }

    public interface CountdownListener {
        void onFinished();

        void onProgress(int interval);
    }
}
