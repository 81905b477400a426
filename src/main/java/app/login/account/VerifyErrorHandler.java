/*
 * Error consumer for code verification in VerifyCodeFragment. Code 503 counts as verified with
 * account type 4, and the step proceeds. Every other error goes to the base logger, and focus then
 * returns to the code input.
 */
package app.login.account;

import com.dalrario.retrofit.model.KwaiException;

import app.net.handler.ThrowableLogger;

public class VerifyErrorHandler extends ThrowableLogger {

    public final VerifyCodeFragment owner;
    public final TimedFragment.StepCallback callback;


    public VerifyErrorHandler(VerifyCodeFragment owner, TimedFragment.StepCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable e) {
        if (e instanceof KwaiException) {
            KwaiException kwaiException = (KwaiException) e;

            // No focus change on this path, since the flow moves on.
            if (kwaiException.mErrorCode == 503) {
                VerifyCodeFragment.setCodeVerified(owner, true);
                VerifyCodeFragment.setAccountType(owner, 4);
                callback.proceed();

                return;
            }
        }
        // The base handling runs before focus moves.
        super.accept(e);
        VerifyCodeFragment.getCodeLayout(owner).requestFocus();
    }
}
