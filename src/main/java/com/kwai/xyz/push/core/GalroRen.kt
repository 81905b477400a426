/*
 * Holds global push state and runs push setup once per process. initialize must come first: it
 * stores the context and config. In the main process it also registers interceptors, the config
 * manager, lifecycle and unlock listeners, logging modules and periodic pull work, and then it
 * walks the channel controls. Controls must be added through putPushInitializer before initialize
 * for that walk to see them. The other calls pass login, logout, click, display and main-activity
 * events on to the receivers, the pull manager and the processor.
 */
package com.kwai.xyz.push.core

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import com.kwai.xyz.push.core.constants.XPushChannel
import com.kwai.xyz.push.core.model.bean.XPushMessage
import com.kwai.xyz.push.core.pull.worker.PushPullWorker
import com.kwai.xyz.push.core.register.GalroRenRegisterReceiver
import com.kwai.xyz.push.core.util.lifecycle.ProcessLifecycle
import galroren.init.PushActivityListener
import galroren.init.PushAppConfig
import push.intercept.MessageLogger
import galroren.config.PushConfigManager
import push.init.PushControl
import push.init.PushLogSink
import push.init.GalroRenInitInvoker
import push.message.PushMessageManager
import push.network.PushNetwork
import app.push.control.PushUnlockReceiver
import app.push.control.GalroRenProcessor
import app.push.pull.PullManager
import app.push.util.AppInfoUtils
import app.push.util.PushLog
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 作为全局通知唯一入口以及持有 ApplicationContext
 */
@Keep
object GalroRen {

    const val TAG = "GalroRen"

    /**
     * 全局 Application Context
     */
    lateinit var globalContext: Context

    /**
     * 已注册的日志上报器
     */
    internal var loggers: MutableSet<PushLogSink> = CopyOnWriteArraySet()

    /**
     * true - 一进 App 的冷启动
     * false - 在 App 内部进行 Activity 跳转
     */
    internal var mIsColdStart = true

    /**
     * 存储所有的 PushInitializer
     */
    internal val mPushInitializerArray: MutableMap<XPushChannel, PushControl> = HashMap(DEFAULT_PUSH_MAP_CAPACITY)

    /**
     * 防止重新初始化
     */
    private var mHasInitialized = false

    /**
     * 初始化 Config
     */
    internal lateinit var mInitConfig: PushAppConfig
    /**
     * Reading this before initialize throws UninitializedPropertyAccessException, because it reads
     * the lateinit field.
     */
    internal val initConfig: PushAppConfig
        get() = mInitConfig

    /**
     * Only the starting capacity of the channel map; the HashMap grows past it if more channels
     * are added.
     */
    const val DEFAULT_PUSH_MAP_CAPACITY = 4

    /**
     * Created on first use and bound to the main looper, whatever thread touches it first.
     */
    internal val mMainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    internal val mainHandler: Handler
        get() = mMainHandler

    /* 初始化渠道推送 */
    private fun initChannelInitializer(isMainProcess: Boolean) {
        PushLog.debug(TAG, "initChannelInitializer() called with: isMainProcess = [ $isMainProcess ]")

        // 执行具体的通道的 App 级别的初始化操作
        GalroRenInitInvoker.initialize()

        PushLog.debug(TAG, "initChannelInitializer() mPushInitializerArray size = " + mPushInitializerArray.size)

        // Controls that are not ready are skipped. The main process calls stop on every ready
        // control, and other processes call it only on ready controls that are not running.
        for (initializerEntry in mPushInitializerArray.entries) {
            if (!initializerEntry.value.isReady()) {
                continue
            }
            // 主进程执行所有的 Initializer
            // 如果方法被注解 isMainProcessOnly 了，子进程需要过滤该方法的调用
            if (isMainProcess || !initializerEntry.value.isRunning()) {
                initializerEntry.value.stop()
            }
        }

        if (!isMainProcess) {
            return
        }
        // 注册 PushActivityListener 监听
        ProcessLifecycle.addListener(PushActivityListener())
    }

    /* 初始化 LoggerInitializer */
    private fun initLogger() {
        GalroRenInitInvoker.initModules()
    }

    fun onMainActivityCreated() {
        // 注册 MessageReceiver 监听
        GalroRenRegisterReceiver.sendUploadTokenBroadcast()

        // 通过 PullManager 拉取下发的消息
        PullManager.pull()

        PushMessageManager.clearInvalidMessages()
    }

    @JvmStatic
    fun putLogger(initializer: PushLogSink) {
        PushLog.debug(TAG, "putLogger() called with: initializer = [ $initializer ]")
        // The set is copy-on-write, so a sink added twice is kept once and readers that iterate it
        // see a snapshot.
        loggers.add(initializer)
    }

    @JvmStatic
    fun putPushInitializer(channel: XPushChannel, channelInitializer: PushControl) {
        PushLog.debug(TAG, "putPushInitializer() called with: channel = [ $channel ], initializer = [ $channelInitializer ]")
        // A second control for the same channel replaces the first one. Controls put after
        // initialize are not walked by its loop.
        mPushInitializerArray[channel] = channelInitializer
    }

    fun bindMessageIntoIntent(message: XPushMessage, intent: Intent) {
        PushLog.debug(
            TAG,
            "bindMessageIntoIntent() called with: " + "message = [ " + message + " ], intent = [ " + intent + " ]"
        )
        // 将 message 数据放进 intent 中
        GalroRenProcessor.putMessageExtras(message, intent)
    }

    /**
     * 初始化 GalroRen
     *
     * @param application Application 对象
     * @param initConfig Push 初始化相关属性
     */
    fun initialize(application: Application, initConfig: PushAppConfig) {
        // The flag is set before any setup step, so if a later step throws, a second call still
        // throws IllegalStateException instead of retrying.
        if (mHasInitialized) {
            throw IllegalStateException("GalroRen has been initialized, please do not initialize it again!")
        }
        mHasInitialized = true
        // The context and config are set before the log call and every setup step, so both are in
        // place before any later step.
        globalContext = application
        mInitConfig = initConfig
        PushLog.debug(TAG, "initialize() called with: initConfig = [ $mInitConfig ]")
        // Computed once and passed down, so the channel loop follows the same process check as the
        // setup branch.
        val isMainProcess = AppInfoUtils.isMainProcess()

        if (isMainProcess) {
            PushNetwork.registerInterceptors()

            // 初始化配置文件 主进程执行
            PushConfigManager.initialize()

            // 注册 Activity 生命周期监听
            ProcessLifecycle.register(application)

            // 注册屏幕解锁广播
            PushUnlockReceiver.register()

            // 设置日志打印
            initLogger()

            // 启动 PushPullWorker
            PushPullWorker.schedulePeriodicWork()
        }
        // 初始化 PushInitializer
        initChannelInitializer(isMainProcess)
    }

    /**
     * Throws if called before initialize, because mInitConfig is lateinit.
     */
    fun isDebugMode(): Boolean {
        return mInitConfig.isTestEnvironment()
    }

    /**
     * 点击通知的
     *
     * @param intent
     */
    fun onPushClicked(intent: Intent) {
        PushLog.debug(TAG, "onPushClicked() called with: intent = [ $intent ]")
        // 点击上报
        MessageLogger.logClicked(intent)
    }

    /**
     * Login sends the same upload-token broadcast that onMainActivityCreated sends.
     */
    fun onUserLogin() {
        PushLog.debug(TAG, "onUserLogin()")
        GalroRenRegisterReceiver.sendUploadTokenBroadcast()
    }

    fun onUserLogout(currentUserId: Long) {
        PushLog.debug(TAG, "onUserLogout() called with: currentUserId = [ $currentUserId ]")
        GalroRenRegisterReceiver.sendUnbindUserIdBroadcast(currentUserId)
    }

    fun tryToShowMessage(messageId: Int) {
        GalroRenProcessor.tryToShowPushAsync(messageId)
    }
}
