package app.bridge;

import f.g.f.c.a_2;
import app.feed.response.AppConfig;

/**
 * Used by getRatingDialogTriggerThreshold; saveAppConfig writes this object as JSON.
 */
public final class RatingDialogTriggerThresholdType extends a_2<AppConfig.RatingDialogTriggerThreshold> {

}
