/*
 * Flags a password length below six as invalid, so length 5 fails and 6 passes.
 */
package app.login.password.phone;

import com.dalrario.kwik.util.TextChecker;

public class PasswordLengthChecker implements TextChecker.Validator<Integer> {
  public final RetrievePhoneFragment fragment;

  public PasswordLengthChecker(RetrievePhoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean isInvalid(Integer value) {
    return value < 6;
  }
}
