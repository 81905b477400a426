package app.effects.particles;

import android.graphics.PointF;
import android.graphics.RectF;

/** Picks where in an emitter's area the next particle starts, and its initial speed. */
public interface PathSampler {
    void spawnRandom(RectF area, PointF pos, PointF omega);
}
