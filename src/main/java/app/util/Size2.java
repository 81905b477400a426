/*
 * Holds an immutable width and height pair and computes centred rectangles that keep an aspect
 * ratio.
 */
package app.util;

import android.graphics.Rect;

public final class Size2 {
   public final int width;
   public final int height;

   public Size2(int width, int height) {
      this.width = width;
      this.height = height;
   }

   // Largest rect with the source aspect ratio, centered inside the destination size
   public static Rect fitCenter(long srcWidth, long srcHeight, long dstWidth, long dstHeight) {
      long left = 0L;
      long top;
      if (srcWidth != 0L && srcHeight != 0L) {
         // Comparing srcWidth * dstHeight with dstWidth * srcHeight compares the two aspect ratios
         // without division, with the products kept in long. For a 400x200 source in 300x300:
         // 120000 > 60000, so the height is 60000 / 400 = 150 and top is 75, giving Rect(0, 75,
         // 300, 225). A 200x400 source gives the mirror case, Rect(75, 0, 225, 300).
         long scaledSrc = srcWidth * dstHeight;
         long scaledDst = dstWidth * srcHeight;
         if (scaledSrc > scaledDst) {
            long fittedHeight = scaledDst / srcWidth;
            top = (dstHeight - fittedHeight) / 2L;
            dstHeight = fittedHeight + top;
         } else {
            long fittedWidth = scaledSrc / srcHeight;
            left = (dstWidth - fittedWidth) / 2L;
            dstWidth = fittedWidth + left;
            top = 0L;
         }
      } else {
         // A zero source width or height returns the whole destination, Rect(0, 0, dstWidth,
         // dstHeight).
         top = 0L;
      }

      // Rect takes right and bottom edges, not width and height, which is why dstWidth and
      // dstHeight were turned into end coordinates above.
      return new Rect((int)left, (int)top, (int)dstWidth, (int)dstHeight);
   }

   @Override
   public String toString() {
      return String.format("Dimension[width=%d,height=%d]", this.width, this.height);
   }
}
