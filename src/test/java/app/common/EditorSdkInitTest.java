/*
 * Checks that initEditSession starts the editor SDK and that the decoder config is taken from the
 * "editorsdk_decode_config" preference. EncodeConfigs.reloadConfigs has to run after the
 * preference is written, so the new JSON is what gets read.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bridge.AppConfigStore;
import app.core.bridge.context.AppContext;
import app.export.EncodeConfigs;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class EditorSdkInitTest {

  @Test
  public void editSessionStartsTheSdkWithTheDecoderSettings() {
    AppConfigStore.prefs.edit().putString("editorsdk_decode_config", "{\"tvdType\":\"mcs\"}").commit();
    EncodeConfigs.reloadConfigs();

    MediaUtils.initEditSession();

    assertTrue(EditorSdkInit.initialized.get());
    EditorSdk2.AndroidDecoderConfig config = EncodeConfigs.getDecoderConfig();
    // tvdType comes from the stored JSON. cvdType is missing from the JSON and reads as "sw".
    assertEquals("mcs", config.tvdType);
    assertEquals("sw", config.cvdType);
  }
}
