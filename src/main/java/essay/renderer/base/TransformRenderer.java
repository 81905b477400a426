/*
 * Drives view properties from keyframes in the config every time progress is set. setProgress
 * stores the value, then applyTransforms picks the keyframes around it, and interpolateTransforms
 * blends pivot, scale, rotation, translation and alpha between them. The text color is picked from
 * the earlier keyframe's color list, and a shadow is added when that keyframe has a shadow radius.
 */
package essay.renderer.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import app.util.CollectionUtils;
import mv.essay.template.TemplateRenderer;
import mv.essay.template.TextTemplate;

import java.util.List;

public abstract class TransformRenderer extends AbstractRenderer {
    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        applyTransforms(progress);
    }

    /**
     * percent is a fraction of the parent's measured size. The parent must be a ViewGroup for the
     * cast.
     */
    public final float toPixelWidth(float percent) {
        return percent * ((ViewGroup) getView().getParent()).getMeasuredWidth();
    }

    public final float toPixelHeight(float percent) {
        return percent * ((ViewGroup) getView().getParent()).getMeasuredHeight();
    }

    public final void applyTransforms(float progress) {
        if (getConfig() == null || CollectionUtils.isEmpty(getConfig().mTransforms)) {
            return;
        }

        List<TextTemplate.TransformParams> transforms = getConfig().mTransforms;
        TextTemplate.TransformParams previous = null, next = null;
        // The scan expects keyframes in ascending mTime order. Example with times 0, 0.5 and 1 at
        // progress 0.3: previous is the 0 keyframe and next is 0.5. At progress 1.2 both are the
        // last keyframe. Below the first time, previous stays null and nothing is applied.
        for (int i = 0; i < transforms.size(); ++i) {
            TextTemplate.TransformParams transformParams = transforms.get(i);
            if (transformParams.mTime <= progress) {
                previous = transformParams;
            }
            if (transformParams.mTime > progress || i == transforms.size() - 1) {
                next = transformParams;
                break;
            }
        }

        if (previous != null && next != null) {
            interpolateTransforms(previous, next, progress);
        }
    }

    public final void interpolateTransforms(TextTemplate.TransformParams previous, TextTemplate.TransformParams next, float progress) {
        Interpolator interpolator = TemplateRenderer.interpolatorFor(previous.mInterpolator);
        float localProgress;
        int[] colors = previous.mColors;
        // When previous and next are the same keyframe, its values are used fully. Otherwise the
        // fraction of the way between the two times goes through the earlier keyframe's
        // interpolator.
        localProgress = previous == next ? 1f
                : interpolator.getInterpolation((progress - previous.mTime) / (next.mTime - previous.mTime));

        // Pivots are stored as fractions of the view's size.
        getView().setPivotX(lerp(previous.mPivotX, next.mPivotX, localProgress) * getViewWidth());
        getView().setPivotY(lerp(previous.mPivotY, next.mPivotY, localProgress) * getViewHeight());
        getView().setScaleX(lerp(previous.mScaleX, next.mScaleX, localProgress));
        getView().setScaleY(lerp(previous.mScaleY, next.mScaleY, localProgress));
        getView().setRotation(lerp(previous.mRotation, next.mRotation, localProgress));

        // A nonzero offset relative to the parent takes precedence over the fixed translation
        // converted by toPixels.
        float previousTransformX = (previous.mTranslateXRelativeParent != 0f) ?
                toPixelWidth(previous.mTranslateXRelativeParent) : TemplateRenderer.toPixels(previous.mTranslateX);
        float nextTransformX = (next.mTranslateXRelativeParent != 0f) ?
                toPixelWidth(next.mTranslateXRelativeParent) : TemplateRenderer.toPixels(next.mTranslateX);

        float previousTransformY = (previous.mTranslateYRelativeParent != 0f) ?
                toPixelHeight(previous.mTranslateYRelativeParent) : TemplateRenderer.toPixels(previous.mTranslateY);
        float nextTransformY = (next.mTranslateYRelativeParent != 0f) ?
                toPixelHeight(next.mTranslateYRelativeParent) : TemplateRenderer.toPixels(next.mTranslateY);

        getView().setTranslationX(lerp(previousTransformX, nextTransformX, localProgress));
        getView().setTranslationY(lerp(previousTransformY, nextTransformY, localProgress));
        getView().setAlpha(lerp(previous.mAlpha, next.mAlpha, localProgress));
        if (!CollectionUtils.isEmpty(colors)) {
            // The color list is sampled in steps and clamped at the end. Example: 3 colors at 0.5
            // gives index 1, and at 1.0 gives 3, clamped to 2.
            int index = (int) Math.min(Math.max(0, localProgress * colors.length), colors.length - 1);
            int color = colors[index];
            getView().setTextColor(colors[index]);

            // The shadow uses the chosen text color and no offset, and only the earlier keyframe's
            // radius is used.
            if (previous.mShadowRadius > 0) {
                getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                getView().setShadowLayer(
                        TemplateRenderer.toPixels(previous.mShadowRadius),
                        0, 0,
                        color
                );
            }
        }
    }

    /**
     * Example: lerp(10, 20, 0.25) is 12.5. Fractions above 1 extrapolate past end.
     */
    public final float lerp(float start, float end, float progress) {
        return start + progress * (end - start);
    }
}
