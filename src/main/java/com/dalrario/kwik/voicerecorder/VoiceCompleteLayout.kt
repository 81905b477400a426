/*
 * Shows a finished voice clip as a row with delete, play/pause, a waveform sized by clip length, a
 * seconds label and a send button. Callers pass the path, the duration in milliseconds and a
 * Listener to bindVoice, or to showVoice for light mode. bindVoice stores these values and
 * rebuilds the visuals in refreshView. The click listeners and a VoicePlayStateListener, which is
 * registered with the shared VoicePlayer while the view is attached, each receive this view.
 * startPlayback and stopPlayback switch the icon and colours between the playing state and the
 * resting colours of the current mode.
 */
package com.dalrario.kwik.voicerecorder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.ResourceUtils
import app.ui.drawable.DrawableFactory
import app.core.common.voice.DeleteClickListener
import app.core.common.voice.PlayClickListener
import app.core.common.voice.SendClickListener
import app.core.common.voice.VoicePlayStateListener
import app.voice.VoicePlayer
import app.util.ViewUtils
import app.ui.loading.BarLoadingDrawable
import com.dalrario.kwik.voice.R
import kotlin.math.roundToInt

class VoiceCompleteLayout : FrameLayout {
    private lateinit var mVoiceDeleteView: ImageView
    private lateinit var mVoiceBackgroundView: ViewGroup
    private lateinit var mVoicePlayView: ImageView
    private lateinit var mVoiceWaveView: ImageView
    private lateinit var mVoiceTimeView: TextView
    private lateinit var mVoiceSendView: ImageView
    private lateinit var mVoiceWaveDrawable: BarLoadingDrawable
    /**
     * Clip length in milliseconds; refreshView rounds it to whole seconds for the label and the
     * wave size.
     */
    private var duration = 0
    var path: String = ""
    /**
     * lateinit, so reading it before bindVoice or showVoice throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mListener: Listener
    /**
     * Created once in initViews, so onAttachedToWindow and onDetachedFromWindow add and remove the
     * same instance.
     */
    private lateinit var mVoicePlayListener: VoicePlayer.VoiceStateListener
    /**
     * Set on each bind; setMode and stopPlayback read it to choose white (dark) or translucent
     * black (light) colours.
     */
    private var darkMode: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The other two constructors delegate here, so every construction path inflates the layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        // The !! on each lookup makes a missing id in the layout fail here, at construction,
        // rather than at first use.
        ViewUtils.inflate(this, R.layout.voice_complete_layout, true).apply {
            mVoiceDeleteView = findViewById<ImageView>(R.id.voice_delete_view)!!
            mVoiceBackgroundView = findViewById<ViewGroup>(R.id.voice_play_layout)!!
            mVoicePlayView = findViewById<ImageView>(R.id.voice_play_view)!!
            mVoiceWaveView = findViewById<ImageView>(R.id.voice_wave_view)!!
            mVoiceTimeView = findViewById<TextView>(R.id.voice_time_view)!!
            mVoiceSendView = findViewById<ImageView>(R.id.voice_send_view)!!
        }
        mVoicePlayListener = VoicePlayStateListener(this)
    }

    private fun refreshView() {
        // Example: 7400 ms gives 7.4, which rounds to 7; 4600 ms rounds to 5.
        val time = (duration / 1000F).roundToInt()
        setBackgroundResource(R.color.color_transparent)
        mVoicePlayView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_comment_voice_paly, R.color.color_main_contrast_color))
        mVoicePlayView.setBackgroundResource(R.drawable.voice_play_press_background)
        // Wave size is chosen by the duration in 5-second steps
        mVoiceWaveDrawable = when (time / 5) {
            0 -> {
                BarLoadingDrawable(0)
            }
            1 -> {
                BarLoadingDrawable(1)
            }
            else -> {
                BarLoadingDrawable(2)
            }
        }
        // The view takes the size of the chosen drawable; requestLayout applies the new width and
        // height.
        mVoiceWaveView.layoutParams.width = mVoiceWaveDrawable.getBarsWidth()
        mVoiceWaveView.layoutParams.height = mVoiceWaveDrawable.getTotalHeight()
        mVoiceWaveView.requestLayout()
        mVoiceWaveView.setImageDrawable(mVoiceWaveDrawable)
        mVoiceTimeView.setText(time.toString() + "s")
        // A new send drawable, wave drawable and set of click listeners is created on every bind,
        // replacing those from any earlier bind.
        mVoiceSendView.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_send, R.color.color_ff8000, 0, false))
        mVoiceBackgroundView.setOnClickListener(PlayClickListener(this))
        mVoiceDeleteView.setOnClickListener(DeleteClickListener(this))
        mVoiceSendView.setOnClickListener(SendClickListener(this))
        // This runs last because it tints mVoiceWaveDrawable, which was replaced above; calling it
        // earlier would colour the old drawable.
        setMode(darkMode)
    }

    /**
     * The parameter shadows the field; refreshView passes the field, so the two agree.
     */
    private fun setMode(darkMode: Boolean) {
        if (darkMode) {
            mVoiceDeleteView.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_more_delete, R.color.color_ffffff, 0, false))
            mVoiceBackgroundView.setBackgroundResource(R.drawable.comment_dark_background)
            mVoiceWaveDrawable.setColor(ResourceUtils.getColorValue(R.color.color_ffffff))
            mVoiceTimeView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff))
        } else {
            mVoiceDeleteView.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_more_delete, R.color.color_000000_alpha_20, 0, false))
            mVoiceBackgroundView.setBackgroundResource(R.drawable.comment_light_background)
            mVoiceWaveDrawable.setColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_24))
            mVoiceTimeView.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_24))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with removeListener on detach, so VoicePlayer holds this listener only while the
        // view is attached.
        VoicePlayer.addListener(mVoicePlayListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VoicePlayer.removeListener(mVoicePlayListener)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Both INVISIBLE and GONE stop the shared VoicePlayer, without checking whether it is
        // playing this view's path.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            VoicePlayer.stop()
        }
    }

    /**
     * Playing state: a pause icon, orange time and wave, and the wave animation started.
     * stopPlayback reverses each of these.
     */
    fun startPlayback() {
        mVoicePlayView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_comment_voice_pause, R.color.color_main_contrast_color))
        mVoicePlayView.setBackgroundResource(R.drawable.voice_play_press_background)
        mVoiceTimeView.setTextColor(ResourceUtils.getColorValue(R.color.color_ff8000))
        mVoiceWaveDrawable.setColor(ResourceUtils.getColorValue(R.color.color_ff8000))
        mVoiceWaveDrawable.start()
    }

    /**
     * Restores the mode colours the same way setMode does, but leaves the delete icon and
     * background unchanged, then stops the wave animation.
     */
    fun stopPlayback() {
        mVoicePlayView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_comment_voice_paly, R.color.color_main_contrast_color))
        mVoicePlayView.setBackgroundResource(R.drawable.voice_play_press_background)
        if (darkMode) {
            mVoiceTimeView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff))
            mVoiceWaveDrawable.setColor(ResourceUtils.getColorValue(R.color.color_ffffff))
        } else {
            mVoiceWaveDrawable.setColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_24))
            mVoiceTimeView.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_24))
        }
        mVoiceWaveDrawable.stop()
    }


    /**
     * Light-mode shortcut for bindVoice.
     */
    fun showVoice(path: String, duration: Int, listener: Listener) {
        bindVoice(false, path, duration, listener)
    }

    /**
     * Fields are assigned before refreshView because it reads duration and darkMode; the view is
     * also made visible here.
     */
    fun bindVoice(darkMode: Boolean, path: String, duration: Int, listener: Listener) {
        this.path = path
        this.mListener = listener
        this.duration = duration
        visibility = View.VISIBLE
        this.darkMode = darkMode
        refreshView()
    }

    /**
     * Callbacks keyed by clip path; no code in this class calls them directly.
     */
    interface Listener {
        fun onPlay(path: String)
        fun onPause(path: String)
        fun onDelete(path: String)
        fun onSend(path: String)
    }
}
