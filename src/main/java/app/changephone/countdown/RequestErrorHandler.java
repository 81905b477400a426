/*
 * Handles a failed code request. After the base logging it cancels the running countdown and
 * restores the re-get text and the enabled state, so the user can ask again at once instead of
 * waiting out the interval.
 */
package app.changephone.countdown;

import com.dalrario.kwik.R;
import com.dalrario.kwik.settings.account.phone.widget.verifycode.VerifyCodeView;

import app.net.handler.ThrowableLogger;

public class RequestErrorHandler extends ThrowableLogger {

    public final VerifyClickListener owner;

    public RequestErrorHandler(VerifyClickListener verifyClickListener) {
        owner = verifyClickListener;
    }

    @Override
    public void accept(Throwable t) {
        super.accept(t);
        VerifyCodeView.getVerifyCodeHelperOf(owner.view).cancelCountdown();
        owner.view.setText(R.string.reget);
        owner.view.setEnabled(true);
    }
}
