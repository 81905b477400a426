package app.bridge;

import f.g.f.c.a_2;
import app.feed.response.AppConfig;

/**
 * Used by getRatingDialogConfig for "ratingDialogConfig", which saveAppConfig writes.
 */
public final class RatingDialogConfigType extends a_2<AppConfig.RatingDialogConfig> {

}
