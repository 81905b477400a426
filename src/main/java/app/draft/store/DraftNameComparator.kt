/*
 * Orders files by name in descending string order; a null throws.
 */
package app.draft.store

import java.io.File

object DraftNameComparator : Comparator<File?> {

    override fun compare(o1: File?, o2: File?): Int {
        val result = o1!!.name.compareTo(o2!!.name)
        return -result
    }
}
