/*
 * Marks the PhoneNumberFragment number as manually typed on every text change; the before and
 * after callbacks are empty. onFinish reports the flag as "input".
 */
package app.login.account;

import android.text.Editable;
import android.text.TextWatcher;

public class PhoneTextWatcher implements TextWatcher {

    public final PhoneNumberFragment fragment;

    public PhoneTextWatcher(PhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.setManuallyTyped(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
