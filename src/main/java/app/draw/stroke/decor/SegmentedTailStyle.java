/*
 * Draws a decoration of stacked horizontal bars hanging off each stroke point, colored by Segment
 * entries looked up by point index. paint runs once per point. It derives the tail's length factor
 * from the vertical direction, optionally animated over scene time, and flips stepLength and
 * gapLength to match that direction before handing off to drawTail. drawTail walks vertically from
 * the point's left edge, emitting one quad per step with a gap after it until the tail length is
 * covered, and drawSegmentQuad chooses flat, blended or gradient colors. stepLength, gapLength,
 * lengthScale and lastSegment all persist between calls, so each paint sees what the previous one
 * left.
 */
package app.draw.stroke.decor;

import android.animation.ArgbEvaluator;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.animation.Interpolator;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;

public class SegmentedTailStyle implements Painter
{
    /**
     * Most recent segment found by findSegment. Points without their own entry reuse it, and it
     * stays null until some painted index has one.
     */
    public Segment lastSegment;
    /**
     * Keyed by each segment's id, which findSegment matches against the point index.
     */
    public SparseArray<Segment> segments;
    public Interpolator interpolator;
    public boolean colorBlend;
    public int startIndex, endIndex;
    /**
     * paint rewrites stepLength and gapLength with the sign of the vertical direction and replaces
     * lengthScale on every call, so the constructor's lengthScale of 3 never reaches drawing.
     */
    public float stepLength, gapLength, insetWidth, lengthScale;
    public ArgbEvaluator colorEvaluator;
    public boolean animated;
    public float duration = 1f;
    public float startScale = 1f;
    public float endScale = 1f;

    public SegmentedTailStyle(int numSegments)
    {
        // A negative count is clamped to zero because it only sizes the sparse array's initial
        // capacity.
        numSegments = Math.max(numSegments, 0);
        segments = new SparseArray<Segment>(numSegments);
        insetWidth = 3;
        stepLength = 15;
        lengthScale = 3;
        gapLength = 2;
        colorEvaluator = new ArgbEvaluator();
    }

    public void setIndexRange(int firstPointIndex, int lastPointIndex)
    {
        startIndex = firstPointIndex;
        endIndex = lastPointIndex;
    }

    public void setStepLength(float length)
    {
        length = Math.max(length, 0);
        stepLength = length;
    }

    public void setGapLength(float length)
    {
        gapLength = length;
    }

    public void setInsetWidth(float insetWidth)
    {
        insetWidth = Math.max(insetWidth, 0);
        this.insetWidth = insetWidth;
    }

    public SegmentedTailStyle enableColorBlend()
    {
        colorBlend = true;
        return this;
    }

    /** The tails grow from startScale to endScale over each duration seconds of scene time. */
    public SegmentedTailStyle enableAnimation()
    {
        animated = true;
        return this;
    }

    public void setDuration(float duration)
    {
        this.duration = Math.max(duration, 0.001f);
    }

    public void setStartScale(float startScale)
    {
        this.startScale = startScale;
    }

    public void setEndScale(float endScale)
    {
        this.endScale = endScale;
    }

    @Override
    public void paint(GlRenderContext context,
                      int i, int count,
                      float pointDistance, float strokeWidth,
                      float currentLength,
                      PointF previousRight, PointF previousLeft,
                      PointF currentLeft, PointF currentRight,
                      PointF directionUnit, int startColor, int endColor)
    {
        // Tail length follows the vertical part of the direction, so a direction with y of 0 gets
        // no tail.
        lengthScale = Math.abs(directionUnit.y);
        if (animated) {
            // Position inside the current cycle, from 0 to just under 1. For example, at 2500 ms
            // with a duration of 1 s, 2.5 % 1 = 0.5, so the scale lies halfway between startScale
            // and endScale.
            float phase = (context.getTime() / 1000f % duration) / duration;
            lengthScale *= startScale + (endScale - startScale) * phase;
        }
        // Steps must point the way the loop walks: positive (y shrinks) when direction y is
        // positive, and negative when it is negative. At a y of 0 the sign is left as is.
        stepLength = adjustForDirection(directionUnit, stepLength);
        gapLength = adjustForDirection(directionUnit, gapLength);
        // Each point gets an equal share of the stroke length as its bar width.
        float limit = currentLength / count;
        drawTail(context, i, limit, strokeWidth, currentLeft, directionUnit.y > 0);
    }

    /**
     * Returns len with its sign forced to match directionUnit.y. A zero len or a zero direction
     * leaves it unchanged.
     */
    public final float adjustForDirection(PointF directionUnit, float len)
    {
        if((directionUnit.y > 0 && len < 0) || (directionUnit.y < 0 && len > 0)) return -len;
        return len;
    }

    public final void drawTail(
            GlRenderContext context, int i,
            float maxLength, float strokeWidth,
            PointF left,
            boolean down)
    {
        // For example, strokeWidth 10 and direction y of 1 give a tail of 10. With stepLength 15
        // and gapLength 2, one pass moves y by 17, so one bar is drawn with percentage 1.7, later
        // clamped to 1 when blending.
        float tailLength = strokeWidth * lengthScale;
        // With both lengths zero, y would never move and the loop would not end.
        if (stepLength == 0 && gapLength == 0) return;
        // The inset narrows the bar. A share narrower than the inset yields a zero-width bar
        // rather than an inverted one.
        maxLength -= insetWidth;
        maxLength = Math.max(maxLength, 0);
        float y = left.y;
        float totalTravel = 0;
        // Bar is centered on the left edge's x.
        float leftX = left.x - (maxLength / 2);
        float rightX = left.x + (maxLength / 2);

        while(down ? y > left.y - tailLength : y < left.y + tailLength)
        {
            Vector2 currentLeft = new Vector2(leftX, y);
            Vector2 currentRight = new Vector2(rightX, y);

            // Each pass first spans stepLength for the bar, then skips gapLength, so bars are
            // separated by the gap.
            y = y - stepLength;
            totalTravel += Math.abs(stepLength);

            Vector2 nextLeft = new Vector2(leftX, y);
            Vector2 nextRight = new Vector2(rightX, y);

            y = y - gapLength;
            totalTravel += Math.abs(gapLength);

            Segment currentSegment = findSegment(i);
            // Fraction of the tail covered so far, including this bar, used as the blend position.
            float percentage = Math.abs(totalTravel / tailLength);

            // only points inside a non-empty index range get a tail
            if(endIndex - startIndex > 0)
            {
                if(startIndex > i || endIndex < i)
                {
                    break;
                }
            }

            // The vertex pairs are swapped by direction so the pair with the smaller y is always
            // passed first.
            if(down)
                drawSegmentQuad(context, nextLeft, nextRight, currentLeft, currentRight, currentSegment, percentage);
            else drawSegmentQuad(context, currentLeft, currentRight, nextLeft, nextRight, currentSegment, percentage);
        }
    }

    /**
     * Returns the segment keyed by index, or failing that, the last one found.
     */
    public Segment findSegment(int index)
    {
        Segment segment = segments.get(index);
        if(segment != null) lastSegment = segment;
        return lastSegment;
    }

    public void drawSegmentQuad(
            GlRenderContext context,
            Vector2 p1, Vector2 p2,
            Vector2 p3, Vector2 p4,
            Segment segment, float percentage)
    {
        // Nothing is drawn until some segment has been found.
        if(segment == null) return;

        int startColor = Segment.getStartColor(segment);
        int endColor = Segment.getEndColor(segment);

        // Gradient segments pass the corners in p1, p3, p2, p4 order with their own two colors,
        // while the others use p1, p2, p3, p4.
        if(Segment.isGradient(segment))
        {
            context.resources.getRenderer().drawQuad(context,
                    p1, p3, p2, p4, 0,
                    startColor, endColor,
                    Vector2.UV_MIN, Vector2.UV_MAX,
                    context.resources.getParticleRectSlot());
        }
        else
        {
            if(colorBlend)
            {
                // Travel can exceed the tail length on the last bar, so the fraction is clamped
                // before easing and blending. The bar then gets one flat color.
                percentage = Math.min(1, Math.max(percentage, 0));
                percentage = interpolate(percentage);
                startColor = (Integer) colorEvaluator.evaluate(
                        percentage,
                        Segment.getStartColor(segment),
                        Segment.getEndColor(segment));
                endColor = startColor;
            }
            context.resources.getRenderer().drawQuad(context,
                    p1, p2, p3, p4, 0,
                    startColor, endColor,
                    Vector2.UV_MIN, Vector2.UV_MAX,
                    context.resources.getParticleRectSlot());
        }
    }

    /**
     * Identity when no interpolator is set.
     */
    public final float interpolate(float fraction)
    {
        return interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
    }

    public void setInterpolator(Interpolator interpolator)
    {
        this.interpolator = interpolator;
    }

    /**
     * A segment replaces any earlier one with the same id, and null is ignored.
     */
    public SegmentedTailStyle addSegment(Segment segment)
    {
        if(segment != null) segments.put(Segment.getId(segment), segment);
        return this;
    }

    /**
     * Color entry for one point index, read through the static getters.
     */
    public static class Segment implements Cloneable
    {
        public int id, startColor, endColor;
        public boolean gradient;

        public Segment() { }

        public Segment(int id, int startColor, int endColor, boolean gradient)
        {
            this.id = id;
            this.startColor = startColor;
            this.endColor = endColor;
            this.gradient = gradient;
        }

        public static int getStartColor(Segment segment)
        {
            return segment.startColor;
        }

        public static int getEndColor(Segment segment)
        {
            return segment.endColor;
        }

        public static boolean isGradient(Segment segment)
        {
            return segment.gradient;
        }

        public static int getId(Segment segment)
        {
            return segment.id;
        }

        /**
         * Segments are equal when their ids match. Other objects fall back to identity.
         */
        @Override
        public boolean equals(Object object)
        {
            if(object instanceof Segment)
                return ((Segment) object).id == id;
            return super.equals(object);
        }
    }
}
