package app.home.flags;

/** * This class defines an interface for checking whether a feature flag is enabled. */
public interface FlagProvider {
  /* * This method returns a boolean value indicating whether the feature flag is enabled. * @return true if the feature flag is enabled, false otherwise */
  boolean isEnabled();
}
