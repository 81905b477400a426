/*
 * Builds the first page. If there are pinned templates, it adds a type-1 header with their title
 * and one type-3 item holding the whole pinned response. If there are other templates, it adds an
 * "all" header and one type-2 item per template. For example, 3 pinned and 5 other templates give
 * 1 + 1 + 1 + 5 = 8 items.
 */
package app.beldemex

import app.mv.library.LibraryItem
import app.mv.library.LibraryList
import app.mv.model.MVTemplateListResponse
import app.common.ResourceUtils
import app.util.CollectionUtils
import com.dalrario.kwik.beldemex.R
import io.reactivex.functions.BiFunction

class LibraryZipFunction(private val loader: LibraryLoader) : BiFunction<MVTemplateListResponse, MVTemplateListResponse, LibraryList> {
    override fun apply(result: MVTemplateListResponse, recommendResult: MVTemplateListResponse): LibraryList {
        // A refresh starts from the first page again, so the end marker may be added once more.
        loader.endReached = false
        val model = LibraryList()
        model.mLibraries = ArrayList()

        if (!CollectionUtils.isEmpty(recommendResult.mTemplates)) {
            model.mLibraries?.add(LibraryItem(1, recommendResult.mTitle))
            model.mLibraries?.add(LibraryItem(3, recommendResult))
        }

        if (!CollectionUtils.isEmpty(result.mTemplates)) {
            model.mLibraries?.add(LibraryItem(1, ResourceUtils.getFormattedString(R.string.all)))
            for (template in result.mTemplates) {
                model.mLibraries?.add(LibraryItem(2, template))
            }
        }
        // The next page continues from the cursor of the full list, not the pinned one.
        model.mCursor = (result.mCursor)
        return model
    }
}
