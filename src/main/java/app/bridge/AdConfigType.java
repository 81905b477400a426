/*
 * Gson type token that keeps the List<AdConfig2> element type for getAdConfig.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.model.AdConfig2;

import java.util.List;

public final class AdConfigType extends TypeToken<List<AdConfig2>> {

}
