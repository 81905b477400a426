package com.app.main.login.phone.flow;

import app.net.api.ApiClient;
import app.feed.response.EmptyResult;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.CountDownBase;

import io.reactivex.Observable;

/**
 * Requests an SMS code from the account service and runs a countdown that reports its progress to
 * a Listener. The timer and listener are kept as shared state so that stop and a repeated start
 * can check whether a countdown is already running.
 */
public class SmsCodeSender {
    public CountDownBase timer;
    public Listener listener;

    public Observable<EmptyResult> requestSmsCode(String areaCode, String mobile, int type) {
        // ResponseMapper unwraps the response, and the result is delivered on the main scheduler.
        return ApiClient.getAccountService()
                .requestMobileCode(areaCode, mobile, type)
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    public void start(int duration, Listener listener) {
        // Calling start while a countdown is running is ignored, so the first listener and
        // duration stay in effect.
        if (timer != null && timer.isRunning()) return;

        this.listener = listener;
        // With a 1000 ms interval, onProgress is called about once per second with the
        // milliseconds left.
        timer = new CountdownTimer(this, duration, 1000);
        timer.start();
    }

    public void stop() {
        // Calling stop when no timer exists or it has already ended does nothing.
        if (timer != null && timer.isRunning()) {
            timer.cancel();
        }
    }

    public interface Listener {
        void onFinish();

        void onProgress(int millisLeft);
    }
}
