/*
 * Lets the user pick a preset alignment for the video over its background. Tapping the align
 * button builds an AlignSelectorView on first use, offers one of two option lists depending on how
 * the project's fit and fill scales compare, and restores the model's current choice. Each pick
 * rebuilds the model's transform, previews it through the adapter and posts a Placeholder so the
 * gesture panel resyncs. The tap also posts an IntValue tab event.
 */
package app.edit.background.panel;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrario.kwik.edit.R;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.editor.media.player.EditorProjectUtils;
import app.edit.background.context.BackgroundEditContext;
import app.edit.background.model.BackgroundConfig;
import app.edit.background.resource.BackgroundResources;
import app.edit.background.resource.item.TransformInfo;
import app.edit.background.ui.AlignSelectorView;
import app.edit.background.value.IntValue;
import app.edit.background.value.Placeholder;
import app.ui.drawable.DrawableFactory;

public final class AlignPanel extends BackgroundPanel {
    public ImageView alignView;
    public AlignSelectorView alignSelector;

    @Override
    public void initViews() {
        super.initViews();
        alignView = findViewById(R.id.align_view);
    }

    /**
     * Creates the selector only on first use and reuses it afterwards, but reloads options,
     * selection and listener on every call so they follow the current project and model.
     */
    public void showAlignSelector() {
        if (alignSelector == null) {
            alignSelector = new AlignSelectorView(getCallerContext().activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            alignSelector.setLayoutParams(params);
        }
        EditorSdk2.VideoEditorProject project = getCallerContext().timeline.getPlayer().mProject;
        // Full options are offered only when fitScale is strictly greater than fillScale; an equal
        // or smaller fit scale yields the centered set.
        alignSelector.setAligns(EditorProjectUtils.getFitScale(project) >
                EditorProjectUtils.getFillScale(project) ?
                BackgroundResources.fullAlignOptions :
                BackgroundResources.centerAlignOptions);
        // The listener is cleared first so that, if setSelectedAlign notifies listeners, restoring
        // the stored choice does not rebuild the transform.
        alignSelector.setOnAlignChangedListener(null);
        alignSelector.setSelectedAlign(getModel().mAlign);
        alignSelector.setOnAlignChangedListener(align -> {
            getModel().mAlign = align;
            // A fresh TransformInfo replaces the old one, so any earlier gesture scale or offset
            // is dropped and unset fields keep their defaults.
            TransformInfo info = new TransformInfo();
            EditorSdk2.VideoEditorProject project1 = getCallerContext().timeline.getPlayer().
                    mProject;
            double fillScale = EditorProjectUtils.getFillScale(project1);
            double fitScale = EditorProjectUtils.getFitScale(project1);
            // 1 fills the frame, 3/4 move along x, 5/6 move along y
            switch (align.mAlign) {
                case 6:
                    info.mPositionY = 100.0 - EditorProjectUtils.ratioToPercent(fitScale) / 2;
                    break;
                case 5:
                    info.mPositionY = EditorProjectUtils.ratioToPercent(fitScale) / 2;
                    break;
                case 1:
                    // Dividing by the smaller scale enlarges the video. For example, fillScale 0.5
                    // and fitScale 2.0 give a scale of 2.0 on both axes.
                    double scale = 1.0 / Math.min(fillScale, fitScale);
                    info.mScaleX = EditorProjectUtils.ratioToPercent(scale);
                    info.mScaleY = EditorProjectUtils.ratioToPercent(scale);
                    break;
                case 3:
                    info.mPositionX = EditorProjectUtils.ratioToPercent(fillScale) / 2;
                    break;
                case 4:
                    info.mPositionX = 100.0 - EditorProjectUtils.ratioToPercent(fillScale) / 2;
                    break;
                default:
                    break;
            }
            getModel().mTransform = info;
            getCallerContext().adapter.preview(getModel());
            // Posting a Placeholder makes GestureRefreshSubscriber redraw the gesture view to
            // match the new transform.
            getCallerContext().pickerItems.post(new Placeholder());
        });
        showContent(alignSelector);
    }

    @Override
    public void bindData(BackgroundConfig config, BackgroundEditContext context) {
        super.bindData(config, context);
        alignView.setImageDrawable(DrawableFactory.createCircleProgressDrawable(
                R.drawable.ic_produce_video_background_alignment,
                R.color.color_ffffff, R.color.color_ff6000, false, true));
        alignView.setOnClickListener(v -> {
            showAlignSelector();
            // ColorTabSelectSubscriber selects the color tab only for value 1, so posting 2 clears
            // that highlight.
            getCallerContext().pickerItems.post(new IntValue(2));
        });
        getCallerContext().pickerItems.register(new AlignEventSubscriber(this));
    }
}
