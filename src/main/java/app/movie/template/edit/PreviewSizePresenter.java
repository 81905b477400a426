/*
 * Sizes the preview container to the template's aspect ratio. onCreate reserves a 164dp strip at
 * the bottom and records the screen width and the usable height minus that strip. onBind passes
 * the template's width and height to layoutPreview, which fits the container inside the remaining
 * area, centred horizontally or vertically.
 */
package app.movie.template.edit;

import android.view.View;
import android.widget.FrameLayout;

import app.core.bridge.context.AppContext;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.util.DensityUtils;
import app.util.ScreenUtils;

public final class PreviewSizePresenter extends EditPresenterBase {
    public int previewHeight;
    public int screenWidth;
    public int availableHeight;

    @Override
    public void onCreate() {
        super.onCreate();

        this.previewHeight = DensityUtils.dpToPx(164.0F);
        this.screenWidth = ScreenUtils.getScreenWidth();
        // availableHeight is the area above the 164dp strip that the preview may fill.
        this.availableHeight = ScreenUtils.getUsableHeight(AppContext.getContext()) - previewHeight;
    }

    @Override
    public void onBind(MvProjectData model, MvBuildContext context) {
        super.onBind(model, context);

        View previewContainer = getView();
        layoutPreview(
                previewContainer,
                model.mTemplate.mWidth,
                model.mTemplate.mHeight
        );
    }

    public void layoutPreview(View view, int previewWidth, int previewHeight) {
        // A zero template dimension leaves the layout as it was, since no aspect ratio can be
        // formed.
        if (previewWidth == 0 || previewHeight == 0) {
            return;
        }

        // The view must have FrameLayout.LayoutParams, or the cast throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = this.previewHeight;

        // Fit the template's aspect ratio into the available area, centering it
        float aspectRatio = ((float) previewWidth) / ((float) previewHeight);
        float screenRatio = ((float) this.screenWidth) / ((float) this.availableHeight);
        // The area is relatively wider than the template, so height is the limit. For example,
        // 1080 wide by 1600 available gives 0.675; a 9:16 template (0.5625) gets width 900 and
        // side margins of 90 each.
        if (screenRatio > aspectRatio) {
            layoutParams.width = (int) (((float) this.availableHeight) * aspectRatio);
            layoutParams.height = this.availableHeight;

            layoutParams.leftMargin = (this.screenWidth - layoutParams.width) / 2;
            layoutParams.rightMargin = layoutParams.leftMargin;
        } else {
            // The template is relatively wider, so width is the limit. For example, a square
            // template on a 1080 by 1600 area gets 1080 by 1080 with a top margin of 260, and a
            // bottom margin of 260 plus the strip.
            layoutParams.width = this.screenWidth;
            layoutParams.height = (int) (((float) this.screenWidth) / aspectRatio);

            layoutParams.topMargin = (this.availableHeight - layoutParams.height) / 2;
            layoutParams.bottomMargin = layoutParams.topMargin + this.previewHeight;
        }

        view.setLayoutParams(layoutParams);
    }
}
