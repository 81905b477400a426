/*
 * Handles the crop button. A tap strips the current crop from the editor project, shows a crop
 * sheet over the uncropped video, then applies the chosen rectangle, or reapplies the old one if
 * the sheet closes without confirming. onCropClick saves each track asset's transform, clears crop
 * options and output size, and refreshes the player. applyCropInfo turns a normalized RectF into
 * one crop transform and even output dimensions, writes them to every asset, sets the output size
 * and puts the saved transforms back. The computed size captured in onCropClick becomes the output
 * size when a background ratio is set.
 */
package app.edit.movecrop;

import android.graphics.RectF;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.pagestats.ErrorReporter;
import video.edit.crop.CropFragment;
import app.edit.duration.placeholder.EditReporter;
import app.edit.movecrop.event.PeldaLiaRefreshEvent;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.editor.media.player.EditorProjectUtils;
import app.sheet.BottomSheetFragment;
import app.util.DensityUtils;
import app.util.Holder;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public final class CropPresenter2 extends BasePresenter {
    public TextView cropView;

    @Override
    public void bindViews() {
        super.bindViews();
        cropView = (TextView) findViewById(R.id.crop_view);
    }

    @Override
    public void onBind(EditSessionState model, PeldaLiaContext caller) {
        super.onBind(model, caller);
        // The click listener is attached only for video-path sources that are neither camera nor
        // reedit; otherwise the view is left without a handler.
        boolean visible = hasVideoPaths() && !isCameraSource() && !isReeditSource();
        if (visible) {
            cropView.setOnClickListener(v -> onCropClick());
        }
    }

    /**
     * With a background ratio set, output returns to the size computed in onCropClick and
     * width/height are ignored. Otherwise a zero or negative width or height leaves the output as
     * it is, which is 0 after onCropClick. The model's cropped size is updated only for positive
     * values.
     */
    public final void applyOutputSize(int width, int height) {
        EditorSdk2.VideoEditorProject videoEditorProject = getModel().mEditorSdkProject;
        if (getModel().mBackgroundProject != null && getModel().mBackgroundProject.mRatio != null) {
            videoEditorProject.projectOutputWidth = computedWidth;
            videoEditorProject.projectOutputHeight = computedHeight;
        } else {
            if (width > 0 && height > 0) {
                videoEditorProject.projectOutputWidth = width;
                videoEditorProject.projectOutputHeight = height;
            }
        }

        if (width > 0 && height > 0) {
            getModel().mCroppedProjectWidth = width;
            getModel().mCroppedProjectHeight = height;
        }

    }

    /**
     * Project size from the SDK, taken in onCropClick before the output size is zeroed; read back
     * in applyOutputSize.
     */
    public int computedWidth;
    public int computedHeight;
    /**
     * Transforms of the track assets in trackAssets order, filled in onCropClick and emptied by
     * restoreAssetTransforms.
     */
    public final List<EditorSdk2.AssetTransform> savedAssetTransforms = new ArrayList<>();

    public final void restoreAssetTransforms() {
        EditorSdk2.VideoEditorProject videoEditorProject = getModel().mEditorSdkProject;
        // Restores by index up to the shorter of the two lengths; any extra saved entries are
        // dropped by clear().
        for (int i = 0; i < videoEditorProject.trackAssets.length; i++) {
            if (i >= savedAssetTransforms.size()) {
                break;
            }
            EditorSdk2.AssetTransform transform = savedAssetTransforms.get(i);
            EditorSdk2.TrackAsset asset = videoEditorProject.trackAssets[i];
            asset.assetTransform = transform;
        }
        savedAssetTransforms.clear();
    }

    public void onCropClick() {

        RectF rect = getModel().mVideoCropInfo;
        int bottomBar = BOTTOM_BAR_HEIGHT;
        EditorSdk2.VideoEditorProject videoEditorProject = getModel().mEditorSdkProject;
        // Taken before projectOutputWidth/Height are set to 0 below, so it reflects the output in
        // effect before cropping starts.
        computedWidth = EditorSdk2Utils.getComputedWidth(videoEditorProject);
        computedHeight = EditorSdk2Utils.getComputedHeight(videoEditorProject);

        // Removing crop, positioning and transform lets the sheet show the full original frame;
        // the transforms are saved so they can be put back afterwards.
        for (EditorSdk2.TrackAsset asset : videoEditorProject.trackAssets) {
            savedAssetTransforms.add(asset.assetTransform);
            asset.cropOptions = null;
            asset.positioningMethod = 0;
            asset.assetTransform = null;
        }
        videoEditorProject.projectOutputWidth = 0;
        videoEditorProject.projectOutputHeight = 0;
        // The player refresh and the refresh event make the preview redraw with the cleared
        // project before the sheet opens.
        getCaller().pageState.refreshProject();
        getCaller().actionBus.post(new PeldaLiaRefreshEvent());

        int w = getModel().mOriginProjectWidth;
        int h = getModel().mOriginProjectHeight;

        // The original size is fitted into the screen less 20 dp padding per side and the 120 dp
        // bottom bar. E.g. original 1920x1080 and usable 1040x1500 px give density min(0.542,
        // 1.389) = 0.542 and a result of about 1040x585.
        float usableWidth = ScreenUtils.getRealScreenWidth() - CROP_PADDING * 2;
        float usableHeight = ScreenUtils.getUsableHeight(getCaller().activity) - bottomBar - CROP_PADDING * 2;

        float density = Math.min(usableWidth / w, usableHeight / h);
        int resultWidth = (int) (w * density);
        int resultHeight = (int) (h * density);

        // Both lambdas share this holder, so the hide listener can tell a confirmed crop from a
        // plain dismissal.
        Holder<Boolean> confirmedHolder = new Holder<>();
        confirmedHolder.value = Boolean.FALSE;

        CropFragment.Builder builder = new CropFragment.Builder();
        builder.setPlayer(getCaller().pageState);
        builder.setSource(getModel());
        builder.setMinWidth(resultWidth);
        builder.setMaxWidth(resultHeight);
        // Passes original pixels per preview pixel, e.g. 1920 / 1040 ≈ 1.85.
        builder.setDensity((float) w / resultWidth);

        builder.setListener(rect1 -> {
            confirmedHolder.value = Boolean.TRUE;
            applyCropInfo(rect1);
        });
        BottomSheetFragment dialog = builder.build();
        // While the sheet is shown, the preview is sized to resultHeight and shifted up by half
        // the bottom bar.
        dialog.addShowListener(fragment -> dispatchTrimEvent(resultHeight, -bottomBar / 2, 300));
        // A dismissal without confirming reapplies the rect held before the sheet opened, which
        // also restores transforms and output size; a null rect still runs the restore and refresh
        // steps.
        dialog.addHideListener(fragment -> {
            if (confirmedHolder.value) {
                return;
            }
            applyCropInfo(rect);
        });

        dialog.showIn(getCaller().activity);
        EditReporter.reportClickCrop();
    }

    /**
     * Converts a rect normalized to 0..1 of the original size. Example: original 1000x1000, rect
     * 0.25,0.25,0.75,0.75 gives crop 500x500, p_x = 0*1000/500/2+0.5 = 0.5, density min(2,2) = 2,
     * result 1000x1000. With left 0 and right 0.5, p_x becomes 0.5*1000/500/2+0.5 = 1.0, moving
     * the position toward the kept side.
     */
    public void applyCropInfo(RectF rect) {
        int resultWidth = 0;
        int resultHeight = 0;
        // A null rect skips the transform, leaves mVideoCropInfo unchanged and leaves crop options
        // cleared, as onCropClick left them.
        if (rect != null) {
            getModel().mVideoCropInfo = rect;
            try {
                int w = getModel().mOriginProjectWidth;
                int h = getModel().mOriginProjectHeight;
                EditorSdk2.VideoEditorProject videoEditorProject = getModel().mEditorSdkProject;
                float cropWidth = w * rect.width();
                float cropHeight = h * rect.height();
                float p_x = (1 - rect.right - rect.left) * w / cropWidth / 2 + 0.5f;
                float p_y = (1 - rect.bottom - rect.top) * h / cropHeight / 2 + 0.5f;

                // Scales the crop region back up until its tighter side matches the original size.
                float density = Math.min((float) w / cropWidth, (float) h / cropHeight);

                EditorSdk2.AssetTransform transform = EditorSdk2Utils.createIdentityTransform();
                transform.positionX = EditorProjectUtils.ratioToPercent(p_x);
                transform.positionY = EditorProjectUtils.ratioToPercent(p_y);
                transform.scaleX = EditorProjectUtils.ratioToPercent((double) density);
                transform.scaleY = EditorProjectUtils.ratioToPercent((double) density);

                resultWidth = (int) (cropWidth * density);
                resultHeight = (int) (cropHeight * density);

                // Rounds each dimension down to even, e.g. 1081 becomes 1080.
                resultWidth = resultWidth - resultWidth % 2;
                resultHeight = resultHeight - resultHeight % 2;

                for (EditorSdk2.TrackAsset asset : videoEditorProject.trackAssets) {
                    asset.cropOptions = new EditorSdk2.CropOptions();
                    asset.cropOptions.transform = transform;
                    asset.cropOptions.width = resultWidth;
                    asset.cropOptions.height = resultHeight;
                    asset.positioningMethod = 1;
                }

            } catch (Throwable e) {
                // Any failure is only reported; the restore, refresh and playback steps below
                // still run.
                ErrorReporter.reportError(e);
            }
        }

        // Output size is applied first, then the saved transforms go back onto the assets, so the
        // player refresh sees both.
        applyOutputSize(resultWidth, resultHeight);
        restoreAssetTransforms();
        getCaller().pageState.refreshProject();
        getCaller().actionBus.post(new PeldaLiaRefreshEvent());

        resetTimeline(300);

        playerController.play();
    }

    /**
     * Height reserved under the preview while cropping; CROP_PADDING is kept on each side of the
     * crop area.
     */
    public static final int BOTTOM_BAR_HEIGHT = DensityUtils.dpToPx(120.0F);
    public static final int CROP_PADDING = DensityUtils.dpToPx(20.0F);
}
