/*
 * Fresco listener for the cover image. Failures that carry a throwable go to ErrorReporter. After
 * the final image is set, a ReportRunnable is scheduled on the async scheduler to prepare the
 * template.
 */
package beldemex.recommend.cell

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable
import app.activity.pagestats.ErrorReporter
import app.network2.SchedulerPools
import com.facebook.drawee.controller.BaseControllerListener

class CoverImageListener(private val presenter: CoverPresenter) : BaseControllerListener<Any>() {
    /**
     * Read once at construction, so later changes to presenter.template don't reach this listener.
     */
    val template = presenter.template

    override fun onFailure(id: String?, throwable: Throwable?) {
        if (throwable != null) {
            ErrorReporter.reportError(throwable)
        }
    }

    @SuppressLint("CheckResult")
    override fun onFinalImageSet(id: String?, imageInfo: Any?, animatable: Animatable?) {
        super.onFinalImageSet(id, imageInfo, animatable)
        // Template preparation runs off the main thread, and the returned Disposable is discarded.
        SchedulerPools.ASYNC_SCHEDULER.scheduleDirect(
            ReportRunnable(
                this@CoverImageListener
            )
        )
    }
}
