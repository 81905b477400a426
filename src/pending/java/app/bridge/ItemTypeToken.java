package app.bridge;

import app.feed.response.AppConfig;
import f.g.f.c.a_2;

/**
 * The concrete subclass keeps AppConfig.DeviceConfig as its superclass type argument, readable
 * through reflection.
 */
public final class ItemTypeToken extends a_2<AppConfig.DeviceConfig> {
}
