package app.bridge;

import f.g.f.c.a_2;
import app.feed.response.AppConfig;

/**
 * Used by getRickonConfig for the "rickonConfig" object written by saveAppConfig.
 */
public final class RickonConfigType extends a_2<AppConfig.RickonConfig> {

}
