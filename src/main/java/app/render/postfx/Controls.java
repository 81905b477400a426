package app.render.postfx;

import android.graphics.PointF;

import java.util.HashMap;
import java.util.Map;

/** Named 2D inputs (e.g. a drag) that shapes read each frame; an unknown name reads as zero. */
public class Controls {
   private final Map<String, PointF> vectors = new HashMap<>();

   public void setVector(String key, float x, float y) {
      vectors.put(key, new PointF(x, y));
   }

   public PointF getVector(String key) {
      PointF v = vectors.get(key);
      return v != null ? v : new PointF();
   }
}
