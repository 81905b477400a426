/*
 * Applies each PeldaLiaProgressEvent's progress to the crop button's visibility through ViewUtils.
 */
package app.edit.movecrop

import app.core.main.event.bus.Subscriber
import app.edit.movecrop.event.PeldaLiaProgressEvent
import app.util.ViewUtils

class VisibilityEventSubscriber(private val presenter: CropViewPresenter) : Subscriber<PeldaLiaProgressEvent>() {

    override fun onEvent(visibilityEvent: PeldaLiaProgressEvent) {
        ViewUtils.setVisibility(presenter.mCropView, visibilityEvent.progress, true)
    }
}
