/*
 * Binds the client to the link service in this app's package and hands out its IService binder,
 * blocking the caller until the connection callback arrives. getRemoteService drives the loop:
 * connectService starts and binds the service and sets serviceConnecting, and the caller then
 * waits on serviceConnectLock. onServiceConnected stores the binder, links a death recipient,
 * records the service pid and notifies the waiter. A bind that fails twice is reported through the
 * same callback with a null binder, and after repeated failures the service is stopped and
 * remoteService is left null. The instance monitor guards the connecting flag and the binder,
 * while serviceConnectLock is used only for waiting.
 */
package com.kwai.chat.kwailink.client.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.debug.LinkMyLogLevelControl;

public class KwaiLinkServiceConnector implements ServiceConnection {

    public static final String TAG = "KLClient";

    // service连接，重试次数
    public static final int SERVICE_CONNECT_RETRY_THRESHOLD = 5;

    /**
     * The application context is kept, so the connector does not hold on to the context it was
     * given.
     */
    public Context context;

    /**
     * It is set only in onServiceConnected and cleared by stopService. It is volatile so that
     * getRemoteService sees it without the instance lock.
     */
    public volatile IService remoteService;

    /**
     * It is Integer.MIN_VALUE until a live binder connects, and then the pid reported by the
     * service; killService uses it.
     */
    public volatile int servicePid = Integer.MIN_VALUE;

    public KwaiLinkServiceDiedListener serviceDiedListener;

    public KwaiLinkServiceConnectedListener serviceConnectedListener;

    /**
     * It is true from a successful bindService until onServiceConnected or stopService runs. While
     * it is set, connectService does not bind again and waiters keep waiting.
     */
    public volatile boolean serviceConnecting = false;

    /**
     * This monitor serves only the wait/notifyAll handshake between getRemoteService and
     * onServiceConnected.
     */
    public volatile Object serviceConnectLock = new Object();

    public KwaiLinkServiceConnector(Context context,
                                    KwaiLinkServiceConnectedListener serviceConnectedListener,
                                    KwaiLinkServiceDiedListener serviceDiedListener) {
        if (context == null) {
            throw new IllegalArgumentException("Ary you kidding me? KwaiLinkServiceConnector() context is null");
        }
        this.context = context.getApplicationContext();
        this.serviceConnectedListener = serviceConnectedListener;
        this.serviceDiedListener = serviceDiedListener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 开启服务的方法
     */
    private void startService() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
            intent.setPackage(context.getPackageName());
            // The service is started as well as bound, so it keeps running until it is stopped
            // rather than only while it is bound.
            context.startService(intent);
        } catch (Throwable t) {

        }
    }

    /**
     * bind的方法
     */
    private boolean bindService() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
            intent.setPackage(context.getPackageName());
            // Any exception thrown by bindService is treated as a failed bind.
            return context.bindService(intent, this, KwaiLinkGlobal.getBindServiceFlag());
        } catch (Throwable t) {
            // 异常了，啥也别干。
            return false;
        }
    }

    // 与服务建立连接。
    // true表示正在执行bind过程。
    // false表示bind失败。
    private boolean connectService() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "connectService() start tid=" + Thread.currentThread().getId());
        }
        synchronized (this) {
            // 正在连接中
            if (serviceConnecting) {
                return true;
            }

            startService();

            boolean bindSuccess = bindService();
            // 第一次bind失败，double保护
            if (!bindSuccess) {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "bindService() first time failed!!");
                }
                try {
                    // This is a short pause before the second attempt; an interrupt simply ends
                    // the pause early.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
                bindSuccess = bindService();
                if (!bindSuccess) {
                    if (LinkMyLogLevelControl.enableWarnLog()) {
                        MyLog.w(TAG, "bindService() second time failed too!!");
                    }
                    // After two failures, a null-binder onServiceConnected is posted to the main
                    // thread 200 ms later. Because serviceConnecting is false, that call logs the
                    // stray-call warning; asInterface(null) then yields no service, stopService
                    // runs, and notifyAll wakes any waiter.
                    new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (LinkMyLogLevelControl.enableDebugLog()) {
                                MyLog.d(TAG, "bindService() twice failed , then inform the client by called onServiceConnected()");
                            }
                            // 两次bind都失败了，用空binder回调onServiceConnected通知客户端。
                            onServiceConnected(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"), null);
                        }
                    }, 200L);

                    return false;
                }
            }

            if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "bindService() success!!");
            }

            if (bindSuccess) {
                // 正在进行连接
                serviceConnecting = true;
            }
            return bindSuccess;
        }
    }

    private boolean isBinded() {
        return remoteService != null;
    }

    // 服务连接是否可用
    private boolean isServiceAvailable() {
        synchronized (this) {
            // Available means a binder is held and its remote process is still alive.
            // onServiceDisconnected does not clear remoteService, so a dead service is detected
            // here.
            return isBinded() && remoteService.asBinder() != null && remoteService.asBinder().isBinderAlive();
        }
    }

    private void stopService() {
        synchronized (this) {
            try {
                // Clearing the flag lets a later connectService bind again.
                serviceConnecting = false;
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
                context.stopService(intent);

            } catch (Exception ex) {

            }
            remoteService = null;
        }
    }

    public IService getRemoteService() {
        // Fast path: a live binder is returned straight away, with no waiting.
        if (!isServiceAvailable()) {
            int connectCount = 0;
            // 服务不可用时尝试绑定并阻塞等待回调，最多重试SERVICE_CONNECT_RETRY_THRESHOLD次
            while (!isServiceAvailable() && connectCount++ < SERVICE_CONNECT_RETRY_THRESHOLD) {
                try {
                    // 开启了连接，则等待回调
                    if (connectService()) {
                        synchronized (serviceConnectLock) {
                            try {
                                // The flag is rechecked under this lock so the caller does not
                                // wait when the callback has already run. onServiceConnected
                                // clears the flag before taking this lock to notify, so no wake-up
                                // can be missed.
                                if (serviceConnecting) {
                                    // Each attempt waits at most 10 s, so five attempts that never
                                    // get a callback block the caller for about 50 s.
                                    serviceConnectLock.wait(10 * 1000);
                                }
                            } catch (InterruptedException e) {
                            }
                        }
                    } else {
                        // bind失败，sleep后重试
                        SystemClock.sleep(1000);
                    }
                } catch (Exception e) {
                    if (LinkMyLogLevelControl.enableErrorLog()) {
                        MyLog.e(TAG, "connectService() exception  :" + e.getMessage());
                    }
                    // Unexpected errors back off for 5 s before the next attempt.
                    SystemClock.sleep(5000);
                }
            }

            if (!isServiceAvailable()) {
                // 重试SERVICE_CONNECT_RETRY_THRESHOLD次，都不可用的话，我们只好关闭服务。
                if (LinkMyLogLevelControl.enableWarnLog()) {
                    MyLog.w(TAG, "service connect failed , connect count=" + connectCount);
                }

                // Stopping the service also drops the binder, so the next call starts the
                // connection from scratch.
                stopService();
            }
        }

        // This is null when every attempt failed.
        return remoteService;
    }

    public int getServicePid() {
        return servicePid;
    }

    public void killService() {
        if (LinkMyLogLevelControl.enableWarnLog()) {
            MyLog.w(TAG, "Service[" + servicePid + "] will be Terminated");
        }

        // It kills the process whose pid was recorded at connection time.
        android.os.Process.killProcess(servicePid);
    }

    /**
     * 监听service连接建立
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "onServiceConnected tid=" + Thread.currentThread().getId());
        }
        synchronized (this) {
            try {
                // The pending flag is cleared here. A callback that arrives with no bind pending,
                // such as the posted null-binder one, only logs a warning.
                if (serviceConnecting) {
                    serviceConnecting = false;
                } else {
                    if (LinkMyLogLevelControl.enableWarnLog()) {
                        MyLog.w(TAG, "Ghost's Call? Nobody binds service but Callback here. WTF!!!");
                    }
                }

                // 服务已可用，不再重复处理
                if (isServiceAvailable()) {
                    return;
                }

                remoteService = IService.Stub.asInterface(iBinder);

                if (isServiceAvailable()) {
                    // The death recipient is given serviceDiedListener, tying it to the death of
                    // the binder's process.
                    KwaiLinkServiceDeathRecipient deathRecipient = new KwaiLinkServiceDeathRecipient(serviceDiedListener);
                    remoteService.asBinder().linkToDeath(deathRecipient, 0);
                    if (LinkMyLogLevelControl.enableDebugLog()) {
                        MyLog.d(TAG, "linkToDeath deathRecipient=" + deathRecipient);
                    }
                    // The pid comes from a remote call, and any exception here or in linkToDeath
                    // falls into the catch, which stops the service.
                    servicePid = remoteService.getPid();
                    if (this.serviceConnectedListener != null) {
                        this.serviceConnectedListener.onKwaiLinkServiceConnected();
                    }
                    if (LinkMyLogLevelControl.enableWarnLog()) {
                        MyLog.w(TAG, "onServiceConnected got a available binder servicePid=" + servicePid);
                    }
                } else {
                    // A null or dead binder leads to stopping the service and clearing the state.
                    stopService();
                }
            } catch (Exception e) {
                stopService();
            }

            // This lock is taken while the instance lock is still held. Waiters in
            // getRemoteService wake here and recheck isServiceAvailable.
            synchronized (serviceConnectLock) {
                serviceConnectLock.notifyAll();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // This only logs. remoteService is kept and is later found dead by isBinderAlive in
        // isServiceAvailable.
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "onServiceDisconnected");
        }
    }
}
