/*
 * FlagProvider whose isEnabled always returns false, whatever the configuration.
 */
package app.home.flags;

public class DisabledFlag implements FlagProvider {

  @Override
  public boolean isEnabled() {
    return false;
  }
}
