/*
 * Keeps a text sticker's editable properties (text, font, size, alignment, colors, shadow, stroke,
 * label, effect) in the TextStickerAction held by the base Sticker, and renders them through an
 * Android StaticLayout. Most setters compare against the stored value first and return on no
 * change. Otherwise they write the new value and either rebuild the layout, when line breaking or
 * size can change, or only invalidate, when just the paint changes; several also notify the
 * listener. rebuildLayout turns the action into a StaticLayout and records its size as the
 * intrinsic size. drawContent paints it centered on the origin using one shared TextPaint, and
 * containsPoint hit-tests against the same per-line background shapes that are drawn.
 */
package f.j.d.ka.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.dalrario.kwik.sticker.text.TextStickerAction;
import com.dalrario.kwik.sticker.text.edit.label.TextLabel;

import app.sticker.Sticker;
import app.util.DensityUtils;
import app.util.StringUtils2;

import app.sticker.label.model.TextLabelUtil;
import app.text.layout.TextBackgroundPaths;
import sticker.font.util.TypefaceLoader;

import java.util.List;
import java.util.Objects;

import org.wysaid.nativePort.CGESubTitleEffect;

public final class TextSticker extends Sticker<TextStickerAction> {
    public static final int DEFAULT_LINE_SPACING = DensityUtils.dpToPx(2.0f);
    public static final int DEFAULT_BACKGROUND_PADDING = DensityUtils.dpToPx(8.0f);
    public static final int MIN_HORIZONTAL_PADDING = DensityUtils.dpToPx(5.0f);
    public static final int MIN_VERTICAL_PADDING = DensityUtils.dpToPx(9.0f);
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG. This single paint is reused for the background, stroke and
     * fill passes, so drawContent sets its color, style and shadow before each pass.
     */
    public final TextPaint textPaint = new TextPaint(1);
    public final TextBackgroundPaths pathBuilder = new TextBackgroundPaths();
    /**
     * Passed to buildLinePaths both when drawing backgrounds and in containsPoint, so changing it
     * moves the drawn shape and the touchable area together.
     */
    public int backgroundPadding = DEFAULT_BACKGROUND_PADDING;
    public Typeface typeface;
    /**
     * Null until rebuildLayout runs with a non-negative width; while null, drawContent draws
     * nothing and containsPoint returns false.
     */
    public StaticLayout layout;
    public float lineSpacingExtra = DEFAULT_LINE_SPACING;
    public float lineSpacingMultiplier = 1.0f;
    public boolean includePad = true;
    public StickerListener listener;
    /**
     * layoutWidth and layoutHeight are copied from the last built layout and served as the
     * intrinsic size.
     */
    public int layoutWidth;
    public int layoutHeight;
    public boolean visible = true;
    /**
     * -1 means no highlight. drawContent paints only when the effect type is NONE or this is -1,
     * so an active effect plus a highlight index skips all drawing here.
     */
    public int highlightIndex = -1;
    public int savedHighlightIndex;
    public boolean highlightSuspended;
    public Drawable labelDrawable;
    /**
     * Captured in onDown and written back through setEffectType in onTouch and onUp.
     */
    public CGESubTitleEffect.EffectType pendingEffectType;
    /**
     * Scratch rect reused on every draw to hold the label drawable's padding after clamping.
     */
    public Rect padding = new Rect();

    /**
     * Loads the typeface and label drawable from the action's font and label fields. No layout is
     * built here, so it stays null until setAction, a layout-affecting setter or onBoundsChange
     * triggers rebuildLayout.
     */
    public TextSticker(float screenWidth, float screenHeight) {
        super(screenWidth, screenHeight);
        loadTypefaceAndLabel();
    }

    public final int getStaticLayoutWidth() {
        return ((TextStickerAction) action).mStaticLayoutWidth;
    }

    /**
     * The new action carries text, size, alignment and layout width, so the layout is rebuilt from
     * it right away.
     */
    public void setAction(TextStickerAction action) {
        super.setAction(action);
        rebuildLayout();
    }

    public void setEffectType(CGESubTitleEffect.EffectType effectType) {
        if (((TextStickerAction) action).mEffectType == effectType) {
            return;
        }
        ((TextStickerAction) action).mEffectType = effectType;
        invalidateSelf();
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    /**
     * Change detection uses the name only: a call with the same name and a different URI leaves
     * both fields and the typeface untouched.
     */
    public void setFont(String name, String font) {
        if (!TextUtils.equals(((TextStickerAction) action).mFontName, name)) {
            ((TextStickerAction) action).mFontName = name;
            ((TextStickerAction) action).mFontUri = font;
            typeface = TypefaceLoader.loadTypeface(((TextStickerAction) action).mFontName, ((TextStickerAction) action).mFontUri);
            rebuildLayout();
            if (listener != null) {
                listener.onChanged(this);
            }
        }
    }

    public void setAlignment(Layout.Alignment alignment) {
        if (((TextStickerAction) action).mAlignment == alignment) {
            return;
        }
        ((TextStickerAction) action).mAlignment = alignment;
        rebuildLayout();
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    /**
     * Only repaints. Unlike text or color changes, the listener is not notified.
     */
    public void setHighlightIndex(int highlightIndex) {
        if (this.highlightIndex == highlightIndex) {
            return;
        }
        this.highlightIndex = highlightIndex;
        invalidateSelf();
    }

    public void setIncludePad(boolean includePad) {
        if (this.includePad == includePad) {
            return;
        }
        this.includePad = includePad;
        rebuildLayout();
    }

    /**
     * Stores label.clone() rather than the argument, and builds the drawable from the argument;
     * null clears both the stored label and the drawable.
     */
    public void setLabel(TextLabel label) {
        if (Objects.equals(((TextStickerAction) action).mLabel, label)) {
            return;
        }
        if (label == null) {
            ((TextStickerAction) action).mLabel = null;
            labelDrawable = null;
        } else {
            ((TextStickerAction) action).mLabel = label.clone();
            labelDrawable = TextLabelUtil.createLabelDrawable(label);
        }
        invalidateSelf();
    }

    /**
     * Line spacing and includePad live on the sticker, not in the action, so setAction does not
     * carry them; the copy constructor copies them explicitly.
     */
    public void setLineSpacingExtra(float lineSpacingExtra) {
        if (this.lineSpacingExtra == lineSpacingExtra) {
            return;
        }
        this.lineSpacingExtra = lineSpacingExtra;
        rebuildLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (this.lineSpacingMultiplier == lineSpacingMultiplier) {
            return;
        }
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        rebuildLayout();
    }

    @Override
    public void setPosition(double x, double y) {
        super.setPosition(x, y);
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    /**
     * All four values are compared together; any difference overwrites all four. The shadow is
     * painted only when hasShadow is true, so color 0 or radius 0 stores the values but draws
     * none.
     */
    public void setShadow(float shadowRadius, float dx, float dy, int color) {
        if (((TextStickerAction) action).mShadowRadius == shadowRadius && ((TextStickerAction) action).mShadowOffsetX == dx && ((TextStickerAction) action).mShadowOffsetY == dy && ((TextStickerAction) action).mShadowColor == color) {
            return;
        }
        ((TextStickerAction) action).mShadowRadius = shadowRadius;
        ((TextStickerAction) action).mShadowOffsetX = dx;
        ((TextStickerAction) action).mShadowOffsetY = dy;
        ((TextStickerAction) action).mShadowColor = color;
        invalidateSelf();
    }

    /**
     * A negative width makes rebuildLayout return without building, leaving the previous layout
     * and size in place.
     */
    public void setStaticLayoutWidth(int width) {
        if (((TextStickerAction) action).mStaticLayoutWidth == width) {
            return;
        }
        ((TextStickerAction) action).mStaticLayoutWidth = width;
        rebuildLayout();
    }

    public void setStrokeWidth(int strokeWidth) {
        if (((TextStickerAction) action).mStrokeWidth == strokeWidth) {
            return;
        }
        ((TextStickerAction) action).mStrokeWidth = strokeWidth;
        invalidateSelf();
    }

    /**
     * TextUtils.equals treats two nulls as equal. The stored value passes through
     * StringUtils2.emptyIfNull before the layout is rebuilt.
     */
    public void setText(String text) {
        if (!TextUtils.equals(((TextStickerAction) action).mText, text)) {
            ((TextStickerAction) action).mText = StringUtils2.emptyIfNull(text);
            rebuildLayout();
            if (listener != null) {
                listener.onChanged(this);
            }
        }
    }

    public void setTextColor(int textColor) {
        if (((TextStickerAction) action).mTextColor == textColor) {
            return;
        }
        ((TextStickerAction) action).mTextColor = textColor;
        invalidateSelf();
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    public void setTextSize(float textSize) {
        if (((TextStickerAction) action).mTextSize == textSize) {
            return;
        }
        ((TextStickerAction) action).mTextSize = textSize;
        rebuildLayout();
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    /**
     * Reference comparison, so an equal but distinct Typeface instance still triggers a rebuild.
     */
    public void setTypeface(Typeface typeface) {
        if (this.typeface == typeface) {
            return;
        }
        this.typeface = typeface;
        rebuildLayout();
    }

    public CGESubTitleEffect.EffectType getEffectType() {
        return ((TextStickerAction) action).mEffectType;
    }

    public String getFontName() {
        return ((TextStickerAction) action).mFontName;
    }

    public String getFontUri() {
        return ((TextStickerAction) action).mFontUri;
    }

    public boolean isIncludePad() {
        return includePad;
    }

    public TextLabel getLabel() {
        return ((TextStickerAction) action).mLabel;
    }

    public float getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public int getShadowColor() {
        return ((TextStickerAction) action).mShadowColor;
    }

    public float getShadowOffsetX() {
        return ((TextStickerAction) action).mShadowOffsetX;
    }

    public float getShadowOffsetY() {
        return ((TextStickerAction) action).mShadowOffsetY;
    }

    public float getShadowRadius() {
        return ((TextStickerAction) action).mShadowRadius;
    }

    public int getStrokeWidth() {
        return ((TextStickerAction) action).mStrokeWidth;
    }

    public String getText() {
        return ((TextStickerAction) action).mText;
    }

    public int getTextColor() {
        return ((TextStickerAction) action).mTextColor;
    }

    public float getTextSize() {
        return ((TextStickerAction) action).mTextSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    // Hit test against the background paths of the laid-out lines.
    public final boolean containsPoint(float sx, float sy) {
        if (layout == null || layout.getLineCount() <= 0) {
            return false;
        }
        Region rect = new Region(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
        List<Path> paths = pathBuilder.buildLinePaths(layout, ((TextStickerAction) action).mBackgroundRadius, backgroundPadding);
        Path path = new Path();
        for (Path addPath : paths) {
            path.addPath(addPath);
        }
        rect.setPath(path, rect);
        float[] ps = new float[]{sx, sy};
        toLocalPoint(ps);
        return rect.contains((int) ps[0], (int) ps[1]);
    }

    public final boolean hasBackground() {
        return ((TextStickerAction) action).mBackgroundColor != 0;
    }

    public final boolean hasShadow() {
        return ((TextStickerAction) action).mShadowColor != 0 && ((TextStickerAction) action).mShadowRadius > 0.0f;
    }

    /**
     * Both a non-zero stroke color and a positive width are required. For example, width 4 with
     * color 0 draws no stroke pass.
     */
    public final boolean hasStroke() {
        return ((TextStickerAction) action).mStrokeColor != 0 && ((TextStickerAction) action).mStrokeWidth > 0;
    }

    public final boolean hasText() {
        return ((TextStickerAction) action).mTextColor != 0 && ((TextStickerAction) action).mTextSize > 0.0f;
    }

    /**
     * When the action has no label, labelDrawable is left as it was rather than cleared.
     */
    public final void loadTypefaceAndLabel() {
        typeface = TypefaceLoader.loadTypeface(((TextStickerAction) action).mFontName, ((TextStickerAction) action).mFontUri);
        if (((TextStickerAction) action).mLabel != null) {
            labelDrawable = TextLabelUtil.createLabelDrawable(((TextStickerAction) action).mLabel);
        }
    }

    /**
     * The layout's own width is the width passed at construction (the action's layout width), not
     * the widest line.
     */
    public static int measureWidth(StaticLayout staticLayout) {
        return staticLayout.getWidth();
    }

    public static int measureHeight(StaticLayout staticLayout) {
        return staticLayout.getHeight();
    }

    /**
     * The paint's size and typeface are set before constructing the layout, because StaticLayout
     * measures with the paint it is given. The size fields are stored before updateBounds so that
     * getIntrinsicWidth and getIntrinsicHeight already return the new values.
     */
    public final void rebuildLayout() {
        if (getStaticLayoutWidth() >= 0) {
            textPaint.setTextSize(((TextStickerAction) action).mTextSize);
            textPaint.setTypeface(typeface);
            layout = new StaticLayout(((TextStickerAction) action).mText, textPaint, getStaticLayoutWidth(), ((TextStickerAction) action).mAlignment, lineSpacingMultiplier, lineSpacingExtra, includePad);
            layoutWidth = measureWidth(layout);
            layoutHeight = measureHeight(layout);
            updateBounds();
        }
    }

    public Layout.Alignment getAlignment() {
        return ((TextStickerAction) action).mAlignment;
    }

    public int getHighlightIndex() {
        return highlightIndex;
    }

    @Override
    public int getIntrinsicHeight() {
        return layoutHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return layoutWidth;
    }

    public int getSavedHighlightIndex() {
        return savedHighlightIndex;
    }

    public boolean isHighlightSuspended() {
        return highlightSuspended;
    }

    /**
     * Only acts after suspendHighlight. For example, index 3 is suspended (highlightIndex becomes
     * -1, savedHighlightIndex 3) and resumed, which restores 3 and repaints.
     */
    public void resumeHighlight() {
        if (highlightSuspended) {
            highlightSuspended = false;
            setHighlightIndex(savedHighlightIndex);
        }
    }

    /**
     * Does nothing if already suspended or no highlight is set, so a second call cannot overwrite
     * the saved index with -1.
     */
    public void suspendHighlight() {
        if (!highlightSuspended && highlightIndex != -1) {
            highlightSuspended = true;
            savedHighlightIndex = highlightIndex;
            setHighlightIndex(-1);
        }
    }

    public final float getLayoutOffsetX() {
        // Integer division happens before the cast: a width of 301 gives -150.0f, while
        // getLayoutOffsetY uses float division, so a height of 301 gives -150.5f. A layout with
        // zero lines gets no horizontal offset.
        return layout.getLineCount() > 0 ? (float) ((-layoutWidth) / 2) : 0.0f;
    }

    public final float getLayoutOffsetY() {
        return ((float) (-layoutHeight)) / 2.0f;
    }

    /**
     * A bounds change triggers a full layout rebuild.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rebuildLayout();
    }

    /**
     * Paints back to front: label drawable, per-line background, stroke pass, then fill pass.
     * Everything is drawn after translating by half the layout size, so the text is centered on
     * the sticker's origin.
     */
    @Override
    public void drawContent(Canvas canvas) {
        if (visible) {
            if (((TextStickerAction) action).mEffectType == CGESubTitleEffect.EffectType.NONE || highlightIndex == -1) {
                if (layout != null) {
                    canvas.save();
                    canvas.translate(getLayoutOffsetX(), getLayoutOffsetY());
                    if (labelDrawable != null) {
                        // Each padding side is raised to a minimum. A drawable reporting zero
                        // padding ends up 5dp left and right and 9dp top and bottom around the
                        // layout rectangle.
                        labelDrawable.getPadding(padding);
                        if (padding.left < MIN_HORIZONTAL_PADDING) {
                            padding.left = MIN_HORIZONTAL_PADDING;
                        }
                        if (padding.right < MIN_HORIZONTAL_PADDING) {
                            padding.right = MIN_HORIZONTAL_PADDING;
                        }
                        if (padding.top < MIN_VERTICAL_PADDING) {
                            padding.top = MIN_VERTICAL_PADDING;
                        }
                        if (padding.bottom < MIN_VERTICAL_PADDING) {
                            padding.bottom = MIN_VERTICAL_PADDING;
                        }
                        labelDrawable.setBounds(-padding.left, -padding.top, getIntrinsicWidth() + padding.right, getIntrinsicHeight() + padding.bottom);
                        labelDrawable.draw(canvas);
                    }
                    // Clears any shadow left from the previous frame's fill pass, so the
                    // background and stroke are drawn without a shadow.
                    textPaint.clearShadowLayer();
                    if (hasBackground()) {
                        textPaint.setColor(((TextStickerAction) action).mBackgroundColor);
                        for (Path linePath : pathBuilder.buildLinePaths(layout, ((TextStickerAction) action).mBackgroundRadius, backgroundPadding)) {
                            canvas.drawPath(linePath, textPaint);
                        }
                    }
                    if (hasStroke()) {
                        textPaint.setColor(((TextStickerAction) action).mStrokeColor);
                        // The stroke pass draws the whole layout once in the stroke color with
                        // FILL_AND_STROKE. The later fill pass, drawn over it in FILL style,
                        // leaves only the outer part visible as an outline.
                        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        textPaint.setStrokeWidth((float) ((TextStickerAction) action).mStrokeWidth);
                        layout.draw(canvas);
                    }
                    if (hasShadow()) {
                        textPaint.setShadowLayer(((TextStickerAction) action).mShadowRadius, ((TextStickerAction) action).mShadowOffsetX, ((TextStickerAction) action).mShadowOffsetY, ((TextStickerAction) action).mShadowColor);
                    } else {
                        // A shadow radius of 0 removes the shadow layer, so the fill pass draws
                        // without a shadow.
                        textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                    }
                    if (hasText()) {
                        textPaint.setStyle(Paint.Style.FILL);
                        textPaint.setColor(((TextStickerAction) action).mTextColor);
                        layout.draw(canvas);
                    }
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public boolean hitTest(float sx, float sy) {
        // The base test must pass first. A selected sticker then accepts any such point; an
        // unselected one accepts only points on a line's background shape.
        return super.hitTest(sx, sy) && (selected || containsPoint(sx, sy));
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Records the effect type at gesture start. Because setEffectType returns early when the
        // value is unchanged, the later reapplication only matters if mEffectType changed during
        // the gesture; it is then set back, with a repaint and a listener call.
        this.pendingEffectType = ((TextStickerAction) action).mEffectType;
        return super.onDown(e);
    }

    @Override
    public void onTouch(MotionEvent event) {
        super.onTouch(event);
        if (this.pendingEffectType != null) {
            setEffectType(this.pendingEffectType);
        }
    }

    @Override
    public void onUp(MotionEvent event) {
        super.onUp(event);
        if (this.pendingEffectType != null) {
            setEffectType(this.pendingEffectType);
        }
    }

    /**
     * Clones the action, but the layout, typeface and label drawable are the same objects as in
     * origin. The listener is not copied, and textPaint and pathBuilder are new instances.
     */
    public TextSticker(TextSticker origin) {
        super(origin.getAction().clone());
        visible = origin.visible;
        includePad = origin.includePad;
        lineSpacingMultiplier = origin.lineSpacingMultiplier;
        lineSpacingExtra = origin.lineSpacingExtra;
        backgroundPadding = origin.backgroundPadding;
        layoutWidth = origin.layoutWidth;
        layoutHeight = origin.layoutHeight;
        typeface = origin.typeface;
        highlightIndex = origin.highlightIndex;
        savedHighlightIndex = origin.savedHighlightIndex;
        highlightSuspended = origin.highlightSuspended;
        layout = origin.layout;
        labelDrawable = origin.labelDrawable;
        pendingEffectType = origin.pendingEffectType;
        setBounds(origin.getBounds());
    }

    /**
     * As with the size-based constructor, loads the typeface and label but builds no layout.
     */
    public TextSticker(TextStickerAction text) {
        super(text);
        loadTypefaceAndLabel();
    }

    @Override
    public TextStickerAction createAction() {
        return new TextStickerAction();
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the changed sticker after text, font, size, color, alignment, effect or position
     * changes.
     */
    public interface StickerListener {
        void onChanged(Sticker sticker);
    }
}
