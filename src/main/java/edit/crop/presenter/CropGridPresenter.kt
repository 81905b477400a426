/*
 * Configures the crop grid from the model on each bind and ties its enabled state to the bottom
 * sheet. The grid starts disabled, a show listener enables it with animation after a delay, and a
 * hide listener disables it again. Each bind also resets the density from model.scale, the aspect
 * range, the 240 by 240 minimum and the starting rectangle. It also sizes the target view to the
 * model's crop width and height.
 */
package edit.crop.presenter

import android.view.View
import app.editor.holder.ComponentHolder
import app.editor.crop.CropState
import app.presenter.BasePresenter
import app.util.ViewUtils
import com.dalrario.kwik.edit.R
import com.dalrario.widget.CropGridLayout

class CropGridPresenter : BasePresenter<CropState, ComponentHolder>() {
    lateinit var mCropGridLayout: CropGridLayout
    private lateinit var mCropTargetView: View

    override fun bindViews() {
        super.bindViews()
        this.mCropGridLayout = findViewById(R.id.image_crop_crop_grid_layout)
        this.mCropTargetView = findViewById(R.id.image_crop_crop_target)
    }

    override fun onBind(model: CropState, callerContext: ComponentHolder) {
        super.onBind(model, callerContext)
        // Disabled without animation on every bind; only the show listener's delayed action turns
        // it back on.
        this.mCropGridLayout.setEnabledAnimated(false, false)
        this.mCropGridLayout.setTargetDensity(model.scale)
        this.mCropGridLayout.setAspectRange(0.5f, 2.5f)
        this.mCropGridLayout.setMinCropWidth(240)
        this.mCropGridLayout.setMinCropHeight(240)
        this.mCropGridLayout.setCropInfo(model.cropRect)
        // The listeners are added on the first bind only, so rebinding does not stack them.
        if (!isBound()) {
            // One lambda shared by both listeners; it enables the grid with animation.
            val action = {
                mCropGridLayout.setEnabledAnimated(true, true)
            }
            val fragment = callerContext.fragment
            fragment.addShowListener(CropShowListener(this, action))
            fragment.addHideListener(CropHideListener(this, action))
        }
        // With the builder's defaults the target is sized 0 by 0.
        ViewUtils.setSize(this.mCropTargetView, model.cropWidth, model.cropHeight)
    }

    companion object {

    }
}
