package f.j.d.ra.bridge.handler

import yoda.util.DefaultEventArgs
import com.hybrid.bridge.util.JsonSerializer2
import com.dalrario.kwik.talrinor.bridge.function.component.SelectPhotoFunction

/**
 * Sends the value straight to the page's callback instead of going through reply.
 */
class EvaluateJsTask(
    private val function: SelectPhotoFunction,
    private val callbackId: String?,
    private val value: Any?
) : Runnable {
    /**
     * WebView calls belong on its UI thread, so this task should be run there.
     */
    override fun run() {
        // The typeof guard makes this a no-op when the page has not defined
        // __yodaBridgeCallback__. The callbackId goes inside single quotes, and the value is
        // inserted as a JSON literal.
        function.webView.evaluateJavascript(
            DefaultEventArgs.format("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('%s', %s)",
                this.callbackId,
                JsonSerializer2.toJson(this.value)))
    }
}
