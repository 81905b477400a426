/*
 * Listens for ACTION_USER_PRESENT, which the system sends when the user unlocks the device, and
 * answers with GalroRenProcessorReceiver.sendPushShowBroadcast.
 */
package app.push.control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.push.util.PushLog
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.processor.GalroRenProcessorReceiver

class PushUnlockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushLog.debug(TAG, "onReceive() called with: intent.getAction() = [" + intent.action + "]")
        // Any other action is ignored.
        when (intent.action) {
            Intent.ACTION_USER_PRESENT -> GalroRenProcessorReceiver.sendPushShowBroadcast()
        }
    }

    companion object {
        private const val TAG = "PushUnlockReceiver"

        /**
         * 注册解锁广播接收器
         */
        fun register() {
            PushLog.debug(TAG, "registerReceiver() called")
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_USER_PRESENT)
            // Registered at runtime on the global context. Each call registers another new
            // instance, and every registered instance reacts to the same unlock.
            GalroRen.globalContext.registerReceiver(PushUnlockReceiver(), intentFilter)
        }
    }
}
