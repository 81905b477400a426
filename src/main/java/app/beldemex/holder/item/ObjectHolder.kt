/*
 * Sets a click listener on bind that plays the bound template's video through recyclerContext in a
 * loop, then logs the tap.
 */
package app.beldemex.holder.item

import app.beldemex.holder.BeldeMexBaseHolder
import app.card.base.PresenterViewHolder
import app.mv.library.LibraryItem
import app.mv.log.TemplateLogger
import app.torlato.DataSource

/**
 * A tap on a template plays its preview video in the item.
 */
class ObjectHolder : BeldeMexBaseHolder() {
    override fun onBind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.onBind(model, callerContext)
        getView().setOnClickListener {
            // The template is read when the tap happens, so the one bound at that moment is
            // played.
            val template = template
            recyclerContext.setLooping(true)
            // The data source is keyed by the template's id together with its video URL.
            recyclerContext.play(DataSource.DataSourceBuilder(template.mId, template.mVideoUrl).build())
            TemplateLogger.logClickPlay(template)
        }
    }
}
