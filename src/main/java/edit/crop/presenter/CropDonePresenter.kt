/*
 * Wires the done button of the crop screen. It looks up the button and the crop grid by id and
 * gives the button its confirm icon. It then attaches a CropDoneClickListener, which reads the
 * grid's crop rectangle through this presenter's public mCropGridLayout.
 */
package edit.crop.presenter

import android.widget.ImageView
import app.editor.holder.ComponentHolder
import app.editor.crop.CropState
import app.presenter.BasePresenter
import app.ui.drawable.DrawableFactory
import com.dalrario.kwik.edit.R
import com.dalrario.widget.CropGridLayout

class CropDonePresenter : BasePresenter<CropState, ComponentHolder>() {
    private lateinit var mCropDoneView: ImageView
    lateinit var mCropGridLayout: CropGridLayout

    override fun bindViews() {
        super.bindViews()
        this.mCropDoneView = findViewById(R.id.image_crop_done)
        this.mCropGridLayout = findViewById(R.id.image_crop_crop_grid_layout)
    }

    override fun onBind(model: CropState, callerContext: ComponentHolder) {
        super.onBind(model, callerContext)
        this.mCropDoneView.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_confirm))
        // setOnClickListener replaces the previous listener, so rebinding leaves a single click
        // handler.
        this.mCropDoneView.setOnClickListener(CropDoneClickListener(this, callerContext))
    }

}
