/*
 * Builds a one-track project from a 1000x800 PNG clipped to 15 seconds, adds a 200x80 logo as an
 * animated sub-asset with a time offset of 3.3, and checks its range, position and opacity. It
 * then serializes the project with MessageNano and parses it back, showing the sub-asset survives
 * as draft bytes. png writes a blank ARGB bitmap as a PNG into the JUnit temporary folder, which
 * is removed after the test.
 */
package video.watermark.subasset;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SingleSubAssetAnimatorTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Returns the absolute path so the editor can open the file directly.
   */
  private String png(String name, int width, int height) throws Exception {
    File file = folder.newFile(name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getAbsolutePath();
  }

  @Test
  public void watermarkCoversProjectMinusOffsetAtTopLeftAndSurvivesDraftBytes() throws Exception {
    EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(png("photo.png", 1000, 800));
    // The clip range 0 to 15 is the project length from which the offset is subtracted.
    project.trackAssets[0].clippedRange = EditorSdk2Utils.createTimeRange(0, 15);
    project.privateData = null;

    EditorSdk2.AnimatedSubAsset[] assets =
        new SingleSubAssetAnimator(project, png("logo.png", 200, 80)).setTimeOffset(3.3).buildSubAssets();

    assertEquals(1, assets.length);
    // 15 - 3.3 = 11.7, so the watermark runs from the offset to the end of the clip.
    assertEquals(11.7, assets[0].displayRange.duration, 1e-9);
    EditorSdk2.AssetTransform transform = assets[0].keyFrames[0].assetTransformation;
    assertEquals(10.0, transform.positionX, 1e-9);
    assertEquals(5.0, transform.positionY, 1e-9);
    assertEquals(0.0, transform.opacity, 1e-9);

    // The assets must be attached to the project before serializing, or the byte copy would not
    // contain them.
    project.animatedSubAssets = assets;
    EditorSdk2.VideoEditorProject copy = EditorSdk2.VideoEditorProject.parseFrom(MessageNano.toByteArray(project));
    assertEquals(project.trackAssets[0].assetPath, copy.trackAssets[0].assetPath);
    assertEquals(11.7, copy.animatedSubAssets[0].displayRange.duration, 1e-9);
    assertEquals(10.0, copy.animatedSubAssets[0].keyFrames[0].assetTransformation.positionX, 1e-9);
    // scaleX is checked only on the parsed copy, confirming the key frame's scale is carried
    // through the bytes as well.
    assertEquals(100.0, copy.animatedSubAssets[0].keyFrames[0].assetTransformation.scaleX, 1e-9);
  }
}
