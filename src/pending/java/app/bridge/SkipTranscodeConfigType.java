package app.bridge;

import f.g.f.c.a_2;
import app.feed.response.AppConfig;

/**
 * Used by getSkipTranscodeConfig for the "skipTranscodeConfig" object from saveAppConfig.
 */
public final class SkipTranscodeConfigType extends a_2<AppConfig.SkipTranscodeConfig> {

}
