package app.login.password.phone;

import app.net.handler.ThrowableLogger;

/**
 * Logs through the base class, then re-enables the fragment's get-code button so the code can be
 * requested again.
 */
public class PhoneErrorHandler extends ThrowableLogger {
  public final RetrievePhoneFragment fragment;

  public PhoneErrorHandler(RetrievePhoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Throwable throwable) {
    super.accept(throwable);
    fragment.getCodeButton.setEnabled(true);
  }
}
