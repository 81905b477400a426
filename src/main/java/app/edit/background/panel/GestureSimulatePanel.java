/*
 * Overlays a gesture view on the preview so the user can drag and pinch the video over its
 * background. The layout is sized to the project's aspect ratio within the screen area above the
 * bottom panel, and the inner content is sized by the fit and fill scales. The model's transform
 * is mapped to pixel offsets, and gestures map back into percentage transform values that are
 * previewed. Placeholder events and a delayed first pass re-run the fit and transform sync.
 */
package app.edit.background.panel;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.background.widget.VideoBackgroundGestureSimulateView;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.core.bridge.context.AppContext;
import app.editor.media.player.EditorProjectUtils;
import app.edit.background.context.BackgroundEditContext;
import app.edit.background.model.BackgroundConfig;
import app.common.ResourceUtils;
import app.util.ScreenUtils;

public class GestureSimulatePanel extends BackgroundPanel {
    public VideoBackgroundGestureSimulateView gestureView;
    public FrameLayout gestureLayout;

    @Override
    public void initViews() {
        super.initViews();
        gestureLayout = findViewById(R.id.gesture_simulate_layout);
        gestureView = findViewById(R.id.gesture_simulate_view);
    }

    public void refreshGestureSimulate() {
        // Both guards stop work once the panel is destroyed or the timeline is released, since the
        // project is read below.
        if (isDestroyed()) return;
        if (getCallerContext().timeline.isReleased()) return;
        fitPreviewToProject();
        updateGestureTransform();
    }

    public final void fitPreviewToProject() {
        EditorSdk2.VideoEditorProject project = getCallerContext().timeline.getPlayer().mProject;
        int bottomLayoutHeight = ResourceUtils
                .getDimenPx(R.dimen.video_edit_background_bottom_layout_height);
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getUsableHeight(AppContext.getContext()) - bottomLayoutHeight;
        int projectWidth = EditorSdk2Utils.getComputedWidth(project);
        int projectHeight = EditorSdk2Utils.getComputedHeight(project);
        float containerRatio = (float) width / height;
        float projectRatio = (float) projectWidth / projectHeight;

        // resize gestureLayout to align with background preview
        ViewGroup.LayoutParams lp = gestureLayout.getLayoutParams();
        // Example: a 1080x1800 area has ratio 0.6, and a 1920x1080 project has a ratio of about
        // 1.78. The else branch applies, giving 1080x607, which fits by width.
        if (projectRatio < containerRatio) {
            lp.width = (int) (height * projectRatio);
            lp.height = height;
        } else {
            lp.width = width;
            lp.height = (int) (width / projectRatio);
        }

        double fillScale = EditorProjectUtils.getFillScale(project);
        double fitScale = EditorProjectUtils.getFitScale(project);
        // Content is shrunk along one axis only: height by fitScale when fill exceeds fit,
        // otherwise width by fillScale.
        if (fillScale > fitScale) {
            gestureView.setContentSize(lp.width, (int) (lp.height * fitScale));
        } else {
            gestureView.setContentSize((int) (lp.width * fillScale), lp.height);
        }
        // The layout params were changed in place, so a layout pass is requested on the parent to
        // apply the new size.
        gestureLayout.getParent().requestLayout();
    }

    public final void updateGestureTransform() {
        // Only mScaleX drives the uniform scale. Position 50 is the center, so it maps to zero
        // translation; other values become offsets as a share of the layout's width or height.
        double scale = EditorProjectUtils.percentToRatio(getModel().mTransform.mScaleX);
        double translateX = EditorProjectUtils.percentToRatio(getModel().mTransform.mPositionX - 50.0) *
                gestureLayout.getLayoutParams().width;
        double translateY = EditorProjectUtils.percentToRatio(getModel().mTransform.mPositionY - 50.0) *
                gestureLayout.getLayoutParams().height;
        gestureView.setTransform(translateX, translateY, scale, 0.0);
    }

    @Override
    public void bindData(BackgroundConfig config, BackgroundEditContext context) {
        super.bindData(config, context);
        getCallerContext().pickerItems.register(new GestureRefreshSubscriber(this));
        // refresh the simulate view after a short delay
        gestureLayout.postDelayed(() -> {
            if (isDestroyed()) return;
            refreshGestureSimulate();
            gestureView.setScaleRange(0.5, 5.0);
            gestureView.addListener((translateX, translateY, scale, rotation) -> {
                // This inverts updateGestureTransform: pixel offsets are divided by the layout
                // size and re-centered on 50, and one scale sets both axes.
                getModel().mTransform.mScaleX = EditorProjectUtils.ratioToPercent(scale);
                getModel().mTransform.mScaleY = EditorProjectUtils.ratioToPercent(scale);
                getModel().mTransform.mPositionX = 50.0 + EditorProjectUtils
                        .ratioToPercent(translateX / gestureLayout.getLayoutParams().width);
                getModel().mTransform.mPositionY = 50.0 + EditorProjectUtils
                        .ratioToPercent(translateY / gestureLayout.getLayoutParams().height);
                getCallerContext().adapter.preview(getModel());
            });
        }, 300);

    }
}
