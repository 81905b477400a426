/*
 * Gson type token that getEditorSdkDecodeConfig uses to parse stored JSON into CvdConfig.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.model.CvdConfig;

public final class EditorSdkDecodeConfigType extends TypeToken<CvdConfig> {

}
