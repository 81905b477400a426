/*
 * On a failed resend, after base logging, sets the verify button of VerifyCodeFragment back to the
 * resend label and enables it again.
 */
package app.login.account;

import com.dalrario.kwik.login.R;

import app.net.handler.ThrowableLogger;

public class ResendErrorHandler extends ThrowableLogger {
    
    public final VerifyCodeFragment owner;

    public ResendErrorHandler(VerifyCodeFragment verify) {
        this.owner = verify;
    }

    @Override
    public void accept(Throwable e) {
        super.accept(e);
        VerifyCodeFragment.getVerifyButton(owner).setText(R.string.pro_resend);
        VerifyCodeFragment.getVerifyButton(owner).setEnabled(true);
    }
}
