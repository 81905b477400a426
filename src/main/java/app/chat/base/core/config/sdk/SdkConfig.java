package app.chat.base.core.config.sdk;

/**
 * Settings the host app hands to the message SDK at init.
 */
public class SdkConfig {
}
