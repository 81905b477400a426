/*
 * Gson type token that getRatingDialogTriggerThreshold uses to parse into
 * AppConfig.RatingDialogTriggerThreshold.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.response.AppConfig;

public final class RatingDialogTriggerThresholdType extends TypeToken<AppConfig.RatingDialogTriggerThreshold> {

}
