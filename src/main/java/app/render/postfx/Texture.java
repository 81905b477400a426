package app.render.postfx;

import app.gl.base.Disposable;

/** A texture as the particle and layer renderers draw it: one frame over the whole GL texture. */
public class Texture {
  public final Disposable source;

  public Texture(Disposable source) {
    this.source = source;
  }

  public int getWidth() {
    return source.width;
  }

  public int getHeight() {
    return source.height;
  }

  public int getFrameCount() {
    return 1;
  }

  public void release() {
    source.release();
  }
}
