/*
 * Shows a cell's static cover. Each bind registers a CoverVisibilityListener on the player context
 * and builds a new Fresco controller for the template's cover URL. That controller auto-plays
 * animations and has a CoverImageListener attached.
 */
package beldemex.recommend.cell

import android.net.Uri
import android.view.View
import app.card.base.PresenterViewHolder.HolderState
import app.mv.library.LibraryItem
import app.beldemex.holder.BeldeMexBaseHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.beldemex.R

class CoverPresenter : BeldeMexBaseHolder() {
    lateinit var mCoverView: KwaiImageView
        private set

    override fun findViews() {
        super.findViews()
        mCoverView = findViewById<View>(R.id.cover_view) as KwaiImageView
    }

    override fun bindModel(model: LibraryItem, callerContext: HolderState) {
        super.bindModel(model, callerContext)

        recyclerContext?.addListener(CoverVisibilityListener(this))

        val builder = Fresco.newDraweeControllerBuilder()
        // Handing over the view's current controller lets the builder reuse it when the view is
        // recycled.
        builder.setOldController(mCoverView.controller)
        builder.setUri(Uri.parse(template.mCoverUrl))
            .setAutoPlayAnimations(true)
            .setControllerListener(CoverImageListener(this))
            .let {
                val controller = it.build()
                mCoverView.setController(controller)
                // The cover is shown at bind time; CoverVisibilityListener hides it once video
                // frames render.
                mCoverView.visibility = View.VISIBLE
            }
    }
}
