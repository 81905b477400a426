/*
 * Serves as the error consumer of the verifyMobile request in PhoneVerifyFragment.submitVerify.
 * ThrowableLogger handles the throwable first, and then the fragment's onVerifyError passes it to
 * ErrorHandler.
 */
package app.account.phone;

import app.net.handler.ThrowableLogger;

/**
 * 验证码校验出错时，先交给父类处理，再交给 Fragment 处理。
 */
public class VerifyErrorHandler extends ThrowableLogger {
    public final PhoneVerifyFragment fragment;

    public VerifyErrorHandler(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        super.accept(error);
        fragment.onVerifyError(error);
    }
}
