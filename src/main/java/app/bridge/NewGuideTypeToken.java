package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.model.GuideInfo;

/**
 * Used by AppPreferences to read the "lastNewGuide" guide back.
 */
public final class NewGuideTypeToken extends TypeToken<GuideInfo> {

}
