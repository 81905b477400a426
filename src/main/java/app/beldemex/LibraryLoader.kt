/*
 * Loads template pages. The first page zips the cursor list with the pinned list; later pages
 * follow the cursor of the last loaded page. Every page then passes through LibraryEndConsumer.
 */
package app.beldemex

import app.mv.library.LibraryItem
import app.mv.library.LibraryList
import f.j.d.P.template.TemplateServiceProvider
import app.net.paging.PagedResponseHandler
import app.network.ResponseMapper
import io.reactivex.Observable

class LibraryLoader : PagedResponseHandler<LibraryList, LibraryItem>() {
    /**
     * Shared with LibraryEndConsumer and LibraryZipFunction, which set and reset it.
     */
    var endReached: Boolean = false

    override fun createObservable(): Observable<LibraryList> {
        val libraryObservable = if (isFirstPage) {
            createMergedObservable()
        } else {
            createCursorObservable()
        }

        return libraryObservable.doOnNext(LibraryEndConsumer(this))
    }

    fun createMergedObservable(): Observable<LibraryList> {
        return Observable.zip(TemplateServiceProvider.getTemplateApi().getMoreTemplates("").map(ResponseMapper()), TemplateServiceProvider.getTemplateApi().getPinTemplates().map(ResponseMapper()), LibraryZipFunction(this))
    }

    fun createCursorObservable(): Observable<LibraryList> {
        // Throws if there is no previous page or if that page has no cursor.
        return TemplateServiceProvider.getTemplateApi().getMoreTemplates(latestPage!!.mCursor!!).map(ResponseMapper()).map(TemplateMapper)
    }
}
