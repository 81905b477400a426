/*
 * Adapts CountDownBase callbacks to the Listener stored on SmsCodeSender, passing each tick's
 * remaining milliseconds and the final finish.
 */
package com.app.main.login.phone.flow;

import app.util.CountDownBase;

public class CountdownTimer extends CountDownBase {
    public final SmsCodeSender sender;

    public CountdownTimer(SmsCodeSender sender, int millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.sender = sender;
    }

    @Override
    public void onTick(int millisUntilFinished) {
        // The listener is read from the sender at each tick rather than at construction;
        // SmsCodeSender.start sets it before creating this timer.
        sender.listener.onProgress(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        sender.listener.onFinish();
    }
}
