/*
 * Builds rounded background shapes behind each line of a StaticLayout. buildLinePaths first makes
 * one rectangle per line and widens it to nearby lines whose edges are within range, so ragged
 * edges line up. For each non-blank line it then compares the line's width with the lines above
 * and below. It marks which corners are flat against a neighbour and limits the corner radii by
 * the width difference. It then picks one of four path builders by whether the line is narrower
 * than its neighbours. Blank lines get no path and reset the width that the next line is compared
 * with.
 */
package app.text.layout;

import android.graphics.Path;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Build text label paths that can be drawn to screen.
 */
public final class TextBackgroundPaths {

    /**
     * When generating paths, a path is defined by the line rectangle it covers. Some lines may share a common edge
     * with the line above or below; for those corners the path generation uses a flat edge instead of a curved one.
     *
     * Determining edge sharing is therefore the first step for generating text paths.
     */
    static class CornerFlags {
        /**
         * A flat corner is drawn square, with no arc, because the neighbouring line has the same
         * edge there.
         */
        public boolean topLeftFlat;
        public boolean topRightFlat;
        public boolean bottomLeftFlat;
        public boolean bottomRightFlat;

        public CornerFlags() {}
    }

    /**
     * Used for a line narrower than both neighbours: each corner that is not flat curves outward
     * beyond the rectangle by its radius, so the shape flares into the wider lines above and
     * below.
     */
    public static Path buildLabelPathLeftTop(RectF rect, float topRadius, float bottomRadius, CornerFlags flags) {

        final Path path = new Path();
        float left = rect.left, top = rect.top, right = rect.right, bottom = rect.bottom;
        // Diameters of the corner ovals; each arc is drawn inside a square of this size.
        float topRadiusF = topRadius * 2, bottomRadiusF = bottomRadius * 2;

        // A non-flat top corner pushes the top edge out by topRadius on that side, and the arc
        // then curves back in to the rectangle's side.
        path.moveTo(left - (flags.topLeftFlat ? 0 : topRadius), top);
        path.lineTo(right + (flags.topRightFlat ? 0 : topRadius), top);
        if (!flags.topRightFlat) {
            // The oval lies right of the rectangle and is swept counterclockwise from its top
            // point to its left point, ending on the right side at top + topRadius.
            path.arcTo(new RectF(right, top, right + topRadiusF, top + topRadiusF), -90, -90, false);
        }
        path.lineTo(right, bottom - (flags.bottomRightFlat ? 0 : bottomRadius));
        if (!flags.bottomRightFlat) {
            path.arcTo(new RectF(right, bottom - bottomRadiusF, right + bottomRadiusF, bottom), -180, -90, false);
        }
        path.lineTo(left - (flags.bottomLeftFlat ? 0 : bottomRadius), bottom);
        if (!flags.bottomLeftFlat) {
            path.arcTo(new RectF(left - bottomRadiusF, bottom - bottomRadiusF, left, bottom), -270, -90, false);
        }
        path.lineTo(left, top + (flags.topLeftFlat ? 0 : topRadius));
        if (!flags.topLeftFlat) {
            path.arcTo(new RectF(left - topRadiusF, top, left, top + topRadiusF), 0, -90, false);
        }
        path.close();

        return path;
    }

    /**
     * Used for a line at least as wide as the one above but narrower than the one below: the top
     * corners round inward, and the bottom corners flare outward.
     */
    public static Path buildLabelPathRightTop(RectF rect, float topRadius, float bottomRadius, CornerFlags flags) {
        final Path path = new Path();
        float left = rect.left, top = rect.top, right = rect.right, bottom = rect.bottom;
        float topRadiusF = topRadius * 2, bottomRadiusF = bottomRadius * 2;

        path.moveTo(left + (flags.topLeftFlat ? 0 : topRadius), top);
        path.lineTo(right - (flags.topRightFlat ? 0 : topRadius), top);
        if (!flags.topRightFlat) {
            // The oval sits inside the corner and is swept clockwise from its top point to its
            // right point, giving a convex rounded corner.
            path.arcTo(new RectF(right - topRadiusF, top, right, top + topRadiusF), 270, 90, false);
        }
        path.lineTo(right, bottom - (flags.bottomRightFlat ? 0 : bottomRadius));
        if (!flags.bottomRightFlat) {
            path.arcTo(new RectF(right, bottom - bottomRadiusF, right + bottomRadiusF, bottom), -180, -90, false);
        }
        path.lineTo(left - (flags.bottomLeftFlat ? 0 : bottomRadius), bottom);
        if (!flags.bottomLeftFlat) {
            path.arcTo(new RectF(left - bottomRadiusF, bottom - bottomRadiusF, left, bottom), -270, -90, false);
        }
        path.lineTo(left, top + (flags.topLeftFlat ? 0 : topRadius));
        if (!flags.topLeftFlat) {
            path.arcTo(new RectF(left, top, left + topRadiusF, top + topRadiusF), 180, 90, false);
        }
        path.close();

        return path;
    }

    /**
     * Used for a line at least as wide as both neighbours: each corner that is not flat is a
     * convex curve inside the rectangle.
     */
    public static Path buildLabelPathLeftBottom(RectF rect, float topRadius, float bottomRadius, CornerFlags flags) {

        final Path path = new Path();
        float left = rect.left, top = rect.top, right = rect.right, bottom = rect.bottom;
        float topRadiusF = topRadius * 2, bottomRadiusF = bottomRadius * 2;

        path.moveTo(left + (flags.topLeftFlat ? 0 : topRadius), top);
        path.lineTo(right - (flags.topRightFlat ? 0 : topRadius), top);
        if (!flags.topRightFlat) {
            path.arcTo(new RectF(right - topRadiusF, top, right, top + topRadiusF), 270, 90, false);
        }
        path.lineTo(right, bottom - (flags.bottomRightFlat ? 0 : bottomRadius));
        if (!flags.bottomRightFlat) {
            path.arcTo(new RectF(right - bottomRadiusF, bottom - bottomRadiusF, right, bottom), 0, 90, false);
        }
        path.lineTo(left + (flags.bottomLeftFlat ? 0 : bottomRadius), bottom);
        if (!flags.bottomLeftFlat) {
            path.arcTo(new RectF(left, bottom - bottomRadiusF, left + bottomRadiusF, bottom), 90, 90, false);
        }
        path.lineTo(left, top + (flags.topLeftFlat ? 0 : topRadius));
        if (!flags.topLeftFlat) {
            path.arcTo(new RectF(left, top, left + topRadiusF, top + topRadiusF), 180, 90, false);
        }
        path.close();

        return path;
    }

    /**
     * Used for a line narrower than the one above but at least as wide as the one below: the top
     * corners flare outward, and the bottom corners round inward.
     */
    public static Path buildLabelPathRightBottom(RectF rect, float topRadius, float bottomRadius, CornerFlags flags) {

        final Path path = new Path();
        float left = rect.left, top = rect.top, right = rect.right, bottom = rect.bottom;
        float topRadiusF = topRadius * 2, bottomRadiusF = bottomRadius * 2;

        path.moveTo(left - (flags.topLeftFlat ? 0 : topRadius), top);
        path.lineTo(right + (flags.topRightFlat ? 0 : topRadius), top);
        if (!flags.topRightFlat) {
            path.arcTo(new RectF(right, top, right + topRadiusF, top + topRadiusF), -90, -90, false);
        }
        path.lineTo(right, bottom - (flags.bottomRightFlat ? 0 : bottomRadius));
        if (!flags.bottomRightFlat) {
            path.arcTo(new RectF(right - bottomRadiusF, bottom - bottomRadiusF, right, bottom), 0, 90, false);
        }
        path.lineTo(left + (flags.bottomLeftFlat ? 0 : bottomRadius), bottom);
        if (!flags.bottomLeftFlat) {
            path.arcTo(new RectF(left, bottom - bottomRadiusF, left + bottomRadiusF, bottom), 90, 90, false);
        }
        path.lineTo(left, top + (flags.topLeftFlat ? 0 : topRadius));
        if (!flags.topLeftFlat) {
            path.arcTo(new RectF(left - topRadiusF, top, left, top + topRadiusF), 0, -90, false);
        }
        path.close();

        return path;
    }

    /**
     * True for empty text, for an index outside the layout (buildLinePaths passes -1 and lineCount
     * at the ends), for an empty line, for a line starting at the end of the text, and for a line
     * whose first character is a newline.
     */
    public static boolean isBlankLine(StaticLayout layout, int index) {
        if (TextUtils.isEmpty(layout.getText())) {
            return true;
        }

        if (index >= 0 && index < layout.getLineCount()) {
            int start = layout.getLineStart(index);
            int end = layout.getLineEnd(index);

            // The start == length test comes before charAt, so charAt is never called past the end
            // of the text.
            return (start == end) || start == layout.getText().length() || (start >= 0 && layout.getText().charAt(start) == '\n');
        }

        return true;
    }

    /**
     * With a flat corner on either side, the radius may be up to half the width difference;
     * otherwise it may be up to a quarter. For example, radius 20 and difference 30 give 15 with a
     * flat corner and 7.5 without.
     */
    public static float clampRadiusTop(float radius, float deltaX, CornerFlags flags) {
        return (flags.topLeftFlat || flags.topRightFlat) ? Math.min(radius, deltaX / 2f) : Math.min(radius, deltaX / 2f / 2f);
    }

    /**
     * Same rule for the bottom corners, applied to the width difference with the next line.
     */
    public static float clampRadiusBottom(float radius, float deltaX, CornerFlags flags) {
        return (flags.bottomLeftFlat || flags.bottomRightFlat) ? Math.min(radius, deltaX / 2f) : Math.min(radius, deltaX / 2f / 2f);
    }


    /**
     * Snaps the rectangle's edges to the neighbouring lines above and below as long as they are close enough,
     * then pads the rectangle horizontally by {@code radius}.
     */
    public static void expandRectToLines(StaticLayout layout, RectF rect, float radius, float threshold, int line) {
        for (int i = line - 1; i >= 0; i--) {
            // The walk stops at the first line with neither edge in range. Because rect is widened
            // in place, each later line is compared with the edges already widened.
            if (!expandRectToLine(layout, rect, threshold, i)) {
                break;
            }
        }

        for (int i = line + 1; i < layout.getLineCount(); i++) {
            if (!expandRectToLine(layout, rect, threshold, i)) {
                break;
            }
        }

        // A negative inset grows the rectangle by radius on both left and right; top and bottom
        // stay as they are.
        rect.inset(-radius, 0);
    }

    /**
     * Widens the rectangle to line {@code line} when its edges lie within twice the threshold.
     *
     * @return whether line {@code line} is close enough to keep expanding
     */
    public static boolean expandRectToLine(StaticLayout layout, RectF rect, float threshold, int line) {
        boolean result = false;
        // The window is twice the given threshold: threshold 10 merges edges that are less than 20
        // away.
        threshold *= 2;
        float left = layout.getLineLeft(line);
        float right = layout.getLineRight(line);

        float diffR = right - rect.right;
        float diffL = rect.left - left;

        // A neighbour edge slightly outside widens the rect, while one slightly inside leaves it
        // as it is; either case counts as close.
        if (diffR < threshold && diffR >= 0) {
            rect.right = right;
            result = true;
        } else if (diffR < 0 && diffR > -threshold) {
            result = true;
        }

        if (diffL < threshold && diffL >= 0) {
            rect.left = left;
            result = true;
        } else if (diffL < 0 && diffL > -threshold) {
            result = true;
        }

        return result;

    }

    /**
     * Build paths from StaticLayout
     *
     * @param layout     StaticLayout
     * @param radius     Radius of labels' rounded corner, also the distance within which line edges are merged
     * @param lineMargin Horizontal padding added to each line's rectangle
     * @return Paths that ready to draw on the canvas.
     */
    public List<Path> buildLinePaths(StaticLayout layout, float radius, float lineMargin) {
        final int lineCount = layout.getLineCount();

        List<Path> paths = new ArrayList<>();
        List<RectF> rects = new ArrayList<>();

        // One flags object is overwritten for each line, and the chosen builder reads it at once.
        CornerFlags flags = new CornerFlags();

        for (int i = 0; i < lineCount; i++) {
            // The bottom is extended by 1, so each rectangle overlaps the next line's top by one
            // pixel.
            RectF rect = new RectF(layout.getLineLeft(i), layout.getLineTop(i), layout.getLineRight(i), layout.getLineBottom(i) + 1);
            // The arguments are swapped against the parameter names: lineMargin becomes the
            // horizontal padding, and the corner radius becomes the snapping threshold.
            expandRectToLines(layout, rect, lineMargin, radius, i);
            rects.add(rect);
        }

        // Width of the previous non-blank line. It is 0 before the first line and after a blank
        // line, so such a line never counts as narrower than the one above.
        float lastWidth = 0f;

        for (int i = 0; i < lineCount; i++) {
            float currentWidth = rects.get(i).width();
            float nextWidth = i < lineCount - 1 ? rects.get(i + 1).width() : 0f;
            // For i = 0, isBlankLine(-1) is true, so && skips rects.get(-1); the last line
            // likewise skips rects.get(i + 1). Edges are compared with exact float equality, which
            // holds when snapping moved both lines to the same edge.
            flags.topLeftFlat = !isBlankLine(layout, i - 1) && (rects.get(i).left == rects.get(i - 1).left);
            flags.topRightFlat = !isBlankLine(layout, i - 1) && (rects.get(i).right == rects.get(i - 1).right);
            flags.bottomLeftFlat = !isBlankLine(layout, i + 1) && (rects.get(i).left == rects.get(i + 1).left);
            flags.bottomRightFlat = !isBlankLine(layout, i + 1) && (rects.get(i).right == rects.get(i + 1).right);

            // Corner radii are limited by the width difference to the adjacent lines.
            float radiusTop = clampRadiusTop(radius, Math.abs(currentWidth - lastWidth), flags);
            // nextWidth is 0 for the last line, so its bottom limit comes from its own width:
            // width 100 with no flat corner gives min(radius, 25).
            float radiusBottom = clampRadiusBottom(radius, Math.abs(currentWidth - nextWidth), flags);

            if (isBlankLine(layout, i)) {
                // Do not create path for blank line
                lastWidth = 0f;
                continue;
            }

            // Equal widths count as not narrower. For example, widths 80 above, 120 here and 100
            // below take the final branch.
            if (currentWidth < lastWidth && currentWidth < nextWidth) {
                paths.add(buildLabelPathLeftTop(rects.get(i), radiusTop, radiusBottom, flags));
            } else if (currentWidth < lastWidth && currentWidth >= nextWidth) {
                paths.add(buildLabelPathRightBottom(rects.get(i), radiusTop, radiusBottom, flags));
            } else if (currentWidth >= lastWidth && currentWidth < nextWidth) {
                paths.add(buildLabelPathRightTop(rects.get(i), radiusTop, radiusBottom, flags));
            } else {
                paths.add(buildLabelPathLeftBottom(rects.get(i), radiusTop, radiusBottom, flags));
            }
            // Only non-blank lines update lastWidth.
            lastWidth = currentWidth;
        }

        return paths;
    }

}
