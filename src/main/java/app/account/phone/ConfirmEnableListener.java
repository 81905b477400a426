/*
 * Enables the fragment's confirm text on onConfirm and disables it on onConfirmDisabled, reaching
 * the view each time through ChangePhoneFragment's static accessor.
 */
package app.account.phone;

import app.confirm.ConfirmStateListener;

public class ConfirmEnableListener implements ConfirmStateListener {
    public final ChangePhoneFragment fragment;

    public ConfirmEnableListener(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ChangePhoneFragment.getConfirmTextOf(fragment).setEnabled(true);
    }

    @Override
    public void onConfirmDisabled() {
        ChangePhoneFragment.getConfirmTextOf(fragment).setEnabled(false);
    }
}
