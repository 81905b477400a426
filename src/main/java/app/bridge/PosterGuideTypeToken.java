package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.model.GuideInfo;

/**
 * Used by AppPreferences to read the "lastPosterGuide" guide back.
 */
public final class PosterGuideTypeToken extends TypeToken<GuideInfo> {

}
