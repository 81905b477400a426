/*
 * Draws one quad per stroke point, offset from the left edge along currentRight by a multiple of
 * the stroke width, and optionally turned into spikes or split into repeated color-blended bands.
 * paint reads currentRight as a direction vector and builds two edges of width 2*size across it.
 * It then chooses between the banded path and a single quad depending on lastSpacing. lastSpacing
 * persists between calls when trackSpacing is set, so a band width measured at one point applies
 * to later ones.
 */
package app.draw.stroke.decor;

import android.graphics.PointF;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;

public class WaveStyle implements Painter
{
    public float startRatio = 0.5f;
    public boolean flipped = false;
    public boolean useSpikes = false;
    public float spikeAmplitude = 10;
    public float lastSpacing = 0;
    public float maxLength = 0;
    public boolean trackSpacing = false;

    public WaveStyle setStartRatio(float ratio)
    {
        startRatio = ratio;
        return this;
    }

    public WaveStyle setFlipped(boolean flipped)
    {
        this.flipped = flipped;
        return this;
    }

    public WaveStyle setSpikes(boolean enabled, float amplitude)
    {
        useSpikes = enabled;
        spikeAmplitude = amplitude;
        return this;
    }

    @Override
    public void paint(GlRenderContext context, int index, int count, float pointDistance, float strokeWidth,
                      float currentLength, PointF previousRight, PointF previousLeft, PointF currentLeft, PointF currentRight, PointF directionUnit, int startColor, int endColor)
    {
        // For example, currentLength 100 with count 4 gives round(100 * 0.5 / 5) = 10, and with
        // startRatio 0.5, a half-width of 5.
        currentLength = Math.round(currentLength * 0.5f / (count + 1));
        float size = currentLength * startRatio;

        float x = currentLeft.x;
        float y = currentLeft.y;

        // The cast truncates toward zero: strokeWidth 4 and direction y of 0.6 give -4.8, then -4.
        // Its sign sets which side the second edge lies on.
        float scale = (int) (2 * strokeWidth * -directionUnit.y);

        if(flipped)
        {
            // Flipping moves the start back by one offset and doubles the reach, so the quad runs
            // from x - scale to x + scale along currentRight, centered on the point.
            x -= currentRight.x * scale;
            y -= currentRight.y * scale;
            scale *= 2;
        }
        float leftX1 = (x + (size * Vector2.leftNormalX(currentRight.x, currentRight.y)));
        float leftY1 = (y + (size * Vector2.leftNormalY(currentRight.x, currentRight.y)));
        float rightX1 = (x + (size * Vector2.rightNormalX(currentRight.x, currentRight.y)));
        float rightY1 = (y + (size * Vector2.rightNormalY(currentRight.x, currentRight.y)));
        float leftX2 = (leftX1 + (currentRight.x * scale));
        float leftY2 = (leftY1 + (currentRight.y * scale));
        float rightX2 = (rightX1 + (currentRight.x * scale));
        float rightY2 = (rightY1 + (currentRight.y * scale));
        float leftX1Spike = 0, leftY1Spike = 0, rightX1Spike = 0, rightY1Spike = 0, leftX2Spike = 0, leftY2Spike = 0, rightX2Spike = 0, rightY2Spike = 0;

        if(useSpikes)
        {
            // the first edge is moved past the second one by the spike amplitude
            float sign = Math.signum(scale);
            rightY1 = rightY2 + ((sign * spikeAmplitude) * currentRight.y);
            rightX1 = rightX2 + ((sign * spikeAmplitude) * currentRight.x);
            leftX1 = leftX2 + ((sign * spikeAmplitude) * currentRight.x);
            leftY1 = leftY2 + ((sign * spikeAmplitude) * currentRight.y);
            // The spike copies hold the moved corners for the single-quad branch.
            leftX1Spike = leftX1;
            leftY1Spike = leftY1;
            rightX1Spike = rightX1;
            rightY1Spike = rightY1;
            leftX2Spike = leftX2;
            leftY2Spike = leftY2;
            rightX2Spike = rightX2;
            rightY2Spike = rightY2;
        }

        // Only the vertical extent between the edges counts as the length to fill.
        float segmentLength = Math.abs(leftY1 - leftY2);
        // Measured as the x distance between the second edge's corners.
        if(trackSpacing) this.lastSpacing = rightX2 - leftX2;

        if(lastSpacing > 0)
        {
            // For example, segmentLength 40 and lastSpacing 5 give 4 bands. Anything shorter than
            // one band pair still draws one band.
            int repeats = (int) (segmentLength / (lastSpacing * 2.0));
            repeats = Math.max(repeats, 1);
            float[] startColorBlend = new float[4];
            context.resources.getRenderer().toColorArray(startColorBlend, startColor);
            float[] endColorBlend = new float[4];
            context.resources.getRenderer().toColorArray(endColorBlend, endColor);

            for(int j = 0; j < repeats; j++)
            {
                // This is the weight of startColor, so the first band is pure endColor. With
                // maxLength set, the weight grows by 1/maxLength per band instead of stepping
                // across the repeats.
                float p = (float)j / repeats;
                if(maxLength > 0) p = (float)j / maxLength;
                float weight = p, inverseWeight = 1 - p;
                float[] colorBlend = new float[] {
                        (startColorBlend[0] * weight) + (endColorBlend[0] * inverseWeight),
                        (startColorBlend[1] * weight) + (endColorBlend[1] * inverseWeight),
                        (startColorBlend[2] * weight) + (endColorBlend[2] * inverseWeight),
                        (startColorBlend[3] * weight) + (endColorBlend[3] * inverseWeight)
                };
                context.resources.getRenderer().drawQuad(
                        context, leftX2, leftY1, rightX2, leftY1, leftX1, leftY1 + lastSpacing, rightX1, leftY1 + lastSpacing, 0,
                        colorBlend, colorBlend, Vector2.UV_MIN, Vector2.UV_MAX, context.resources.getParticleRectSlot());
                // Each band starts two spacings further on, opposite the sign of the direction's
                // y, which leaves a gap of one spacing between bands.
                leftY1 += 2 * lastSpacing * -(directionUnit.y / Math.abs(directionUnit.y));
            }
        }
        else
        {
            // With maxLength set, startColor is first mixed with endColor through
            // GradientStops.blendColor by segmentLength / maxLength.
            if(maxLength > 0) startColor = GradientStops.blendColor(endColor, startColor, segmentLength / maxLength);
            if(!useSpikes) context.resources.getRenderer().drawQuad(context,
                    leftX2, leftY2, rightX2, rightY2,
                    leftX1, leftY1, rightX1, rightY1,
                    0, startColor, endColor, Vector2.UV_MIN, Vector2.UV_MAX, context.resources.getParticleRectSlot()
            );
            else context.resources.getRenderer().drawQuad(context,
                    leftX2Spike, leftY2Spike, rightX2Spike, rightY2Spike,
                    leftX1Spike, leftY1Spike, rightX1Spike, rightY1Spike,
                    0, startColor, endColor, Vector2.UV_MIN, Vector2.UV_MAX, context.resources.getParticleRectSlot()
            );
        }
    }
}
