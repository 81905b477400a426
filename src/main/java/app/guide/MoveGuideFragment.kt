/*
 * Shows a looping guide video over an activity's content. showInActivity adds a container and
 * attaches the fragment; onCreateView builds the views and buttons; onActivityCreated creates the
 * player, registers pause and resume callbacks, and subscribes to MoveGuideRequest.load. A
 * successful load sizes the views and starts playback through MoveGuideLoadConsumer, and an error
 * removes the fragment. The view and player fields are public lateinit values shared with the
 * listener classes, and reading one before it is assigned throws.
 */
package app.guide

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.moveguide.R
import com.dalrario.widget.SafeTextureView

import app.core.bridge.context.AppContext
import app.activity.BaseActivity
import app.kit.feature.guide.log.MoveGuideLogger
import app.kit.feature.guide.request.MoveGuideRequest
import app.torlato.TorlaToPlayer
import app.network2.SchedulerPools
import app.sheet.ListeningBaseFragment
import app.common.span.RoundOutlineProvider
import app.ui.drawable.DrawableFactory
import ui.progress.IndeterminateDrawable
import app.util.DensityUtils
import app.util.ScreenUtils
import app.util.SdkCheck

/**
 * mFrom picks the visible button. "media_pick" shows start-make, "move_image_edit_page" shows
 * close, and any other value shows neither. The default gives the no-argument constructor that the
 * fragment manager uses to bring the guide back after its activity is recreated.
 */
class MoveGuideFragment(private val mFrom: String = "") : ListeningBaseFragment() {
    /**
     * Public so the load consumer and the player and surface listeners can use them; assigned in
     * onCreateView, so reading one earlier throws.
     */
    lateinit var mCoverView: KwaiImageView
    lateinit var mBufferView: ProgressBar
    lateinit var mTextureView: SafeTextureView
    lateinit var mPlayer: TorlaToPlayer
    private lateinit var mStartMakeView: TextView
    private lateinit var mCloseView: ImageView
    /**
     * Kept so onDestroy can unregister the same instance; stays null when there was no activity at
     * onActivityCreated.
     */
    private var mLifecycleCallbacks: MoveGuideLifecycleCallbacks? = null

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = getActivity()
        if (activity != null) {
            val fm = activity.supportFragmentManager
            val callbacks = MoveGuideLifecycleCallbacks(this)
            mLifecycleCallbacks = callbacks
            // With recursive false, callbacks fire for every fragment held directly by this
            // manager, not only this one, so a sibling's pause also pauses the player.
            fm?.registerFragmentLifecycleCallbacks(callbacks, false)
        }
        // Built before the restored-state return below so that onDestroy still has a player to
        // release when the fragment removes itself at once.
        mPlayer = TorlaToPlayer()
        mPlayer.setLooping(true)
        mPlayer.addListener(MoveGuidePlayerListener(this))
        // A guide brought back after its activity was recreated has lost mFrom and the container
        // that showInActivity made, so it is removed instead of loading its video.
        if (savedInstanceState != null) {
            removeFragment()
            return
        }
        // Results arrive on the main scheduler, since both consumers touch views and the player.
        MoveGuideRequest.load()
            .observeOn(SchedulerPools.MAIN_SCHEDULER)
            .subscribe(MoveGuideLoadConsumer(this), MoveGuideErrorConsumer(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            inflater.inflate(R.layout.move_image_guide_layout, container, false)
        mCloseView = view.findViewById<ImageView>(R.id.close_view)!!
        mCloseView.setOnClickListener(CloseClickListener(this))
        mStartMakeView = view.findViewById<TextView>(R.id.start_make_view)!!
        mStartMakeView.background =
            DrawableFactory.createRoundRectFromColorRes(R.color.color_ff8000, BUTTON_CORNER_RADIUS_PX)
        mStartMakeView.setOnClickListener(StartMakeClickListener(this))
        when (mFrom) {
            "media_pick" -> mStartMakeView.visibility = View.VISIBLE
            "move_image_edit_page" -> mCloseView.visibility = View.VISIBLE
        }
        mBufferView = view.findViewById<ProgressBar>(R.id.buffer_view)!!
        // Spins until MoveGuidePlayerListener hides it together with the cover once a data source
        // is set.
        mBufferView.isIndeterminate = true
        mBufferView.indeterminateDrawable = IndeterminateDrawable()
        mCoverView = view.findViewById<KwaiImageView>(R.id.cover_view)!!
        mTextureView = view.findViewById<SafeTextureView>(R.id.play_texture_view)!!
        // Outline clipping needs API 21, so on older devices the video and cover keep square
        // corners.
        if (SdkCheck.isAtLeastSdk(Build.VERSION_CODES.LOLLIPOP)) {
            mTextureView.outlineProvider = RoundOutlineProvider(CORNER_RADIUS_PX.toFloat())
            mTextureView.clipToOutline = true
            mCoverView.outlineProvider = RoundOutlineProvider(CORNER_RADIUS_PX.toFloat())
            mCoverView.clipToOutline = true
        }
        mTextureView.surfaceTextureListener = MoveGuideSurfaceListener(this)
        MoveGuideLogger.onShow()
        return view
    }

    fun resizeVideoView(videoWidth: Int, videoHeight: Int) {
        // The box is the screen width less 35dp on each side, and the usable height less 160dp.
        val maxWidth = ScreenUtils.getScreenWidth() - HORIZONTAL_MARGIN_PX * 2
        val maxHeight = ScreenUtils.getUsableHeight(AppContext.getCurrentActivity()) - BOTTOM_MARGIN_PX
        var finalWidth: Int
        var finalHeight: Int
        val ratio = videoWidth.toFloat() / videoHeight
        // Example: a 1000x1000 box and a 720x1280 video (ratio 0.5625) gives height 1000 and width
        // 562. A 1280x720 video gives width 1000 and height 562. A videoHeight of zero makes the
        // ratio Infinity, which gives height 0.
        if (maxWidth.toFloat() / maxHeight > ratio) {
            finalHeight = maxHeight
            finalWidth = (finalHeight * ratio).toInt()
        } else {
            finalWidth = maxWidth
            finalHeight = (finalWidth / ratio).toInt()
        }
        // Both views get the same size so the cover sits exactly over the video; reassigning
        // layoutParams requests a new layout.
        mTextureView.apply {
            val lp = layoutParams
            lp.width = finalWidth
            lp.height = finalHeight
            layoutParams = lp
        }
        mCoverView.apply {
            val lp = layoutParams
            lp.width = finalWidth
            lp.height = finalHeight
            layoutParams = lp
        }
    }

    override fun onDestroy() {
        // Callbacks are unregistered before the player is released, so none is left to pause or
        // start it afterwards.
        mLifecycleCallbacks?.let {
            getActivity()?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(it)
        }
        mLifecycleCallbacks = null
        super.onDestroy()
        mPlayer.release()
    }

    /**
     * Attaches this fragment with a fade into a new container that sits on top of the activity
     * content. commitAllowingStateLoss lets this run after state is saved, but the add may then
     * not be restored.
     */
    fun showInActivity(activity: BaseActivity) {
        val vg = FrameLayout(activity)
        // The container covers the whole content area.
        vg.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        vg.id = R.id.dialog_container
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!
        root.addView(vg)
        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        transaction.add(R.id.dialog_container, this)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Does nothing when detached. Only the fragment is removed; the container added by
     * showInActivity stays in the content view.
     */
    fun removeFragment() {
        val activity = getActivity()
        if (activity != null) {
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(this)
            transaction.commitAllowingStateLoss()
        }
    }

    companion object {
        private val BOTTOM_MARGIN_PX = DensityUtils.dpToPx(160f)
        private val HORIZONTAL_MARGIN_PX = DensityUtils.dpToPx(35f)
        private val CORNER_RADIUS_PX = DensityUtils.dpToPx(4f)
        private val BUTTON_CORNER_RADIUS_PX = DensityUtils.dpToPx(30f)
    }
}
