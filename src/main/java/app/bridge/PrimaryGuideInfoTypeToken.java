/*
 * Gson TypeToken subclass whose getType() yields GuideInfo for deserialization.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;

import app.feed.model.GuideInfo;

public final class PrimaryGuideInfoTypeToken extends TypeToken<GuideInfo> {
}
