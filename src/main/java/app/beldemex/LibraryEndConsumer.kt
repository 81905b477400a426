/*
 * When a page reports no more data, adds one type-4 item carrying the the_end text, at most once
 * until LibraryZipFunction clears endReached again.
 */
package app.beldemex

import app.common.ResourceUtils
import app.mv.library.LibraryItem
import app.mv.library.LibraryList
import com.dalrario.kwik.beldemex.R
import io.reactivex.functions.Consumer

class LibraryEndConsumer(private val loader: LibraryLoader) : Consumer<LibraryList> {
    override fun accept(result: LibraryList) {
        if (!loader.endReached && !result.hasMore()) {
            val items = result.mLibraries
            items?.add(LibraryItem(4, ResourceUtils.getFormattedString(R.string.the_end)))
            loader.endReached = true
        }
    }
}
