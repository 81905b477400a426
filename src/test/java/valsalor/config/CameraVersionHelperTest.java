/*
 * Checks that CameraVersionHelper.resolveVersion keeps kAndroidCameraKit for a build display id
 * whose first "(" comes before the first space. ShadowSystemProperties overrides
 * ro.build.display.id for the test.
 */
package valsalor.config;

import static org.junit.Assert.assertEquals;

import com.kwai.camerasdk.models.CameraApiVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class CameraVersionHelperTest {

  @Test
  public void displayIdWithBracketBeforeTheSpaceKeepsCameraKit() {
    // The version is the text between the first space and the "(" after it.
    ShadowSystemProperties.override("ro.build.display.id", "NOH(AN00) 11.0.1.2(C00E120R6P2)");

    assertEquals(CameraApiVersion.kAndroidCameraKit,
        CameraVersionHelper.resolveVersion(CameraApiVersion.kAndroidCameraKit));
  }
}
