/*
 * Bottom sheet for choosing a duration from 400 to 4000 on a 0..1000 seek bar, where higher
 * progress means a shorter duration. A Builder sets the listener, the starting duration and
 * whether the play button is enabled before the sheet is shown. onCreateView binds the views and
 * registers a layout listener that places the label, and onActivityCreated then attaches the
 * handlers and sets the starting progress. Helper listeners in this package share the internal
 * fields and report through SpeedListener.
 */
package app.move.speed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.sheet.BottomSheetFragment
import app.ui.drawable.DrawableFactory
import app.util.click.ClickBinder
import com.dalrario.kwik.moveeffect.R
import com.dalrario.widget.KwaiSeekBar

class MoveSpeedFragment : BottomSheetFragment() {

    var listener: SpeedListener? = null
    /**
     * Rewritten on every seek bar change; Done passes it to onConfirm.
     */
    internal var duration: Long = 0L
    private var playEnabled = true

    /**
     * Thumb offset set by GlobalLayoutListener and used as the base x for the speed label.
     */
    internal var progress: Int = 0

    private lateinit var cancelButton: ImageView
    private lateinit var doneButton: ImageView
    internal lateinit var playStatusButton: ImageView
    internal lateinit var speedText: TextView
    internal lateinit var seekBar: KwaiSeekBar

    companion object {
        private const val MIN_DURATION = 400
        private const val MAX_DURATION = 4000
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.move_speed_layout, container, false).apply {
            // Setting a click listener makes the root clickable, so taps on empty parts of the
            // sheet are consumed here.
            setOnClickListener(NoOpClickListener)

            cancelButton = requireViewById(R.id.speed_cancel_view)
            cancelButton.setImageDrawable(
                DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_close)
            )

            playStatusButton = requireViewById(R.id.speed_play_status_view)
            playStatusButton.setImageDrawable(
                DrawableFactory.createDualLayerFromRes(
                    R.drawable.ic_download_play,
                    R.drawable.ic_download_pause, true, true
                )
            )
            playStatusButton.isEnabled = playEnabled
            speedText = requireViewById(R.id.speed_text_view)
            doneButton = requireViewById(R.id.speed_done_view)
            doneButton.setImageDrawable(
                DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_confirm)
            )
            seekBar = requireViewById(R.id.speed_seek_bar)
            // Fires on every layout pass, refreshing the stored offset and the label position.
            seekBar.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this@MoveSpeedFragment))
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        cancelButton.setOnClickListener(CancelClickListener(this))
        doneButton.setOnClickListener(DoneClickListener(this))
        ClickBinder.bind(playStatusButton, PlayStatusConsumer(this))
        seekBar.setOnSeekBarChangeListener(SpeedSeekBarListener(this))

        // Inverse of progressToTime: duration 2200 gives (1 - 1800/3600) * 1000 = 500. The literal
        // 400 matches MIN_DURATION.
        seekBar.progress = ((1 - ((duration - 400).toFloat() / (MAX_DURATION - MIN_DURATION))) * 1000).toInt()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Progress 0..1000 maps inversely onto the duration range: higher progress means a shorter duration.
    fun progressToTime(progress: Int): Long {
        // Progress 250 gives 0.75 * 3600 = 2700, plus 400 is 3100; progress 0 gives 4000 and 1000
        // gives 400.
        val time =
            ((1 - (progress.toFloat() / 1000)) * (MAX_DURATION - MIN_DURATION)).toLong() + MIN_DURATION
        return time
    }

    /**
     * onSeeking follows each seek change, and onConfirm and onCancel come just before dismissal.
     */
    interface SpeedListener {
        fun onPlay()

        fun onSeeking(time: Long)

        fun onPause()

        fun onConfirm(duration: Long)

        fun onCancel()
    }

    class Builder {

        private var listener: SpeedListener? = null
        /**
         * Unless the setters are called, play stays disabled and the duration stays 0.
         */
        private var enabled: Boolean = false
        private var duration: Long = 0

        fun setListener(listener: SpeedListener): MoveSpeedFragment.Builder {
            this.listener = listener
            return this
        }

        fun setDuration(duration: Long): MoveSpeedFragment.Builder {
            this.duration = duration
            return this
        }

        fun setEnabled(enabled: Boolean): MoveSpeedFragment.Builder {
            this.enabled = enabled
            return this
        }

        fun build(): MoveSpeedFragment {
            val fragment = MoveSpeedFragment()
            if (listener != null) {
                fragment.listener = listener
            }
            fragment.duration = duration
            fragment.playEnabled = enabled

            return fragment
        }
    }
}
