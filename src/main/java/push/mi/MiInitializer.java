/*
 * Sets up the Xiaomi push SDK as the MI channel. register() puts an instance into
 * GalroRenInitInvoker, and the setup work happens in stop(). That method installs a MiLogger and,
 * in the main process, registers the app with MiPushClient using ids read from the manifest
 * meta-data. It then dynamically registers the SDK's broadcast receivers through
 * registerMiPushReceivers. Any exception in that sequence is logged and reported as
 * MI_INIT_FAILED. isReady reports true and isRunning reports false.
 */
package push.mi;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.kwai.xyz.push.core.GalroRen;
import com.kwai.xyz.push.core.constants.XPushChannel;
import com.kwai.xyz.push.core.constants.XPushTechLogState;
import com.kwai.xyz.push.mi.XMiMessageReceiver;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;
import com.xiaomi.push.service.receivers.PingReceiver;

import app.push.util.AppInfoUtils;
import app.push.util.PushLog;
import push.init.PushControl;
import push.init.GalroRenInitInvoker;
import push.intercept.TechLogger;

import java.util.Objects;

/**
 * 封装小米推送 SDK 的接入
 *
 */
public class MiInitializer implements PushControl {

    public static void register() {
        PushLog.debug("XMiInitializer", "register() called");
        GalroRenInitInvoker.putInitializer(XPushChannel.MI, new MiInitializer());
    }

    @Override
    public void start() {
        PushLog.debug("XMiInitializer", "onHomeActivityCreated() called");
    }

    @Override
    public void stop() {
        PushLog.debug("XMiInitializer", "onColdStart() called");
        Context context = GalroRen.globalContext;
        PushLog.debug("XMiInitializer", "onColdStart: enable MI logger");
        // The logger is installed before the try, so a failure here is not handled by the catch
        // below.
        Logger.setLogger(context, new MiLogger(this));
        try {
            if (AppInfoUtils.INSTANCE.isMainProcess()) {
                // 只有当前进程是主进程的时候才需要注册
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                //noinspection ConstantConditions
                Bundle metaData = applicationInfo.metaData;
                // Both meta-data values have their first character dropped by substring(1) before
                // use. A missing key makes requireNonNull throw, which skips both registerPush and
                // the receiver registration and lands in the catch.
                String id = Objects.requireNonNull(metaData.getString("PUSH_XIAOMI_APP_ID")).substring(1);
                String key = Objects.requireNonNull(metaData.getString("PUSH_XIAOMI_APP_KEY")).substring(1);
                PushLog.debug("XMiInitializer", "onColdStart: appId = " + id);
                MiPushClient.registerPush(context, id, key);
            }
            // Runs in every process, not only the main one, because registerMiPushReceivers makes
            // its own per-process choices.
            registerMiPushReceivers();
        } catch (Exception e) {
            // Covers NameNotFoundException from getApplicationInfo, missing meta-data and receiver
            // registration errors. The message is logged and sent to TechLogger, and the method
            // then returns normally.
            PushLog.error("XMiInitializer", "onColdStart: 初始化失败", e);
            TechLogger.INSTANCE.logTechStatus(XPushTechLogState.MI_INIT_FAILED, "init failed: " + e.getMessage());
        }
    }

    /**
     * target sdk 26 及以上时，小米推送需要的广播改为动态注册
     */
    public final void registerMiPushReceivers() {
        PushLog.debug("XMiInitializer", "registerMiPushReceivers() called");
        Context context = GalroRen.globalContext;
        // Receivers are registered only when the device runs Android O or later and the app also
        // targets O or later. Otherwise nothing is registered and only the target SDK is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppInfoUtils.INSTANCE.isTargetSdkAtLeast(Build.VERSION_CODES.O)) {
            // The two process checks are independent, so a process that passed both would register
            // all three receivers.
            if (AppInfoUtils.INSTANCE.isPushProcess()) {
                // 在 PUSH 进程的时候注册 PingReceiver
                PushLog.debug("XMiInitializer", "registerMiPushReceivers: is in push service process");
                IntentFilter pingIntent = new IntentFilter();
                pingIntent.addAction("com.xiaomi.push.PING_TIMER");
                context.registerReceiver(new PingReceiver(), pingIntent);
            }
            if (AppInfoUtils.INSTANCE.isMainProcess()) {
                // 在主进程的时候注册
                PushLog.debug("XMiInitializer", "registerMiPushReceivers: is in main process");
                IntentFilter connectIntent = new IntentFilter();
                connectIntent.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                connectIntent.addCategory("android.intent.category.DEFAULT");
                // Each call registers a new receiver object, so calling this method twice in the
                // same process registers duplicates.
                context.registerReceiver(new NetworkStatusReceiver(), connectIntent);
                IntentFilter receiveIntent = new IntentFilter();
                receiveIntent.addAction("com.xiaomi.mipush.RECEIVE_MESSAGE");
                receiveIntent.addAction("com.xiaomi.mipush.MESSAGE_ARRIVED");
                receiveIntent.addAction("com.xiaomi.mipush.ERROR");
                context.registerReceiver(new XMiMessageReceiver(), receiveIntent);
            }
        } else {
            PushLog.debug("XMiInitializer", "registerMiPushReceivers: target sdk version = " + AppInfoUtils.INSTANCE.getTargetSdkVersion());
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isRunning() {
        // Always false, whether or not registration succeeded.
        return false;
    }
}
