/*
 * Gson type token that getRatingDialogConfig uses to parse into AppConfig.RatingDialogConfig.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.response.AppConfig;

public final class RatingDialogConfigType extends TypeToken<AppConfig.RatingDialogConfig> {

}
