/*
 * Validates password length for PasswordAccountFragment.
 */
package app.login.account;

import com.dalrario.kwik.util.TextChecker;

public class CodeLengthChecker implements TextChecker.Validator<Integer> {

  public final PasswordAccountFragment owner;

  public CodeLengthChecker(PasswordAccountFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean isInvalid(Integer length) {
    // Example: length 4 is invalid once hasInput is true, but valid before any typing.
    return length < 6 && owner.hasInput;
  }

}
