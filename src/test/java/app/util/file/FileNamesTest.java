/*
 * Covers FileNames' path splitting and MediaTypes' extension checks. Dots in directory names are
 * ignored; only the last dot of the last segment splits the name from the extension, which keeps
 * its case. toSafeName turns slashes, spaces and brackets into underscores.
 */
package app.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FileNamesTest {

  @Test
  public void splitsNameAndExtensionOfTheLastSegmentOnly() {
    assertEquals("JPG", FileNames.getExtension("/a.b/c.JPG"));
    assertEquals("", FileNames.getExtension("/a.b/c"));
    assertEquals("c.tar", FileNames.getBaseName("/x/c.tar.gz"));
    assertEquals("/a.b/c", FileNames.stripExtension("/a.b/c.mp4"));
    assertEquals("/a.b/c", FileNames.stripExtension("/a.b/c"));
    assertEquals("_sdcard_my_clip_1_.mp4", FileNames.toSafeName("/sdcard/my clip(1).mp4"));
  }

  @Test
  public void mediaTypesGoByExtension() {
    assertTrue(MediaTypes.isImage("/d/a.JPEG"));
    // A GIF is not counted as an image by isImage; isGif covers it.
    assertFalse(MediaTypes.isImage("/d/a.gif"));
    assertTrue(MediaTypes.isGif("/d/a.GIF"));
    assertTrue(MediaTypes.isVideo("/d/a.mp4"));
    // Only the last extension counts, so a .txt after .mp4 is not a video.
    assertFalse(MediaTypes.isVideo("/d/a.mp4.txt"));
    assertTrue(MediaTypes.isMediaFile("a.png"));
  }
}
