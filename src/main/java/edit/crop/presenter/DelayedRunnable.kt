/*
 * Adapts a Kotlin lambda to Runnable so it can be posted to HandlerUtils.
 */
package edit.crop.presenter

class DelayedRunnable(val action: () -> Unit) : Runnable {
    override fun run() {
        this.action()
    }
}
