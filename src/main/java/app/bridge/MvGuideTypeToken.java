package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.model.GuideInfo;

/**
 * Used by AppPreferences to read the "lastMVGuide" guide back.
 */
public final class MvGuideTypeToken extends TypeToken<GuideInfo> {

}
