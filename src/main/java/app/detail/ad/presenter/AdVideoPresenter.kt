/*
 * Drives a native ad's video on a detail page. Once the ad is loaded it attaches controller
 * callbacks and a media tap handler, and it pauses or resumes playback with a pause icon. It
 * shares two flags with its helper listeners: videoPlaying, set by AdPageChangeListener, and
 * shouldResume, set by VideoControllerListener and read on each media tap. Every playback action
 * checks isVideoReady first, so calls made before the ad is ready do nothing.
 */
package app.detail.ad.presenter

import android.view.View
import android.widget.ImageView
import app.detail.presenter.BaseDetailPresenter
import app.detail.presenter.DetailPageContext
import app.ui.drawable.DrawableFactory
import com.dalrario.bugly.Bugly
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import xyz.fenverio.ad.views.MediaView

class AdVideoPresenter : BaseDetailPresenter() {
    internal lateinit var adMediaView: MediaView

    internal lateinit var pauseView: ImageView
    /**
     * True while this presenter's page is the current pager page; AdLoadListener reads it to start
     * playback when an ad loads late.
     */
    internal var videoPlaying: Boolean = false
    internal var shouldResume = true
    override fun onInitView() {
        super.onInitView()
        pauseView = findViewById(R.id.play_pause_view)
        adMediaView = findViewById(R.id.media_view)
        pauseView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_detail_resume, 0))
    }

    override fun onRelease() {
        super.onRelease()
        // Detaches the controller callback so it no longer refers to this presenter.
        if (isVideoReady()) {
            model?.nativeAd?.getVideoController()?.setCallback(null)
        }
    }

    fun updateClickListener() {
        try {
            if (isVideoReady()) {
                attachAdListeners()
            } else {
                adMediaView.setOnClickListener(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            adMediaView.setOnClickListener(null)
        }

    }

    /**
     * Requires all four: a bound model, a successfully loaded ad, video content and custom
     * controls enabled.
     */
    private fun isVideoReady(): Boolean {
        val feedModel = model
        return feedModel != null &&
            feedModel.nativeAd?.isLoadSuccess() == true &&
            feedModel.nativeAd?.getVideoController()?.hasVideoContent() == true &&
            feedModel.nativeAd?.getVideoController()?.isCustomControlsEnabled() == true
    }

    fun setShouldResume() {
        shouldResume = true
    }

    fun clearShouldResume() {
        shouldResume = false
    }

    fun doPauseVideo() {
        if (isVideoReady()) {
            model?.nativeAd?.getVideoController()?.pause()
            pauseView.visibility = View.VISIBLE
        }
    }

    fun doResumeVideo() {
        if (isVideoReady()) {
            model?.nativeAd?.getVideoController()?.play()
            pauseView.visibility = View.GONE
        }
    }

    private fun attachAdListeners() {
        model?.nativeAd?.getVideoController()?.setCallback(VideoControllerListener(this))
        adMediaView.setOnClickListener(AdMediaClickListener(this))
    }

    override fun onBind(model: DetailFeed, callerContext: DetailPageContext) {
        super.onBind(model, callerContext)
        if (model.nativeAd == null) {
            Bugly.postCaughtException(NullPointerException("Get a null Native AD , DetailAdInfoPresenter#onBind()"))
            return
        }
        pauseView.visibility = View.GONE
        if (model.nativeAd!!.isLoadSuccess()) {
            updateClickListener()
        } else {
            model.nativeAd!!.setListener(AdLoadListener(this, model))
        }
        // The page listener is added only on the first bind, so rebinding does not add another
        // listener.
        if (!isBound) {
            callerContext.pageRecyclerView.addOnPageChangeListener(AdPageChangeListener(this, callerContext))
        }
    }
}
