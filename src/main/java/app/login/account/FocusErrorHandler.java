/*
 * Error consumer for VerifyCodeFragment requests. After the base ThrowableLogger handling it moves
 * focus back to the code input and calls PasswordEventLogger.logPasswordStep104 with 8.
 */
package app.login.account;

import app.login.stats.PasswordEventLogger;
import app.net.handler.ThrowableLogger;

public class FocusErrorHandler extends ThrowableLogger {

    public final VerifyCodeFragment owner;

    public FocusErrorHandler(VerifyCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable e) {
        super.accept(e);
        VerifyCodeFragment.getCodeLayout(owner).requestFocus();
        PasswordEventLogger.logPasswordStep104(8);
    }
}
