/*
 * A FrameLayout that inflates a press-to-record voice button together with a blinking mic icon, an
 * elapsed-time label, a bar wave animation, trash icons and a slide-to-cancel hint. initView runs
 * from the constructor and must finish before any other method, because every view field is
 * lateinit. A recording starts in startRecord, which creates a new tag, raises the pressed flag,
 * posts CountHolder(0) and calls VoiceManager.startVoice. It ends in stopRecord
 * (VoiceManager.cancelVoice plus the mic fly-away animation) or in cancelRecord
 * (VoiceManager.stopVoice plus hiding the hint views). Both calls use the same mVoiceTag.
 */
package com.dalrario.kwik.voicerecorder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.ResourceUtils
import app.data.model.CountHolder
import app.ui.drawable.DrawableFactory
import app.ui.loading.BarLoadingDrawable
import app.util.DensityUtils
import app.util.ViewUtils
import app.voice.MicAnimatorListener
import app.voice.ResetRunnable
import app.voice.VoiceManager
import app.voice.VoicePlayer
import app.voice.VoiceRecordCallback
import app.voice.VoiceTouchListener
import com.dalrario.kwik.voice.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus

/**
 * Touches on the voice button go to a VoiceTouchListener built with this view, and the recording
 * callback and the animation listener also get this view, so they call back into the public
 * methods below.
 */
class VoiceRecordLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private lateinit var mVoiceView: ImageView
    private lateinit var mMicView: ImageView
    private lateinit var mVoiceTimeView: TextView
    private lateinit var mVoiceCancelTextView: TextView
    private lateinit var mVoiceWaveView: ImageView
    private lateinit var mHandler: Handler
    private lateinit var mWaveDrawable: BarLoadingDrawable
    /**
     * Set on each startRecord and then passed unchanged to VoiceManager's start, cancel and stop
     * calls, so all three refer to the same recording.
     */
    private lateinit var mVoiceTag: String
    private lateinit var mVoiceCancelLayout: View
    private lateinit var mGarbageCoverView: ImageView
    private lateinit var mGarbageBinView: ImageView
    /**
     * Only finishRecording assigns this field in this class, where it sets it to true; it is
     * public, so other code can read or reset it.
     */
    var recording = false
    /**
     * Guards stopRecord, so a second stop without a new startRecord does nothing.
     */
    private var pressed = false
    var voiceListener: VoiceRecordListener? = null
    @JvmField var maxRecordMs = 15 * 1000

    init {
        initView()
    }

    fun setMaxRecordMs(maxRecordMs: Int) {
        this.maxRecordMs = maxRecordMs
    }

    /**
     * Both branches rebuild the cancel background, the button background and icon, the wave colour
     * and the trash tints; only the night branch also sets the time text colour. initView applies
     * the light branch.
     */
    fun setMode(isNight: Boolean) {
        if (isNight) {
            mVoiceCancelLayout.setBackgroundResource(R.drawable.comment_dark_background)
            val drawable = DrawableFactory.createDualLayerFromRes(
                R.drawable.comment_dark_background,
                R.drawable.voice_play_press_background,
                false,
                false
            )
            mVoiceView.setBackgroundDrawable(drawable)
            val voiceDrawable = DrawableFactory.createDualLayerDrawableFlagged(
                DrawableFactory.createTintedDrawable(
                    R.drawable.ic_massagebar_voice,
                    R.color.color_ffffff
                ),
                DrawableFactory.createTintedDrawable(
                    R.drawable.ic_massagebar_voice,
                    R.color.color_main_contrast_color
                ),false,false
            )
            mVoiceView.setImageDrawable(voiceDrawable)
            mVoiceTimeView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff))

            mWaveDrawable.setColor(ResourceUtils.getColorValue(R.color.color_ffffff))
            val coverDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_trash_cover, R.color.color_ffffff)
            mGarbageCoverView.setImageDrawable(coverDrawable)
            val binDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_trash_bin, R.color.color_ffffff)
            mGarbageBinView.setImageDrawable(binDrawable)

        } else {
            mVoiceCancelLayout.setBackgroundResource(R.drawable.comment_light_background)
            val drawable = DrawableFactory.createRingDrawable(
                R.drawable.comment_light_background,
                R.drawable.voice_play_press_background
            )
            mVoiceView.setBackgroundDrawable(drawable)
            val voiceDrawable = DrawableFactory.createProgressRingDrawable(
                R.drawable.ic_massagebar_voice, R.color.color_b1b1b7,
                R.color.color_main_contrast_color, false
            )
            mVoiceView.setImageDrawable(voiceDrawable)
            mWaveDrawable.setColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_24))

            val coverDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_trash_cover, R.color.color_b1b1b7)
            mGarbageCoverView.setImageDrawable(coverDrawable)
            val binDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_trash_bin, R.color.color_b1b1b7)
            mGarbageBinView.setImageDrawable(binDrawable)
        }
    }

    fun setVoiceRecorderListener(voiceListener: VoiceRecordListener) {
        this.voiceListener = voiceListener
    }

    /**
     * The pattern "m:ss" in GMT turns a duration into minutes and seconds, e.g. 75000 ms gives
     * "1:15". Because m is minute-of-hour, an hour or more wraps, so 3600000 ms gives "0:00".
     */
    fun setVoiceTimeView(time: Long) {
        val sdf = SimpleDateFormat("m:ss", Locale.US)
        // GMT so the elapsed milliseconds are shown as minutes and seconds
        sdf.timeZone = TimeZone.getTimeZone("GMT+00:00")
        val result = sdf.format(time)
        mVoiceTimeView.text = result
    }

    /**
     * getLocationOnScreen fills [x, y], and only the x value is returned.
     */
    fun getVoiceViewInScreenX(): Int {
        val screenLocation = IntArray(2)
        mVoiceView.getLocationOnScreen(screenLocation)
        return screenLocation[0]
    }

    /**
     * Clearing the blinking alpha animation and resetting rotation to 0 first makes the mic fly up
     * by micFlyDistance while turning from 0 to 180 degrees and growing 20% over 500 ms. The
     * button stays disabled until the ResetRunnable posted for 1250 ms runs, well after the flight
     * ends.
     */
    fun finishRecording() {
        recording = true
        clearAnimations()
        mMicView.clearAnimation()
        mMicView.visibility = View.VISIBLE
        mMicView.rotation = 0f
        disableVoice()
        mHandler.postDelayed(ResetRunnable(this), 1250)
        mMicView.animate()
            .translationY(-micFlyDistance.toFloat())
            .rotation(180f)
            .scaleXBy(0.2f)
            .scaleYBy(0.2f)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())
            .setListener(MicAnimatorListener(this))
            .start()
    }

    /**
     * Shows the slide-to-cancel text, starts the wave bars and makes the mic blink; notifyStart
     * calls it at the start of each recording.
     */
    fun showCancelHint() {

        mVoiceCancelLayout.visibility = View.VISIBLE
        mVoiceCancelTextView.text = ResourceUtils.getTextRes(R.string.slinding_cancel)
        mWaveDrawable.start()
        startBlinking()
    }

    /**
     * Fades the mic from opaque to invisible every 1000 ms and repeats forever, stopping only when
     * clearAnimations or clearAnimation runs.
     */
    fun startBlinking() {
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = 1000
        animation.repeatCount = Animation.INFINITE
        mMicView.startAnimation(animation)
    }

    /**
     * The tag is "voiceTag" followed by the current epoch milliseconds. notifyStart runs before
     * VoiceManager.startVoice, so VoicePlayer playback is stopped and the hint is shown before
     * recording begins.
     */
    fun startRecord() {
        mVoiceTag = "voiceTag" + System.currentTimeMillis()
        pressed = true
        mVoiceView.isSelected = true
        notifyStart()
        VoiceManager.startVoice(mVoiceTag, VoiceRecordCallback(this))
    }

    fun clearAnimations() {
        mMicView.clearAnimation()
        mVoiceCancelTextView.clearAnimation()
    }

    /**
     * Resets the slide offset so the cancel text returns to its place, then starts the fly-away
     * animation before telling VoiceManager to cancel the tagged recording.
     */
    fun stopRecord() {
        if (!pressed) return
        pressed = false
        mVoiceView.isSelected = false
        setCancelTranslationX(0f)
        finishRecording()
        VoiceManager.cancelVoice(mVoiceTag)
    }

    /**
     * Unlike stopRecord, this does not check pressed; it only clears the flag, deselects the
     * button and hides the hint views.
     */
    fun cancelRecord() {
        pressed = false
        mVoiceView.isSelected = false
        hideCancelViews()
        VoiceManager.stopVoice(mVoiceTag)
    }

    fun disableVoice() {
        mVoiceView.isEnabled = false
    }

    fun enableVoice() {
        mVoiceView.isEnabled = true
    }

    /**
     * Returns every recording indicator to its idle state: it hides the cancel layout and trash
     * icons, clears both texts, stops the wave, resets the slide offset and ends the blink.
     * initView calls it so the layout starts idle.
     */
    fun hideCancelViews() {
        mVoiceCancelLayout.visibility = View.GONE
        mGarbageBinView.visibility = View.GONE
        mGarbageCoverView.visibility = View.GONE
        mVoiceCancelTextView.text = ""
        mVoiceTimeView.text = ""
        mWaveDrawable.stop()
        setCancelTranslationX(0f)
        clearAnimations()
    }



    /**
     * The !! on each findViewById makes a missing id in voice_recorder_layout fail during
     * construction. mWaveDrawable and mHandler are created before hideCancelViews and setMode,
     * which use them.
     */
    fun initView() {
        val v = ViewUtils.inflate(this, R.layout.voice_recorder_layout, true)
        mVoiceView = v.findViewById<ImageView>(R.id.iv_voice)!!
        mVoiceCancelLayout = v.findViewById<View>(R.id.voice_cancel_root)!!
        mMicView = v.findViewById<ImageView>(R.id.left_voice_view)!!
        mVoiceTimeView = v.findViewById<TextView>(R.id.voice_time)!!
        mVoiceCancelTextView = v.findViewById<TextView>(R.id.voice_cancel_text)!!
        mGarbageCoverView = v.findViewById<ImageView>(R.id.dustin_cover)!!
        mGarbageBinView = v.findViewById<ImageView>(R.id.dustin)!!
        mVoiceWaveView = v.findViewById<ImageView>(R.id.voice_wave_view)!!
        mWaveDrawable = BarLoadingDrawable()
        mVoiceWaveView.setImageDrawable(mWaveDrawable)
        val micDrawable =
            DrawableFactory.createTintedDrawable(R.drawable.ic_massage_voice, R.color.color_ff8000)
        mMicView.setImageDrawable(micDrawable)
        val cancelDrawable =
            DrawableFactory.createTintedDrawable(R.drawable.ic_leftslide, R.color.color_b1b1b7)
        // setCompoundDrawables uses the drawable's own bounds, so they are set explicitly to 10 x
        // 14 dp converted to pixels.
        cancelDrawable.setBounds(0, 0, iconWidth, iconHeight)
        mVoiceCancelTextView.setCompoundDrawables(cancelDrawable, null, null, null)
        mHandler = Handler(Looper.getMainLooper())
        setBackgroundColor(ResourceUtils.getColorValue(R.color.color_transparent))
        bindTouchListener()
        enableVoice()
        hideCancelViews()
        setMode(false)
    }

    fun setCancelTranslationX(cancelTx: Float) {
        mVoiceCancelTextView.translationX = cancelTx
    }

    fun bindTouchListener() {
        val touchListener = VoiceTouchListener(this)
        mVoiceView.setOnTouchListener(touchListener)
    }

    /**
     * Each notify method posts a CountHolder code on the default EventBus: 0 when recording
     * starts, 1 when it finishes and 4 when it is cancelled.
     */
    fun notifyCancel() {
        hideCancelViews()
        EventBus.getDefault().post(CountHolder(4))
        voiceListener?.onCancel()
    }

    fun notifyStart() {
        EventBus.getDefault().post(CountHolder(0))
        VoicePlayer.stop()
        showCancelHint()
        voiceListener?.onStart()
    }

    fun notifyFinish(filename: String?, time: Int) {
        EventBus.getDefault().post(CountHolder(1))
        voiceListener?.onFinish(filename, time)
    }

    /**
     * Within this class, only onStart, onCancel and onFinish are called, each through a null-safe
     * call on voiceListener.
     */
    interface VoiceRecordListener {
        fun onPrepared()
        fun onProgress(volume: Double, time: Long)
        fun onFinish(filename: String?, time: Int)
        fun onReset()
        fun onCancel()
        fun onStart()
    }

    /**
     * Each size is converted from dp to pixels once, when the companion object is initialised.
     */
    companion object {
        val voiceSize = DensityUtils.dpToPx(80f)
        private val iconWidth = DensityUtils.dpToPx(10f)
        private val iconHeight = DensityUtils.dpToPx(14f)
        private val micFlyDistance = DensityUtils.dpToPx(150f)
        val micSize = DensityUtils.dpToPx(30f)
        val cancelPadding = DensityUtils.dpToPx(30f)
    }

    /**
     * Returns true for both directions, so parents that check canScrollHorizontally before taking
     * over a horizontal drag leave the slide-to-cancel gesture to this view.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

}
