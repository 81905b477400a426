/*
 * Handles a tap on the verify-code view. It first lets the block-prepared listener run, then
 * checks the phone number and the country code. Only after that does it disable the view, start
 * the countdown and request the code. Success of the request is ignored, and its failure goes to
 * RequestErrorHandler.
 */
package app.changephone.countdown;

import android.annotation.SuppressLint;
import android.view.View;

import com.dalrario.kwik.R;
import com.dalrario.kwik.settings.account.phone.widget.verifycode.VerifyCodeView;
import com.dalrario.kwik.util.TextChecker;

import app.bridge.AppConfigStore;

import io.reactivex.internal.functions.Functions;

public class VerifyClickListener implements View.OnClickListener {

    public final VerifyCodeView view;

    public VerifyClickListener(VerifyCodeView verifyCodeView) {
        view = verifyCodeView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        try {
            // Runs before the checks read the view's phone number and country code.
            if (VerifyCodeView.getOnBlockPreparedListenerOf(view) != null) {
                VerifyCodeView.getOnBlockPreparedListenerOf(view).onBlockPrepared();
            }
            // If a check throws, control goes to the catch before the view is disabled; there any
            // countdown is cancelled and the view is enabled.
            TextChecker.checkText(VerifyCodeView.getPhoneNumberOf(view), R.string.phone_empty_prompt);
            TextChecker.checkText(VerifyCodeView.getCountryCodeOf(view), R.string.country_code_empty_prompt);
            view.setEnabled(false);
            // The countdown starts before the request is sent, so the seconds show at once;
            // startCountdown ignores the call if a timer is already running.
            VerifyCodeView.getVerifyCodeHelperOf(view).startCountdown(AppConfigStore.getPhonecodeInterval(), new CountdownUiListener(this));
            VerifyCodeView.getVerifyCodeHelperOf(view).requestVerifyCode(VerifyCodeView.getCountryCodeOf(view), VerifyCodeView.getPhoneNumberOf(view), VerifyCodeView.getVerifyTypeOf(view)).subscribe(Functions.emptyConsumer(), new RequestErrorHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
            VerifyCodeView.getVerifyCodeHelperOf(view).cancelCountdown();
            view.setEnabled(true);
        }
    }
}
