/*
 * Reveals the text one code point at a time across a progress window taken from the config (0–0.5
 * by default). Each code point that has been reached is drawn fully opaque, and the next one fades
 * in. The helpers convert between char offsets and code-point indexes so that surrogate pairs are
 * never split. Before the window nothing is drawn; after it the full text is drawn opaque.
 */
package essay.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.Log;

import app.util.StringUtils2;
import essay.renderer.base.TransformRenderer;
import mv.essay.template.TemplateRenderer;

import java.util.Arrays;

public class TyperTextRenderer extends TransformRenderer {
    /**
     * The table is in ascending order, which Arrays.binarySearch requires. When the next code
     * point to fade in matches an entry, drawTypedText stops instead of drawing that mark on its
     * own.
     */
    public static final char[] combiningMarks = new char[]{
            '\u0900','\u0901','\u0902','\u0903',  '\u093A','\u093B','\u093C','\u093D'
            ,'\u093E','\u093F','\u0940','\u0941','\u0942','\u0943','\u0944','\u0945'
            ,'\u0946','\u0947','\u0948','\u0949','\u094A','\u094B','\u094C','\u094D'
            ,'\u094E','\u094F','\u0951','\u0952','\u0953','\u0954','\u0955','\u0956'
            ,'\u0957','\u0962','\u0963','\u0970','\u0971'
    };

    public float getStartProgress() { return getConfig().mTyperParams != null ? getConfig().mTyperParams.mStartProgress : 0f; }

    public float getEndProgress() { return getConfig().mTyperParams != null ? getConfig().mTyperParams.mEndProgress : 0.5f; }

    public final void drawTextRun(Canvas canvas, CharSequence text, int start, int end, float x, float y) {
        canvas.drawText(text, start, end, x, y, getPaint());
    }

    /**
     * Converts a code-point index to a char index, clamped so that negatives give 0 and indexes
     * past the end give the string length.
     */
    public final int charIndexAt(String s, int cpIndex) {
        if (cpIndex <= 0) return 0;
        if (cpIndex >= s.codePointCount(0, s.length())) return s.length();
        return s.offsetByCodePoints(0, cpIndex);
    }

    public final void drawTypedText(Canvas canvas) {
        String full = StringUtils2.emptyIfNull(getView().getText());
        int totalCps = full.codePointCount(0, full.length());
        float segment = getEndProgress() - getStartProgress();
        // perCp is the share of progress given to each code point. Example: 10 code points over
        // 0.5 gives 0.05 each.
        float perCp = segment / totalCps;
        canvas.save();
        canvas.translate(getView().getCompoundPaddingLeft(), 0);
        Layout layout = getView().getLayout();
        int lineCount = Math.min(layout.getLineCount(), getView().getMaxLines());
        for (int i = 0; i < lineCount; i++) {
            float x = layout.getLineLeft(i);
            float y = layout.getLineTop(i) + getView().getBaseline();

            // The layout reports char offsets, so they are converted to code-point indexes to
            // compare with the reveal count.
            int lineStartCp = codePointOffsetAt(full, layout.getLineStart(i));
            int lineEndCp = codePointOffsetAt(full, layout.getLineEnd(i));

            float animatedFloat = (getProgress() - getStartProgress()) / perCp;
            // Example: progress 0.23 with perCp 0.05 gives about 4.6, so code points 0–3 are fully
            // shown and fullUpTo is 3.
            int animated = (int) Math.floor(animatedFloat);
            int fullUpTo = animated - 1;
            // This line starts after the reveal point, and so do all later lines, so the loop
            // stops.
            if (fullUpTo + 1 < lineStartCp) {
                break;
            }

            float fullW = 0;
            if (fullUpTo + 1 > lineStartCp) {
                int start = charIndexAt(full, lineStartCp);
                int end = charIndexAfter(full, fullUpTo);
                // The opaque run is clipped at the line end, because later lines draw their own
                // share.
                end = Math.min(end, charIndexAt(full, lineEndCp));
                CharSequence run = full.subSequence(start, end);
                getPaint().setAlpha(255);
                drawTextWithStroke(canvas, run, 0, run.length(), x, y);
                fullW = getPaint().measureText(String.valueOf(run));
                // x moves past the opaque run so that the fading code point is drawn right after
                // it.
                x += fullW; // advance x for animated part
            }

            if (fullUpTo + 1 < lineEndCp) {
                char ch = full.charAt(charIndexAt(full, fullUpTo + 1));
                if (Arrays.binarySearch(combiningMarks, ch) >= 0) {
                    // Stopping here skips the fade for this mark and ends the loop for all later
                    // lines.
                    break;
                }

                // The alpha is the fraction of the way into the current code point's slot. In the
                // example above, (0.23 − 0.20) / 0.05 × 255 gives about 153.
                float alphaFloat = (getProgress() - getStartProgress() - perCp * (fullUpTo + 1)) / perCp * 255;
                int alpha = Math.max(Math.min((int) alphaFloat, 255), 0);
                getPaint().setAlpha(alpha);

                int aStart = charIndexAt(full, fullUpTo + 1);
                int aEnd = charIndexAfter(full, fullUpTo + 1);
                String partial = full.substring(aStart, aEnd);
                drawTextWithStroke(canvas, partial, 0, aEnd - aStart, x, y);
            }
        }
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw resets the paint color and alpha before any drawing here.
        super.draw(canvas);
        Log.i("MVEssayTyperRenderer", "progress = " + getProgress());
        if (getProgress() >= getStartProgress() && getProgress() <= getEndProgress()) {
            drawTypedText(canvas);
        } else if (getProgress() > getEndProgress()) {
            getPaint().setAlpha(255);
            drawStrokedText(canvas);
        }
    }

    /**
     * Returns the char index just past the given code point. For the last code point or later it
     * returns the string length, and for a negative index it returns −1.
     */
    public final int charIndexAfter(String s, int cpIndex) {
        if (cpIndex < 0) return -1;
        if (cpIndex >= s.codePointCount(0, s.length()) - 1) return s.length();
        return s.offsetByCodePoints(0, cpIndex + 1);
    }

    /**
     * Returns the index of the code point that contains the given char offset. Example: in "a", a
     * surrogate pair, "b", char offset 1 moves one code point to 3; 3 chars hold 2 code points, so
     * the result is 1. Offsets at or past the end give the total code-point count.
     */
    public final int codePointOffsetAt(String full, int charOffset) {
        if (charOffset >= full.length()) return full.codePointCount(0, full.length());
        return full.codePointCount(0, full.offsetByCodePoints(charOffset, 1)) - 1;
    }

    /**
     * Draws the stroke pass first and then the fill pass on top, and restores the paint
     * afterwards.
     */
    public final void drawTextWithStroke(Canvas canvas, CharSequence run, int start, int end, float x, float y) {
        if (!hasStroke()) {
            drawTextRun(canvas, run, start, end, x, y);
            return;
        }

        Paint.Style originStyle = getPaint().getStyle();
        int originColor = getPaint().getColor();
        int originAlpha = getPaint().getAlpha();
        float originStrokeWidth = getPaint().getStrokeWidth();
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setColor(getConfig().mStrokeColor);
        getPaint().setStrokeWidth(TemplateRenderer.toPixels(getConfig().mStrokeWidth));
        // setColor also replaces the alpha, so the saved alpha is put back to keep the fade on the
        // stroke pass.
        getPaint().setAlpha(originAlpha);
        drawTextRun(canvas, run, start, end, x, y);

        getPaint().setStyle(originStyle);
        getPaint().setColor(originColor);
        getPaint().setStrokeWidth(originStrokeWidth);
        getPaint().setAlpha(originAlpha);
        drawTextRun(canvas, run, start, end, x, y);
    }
}
