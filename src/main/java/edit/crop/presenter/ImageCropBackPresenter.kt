/*
 * Wires the close button of the crop screen. It finds the button by id, gives it the close icon
 * and makes a tap send a back press to the hosting activity through the shared holder.
 */
package edit.crop.presenter

import android.widget.ImageView
import app.editor.holder.ComponentHolder
import app.editor.crop.CropState
import app.presenter.BasePresenter
import app.ui.drawable.DrawableFactory
import com.dalrario.kwik.edit.R

class ImageCropBackPresenter : BasePresenter<CropState, ComponentHolder>() {
    private lateinit var mBackView: ImageView

    override fun bindViews() {
        super.bindViews()
        this.mBackView = findViewById(R.id.image_crop_back)
    }

    override fun onBind(model: CropState, callerContext: ComponentHolder) {
        super.onBind(model, callerContext)
        this.mBackView.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_close))
        // setOnClickListener replaces any earlier listener, so repeated binds leave one handler.
        this.mBackView.setOnClickListener(BackClickListener(callerContext))
    }

}
