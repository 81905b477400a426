/*
 * Releases the player through the presenter's context; a null context makes this a no-op.
 */
package beldemex.recommend.cell

class StaggeredReleaseRunnable(private val listener: StaggeredScrollListener) : Runnable {
    override fun run() {
        listener.presenter.recyclerContext?.release()
    }
}
