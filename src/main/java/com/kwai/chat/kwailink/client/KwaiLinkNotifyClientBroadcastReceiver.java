/*
 * Receives broadcasts from the link service and forwards them, by intent action, to the
 * IPC-fallback listeners held by KwaiLinkClient. The service-created and dispatched-message
 * actions are handled without an age check. The token, invalid-packet, relogin, app-id and
 * push-notifier events are acted on only when the sender's elapsedRealtime stamp in
 * "extra_act_time" is younger than VALID_TIME_INTERVAL. Connect-state changes are not forwarded
 * directly: they are stored in the shared static QueryLinkStateTask and debounced, and the task
 * later reads the live state from KwaiLinkClient on the global serialized thread. Any exception
 * inside onReceive is logged and swallowed.
 */
package com.kwai.chat.kwailink.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.chat.components.clogic.async.AsyncSerializedTask;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushNotifierData;
import com.kwai.chat.kwailink.debug.LinkMyLogLevelControl;

import java.util.ArrayList;

public class KwaiLinkNotifyClientBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "LNClientReceiver";
    // 在100ms内的，才是有效的广播事件。
    public static final long VALID_TIME_INTERVAL = 100;

    /**
     * A single shared instance lets removeScheduleRunnable cancel a pending run before it is
     * rescheduled. Its fields are written here on the receiver thread and read later, when the
     * task runs.
     */
    public static QueryLinkStateTask sQueryLinkStateTask = new QueryLinkStateTask();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // This is the sender's SystemClock.elapsedRealtime() at send time. A missing extra
            // yields -1, which makes the computed age the whole uptime plus one, so in practice a
            // time-checked event without a stamp is dropped.
            long actionTime = intent.getLongExtra("extra_act_time", -1);

            if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "action=" + action + ", actionTime=" + actionTime);
            }

            // A null or empty action is ignored before any dispatch.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // 这些事件，一定有效。
            if ("com.kwai.chat.kwailink.ACTION_LINK_SERVICE_CREATED".equals(action)) {
                if (KwaiLinkClient.getServiceCreatedListener() != null) {
                    // The listener runs on the global serialized thread rather than the receiver's
                    // thread.
                    KwaiLinkGlobal.getGlobalSerializedThread().post(new AsyncSerializedTask() {
                        @Override
                        public void run() {
                            KwaiLinkClient.getServiceCreatedListener().onServiceCreated();
                        }
                    });
                }
            } else if ("com.kwai.chat.kwailink.ACTION_DISPATCH_MSG".equals(action)) {
                if (KwaiLinkClient.getIPCFallbackPacketReceiveListener() != null) {
                    // The parcelable list is first given to
                    // FragmentPacketAssembly.filterAssemblyData together with the listener, and
                    // the same list then reaches onReceive.
                    ArrayList<PacketData> data = intent.getParcelableArrayListExtra("extra_dispatch_msg_ary");
                    PacketReceiveListener listener = KwaiLinkClient.getIPCFallbackPacketReceiveListener();
                    FragmentPacketAssembly.filterAssemblyData(data,
                            KwaiLinkClient.getIPCFallbackPacketReceiveListener());
                    listener.onReceive(data);
                }
            } else if ("com.kwai.chat.kwailink.ACTION_GET_SERVICE_TOKEN".equals(action)) {
                // Only events younger than VALID_TIME_INTERVAL count. For example, an event sent
                // at elapsedRealtime 5000 and received at 5080 has age 80, which is under 100, so
                // it fires; one received at 5120 has age 120 and is silently dropped. Both stamps
                // come from elapsedRealtime, which counts from boot and is the same in every
                // process on the device.
                if (SystemClock.elapsedRealtime() - actionTime < VALID_TIME_INTERVAL) {
                    if (KwaiLinkClient.getIPCFallbackLinkEventListener() != null) {
                        KwaiLinkClient.getIPCFallbackLinkEventListener().onLinkEventGetServiceToken();
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_INVALID_PACKET".equals(action)) {
                if (SystemClock.elapsedRealtime() - actionTime < VALID_TIME_INTERVAL) {
                    if (KwaiLinkClient.getIPCFallbackLinkEventListener() != null) {
                        KwaiLinkClient.getIPCFallbackLinkEventListener().onLinkEventInvalidPacket();
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_INVALID_SERVICE_TOKEN".equals(action)) {
                if (SystemClock.elapsedRealtime() - actionTime < VALID_TIME_INTERVAL) {
                    if (KwaiLinkClient.getIPCFallbackLinkEventListener() != null) {
                        KwaiLinkClient.getIPCFallbackLinkEventListener().onLinkEventInvalidServiceToken();
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_RELOGIN".equals(action)) {
                if (SystemClock.elapsedRealtime() - actionTime < VALID_TIME_INTERVAL) {
                    if (KwaiLinkClient.getIPCFallbackLinkEventListener() != null) {
                        // A missing code is passed as 0 and a missing message as null.
                        KwaiLinkClient.getIPCFallbackLinkEventListener().onLinkEventRelogin(
                                intent.getIntExtra("extra_code", 0),
                                intent.getStringExtra("extra_msg"));
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_APPID_UPDATE".equals(action)) {
                if (SystemClock.elapsedRealtime() - actionTime < VALID_TIME_INTERVAL) {
                    if (KwaiLinkClient.getIPCFallbackLinkEventListener() != null) {
                        // A missing app id is passed as 0.
                        KwaiLinkClient.getIPCFallbackLinkEventListener().onLinkEventAppIdUpdated(intent.getIntExtra("extra_data", 0));
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_PUSH_NOTIFIER".equals(action)) {
                if (SystemClock.elapsedRealtime() - actionTime < VALID_TIME_INTERVAL) {
                    if (KwaiLinkClient.getIPCFallbackPushNotifierListener() != null) {
                        String data = intent.getStringExtra("extra_data");
                        // The raw string is parsed into PushNotifierData. Upload-log actions go to
                        // onUploadLog with only the extra data; any other action goes to
                        // onOtherPushNotifierData with both its action and its extra data.
                        PushNotifierData pushNotifierData = new PushNotifierData(data);
                        if (KwaiLinkClient.getIPCFallbackPushNotifierListener() != null) {
                            if (pushNotifierData.isUploadLogAction()) {
                                KwaiLinkClient.getIPCFallbackPushNotifierListener().onUploadLog(pushNotifierData.getExtraData());
                            } else {
                                KwaiLinkClient.getIPCFallbackPushNotifierListener().onOtherPushNotifierData(pushNotifierData.getAction(), pushNotifierData.getExtraData());
                            }
                        }
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_SESSION_MANAGER_STATE_CHANGED".equals(action)) {
                // Both states default to -1 when absent, and each broadcast overwrites the values
                // left by the previous one.
                sQueryLinkStateTask.setOldS(intent.getIntExtra("extra_old_state", -1));
                sQueryLinkStateTask.setNewS(intent.getIntExtra("extra_new_state", -1));
                // Removing and then rescheduling with a 500 ms delay debounces bursts. Three
                // changes at 0, 200 and 400 ms yield a single run at about 900 ms, and that run
                // carries the old state from the last broadcast only.
                AsyncTaskManager.removeScheduleRunnable(sQueryLinkStateTask);
                AsyncTaskManager.schedule(sQueryLinkStateTask, 500);
            }
        } catch (Throwable throwable) {
            // 出现异常，只记录日志
            Log.e(TAG, "onReceive error", throwable);
        }
    }

    /**
     * This delayed runnable reports a connect-state change using the state queried when it runs,
     * not the new state carried by the broadcast.
     */
    static class QueryLinkStateTask extends AsyncTaskManager.MyScheduledRunnable {
        public int oldS;
        public int newS;

        @Override
        public void scheduledRun() {
            // The query and the callback run on the global serialized thread, the same thread that
            // delivers the service-created callback, so the two are ordered relative to each
            // other.
            KwaiLinkGlobal.getGlobalSerializedThread().post(new AsyncSerializedTask() {
                @Override
                public void run() {
                    if (KwaiLinkClient.getInstance() != null) {
                        // The current state is read from the client at run time, and it, not newS,
                        // is passed on as the new state; newS is only logged.
                        int currentS = KwaiLinkClient.getInstance().getKwaiLinkConnectState();
                        if (LinkMyLogLevelControl.enableDebugLog()) {
                            MyLog.d(TAG, "old=" + oldS + ", new=" + newS + ", current=" + currentS);
                        }
                        if (KwaiLinkClient.getIPCFallbackLinkEventListener() != null) {
                            KwaiLinkClient.getIPCFallbackLinkEventListener().onLinkEventConnectStateChanged(oldS, currentS);
                        }
                    } else {
                        if (LinkMyLogLevelControl.enableDebugLog()) {
                            MyLog.d(TAG, "KwaiLinkClient.getInstance() is null");
                        }
                    }
                }
            });
        }

        /**
         * These setters are called from onReceive before rescheduling, so a pending run reads
         * whatever values were set last.
         */
        public void setOldS(int oldS) {
            this.oldS = oldS;
        }

        public void setNewS(int newS) {
            this.newS = newS;
        }
    }
}
