/*
 * Gson data model for one text template: its renderer style, font, timing, layout, view and render
 * settings, each grouped in a nested class whose @SerializedName keys match the JSON. Field
 * initializers supply the defaults that stand whenever a key is missing from the JSON, such as
 * white text, wrap-content size and centered view gravity. Sizes are in template units that
 * TemplateRenderer.toPixels scales, and colors are packed ARGB ints.
 */
package mv.essay.template;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;

import app.activity.pagestats.ErrorReporter;

import java.util.List;

public final class TextTemplate {

    /**
     * Picks the renderer in TemplateRenderer.createRender: 0 to 8 select a specific one, and any
     * other value gives the typer renderer.
     */
    @SerializedName("style")
    public int mStyle;
    @SerializedName("textFont")
    public TextFontParams mTextFont = new TextFontParams();
    /**
     * Stored by TemplateRenderer as the created view's tag.
     */
    @SerializedName("timeRange")
    public TimeRangeParams mTimeRange = new TimeRangeParams();
    @SerializedName("layoutParams")
    public LayoutParams mLayoutParams = new LayoutParams();
    @SerializedName("viewParams")
    public ViewParams mViewParams = new ViewParams();
    @SerializedName("renderParams")
    public
    RenderParams mRenderParams = new RenderParams();

    public static final class TextFontParams {
        @SerializedName("textSize")
        public int mTextSize;
        /**
         * Names such as bold or sans-serif pick built-in typefaces; any other name is treated as a
         * font file resolved against the MV template.
         */
        @SerializedName("ttfName")
        public String mTtfName;
        @SerializedName("textColor")
        public int mTextColor = Color.WHITE;
        /**
         * Null by default, in which case no shadow layer is applied.
         */
        @SerializedName("shadowLayer")
        public ShadowParams mShadowLayer;
    }

    public static final class ShadowParams {
        @SerializedName("radius")
        public float mRadius;
        @SerializedName("dx")
        public float mDx;
        @SerializedName("dy")
        public float mDy;
        @SerializedName("color")
        public int mColor;
    }

    public static final class TimeRangeParams {
        @SerializedName("start")
        public float mStart;
        @SerializedName("end")
        public float mEnd;
    }

    public static final class LayoutParams {
        @SerializedName("topMargin")
        public int mTopMargin;
        @SerializedName("bottomMargin")
        public int mBottomMargin;
        @SerializedName("leftMargin")
        public int mLeftMargin;
        @SerializedName("rightMargin")
        public int mRightMargin;
        /**
         * The default WRAP_CONTENT is negative, so toPixels leaves it unscaled; explicit sizes of
         * zero or more are scaled.
         */
        @SerializedName("width")
        public int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        @SerializedName("height")
        public int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        @SerializedName("gravity")
        public int mGravity;
    }

    public static final class ViewParams {
        /**
         * Integer.MAX_VALUE means no limit and is not scaled by TemplateRenderer.
         */
        @SerializedName("maxWidth")
        public int mMaxWidth = Integer.MAX_VALUE;
        @SerializedName("minWidth")
        public int mMinWidth;
        @SerializedName("maxHeight")
        public int mMaxHeight = Integer.MAX_VALUE;
        @SerializedName("minHeight")
        public int mMinHeight;
        @SerializedName("topPadding")
        public int mTopPadding;
        @SerializedName("bottomPadding")
        public int mBottomPadding;
        @SerializedName("leftPadding")
        public int mLeftPadding;
        @SerializedName("rightPadding")
        public int mRightPadding;
        @SerializedName("maxLength")
        public int mMaxLength = 40;
        @SerializedName("gravity")
        public int mGravity = Gravity.CENTER;
        /**
         * Integer.MAX_VALUE leaves the line count effectively unlimited.
         */
        @SerializedName("maxLines")
        public int mMaxLines = Integer.MAX_VALUE;
    }

    /**
     * Shape uses GradientDrawable shape constants and color is a packed ARGB int; both are read by
     * createBackground.
     */
    public static final class BackgroundParams {
        @SerializedName("color")
        public int mColor;
        @SerializedName("shape")
        public int mShape;
    }

    /**
     * Handed whole to the chosen Renderer; the list and the nested objects default to null when
     * absent from the JSON.
     */
    public static final class RenderParams {
        @SerializedName("transforms")
        public List<TransformParams> mTransforms;
        @SerializedName("background")
        public BackgroundParams mBackground;
        @SerializedName("strokeWidth")
        public float mStrokeWidth;
        @SerializedName("strokeColor")
        public int mStrokeColor;
        @SerializedName("typerParams")
        public TyperParams mTyperParams;
    }

    /**
     * Defaults to a progress range from 0 to 0.5.
     */
    public static final class TyperParams {
        @SerializedName("startProgress")
        public float mStartProgress = 0.f;
        @SerializedName("endProgress")
        public float mEndProgress = 0.5f;
    }

    /**
     * Defaults are neutral values: pivot 0.5, scale and alpha 1, and zero rotation, translation
     * and time.
     */
    public static final class TransformParams implements Cloneable {
        @SerializedName("pivotX")
        public float mPivotX = 0.5f;
        @SerializedName("pivotY")
        public float mPivotY = 0.5f;
        @SerializedName("scaleX")
        public float mScaleX = 1.f;
        @SerializedName("scaleY")
        public float mScaleY = 1.f;
        @SerializedName("alpha")
        public float mAlpha = 1.f;
        @SerializedName("rotation")
        public float mRotation;
        @SerializedName("translateX")
        public float mTranslateX;
        @SerializedName("translateY")
        public float mTranslateY;
        @SerializedName("translateXRelativeParent")
        public float mTranslateXRelativeParent;
        @SerializedName("translateYRelativeParent")
        public float mTranslateYRelativeParent;
        @SerializedName("time")
        public float mTime;
        /**
         * Resolved by TemplateRenderer.interpolatorFor, where unknown names fall back to linear.
         */
        @SerializedName("interpolator")
        public String mInterpolator = "linear";
        @SerializedName("shadowRadius")
        public int mShadowRadius;
        @SerializedName("colors")
        public int[] mColors;

        @Override
        public TransformParams clone() {
            // Object.clone makes a shallow copy, so mColors still refers to the same array as the
            // original.
            try {
                return (TransformParams) super.clone();
            } catch (CloneNotSupportedException e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }
    }
}
