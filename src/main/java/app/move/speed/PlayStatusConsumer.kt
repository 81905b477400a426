/*
 * Flips the play button's selected state on each click and reports the state it left: onPause if
 * it was playing, otherwise onPlay.
 */
package app.move.speed

import io.reactivex.functions.Consumer

class PlayStatusConsumer(private val fragment: MoveSpeedFragment) :
    Consumer<Any> {
    override fun accept(any: Any) {
        val isPlaying = fragment.playStatusButton.isSelected
        fragment.playStatusButton.isSelected = !isPlaying
        if (isPlaying) {
            fragment.listener?.onPause()
        } else {
            fragment.listener?.onPlay()
        }
    }
}
