package app.edit.movecrop

import app.core.main.event.bus.Subscriber
import app.edit.movecrop.event.PeldaLiaVisibilityEvent
import app.util.ViewUtils

class VisibilityEventSubscriber(private val presenter: CropViewPresenter) : Subscriber<PeldaLiaVisibilityEvent>() {

    override fun onEvent(visibilityEvent: PeldaLiaVisibilityEvent) {
        // Keeps the crop button visibility in step with the move-edit events.
        ViewUtils.setVisibility(presenter.mCropView, visibilityEvent.visible, true)
    }
}
