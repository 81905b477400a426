/*
 * Base for move-editing presenters: bind stores the context's activity, which addFragmentCallback
 * then uses to register fragment lifecycle callbacks.
 */
package app.peldalia.presenter

import androidx.fragment.app.FragmentManager
import app.peldalia.presenter.context.PeldaLiaContext
import app.peldalia.presenter.model.PeldaLiaProject
import app.presenter.BasePresenter
import com.dalrario.kwik.peldalia.PeldaLiaActivity

open class BaseMovePresenter : BasePresenter<PeldaLiaProject, PeldaLiaContext>() {
  protected lateinit var mActivity: PeldaLiaActivity

  protected fun addFragmentCallback(cb: FragmentManager.FragmentLifecycleCallbacks) {
    // Non-recursive, so only fragments of the activity's own manager, not nested children, trigger
    // the callback; calling this before bind throws because mActivity is lateinit.
    mActivity.supportFragmentManager.registerFragmentLifecycleCallbacks(cb, false)
  }

  override fun bind(model: PeldaLiaProject, callerContext: PeldaLiaContext) {
    super.bind(model, callerContext)
    mActivity = callerContext.mActivity
  }
}
