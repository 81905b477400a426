/*
 * Shared Rx error handler for the template fetch: it logs the throwable as a warning and shows the
 * failure toast. The private constructor leaves the companion's instance as the only one, a static
 * field for Java callers.
 */
package common.app.main.web.bridge.handler.template

import android.util.Log
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.util.ToastUtil
import io.reactivex.functions.Consumer

class TemplateErrorConsumer private constructor() : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.w("GoToMakeTemplate", "template fetch failed", throwable)
        ToastUtil.error(R.string.operation_failed)
    }

    companion object {
        @JvmField
        val instance = TemplateErrorConsumer()
    }
}
