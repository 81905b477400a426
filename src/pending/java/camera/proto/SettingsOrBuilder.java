package camera.proto;

/**
 * Declares nothing beyond what it inherits.
 */
public abstract interface SettingsOrBuilder extends f.g.g.pa {
}
