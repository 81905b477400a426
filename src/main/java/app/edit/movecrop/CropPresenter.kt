/*
 * Drives cropping of the edit project. A click runs prepareCrop, which strips each track's crop
 * and transform, clears the output size and shows an ImageCropFragment sized to the screen.
 * Confirming, or hiding without confirming, ends in applyCropRect. That method writes crop options
 * to the tracks, sets the output size and puts the saved transforms back. savedTransforms is
 * filled by prepareCrop and emptied by applyCropRect, so the two must run in that order.
 */
package app.edit.movecrop

import android.graphics.RectF
import app.activity.pagestats.ErrorReporter
import app.edit.duration.placeholder.EditReporter
import app.edit.movecrop.event.PeldaLiaRefreshEvent
import app.edit.movecrop.project.EditSessionState
import app.edit.movecrop.state.PeldaLiaContext
import app.editor.media.player.EditorProjectUtils
import app.util.DensityUtils
import app.util.Holder
import app.util.ScreenUtils
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import edit.crop.ImageCropFragment
import kotlin.math.min

class CropPresenter : BasePresenter() {

    /**
     * Computed project size taken before the output size is cleared; used as output again when the
     * background project has a ratio.
     */
    private var computedWidth: Int = 0
    private var computedHeight: Int = 0
    /**
     * Size of the first track asset, set in onBind; crop rect fractions are scaled by it, and it
     * stays 0 when onBind returns early.
     */
    private var trackWidth: Int = 0
    private var trackHeight: Int = 0

    /**
     * Transforms removed from the tracks while cropping, kept in track order so restoreTransforms
     * can put them back by index.
     */
    private val savedTransforms = ArrayList<EditorSdk2.AssetTransform>()

    private fun prepareCrop() {
        val model = model ?: return
        computedWidth = EditorSdk2Utils.getComputedWidth(model.mEditorSdkProject)
        computedHeight = EditorSdk2Utils.getComputedHeight(model.mEditorSdkProject)

        // Reset transforms
        for (ts in model.mEditorSdkProject.trackAssets) {
            savedTransforms.add(ts.assetTransform)
            // The crop sheet works on the bare asset, so any earlier crop and transform are
            // removed; positioningMethod 1 matches what applyCropRect sets.
            ts.cropOptions = null
            ts.positioningMethod = 1
            ts.assetTransform = null
        }

        // Clear the output size while cropping.
        model.mEditorSdkProject.projectOutputWidth = 0
        model.mEditorSdkProject.projectOutputHeight = 0

        callerContext?.run {
            pageState.refreshProject()
            actionBus.post(PeldaLiaRefreshEvent())
        }

        val width = model.mOriginProjectWidth
        val height = model.mOriginProjectHeight

        // Picks the smaller of the width and height ratios so the project fits both limits, e.g.
        // space 1000x1500 for 2000x2000 gives min(0.5, 0.75) = 0.5, so w = h = 1000.
        val targetSize = min((ScreenUtils.getScreenWidth() - MARGIN * 2).toFloat() / width,
                (ScreenUtils.getUsableHeight(callerContext!!.activity) - PANEL_HEIGHT - MARGIN * 2).toFloat() / height)
        val w = (width * targetSize).toInt()
        val h = (height * targetSize).toInt()
        // Crop in force before this session; CropEndListener reapplies it if the sheet closes
        // unconfirmed.
        val cropInfo = model.mVideoCropInfo
        // Set once the crop is confirmed, so hiding the sheet does not re-apply the old crop
        val confirmed = Holder<Boolean>()
        // Starts false, and only CropResultListener sets it true.
        confirmed.value = false
        val cropFragment = ImageCropFragment.ImageCropBuilder().apply {
            setCropInfo(model)
            setCropWidth(w)
            setCropHeight(h)
            // Ratio from on-screen crop pixels back to origin project pixels.
            setScale(width.toFloat() / w)
            setListener(CropResultListener(this@CropPresenter, confirmed, model))
        }.build()
        cropFragment.addShowListener(CropAnimationEndListener(this, h, confirmed, model, cropInfo))
        cropFragment.addHideListener(CropEndListener(this, h, confirmed, model, cropInfo))
        callerContext?.run { cropFragment.showIn(activity) }
        // do reporter.
        EditReporter.reportClickCrop()
    }

    override fun onBind(model: EditSessionState, callerContext: PeldaLiaContext) {
        super.onBind(model, callerContext)
        // When hasSingleImage() is false, no click listener is set and the track size stays 0.
        if (!hasSingleImage()) return
        view.setOnClickListener(CropClickListener(this))
        trackWidth = EditorSdk2Utils.getTrackAssetWidth(model.mEditorSdkProject.trackAssets[0])
        trackHeight = EditorSdk2Utils.getTrackAssetHeight(model.mEditorSdkProject.trackAssets[0])
    }

    /**
     * cropRect holds fractions of the track size. Example: a 1000x500 track with left 0, right
     * 0.5, top 0, bottom 1 gives a crop of 500x500. centerX is (1-0.5-0)*1000/500/2+0.5 = 1.0 and
     * centerY is 0.5, with scale min(2, 1) = 1. A null rect skips the crop and leaves both sizes
     * at 0.
     */
    fun applyCropRect(model: EditSessionState, cropRect: RectF?) {
        var tempCWidth = 0
        var tempCHeight = 0
        if (cropRect != null) {
            model.mVideoCropInfo = cropRect
            try {
                val editorSdkProject = model.mEditorSdkProject
                val asset = editorSdkProject.trackAssets
                val videoWidth = trackWidth * 1f
                val videoHeight = trackHeight * 1f
                val cropWidth = cropRect.width() * videoWidth
                val cropHeight = cropRect.height() * videoHeight
                val cropCenterX = (1 - cropRect.right - cropRect.left) * videoWidth / cropWidth / 2 + 0.5f
                val cropCenterY = (1 - cropRect.bottom - cropRect.top) * videoHeight / cropHeight / 2 + 0.5f
                // The smaller ratio, so the scaled crop stays within the track size in both
                // directions.
                val cropScale = min(videoWidth / cropWidth, videoHeight / cropHeight)
                val transform = EditorSdk2Utils.createIdentityTransform()
                transform.positionX = EditorProjectUtils.ratioToPercent(cropCenterX.toDouble())
                transform.positionY = EditorProjectUtils.ratioToPercent(cropCenterY.toDouble())
                transform.scaleX = EditorProjectUtils.ratioToPercent(cropScale.toDouble())
                transform.scaleY = EditorProjectUtils.ratioToPercent(cropScale.toDouble())

                tempCWidth = (cropWidth * cropScale).toInt()
                // Rounds each size down to an even value, e.g. 501 becomes 500.
                tempCWidth -= tempCWidth % 2
                tempCHeight = (cropHeight * cropScale).toInt()
                tempCHeight -= tempCHeight % 2
                // Every track gets the same transform instance and size.
                for (ts in asset) {
                    ts.cropOptions = EditorSdk2.CropOptions()
                    ts.cropOptions.transform = transform
                    ts.cropOptions.width = tempCWidth
                    ts.cropOptions.height = tempCHeight
                    ts.positioningMethod = 1
                }
            } catch (e: Throwable) {
                // If the throw comes before the sizes are set, they stay 0, and updateOutputSize
                // then leaves the output fields untouched.
                ErrorReporter.reportError(e)
            }
        }
        updateOutputSize(model, tempCWidth, tempCHeight)
        // Transforms are restored after the output size is set and before the refreshes below, so
        // the refreshed project has both.
        restoreTransforms(model)

        callerContext?.run {
            pageState.refreshProject()
            actionBus.post(PeldaLiaRefreshEvent())
        }
        resetTimeline(300)
        playerController.refreshProject()
    }

    /**
     * With a background ratio, output reverts to the size taken in prepareCrop. Otherwise output
     * is scaled by crop over track size, e.g. computed 1080, crop 540 and track 1080 give 540. The
     * multiplication is done before the integer division.
     */
    private fun updateOutputSize(model: EditSessionState, cropWidth: Int, cropHeight: Int) {
        val project = model.mEditorSdkProject
        val backgroundProject = model.mBackgroundProject

        if (backgroundProject != null && backgroundProject.mRatio != null) {
            project.projectOutputWidth = computedWidth
            project.projectOutputHeight = computedHeight
        } else {
            if (cropWidth > 0 && cropHeight > 0) {
                project.projectOutputWidth = EditorSdk2Utils.getComputedWidth(model.mEditorSdkProject) * cropWidth / trackWidth
                project.projectOutputHeight = EditorSdk2Utils.getComputedHeight(model.mEditorSdkProject) * cropHeight / trackHeight
            }
        }

        // Cropped size is stored only when both sides are positive.
        if (cropWidth > 0 && cropHeight > 0) {
            model.mCroppedProjectWidth = cropWidth
            model.mCroppedProjectHeight = cropHeight
        }
    }

    private fun restoreTransforms(model: EditSessionState) {
        val editorSdkProject = model.mEditorSdkProject
        val assets = editorSdkProject.trackAssets

        // Restores by index up to the shorter list, so extra tracks or extra saved entries are
        // ignored.
        val min = Math.min(assets.size, savedTransforms.size)

        for (i in 0 until min) {
            assets[i].assetTransform = savedTransforms[i]
        }
        // Emptied so the next crop session starts with no leftover transforms.
        savedTransforms.clear()
    }

    companion object {
        private val MARGIN = DensityUtils.dpToPx(20f)
        /**
         * Height kept free for the panel below the crop area; also used as the offset in
         * CropAnimationEndListener.
         */
        val PANEL_HEIGHT = DensityUtils.dpToPx(88f)

        /**
         * Public entry to the private prepareCrop.
         */
        fun refreshCrop(presenter: CropPresenter) {
            presenter.prepareCrop()
        }
    }
}
