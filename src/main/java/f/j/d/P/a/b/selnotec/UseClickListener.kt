/*
 * On click, opens the bridge's activity for the current template and params, then logs the click.
 */
package f.j.d.P.a.b.selnotec

import android.view.View
import app.activity.BaseActivity
import app.proxy.ProxyRegistry
import app.mv.log.TemplateLogger
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge

class UseClickListener(private val owner: MvUseButtonPresenter) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The presenter's activity must be a BaseActivity or the cast throws.
        ProxyRegistry.get(SelnoTecModuleBridge::class.java).startBrileDexActivity(owner.getActivity() as BaseActivity, owner.currentTemplate(), owner.currentPassThroughParams(), true)
        TemplateLogger.logClickUse(owner.currentTemplate())
    }
}
