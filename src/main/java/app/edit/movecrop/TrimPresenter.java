/*
 * Handles the trim button. A tap removes the current clip range so the trim sheet can play the
 * whole video, then applies either the range the user confirms or the one in place before.
 * onTrimClick clears mClipResult and the first track asset's clippedRange, refreshes the player
 * and seeks to the same frame on the full timeline. applyClipResult writes the new range, or none,
 * back and refreshes. It then seeks to the matching time in trimmed terms. A holder shared by the
 * confirm and hide listeners makes the hide path restore the original result only when nothing was
 * confirmed.
 */
package app.edit.movecrop;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.editor.media.player.PlayerController;
import app.sheet.BottomSheetFragment;
import app.edit.duration.placeholder.EditReporter;
import app.edit.movecrop.event.PeldaLiaIndexEvent;
import app.edit.movecrop.event.PeldaLiaPlayEvent;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.DurationTextStyler;
import app.edit.trim.TrimFragment;
import app.util.DensityUtils;
import app.util.Holder;
import app.util.ScreenUtils;
import app.util.TouchFeedback;

public final class TrimPresenter extends BasePresenter {
    public TextView trimView;

    @Override
    public void bindViews() {
        super.bindViews();
        trimView = (TextView) findViewById(R.id.trim_view);
    }

    @Override
    public void onBind(EditSessionState model, PeldaLiaContext caller) {
        super.onBind(model, caller);
        boolean visible = hasVideoPaths() && !isCameraSource() && !isReeditSource();
        if (visible) {
            // The subscriber toggles the trim button's visibility from progress events.
            actionDispatcher.register(new TrimVisibilitySubscriber(this));
            DurationTextStyler.applyDurationStyle(trimView, R.drawable.ic_edit_cutting_time_shadow);
            trimView.setOnClickListener(v -> onTrimClick());
            TouchFeedback.setPressScale(trimView);
        } else {
            trimView.setVisibility(View.GONE);
        }
    }

    public void onTrimClick() {
        EditReporter.reportClickVideoTrim();
        EditSessionState model = getModel();
        PlayerController controller = getCaller().pageState;

        // Save this for reload in case trim canceled
        EditorSdk2.VideoEditorProject videoEditorProject = model.mEditorSdkProject;
        VideoClipResult originClipResult = getModel().mClipResult;
        getModel().mClipResult = null;
        // Only trackAssets[0] has its range cleared here and set again in applyClipResult; other
        // assets are untouched.
        videoEditorProject.trackAssets[0].clippedRange = null;

        // Read before refreshProject so the seek below can land on the same frame.
        double currentTime = controller.getPlayer().getCurrentTime();
        controller.refreshProject();
        getCaller().actionBus.post(new PeldaLiaPlayEvent());

        // Player time was relative to the clip start, so the start (ms converted to seconds) is
        // added: 2 s with a clip starting at 5000 ms seeks to 7 s on the full video.
        if (originClipResult != null) {
            playerController.seekAndPlay(currentTime + DoubleTimeUnit.MILLISECONDS.toSeconds(originClipResult.mClipStartTime));
        } else {
            playerController.seekAndPlay(currentTime);
        }

        Holder<Boolean> confirmHolder = new Holder<>();
        confirmHolder.value = Boolean.FALSE;

        TrimFragment.TrimFragmentBuilder builder = new TrimFragment.TrimFragmentBuilder();
        builder.withProject(videoEditorProject);
        builder.withClipResult(originClipResult);
        builder.withPlayer(controller);
        builder.withListener(clipResult -> {
            confirmHolder.value = Boolean.TRUE;
            applyClipResult(clipResult);
        });
        BottomSheetFragment dialog = builder.build();
        // When the sheet is shown, resetTrim resizes the preview and posts index 4.
        dialog.addShowListener(fragment -> resetTrim());
        dialog.addHideListener(fragment -> {
            if (confirmHolder.value) {
                return;
            }
            // A dismissal without confirming restores the earlier result; a null earlier result
            // means no range.
            applyClipResult(originClipResult);
        });
        dialog.showIn(getCaller().activity);
    }

    public void applyClipResult(VideoClipResult clipResult) {
        getModel().mClipResult = clipResult;
        EditSessionState model = getModel();
        PlayerController controller = getCaller().pageState;
        EditorSdk2.VideoEditorProject videoEditorProject = model.mEditorSdkProject;
        EditorSdk2.TimeRange range = null;
        // A null clipResult clears the range. Otherwise the ms values become seconds, e.g. start
        // 5000 ms and duration 3000 ms give start 5.0 and duration 3.0.
        if (clipResult != null) {
            range = new EditorSdk2.TimeRange();
            range.start = DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.mClipStartTime);
            range.duration = DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.getDuration());
        }
        videoEditorProject.trackAssets[0].clippedRange = range;

        double currentTime = controller.getPlayer().getCurrentTime();

        controller.refreshProject();
        getCaller().actionBus.post(new PeldaLiaPlayEvent());

        if (range != null) {
            // Maps full-video time to trimmed time, e.g. 7 s with a 5 s range start seeks to 2 s.
            playerController.seekAndPlay(currentTime - range.start);
        } else {
            playerController.seekAndPlay(currentTime);
        }

        resetTimeline(300);
        // Posts index 0 after applying, while resetTrim posts 4 when the sheet opens.
        getCaller().actionBus.post(new PeldaLiaIndexEvent(0));
    }

    public void resetTrim() {
        // The preview gets the screen height minus 48 dp and 140 dp and is shifted up by half of
        // that sum.
        int usableHeight = ScreenUtils.getScreenHeight() - BUTTON_SIZE - CONTENT_PADDING;
        dispatchTrimEvent(usableHeight, (-BUTTON_SIZE - CONTENT_PADDING) / 2, 300);
        getCaller().actionBus.post(new PeldaLiaIndexEvent(4));
    }

    public static final int BUTTON_SIZE = DensityUtils.dpToPx(48.0F);
    public static final int CONTENT_PADDING = DensityUtils.dpToPx(140.0F);
}
