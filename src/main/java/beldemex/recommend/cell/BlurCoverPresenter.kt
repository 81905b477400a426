/*
 * Holds a cell's blur cover view. On each bind it hides the view and registers a BlurCoverBinder,
 * so the view only reappears after the new item's template file is resolved.
 */
package beldemex.recommend.cell

import android.view.View
import app.card.base.PresenterViewHolder.HolderState
import app.mv.library.LibraryItem
import app.beldemex.holder.BeldeMexBaseHolder
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.beldemex.R

class BlurCoverPresenter : BeldeMexBaseHolder() {
    lateinit var mBlurCoverView: KwaiImageView
        private set

    override fun findViews() {
        super.findViews()
        mBlurCoverView = findViewById<View>(R.id.blur_cover_view) as KwaiImageView
    }

    override fun bindModel(model: LibraryItem, callerContext: HolderState) {
        super.bindModel(model, callerContext)
        // Keeps the previous image out of sight until BlurCoverConsumer loads the new file.
        mBlurCoverView.visibility = View.INVISIBLE
        recyclerContext?.addListener(BlurCoverBinder(this))
    }
}
