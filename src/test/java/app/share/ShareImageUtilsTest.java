/*
 * Checks ShareImageUtils.saveShareImage() using a blank 200×100 PNG written to a JUnit temporary
 * folder. The saved image must be imageSize wide and more than half of imageSize tall. Writing to
 * a path whose parent is a file must throw a RuntimeException. The fourth argument is null in both
 * calls.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ShareImageUtilsTest {
  /**
   * TemporaryFolder deletes everything it created after each test.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void shareImageIsThePictureWithTheAuthorStripBelowIt() throws Exception {
    File picture = folder.newFile("picture.png");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    File target = new File(folder.getRoot(), "share.jpg");

    ShareImageUtils.saveShareImage(AppContext.get(), picture.getPath(), target.getPath(), null, "ann");

    Bitmap saved = BitmapFactory.decodeFile(target.getPath());
    assertEquals(ShareImageUtils.imageSize, saved.getWidth());
    // A 200×100 picture scaled to imageSize wide would be imageSize/2 tall. Being strictly taller
    // than that shows the strip was added beneath it.
    assertTrue(saved.getHeight() > ShareImageUtils.imageSize / 2);
  }

  @Test(expected = RuntimeException.class)
  public void aShareImageThatCannotBeWrittenFails() throws Exception {
    File picture = folder.newFile("picture.png");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // the target's folder is a plain file, so the image can't be written there
    File target = new File(picture, "share.jpg");

    ShareImageUtils.saveShareImage(AppContext.get(), picture.getPath(), target.getPath(), null, "ann");
  }
}
