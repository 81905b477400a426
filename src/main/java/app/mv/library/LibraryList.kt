/*
 * A paged response whose items are the libraries array read by Gson, or null when that field is
 * absent.
 */
package app.mv.library

import app.feed.response.PagedResponse
import com.google.gson.annotations.SerializedName

class LibraryList : PagedResponse<LibraryItem>() {
    @SerializedName("libraries")
    var mLibraries: ArrayList<LibraryItem>? = null
    override fun getItems(): MutableList<LibraryItem>? {
        return mLibraries
    }
}
