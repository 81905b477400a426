/*
 * Sets up the crop button by attaching CropPresenter2 and CropPresenter to the same view id and
 * looking up the button. On bind it either hides the button or styles it, adds press scaling and
 * subscribes it to progress events that set its visibility.
 */
package app.edit.movecrop

import android.view.View
import android.widget.TextView
import app.edit.movecrop.project.EditSessionState
import app.edit.movecrop.state.PeldaLiaContext
import app.edit.project.DurationTextStyler
import app.util.TouchFeedback
import com.dalrario.kwik.edit.R

class CropViewPresenter : BasePresenter() {

    lateinit var mCropView: TextView

    init {
        addPresenter(R.id.crop_view, CropPresenter2())
        addPresenter(R.id.crop_view, CropPresenter())
    }

    override fun bindViews() {
        super.bindViews()
        mCropView = this.findViewById(R.id.crop_view)
    }

    override fun onBind(model: EditSessionState, callerContext: PeldaLiaContext) {
        super.onBind(model, callerContext)
        // The button is shown only for projects that have video paths or a single image and that
        // come from neither the camera nor a re-edit.
        if (!((hasVideoPaths() || hasSingleImage()) && !isCameraSource() && !isReeditSource())) {
            mCropView.visibility = View.GONE
            return
        }

        DurationTextStyler.applyDurationStyle(mCropView, R.drawable.ic_edit_crop_shadow)
        actionDispatcher.register(VisibilityEventSubscriber(this))
        TouchFeedback.setPressScale(mCropView)
    }
}
