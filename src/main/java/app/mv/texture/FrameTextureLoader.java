/*
 * Draws the essay preview view, as it looks at a given time, into one reused ARGB bitmap.
 * renderFrame returns null while there is no source or the view has no size yet. releaseSource
 * recycles the bitmap and drops the view, after which renderFrame returns null.
 */
package app.mv.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dalrario.kwik.briledex.essay.MVEssayPreviewView;

/**
 * Draws the essay text layer, as it stands at a given time, into a frame bitmap for export.
 */
public class FrameTextureLoader {
  public MVEssayPreviewView source;
  public Bitmap frame;

  public FrameTextureLoader(MVEssayPreviewView source) {
    this.source = source;
  }

  public Bitmap renderFrame(double sec) {
    // A view that has not been laid out has width or height 0, and a bitmap cannot be created at
    // that size.
    if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
      return null;
    }
    if (frame == null) {
      // The size is set on the first call, and the bitmap is reused afterwards.
      frame = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    }
    source.setCurrentTime(sec);
    // Clearing to transparent keeps the previous frame's text from showing through.
    frame.eraseColor(Color.TRANSPARENT);
    source.draw(new Canvas(frame));
    return frame;
  }

  public void releaseSource() {
    if (frame != null) {
      // recycle frees the pixel memory at once, and the reference is dropped so it is never drawn
      // to again.
      frame.recycle();
      frame = null;
    }
    source = null;
  }
}
