/*
 * Draws a zigzag along the stroke. Each call shifts the point to alternating sides of the left
 * edge and joins it to the previous call's point with a quad. lastPoint and direction persist
 * between calls, so points must be painted in order along one stroke, and lastPoint starts as the
 * first call's previousRight. The unit vector from the last point to the new one is written into
 * the caller's currentRight and supplies the quad's normals.
 */
package app.draw.stroke.decor;

import android.graphics.PointF;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;

public class ZigzagStyle implements Painter
{
    public float startRatio = 0.5f;
    public boolean flipped = false;
    public boolean useSpikes = false;
    public float spikeAmplitude = 10;
    public float lastSpacing = 0;
    public float maxLength = 0;
    public boolean trackSpacing = false;
    /**
     * Sign of the side offset, which flips on each call.
     */
    public int direction = -1;
    public PointF lastPoint = null;
    public boolean skipFirst = false;

    public ZigzagStyle setStartRatio(float ratio)
    {
        startRatio = ratio;
        return this;
    }

    public ZigzagStyle setSkipFirst(boolean skipFirst)
    {
        this.skipFirst = skipFirst;
        return this;
    }

    @Override
    public void paint(GlRenderContext context,
                      int i, int count,
                      float pointDistance, float strokeWidth,
                      float currentLength,
                      PointF previousRight,
                      PointF previousLeft,
                      PointF currentLeft,
                      PointF currentRight,
                      PointF directionUnit,
                      int startSubdivisions, int endSubdivisions)
    {
        if(lastPoint == null) lastPoint = previousRight;
        // For example, currentLength 100 and count 4 give round(10) = 10, so size is 5 at
        // startRatio 0.5.
        currentLength = Math.round(currentLength * 0.5f / (count + 1));
        float size = currentLength * startRatio;

        float x = currentLeft.x;
        float y = currentLeft.y;

        // Truncated toward zero, so a horizontal direction gives no offset and the point stays on
        // the edge.
        float scale = (int) (2 * strokeWidth * -directionUnit.y);
        float dx = scale * currentRight.x;
        float dy = scale * currentRight.y;

        x += (dx * direction);
        y += (dy * direction);

        // alternate the side on every call to get the zigzag
        direction *= -1;

        // atan2 with the x difference first, followed by sin and cos, yields the unit vector from
        // lastPoint to the new point. If the two coincide, the angle is 0 and the vector is (0,
        // 1).
        double angle = Math.atan2(x - lastPoint.x, y - lastPoint.y);
        currentRight.x = (float) Math.sin(angle);
        currentRight.y = (float) Math.cos(angle);

        float leftX1 = (x + (size * Vector2.leftNormalX(currentRight.x, currentRight.y)));
        float leftY1 = (y + (size * Vector2.leftNormalY(currentRight.x, currentRight.y)));
        float rightX1 = (x + (size * Vector2.rightNormalX(currentRight.x, currentRight.y)));
        float rightY1 = (y + (size * Vector2.rightNormalY(currentRight.x, currentRight.y)));

        // The second edge lies across the previous point, so the quad joins the old point to the
        // new one.
        float leftX2 = (lastPoint.x + (size * Vector2.leftNormalX(currentRight.x, currentRight.y)));
        float leftY2 = (lastPoint.y + (size * Vector2.leftNormalY(currentRight.x, currentRight.y)));
        float rightX2 = (lastPoint.x + (size * Vector2.rightNormalX(currentRight.x, currentRight.y)));
        float rightY2 = (lastPoint.y + (size * Vector2.rightNormalY(currentRight.x, currentRight.y)));

        // Spikes push the new edge past the old one along the segment direction by spikeAmplitude,
        // signed by scale.
        if(useSpikes)
        {
            float sign = Math.signum(scale);
            rightY1 = rightY2 + ((sign * spikeAmplitude) * currentRight.y);
            rightX1 = rightX2 + ((sign * spikeAmplitude) * currentRight.x);
            leftY1 = leftY2 + ((sign * spikeAmplitude) * currentRight.y);
            leftX1 = leftX2 + ((sign * spikeAmplitude) * currentRight.x);
        }

        float segmentLength = Math.abs(leftY1 - leftY2);
        if(trackSpacing) this.lastSpacing = rightX2 - leftX2;

        // When skipFirst is set, the first point draws nothing but still records lastPoint, so the
        // second point connects to it.
        if(skipFirst && i == 0) ;
        else
        {
            if(maxLength > 0)
            {
                int subDiv = startSubdivisions;
                // The start value is mixed toward endSubdivisions through GradientStops.blendColor
                // by segmentLength / maxLength before drawing.
                subDiv = GradientStops.blendColor(endSubdivisions, subDiv, segmentLength / maxLength);

                context.resources.getRenderer().drawQuad(context,
                        leftX2, leftY2, rightX2, rightY2,
                        leftX1, leftY1, rightX1, rightY1,
                        0, subDiv, endSubdivisions, Vector2.UV_MIN, Vector2.UV_MAX, context.resources.getParticleRectSlot());
            }
            else
            {
                context.resources.getRenderer().drawQuad(context,
                        leftX2, leftY2, rightX2, rightY2,
                        leftX1, leftY1, rightX1, rightY1,
                        0, startSubdivisions, endSubdivisions, Vector2.UV_MIN, Vector2.UV_MAX, context.resources.getParticleRectSlot());
            }
        }
        // Stored as a new object, so later writes to the caller's points do not move it.
        lastPoint = new PointF(x, y);
    }
}
