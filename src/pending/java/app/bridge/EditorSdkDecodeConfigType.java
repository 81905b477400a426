package app.bridge;

import f.g.f.c.a_2;
import app.feed.model.CvdConfig;

/**
 * Used by getEditorSdkDecodeConfig; "editorsdk_decode_config" holds the bundle's mDecodeConfig.
 */
public final class EditorSdkDecodeConfigType extends a_2<CvdConfig> {

}
