/*
 * Turns a later page into type-2 items in server order, with no headers. An empty template list
 * gives an empty page, but the cursor is still copied.
 */
package app.beldemex

import app.mv.library.LibraryItem
import app.mv.library.LibraryList
import app.mv.model.MVTemplateListResponse
import app.util.CollectionUtils
import io.reactivex.functions.Function

object TemplateMapper: Function<MVTemplateListResponse, LibraryList> {
    override fun apply(response: MVTemplateListResponse): LibraryList {
        val model = LibraryList()
        model.mLibraries = ArrayList()
        if (!CollectionUtils.isEmpty(response.mTemplates)) {
            for (template in response.mTemplates) {
                model.mLibraries?.add(LibraryItem(2, template))
            }
        }
        model.mCursor = response.mCursor
        return model
    }
}
