/*
 * Drives the get-code button during the resend countdown, reaching it through the owning
 * SendCodeConsumer. Each tick shows the remaining seconds, so 42 appears as "42s", and finishing
 * restores the re-get label and enables the button.
 */
package app.login.password.phone;

import com.dalrario.kwik.login.R;

import com.app.main.login.phone.flow.SmsCodeSender;

public class CountdownListener implements SmsCodeSender.Listener {
  public final SendCodeConsumer owner;
  public CountdownListener(SendCodeConsumer owner) {
    this.owner = owner;
  }

  @Override
  public void onProgress(int second) {
    owner.fragment.getCodeButton.setText(second + "s");
  }

  @Override
  public void onFinish() {
    owner.fragment.getCodeButton.setText(R.string.reget);
    owner.fragment.getCodeButton.setEnabled(true);
  }
}
