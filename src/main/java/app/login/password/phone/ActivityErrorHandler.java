/*
 * Error consumer for the phone password retrieval activity: it logs the throwable through the base
 * logger, then records the step-172 password event with the value 8.
 */
package app.login.password.phone;

import com.dalrario.kwik.login.phone.password.RetrievePhonePasswordActivity;

import app.login.stats.PasswordEventLogger;
import app.net.handler.ThrowableLogger;

public class ActivityErrorHandler extends ThrowableLogger {
    public final RetrievePhonePasswordActivity activity;

    public ActivityErrorHandler(RetrievePhonePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        super.accept(throwable);
        PasswordEventLogger.logPasswordStep172(8);
    }
}
