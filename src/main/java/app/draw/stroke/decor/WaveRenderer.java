/*
 * Draws one stroke piece as a run of quads whose edges follow half a sine period across all Total
 * pieces, with color blended from blend2 toward blend1 along the run. Position and quad size come
 * from br_, tr_ and tattach, and mirror and flip shift them.
 */
package app.draw.stroke.decor;

import android.graphics.PointF;

import app.math.Vector2;
import app.render.postfx.GlRenderContext;

/**
 * Renders wave with particular amplitude and count.
 *
 */
public class WaveRenderer extends SegmentedTrail {

    /**
     * Peak sine offset of the quad edges; zero also keeps texture coordinates at 0 to 1.
     */
    public float amplitude = 0;
    public int count = 0;

    public WaveRenderer setWave(float amplitude, int count) {
        this.amplitude = amplitude;
        this.count = count;
        return this;
    }

    public WaveRenderer setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public void paint(GlRenderContext renderContext,
                      int index,
                      int Total,
                      float length,
                      float width,
                      float height,
                      PointF tl_, PointF bl_, PointF br_, PointF tr_, PointF tattach, int blend1, int blend2) {

        // vertical step of the wave
        float t_vertical = (this.spacing * Math.round(0.5f * height / (float) (Total + 1)));

        float x1 = br_.x;
        float y1p = br_.y;
        // The offset is truncated toward zero: width 10 and tattach.y 0.25 give -5.
        float z1 = (int) (-2.0f * width * tattach.y);

        // mirroring
        if (this.mirror) {
            x1 -= z1 * tr_.x;
            y1p -= z1 * tr_.y;
            z1 = z1 * 2;
        }

        float x2p = x1 + t_vertical * Vector2.length(tr_.x, tr_.y);
        Vector2.normalize(tr_.x, tr_.y);
        float y2p = y1p + t_vertical * tr_.x;
        Vector2.perpendicular(tr_.x, tr_.y);
        float x3 = x1 + t_vertical * tr_.y;
        Vector2.rotate(tr_.x, tr_.y);

        float x2 = x2p + z1 * tr_.x;
        float y2 = y2p + z1 * tr_.y;

        float x3p = x3 + z1 * tr_.x;

        // flip
        if (this.flip) {

            float sign = Math.signum(z1);

            y2p = y2 + tr_.y * sign * this.flipAmount;
            x3 = x3p + tr_.x * sign * this.flipAmount;
            x2p = x2 + tr_.x * sign * this.flipAmount;
        }


        float sy = Math.abs(y2p - y2);
        float dx = x3p - x2 + this.width;

        // Quad count is the vertical span over the step, floored, with at least one.
        int segments = (int) (sy / dx);
        if (segments < 1) segments = 1;

        // sin(x + π) is -sin(x), so for positive tattach.y the edge dips to -amplitude at
        // mid-stroke, and t2 uses index + 1 so it matches the next piece's t1. Total 4, index 1
        // gives t1 = y2p - 0.707 * amplitude.
        float t1 = (float) Math.sin((double) (index / (float) Total) * Math.PI + Math.PI) * amplitude * Math.signum(tattach.y) + y2p;
        float t2 = y2p + (float) Math.sin((double) ((index + 1) / (float) Total) * Math.PI + Math.PI) * amplitude * Math.signum(tattach.y);


        float[] c1 = new float[4];
        float[] c2 = new float[4];

        renderContext.resources.getRenderer().toColorArray(c1, blend1);
        renderContext.resources.getRenderer().toColorArray(c2, blend2);

        for (int i = 0; i < segments; ++i) {

            // A positive count caps the quads drawn per call.
            if ((this.count > 0) && (i == this.count)) break;

            float cp = (float) i / (float) segments;

            // With a tile length the blend ratio follows tile steps instead of segment count, up
            // to 1.
            if (this.tileLength > 0) cp = Math.min(1f, (float) i / this.tileLength);

            // Widens texture coordinates with i: count 4 and i 2 give UVs from -0.5 to 1.5.
            float ccc = amplitude != 0 ? ((float) i) / (float) Math.max(1, this.count) : 0.0f;

            // color has to be mixed
            float d = cp;
            // Weight on blend1 grows with i: 4 segments and i 1 give 0.25 of blend1 and 0.75 of
            // blend2.
            float id = 1.0f - d;

            float blend[] = new float[4];
            blend[1] = d * c1[1] + id * c2[1];
            blend[2] = d * c1[2] + id * c2[2];
            blend[3] = d * c1[3] + id * c2[3];
            blend[0] = d * c1[0] + id * c2[0];


            renderContext.resources.getRenderer().drawQuad(
                    renderContext,
                    x2, t1, x3p, t2,
                    x2p, t1 + x3p - x2,
                    x3, t2 + x3p - x2,
                    0, blend, blend, //blend color
                    new Vector2(0.0f - ccc, 0.0f - ccc),
                    new Vector2(1.0f + ccc, 1.0f + ccc),
                    renderContext.resources.getParticleRectSlot());


            // Each quad moves dx against the sign of tattach.y, so the run stacks away from the
            // attach side.
            t1 += -Math.signum(tattach.y) * dx;
            t2 += -Math.signum(tattach.y) * dx;
        }


    }
}
