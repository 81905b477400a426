/*
 * Ad source contract: set unit id and position, load, receive results through Callback.
 */
package app.net.paging

interface AdLoader<T> {

    fun setAdUnitId(adUnitId: String)

    fun setPosition(position: Int)

    fun load(position: Int, append: Boolean, callback: Callback<T>?)

    interface Callback<T> {

        fun onResult(position: Int, data: T)
    }
}
