/*
 * Hosts the crop screen as a bottom sheet. A builder seeds a CropState model and a ComponentHolder
 * with the starting crop rectangle, target size, scale and confirm listener. The fragment hands
 * both to a CropPresenterSet. The presenter set gets the inflated layout in createContentView and
 * is bound to the model once the holder holds the activity and this fragment. It is destroyed
 * together with the fragment.
 */
package edit.crop

import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity.BaseActivity
import app.sheet.BottomSheetFragment
import edit.crop.presenter.CropPresenterSet
import app.editor.holder.ComponentHolder
import app.editor.crop.CropState
import app.edit.movecrop.project.EditSessionState
import com.dalrario.kwik.edit.R

class ImageCropFragment : BottomSheetFragment() {
    /**
     * Model handed to every child presenter on bind; the builder writes into it before the
     * fragment is shown.
     */
    private val cropModel = CropState()
    private val presenters = CropPresenterSet()
    /**
     * Shared holder through which presenters and click listeners reach the hosting activity, this
     * fragment and the confirm listener stored as controller.
     */
    private val callerContext = ComponentHolder()

    override fun shouldRestore(): Boolean = false

    override fun onAfterRestore() {
        // The holder must be filled before bind, because CropGridPresenter reads fragment during
        // onBind and the click listeners later call activity.onBackPressed(); the cast throws if
        // the host is not a BaseActivity.
        callerContext.activity = activity as BaseActivity
        callerContext.fragment = this
        this.presenters.bind(cropModel, callerContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenters.destroy()
    }

    override fun getSheetView(): View? {
        // Yields null when the content view does not exist yet or has no bottom bar.
        return view?.findViewById(R.id.image_crop_bottom_bar_layout)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.video_edit_image_crop_fragment, container, false)
        // Hands the inflated root to the presenter set, whose children look up their own views by
        // id.
        this.presenters.create(view)
        return view
    }

    /**
     * Collects launch parameters; any setter left uncalled leaves null or zero, which build copies
     * into the model as is.
     */
    class ImageCropBuilder {
        private var cropInfo: EditSessionState? = null
        private var cropWidth: Int = 0
        private var cropHeight: Int = 0
        private var scale: Float = 0.0f
        private var listener: CropConfirmListener? = null

        fun setCropInfo(cropInfo: EditSessionState?): ImageCropBuilder {
            this.cropInfo = cropInfo
            return this
        }

        fun setCropWidth(cropWidth: Int): ImageCropBuilder {
            this.cropWidth = cropWidth
            return this
        }

        fun setCropHeight(cropHeight: Int): ImageCropBuilder {
            this.cropHeight = cropHeight
            return this
        }

        fun setScale(scale: Float): ImageCropBuilder {
            this.scale = scale
            return this
        }

        fun setListener(listener: CropConfirmListener): ImageCropBuilder {
            this.listener = listener
            return this
        }

        fun build(): ImageCropFragment {
            val fragment = ImageCropFragment()
            val videoProject: EditSessionState? = this.cropInfo
            if (videoProject != null) {
                val videoCropInfo = videoProject.mVideoCropInfo
                if (videoCropInfo != null) {
                    // Copied into a new RectF so the model does not share the session's rectangle
                    // instance; if the session or its rectangle is null, cropRect keeps the
                    // CropState default.
                    fragment.cropModel.cropRect = RectF(videoCropInfo)
                }
            }
            fragment.cropModel.cropHeight = this.cropHeight
            fragment.cropModel.cropWidth = this.cropWidth
            fragment.cropModel.scale = this.scale
            // Stored as controller, where CropDoneClickListener reads it when the user confirms.
            fragment.callerContext.controller = this.listener
            return fragment
        }
    }

    /**
     * Receives the grid's crop rectangle when the done button is tapped, just before the sheet is
     * closed with a back press.
     */
    interface CropConfirmListener {
        fun onCropConfirmed(cropRect: RectF)
    }

}
