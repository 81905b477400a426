/*
 * Connects the ButtonEnabler set up in PhoneVerifyFragment.onViewCreated to the confirm button. It
 * disables the button on onConfirmDisabled and enables it on onConfirm, using the fragment's
 * static getter.
 */
package app.account.phone;

import app.confirm.ConfirmStateListener;

/**
 * 根据输入状态启用或禁用确认按钮。
 */
public class PhoneInputStateListener implements ConfirmStateListener {
    public final PhoneVerifyFragment fragment;
    
    public PhoneInputStateListener(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onConfirmDisabled() {
        PhoneVerifyFragment.getConfirmButton(fragment).setEnabled(false);
    }
    
    @Override
    public void onConfirm() {
        PhoneVerifyFragment.getConfirmButton(fragment).setEnabled(true);
    }
}
