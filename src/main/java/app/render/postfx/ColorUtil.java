/*
 * Loads a raw resource as UTF-8 text by copying its stream into memory in 4096-byte chunks; a
 * missing resource or a failed read is logged and gives an empty string.
 */
package app.render.postfx;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.gl.GlLog;

public final class ColorUtil {
   /** Whole text of a raw resource (UTF-8), or "" if it can't be read. */
   public static String readRawText(Resources resources, int id) {
      try (InputStream in = resources.openRawResource(id)) {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] chunk = new byte[4096];
         int n;
         // read returns -1 at end of stream, which ends the loop; an empty resource also yields
         // "".
         while ((n = in.read(chunk)) > 0) {
            out.write(chunk, 0, n);
         }
         return new String(out.toByteArray(), StandardCharsets.UTF_8);
      } catch (IOException | Resources.NotFoundException e) {
         GlLog.error("raw resource " + id + ": " + e.getMessage());
         return "";
      }
   }
}
