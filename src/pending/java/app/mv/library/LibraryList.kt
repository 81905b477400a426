package app.mv.library

import app.feed.response.PagedResponse
import f.g.f.a.SerializedName

class LibraryList : PagedResponse<LibraryItem>() {
    @SerializedName("libraries")
    var mLibraries: ArrayList<LibraryItem>? = null
    /**
     * Returns null until libraries is filled.
     */
    override fun getItems(): MutableList<LibraryItem>? {
        return mLibraries
    }
}
