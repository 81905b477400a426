package app.home.flags;

/**
 * FlagProvider whose isEnabled always returns true, whatever the configuration.
 */
public class EnabledFlag implements FlagProvider {

  @Override
  public boolean isEnabled() {
    return true;
  }
}
