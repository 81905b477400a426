/*
 * Pauses or resumes an AdVideoPresenter's video as the pager moves, by comparing this presenter's
 * page with the pages being left and entered.
 */
package app.detail.ad.presenter

import app.detail.presenter.DetailPageContext
import com.dalrario.kwik.detail.widget.PageRecyclerView

class AdPageChangeListener internal constructor(private val presenter: AdVideoPresenter, private val callerContext: DetailPageContext) : PageRecyclerView.PageChangeListener {
    override fun onPageChanged(view: PageRecyclerView?, newPage: Int, oldPage: Int) {
        if (oldPage == newPage) {
            return
        }
        // Example: with the page at position 3, a move from 3 to 4 pauses and clears videoPlaying,
        // and a move from 2 to 3 resumes; a position of -1 skips both.
        val position = callerContext.adapterPosition
        if (position == -1) {
            return
        }
        if (position == oldPage) {
            presenter.videoPlaying = false
            presenter.doPauseVideo()
        }
        if (position == newPage) {
            presenter.videoPlaying = true
            presenter.doResumeVideo()
        }
    }
}
