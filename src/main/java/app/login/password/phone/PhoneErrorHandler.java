package app.login.password.phone;

import app.net.handler.ThrowableLogger;

/**
 * Logs through the base class, then re-enables the fragment's verification-code field.
 */
public class PhoneErrorHandler extends ThrowableLogger {
  public final RetrievePhoneFragment fragment;

  public PhoneErrorHandler(RetrievePhoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Throwable throwable) {
    super.accept(throwable);
    fragment.verifyCodeInput.setEnabled(true);
  }
}
