/*
 * Starts a pull by calling the pull service, with a new callback for each call.
 */
package app.push.pull

import app.push.pull.network.PullServiceHolder
import app.push.util.PushLog

internal object PullManager {

    fun pull() {
        PushLog.debug("PushPullManager", "get() called")
        PullServiceHolder.pushPullService.pullList(PullCallback())
    }
}
