/*
 * Turns a TextTemplate into a configured AnimatedTextView ready to add to a FrameLayout.
 * setBaseWidth must run first, because it sets the static baseScale that toPixels multiplies into
 * every size, margin and padding; until then baseScale is 0 and every converted size becomes 0.
 * createTextView applies the font, view and layout parameters, picks a Renderer by style through
 * createRender, tags the view with its time range and leaves it invisible. Any failure is reported
 * and yields null. interpolatorFor maps template interpolator names to the shared Interpolators
 * instances.
 */
package mv.essay.template;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.briledex.R;

import essay.renderer.CircleWipeEffect;
import essay.renderer.DiamondRenderer;
import essay.renderer.EdgeTraceEffect;
import essay.renderer.EraseBaseEffect;
import essay.renderer.ErasedTextEffect;
import essay.renderer.FadeTextEffect;
import essay.renderer.GradientSweepEffect;
import essay.renderer.StackedDrawEffect;
import essay.renderer.TyperTextRenderer;
import essay.renderer.base.Renderer;

import app.activity.pagestats.ErrorReporter;
import app.common.ResourceUtils;
import app.mv.export2.MvFileLocator;

import java.io.File;

public final class TemplateRenderer {

    /**
     * Static, so every template converted afterwards uses the most recent setBaseWidth value.
     */
    public static float baseScale;

    /**
     * Example: a base width of 1080 px gives baseScale 2.0, so toPixels(10) = 10 × 1.5 × 2.0 = 30.
     */
    public static void setBaseWidth(int baseWidth) {
        // Template sizes are defined against a 540-wide reference
        baseScale = baseWidth / 540.f;
    }

    public static FrameLayout.LayoutParams createLayoutParams(TextTemplate template) {
        TextTemplate.LayoutParams p = template.mLayoutParams;
        int w = p.mWidth;
        // Negative values are the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants and pass
        // through unscaled; zero and positive sizes are converted.
        if (w >= 0) w = toPixels(w);
        int h = p.mHeight;
        if (h >= 0) h = toPixels(h);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.topMargin = toPixels(p.mTopMargin);
        params.bottomMargin = toPixels(p.mBottomMargin);
        params.leftMargin = toPixels(p.mLeftMargin);
        params.rightMargin = toPixels(p.mRightMargin);
        // Gravity is a bit-flag constant, so it is copied without scaling.
        params.gravity = p.mGravity;
        return params;
    }

    public static Drawable createBackground(TextTemplate.BackgroundParams p) {
        // A template with no background parameters gets no drawable.
        if (p == null) return null;
        GradientDrawable background = new GradientDrawable();
        // Shape and color are raw GradientDrawable values from the template; for example, shape 0
        // is RECTANGLE.
        background.setShape(p.mShape);
        background.setColor(p.mColor);
        return background;
    }

    public static Interpolator interpolatorFor(String key) {
        // Null, empty and unknown keys all fall back to LINEAR, so a bad template name never
        // throws here.
        if (TextUtils.isEmpty(key)) return Interpolators.LINEAR;
        switch (key) {
            case "linear":
                return Interpolators.LINEAR;
            case "accelerate":
                return Interpolators.ACCELERATE;
            case "decelerate":
                return Interpolators.DECELERATE;
            case "accelerate_decelerate":
                return Interpolators.ACCELERATE_DECELERATE;
            case "fast_out_slow_in":
                return Interpolators.FAST_OUT_SLOW_IN;
        }
        return Interpolators.LINEAR;
    }

    public static View createTextView(Context context, TextTemplate t, MVTemplate mv) {
        try {
            // The outer catch covers every step below, so any exception, including one from a null
            // sub-parameter object, is reported and the method returns null.
            AnimatedTextView view = new AnimatedTextView(context);
            // Text font
            TextTemplate.TextFontParams p = t.mTextFont;
            view.setTextColor(p.mTextColor);
            // The size is given in raw pixels, so the already-scaled value is not multiplied again
            // by display density.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(p.mTextSize));
            if (p.mShadowLayer != null) {
                TextTemplate.ShadowParams shadowParams = p.mShadowLayer;
                view.setShadowLayer(
                        shadowParams.mRadius, shadowParams.mDx, shadowParams.mDy, shadowParams.mColor);
            }
            // Named system families map to fixed typefaces; any other name is looked up as a font
            // file belonging to the MV template.
            if (!TextUtils.isEmpty(p.mTtfName)) {
                try {
                    switch (p.mTtfName) {
                        case "bold":
                            view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                            break;

                        case "sans-serif":
                            view.setTypeface(Typeface.SANS_SERIF);
                            break;

                        case "sans-serif-thin":
                            view.setTypeface(Typeface.create(
                                    ResourceUtils.getFormattedString(R.string.font_family_thin), Typeface.NORMAL
                            ));
                            break;

                        case "sans-serif-medium":
                            view.setTypeface(Typeface.create(
                                    ResourceUtils.getFormattedString(R.string.font_family_medium), Typeface.NORMAL
                            ));
                            break;

                        case "sans-serif-black":
                            view.setTypeface(Typeface.create(
                                    ResourceUtils.getFormattedString(R.string.font_family_black), Typeface.NORMAL
                            ));
                            break;

                        default:
                            File ttfFile = MvFileLocator.fileIn(mv, p.mTtfName);
                            // A missing font file falls back to sans-serif instead of failing.
                            if (ttfFile.exists()) {
                                view.setTypeface(Typeface.createFromFile(ttfFile));
                            } else {
                                view.setTypeface(Typeface.SANS_SERIF);
                            }
                            break;
                    }
                } catch (Throwable e) {
                    // A font that cannot be loaded is reported and replaced with sans-serif, so
                    // the rest of the view is still built.
                    ErrorReporter.reportError(e);
                    view.setTypeface(Typeface.SANS_SERIF);
                }
            }
            // View params
            TextTemplate.ViewParams vp = t.mViewParams;
            view.setGravity(vp.mGravity);
            view.setMinWidth(toPixels(vp.mMinWidth));
            // Integer.MAX_VALUE marks no limit and bypasses scaling, which would otherwise shrink
            // it, e.g. to about three quarters of it at baseScale 0.5.
            view.setMaxWidth(vp.mMaxWidth < Integer.MAX_VALUE ? toPixels(vp.mMaxWidth) : Integer.MAX_VALUE);
            view.setMinHeight(toPixels(vp.mMinHeight));
            view.setMaxHeight(vp.mMaxHeight < Integer.MAX_VALUE ? toPixels(vp.mMaxHeight) : Integer.MAX_VALUE);
            view.setPadding(toPixels(vp.mLeftPadding), toPixels(vp.mTopPadding),
                    toPixels(vp.mRightPadding), toPixels(vp.mBottomPadding));
            view.setMaxLines(vp.mMaxLines);
            // Layout params
            FrameLayout.LayoutParams params = createLayoutParams(t);
            view.setLayoutParams(params);
            view.setTextRender(createRender(t));
            // Stores the template's time range on the view, so it can be read back from the view
            // alone.
            view.setTag(t.mTimeRange);
            view.setVisibility(View.INVISIBLE);
            return view;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public static Renderer createRender(TextTemplate template) {
        Renderer renderer;
        // Style 0 and any unlisted value both give the typer renderer; for example, style 9 yields
        // TyperTextRenderer.
        switch (template.mStyle) {
            case 0:
            default:
                renderer = new TyperTextRenderer();
                break;
            case 1:
                renderer = new CircleWipeEffect();
                break;
            case 2:
                renderer = new ErasedTextEffect();
                break;
            case 3:
                renderer = new EraseBaseEffect();
                break;
            case 4:
                renderer = new FadeTextEffect();
                break;
            case 5:
                renderer = new EdgeTraceEffect();
                break;
            case 6:
                renderer = new GradientSweepEffect();
                break;
            case 7:
                renderer = new StackedDrawEffect();
                break;
            case 8:
                renderer = new DiamondRenderer();
                break;
        }
        // Every renderer receives the template's RenderParams object, whose background, typer and
        // transform entries may be null.
        renderer.setConfig(template.mRenderParams);
        return renderer;
    }

    /**
     * The int cast truncates toward zero: for example, size 7 at baseScale 1 gives 10.5, which is
     * stored as 10.
     */
    public static int toPixels(float size) {
        // Converts a template size to pixels using the current base scale
        return (int) (size * 1.5f * baseScale);
    }
}
