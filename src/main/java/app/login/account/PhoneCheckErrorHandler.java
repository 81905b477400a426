/*
 * Error consumer for the mobile check in PhoneNumberFragment.addVisibilityListener. Codes 503 and
 * 710 count as a passed check with account types 1 and 12, and the step proceeds. Any other error
 * refocuses the phone input and then goes to the base logger.
 */
package app.login.account;

import com.dalrario.retrofit.model.KwaiException;

import app.net.handler.ThrowableLogger;

public class PhoneCheckErrorHandler extends ThrowableLogger {


    public final PhoneNumberFragment owner;
    public final TimedFragment.StepCallback callback;

    public PhoneCheckErrorHandler(PhoneNumberFragment owner, TimedFragment.StepCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable e) {
        if (e instanceof KwaiException) {
            KwaiException kwaiException = (KwaiException) e;

            if (kwaiException.mErrorCode == 503) {
                owner.setVerified(true);
                owner.setAccountType(1);

                callback.proceed();
                return;
            } else if (kwaiException.mErrorCode == 710) {
                owner.setVerified(true);
                owner.setAccountType(12);
                callback.proceed();
                return;
            }
        }

        // Only errors other than the two codes above reach this point.
        owner.phoneInput.requestFocus();
        super.accept(e);
    }
}
