/*
 * Hooks Firebase into the push init framework as the FIREBASE channel: register() stores an
 * instance with GalroRenInitInvoker, and stop() asynchronously fetches the Firebase instance id
 * and forwards its token as a register broadcast for that channel. start() only logs, and isReady
 * and isRunning both report true.
 */
package push.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.kwai.xyz.push.core.constants.XPushChannel;
import com.kwai.xyz.push.core.register.GalroRenRegisterReceiver;

import app.push.util.PushLog;
import push.init.PushControl;
import push.init.GalroRenInitInvoker;

/**
 * 封装 Firebase 接入
 *
 */
public class FirebaseInitializer implements PushControl {

    /**
     * Creates a fresh instance on each call and hands it to GalroRenInitInvoker under the FIREBASE
     * channel key.
     */
    public static void register() {
        PushLog.debug("XFirebaseInitializer", "register() called");
        GalroRenInitInvoker.putInitializer(XPushChannel.FIREBASE, new FirebaseInitializer());
    }

    @Override
    public void start() {
        PushLog.debug("XFirebaseInitializer", "onHomeActivityCreated() called");
    }

    @Override
    public void stop() {
        PushLog.debug("XFirebaseInitializer", "onColdStart() called");
        // The listener runs later, when the task completes. A failed task logs its exception and a
        // null result logs a warning, and in both cases no broadcast is sent.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                PushLog.warn("XFirebaseInitializer", "getInstanceId failed", task.getException());
                return;
            }
            if (task.getResult() == null) {
                PushLog.warn("XFirebaseInitializer", "onAppColdStarted: result is null", null);
                return;
            }
            InstanceIdResult result = task.getResult();
            String token = result.getToken();
            PushLog.debug("XFirebaseInitializer", "onAppColdStarted: token = " + token);
            GalroRenRegisterReceiver.Companion.sendRegisterTokenBroadcast(token, XPushChannel.FIREBASE);
        });
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isRunning() {
        return true;
    }
}
