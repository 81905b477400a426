/*
 * Runs when VerifyCodeView reports it is prepared. It copies the fragment's country code, and the
 * number without that code, into the view, then sets verify type 11 for a security check or 6
 * otherwise.
 */
package app.account.phone;

import com.dalrario.kwik.settings.account.phone.widget.verifycode.VerifyCodeView;

/**
 * 验证码输入框初始化完成监听器。
 *
 * <p>初始化区号、手机号，并根据安全验证状态设置验证类型
 */
public class VerifyCodeListener implements VerifyCodeView.OnBlockPreparedListener {
    public final PhoneVerifyFragment fragment;
    
    public VerifyCodeListener(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onBlockPrepared() {
        String countryCode = PhoneVerifyFragment.getCountryLayout(fragment).getCountryMessage().countryCode;
        PhoneVerifyFragment.getVerifyCodeView(fragment).setCountryCode(countryCode);
        PhoneVerifyFragment.getVerifyCodeView(fragment).setPhoneNumber(
                PhoneVerifyFragment.getPhoneNumber(fragment).replace(countryCode, ""));
        PhoneVerifyFragment.getVerifyCodeView(fragment).setVerifyType(
                PhoneVerifyFragment.isSecurityVerify(fragment) ? 11 : 6);
        // Any previously typed code is cleared each time the view reports it is prepared.
        PhoneVerifyFragment.getCodeEditText(fragment).setText("");
    }
}
