/*
 * Only afterTextChanged does work: after each edit it hands the fragment and the resulting text to
 * ChangePhoneFragment.updateClearVisibilityOf. The other two TextWatcher callbacks are empty.
 */
package app.account.phone;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows the clear button only while the new number is not empty. */
public class PhoneTextWatcher implements TextWatcher {
    public final ChangePhoneFragment fragment;

    public PhoneTextWatcher(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ChangePhoneFragment.updateClearVisibilityOf(fragment, s);
    }
}
