/*
 * Groups the three child presenters of the crop screen, registered in the constructor so the
 * fragment can create, bind and destroy them as one.
 */
package edit.crop.presenter

import app.editor.holder.ComponentHolder
import app.editor.crop.CropState
import app.presenter.BasePresenter
import com.dalrario.kwik.edit.R

class CropPresenterSet : BasePresenter<CropState, ComponentHolder>() {
    init {
        add(0, CropDonePresenter())
        add(R.id.image_crop_back, ImageCropBackPresenter())
        add(R.id.image_crop_crop_grid_layout, CropGridPresenter())
    }
}
