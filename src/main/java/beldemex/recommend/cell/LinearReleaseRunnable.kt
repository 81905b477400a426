/*
 * Releases the player through the presenter's context; does nothing if that context is null.
 */
package beldemex.recommend.cell

class LinearReleaseRunnable(private val listener: LinearScrollListener) : Runnable {
    override fun run() {
        listener.presenter.recyclerContext?.release()
    }
}
