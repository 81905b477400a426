/*
 * Forwards each tick and the finish of a CountDownBase to the listener of its VerifyCodeRequester,
 * read at call time, so the listener set by the latest startCountdown call receives them.
 */
package app.changephone.countdown;

import app.util.CountDownBase;

public class CountdownTimer extends CountDownBase {

    public final VerifyCodeRequester owner;

    public CountdownTimer(VerifyCodeRequester owner, int millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.listener.onFinished();
    }

    @Override
    public void onTick(int millisUntilFinished) {
        owner.listener.onProgress(millisUntilFinished);
    }
}
