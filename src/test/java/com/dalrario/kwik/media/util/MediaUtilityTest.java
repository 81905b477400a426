/*
 * Tests MediaUtility.getDescription against tiny MP4 files written to a temporary folder, and
 * tests the NV21 size formula. Each file is an ftyp box followed by moov/udta/meta/ilst holding
 * metadata items. A desc item wins over a ©cmt comment, and the comment is used when it is alone.
 * A file with no items, or no file at all, gives null.
 */
package com.dalrario.kwik.media.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MediaUtilityTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void descriptionIsReadFromTheMetadataItems() throws IOException {
    byte[] items = concat(item("\u00a9cmt", "a comment"), item("desc", "model=Pixel"));
    assertEquals("model=Pixel", MediaUtility.getDescription(mp4(items)));
  }

  @Test
  public void commentIsTheFallback() throws IOException {
    assertEquals("a comment", MediaUtility.getDescription(mp4(item("\u00a9cmt", "a comment"))));
  }

  @Test
  public void fileWithoutTagsOrMissingGivesNull() throws IOException {
    assertNull(MediaUtility.getDescription(mp4(new byte[0])));
    assertNull(MediaUtility.getDescription(new File(folder.getRoot(), "none.mp4").getPath()));
  }

  @Test
  public void nv21FrameSize() {
    // NV21 needs one luma byte per pixel plus a half-resolution interleaved chroma plane. So
    // 720x960 needs 691200 + 345600 = 1036800 bytes.
    assertEquals(720 * 960 * 3 / 2, MediaUtility.getNumberBytes(MediaUtility.FORMAT_NV21, 720, 960));
  }

  private String mp4(byte[] items) throws IOException {
    // meta is a full box, so four zero bytes of version and flags come before its child ilst box.
    byte[] meta = box("meta", concat(new byte[4], box("ilst", items)));
    byte[] file = concat(box("ftyp", "isom".getBytes(StandardCharsets.ISO_8859_1)),
        box("moov", box("udta", meta)));
    File out = folder.newFile();
    try (FileOutputStream stream = new FileOutputStream(out)) {
      stream.write(file);
    }
    return out.getPath();
  }

  private static byte[] item(String name, String text) {
    // A data box body starts with eight bytes, the type indicator and the locale, before the UTF-8
    // text.
    byte[] data = box("data", concat(new byte[8], text.getBytes(StandardCharsets.UTF_8)));
    return box(name, data);
  }

  private static byte[] box(String type, byte[] body) {
    // The header is a 4-byte big-endian size that counts itself and the 4-byte type, hence 8 plus
    // the body length. ByteBuffer writes big-endian by default.
    return concat(ByteBuffer.allocate(4).putInt(8 + body.length).array(),
        type.getBytes(StandardCharsets.ISO_8859_1), body);
  }

  private static byte[] concat(byte[]... parts) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (byte[] part : parts) {
      out.write(part, 0, part.length);
    }
    return out.toByteArray();
  }
}
