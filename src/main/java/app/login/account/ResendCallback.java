/*
 * Drives VerifyCodeFragment's verify button during the countdown that sendCode starts. Each tick
 * shows the remaining seconds. When the countdown ends, the button is relabelled for resending and
 * enabled again.
 */
package app.login.account;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dalrario.kwik.login.R;

import app.common.ResourceUtils;
import com.app.main.login.phone.flow.SmsCodeSender;

public class ResendCallback implements SmsCodeSender.Listener {
  public final VerifyCodeFragment fragment;

  public ResendCallback(VerifyCodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgress(int leftSeconds) {
    // Ticks can arrive after the fragment is detached, when getResources would throw, so they are
    // dropped.
    if (!fragment.isAdded()) {
      return;
    }

    String resendTip = ResourceUtils.getFormattedString(R.string.pro_resend_verification_code_prompt, leftSeconds);
    SpannableString spannableString = new SpannableString(resendTip);
    // Example: at 42 seconds the whole tip gets the 54-alpha colour, and the first "42" found in
    // it gets the 82-alpha colour as a second span.
    int startIndex = resendTip.indexOf(String.valueOf(leftSeconds));
    int endIndex = startIndex + String.valueOf(leftSeconds).length();
    spannableString.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.color_000000_alpha_54)), 0, resendTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.color_000000_alpha_82)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    VerifyCodeFragment.getVerifyButton(fragment).setText(spannableString);
  }

  @Override
  public void onFinish() {
    // Enabling here is what lets the user tap to resend, since sendCode disabled the button.
    VerifyCodeFragment.getVerifyButton(fragment).setText(R.string.pro_resend);
    VerifyCodeFragment.getVerifyButton(fragment).setEnabled(true);
  }
}
