/*
 * Hosts a single BeldeMexFragment as the activity's only content and gives the
 * SingleFragmentActivity base fixed page values: an id, a name, a type and a URL.
 */
package com.dalrario.kwik.beldemex

import androidx.fragment.app.Fragment
import app.common.main.base.activity.SingleFragmentActivity
import app.beldemex.BeldeMexFragment

class BeldeMexActivity : SingleFragmentActivity() {

    override fun createFragment(): Fragment {
        return BeldeMexFragment()
    }

    /**
     * These page values are constants and do not depend on intent extras or view state.
     */
    override fun getPageId(): Int {
        return 30381
    }

    override fun getPageName(): String {
        return "MV_LIBRARY"
    }

    override fun getPageType(): Int {
        return 1
    }

    override fun getPageUrl(): String {
        return "ks://mv/library"
    }
}
