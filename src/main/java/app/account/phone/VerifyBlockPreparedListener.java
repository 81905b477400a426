/*
 * When the verify-code view reports it is prepared, this reads the country code from the
 * fragment's country layout and the text of its phone input, and sets both on that same view.
 */
package app.account.phone;

import com.dalrario.kwik.settings.account.phone.widget.verifycode.VerifyCodeView;

/** Hands the code button the new number and its country before each request. */
public class VerifyBlockPreparedListener implements VerifyCodeView.OnBlockPreparedListener {
    public final ChangePhoneFragment fragment;

    public VerifyBlockPreparedListener(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBlockPrepared() {
        VerifyCodeView view = ChangePhoneFragment.getVerifyCodeViewOf(fragment);
        view.setCountryCode(ChangePhoneFragment.getCountryLayoutOf(fragment).getCountryMessage().countryCode);
        // The number goes over exactly as typed, with no trimming or emptiness check.
        view.setPhoneNumber(ChangePhoneFragment.getPhoneInputOf(fragment).getText().toString());
    }
}
