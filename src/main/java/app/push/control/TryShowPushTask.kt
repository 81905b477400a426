/*
 * Runnable that runs GalroRenProcessor.tryToShowPushSync with its businessId.
 */
package app.push.control

class TryShowPushTask(
    private val businessId: Int?
) : Runnable {

    override fun run() {
        GalroRenProcessor.tryToShowPushSync(businessId)
    }
}
