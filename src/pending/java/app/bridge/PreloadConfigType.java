package app.bridge;

import f.g.f.c.a_2;
import app.feed.response.AppConfig;

/**
 * Used by getPreloadConfig for the "preloadConfig" object written by saveAppConfig.
 */
public final class PreloadConfigType extends a_2<AppConfig.PreloadConfig> {

}
