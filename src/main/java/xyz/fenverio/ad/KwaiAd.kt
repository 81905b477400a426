/*
 * Holds SDK-wide state and entry points. initialize stores the application context and config
 * once, sets debug flags, and registers the RPC log interceptor, the activity registry, the ad
 * defaults and the providers. Until that has happened, preloading returns at once, list filling
 * returns the input list and the cache lookup returns null. The show-count database is built
 * lazily from the stored context on first use. List filling blocks a background thread and falls
 * back to the unchanged list on any exception.
 */
package xyz.fenverio.ad

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.os.SystemClock

import androidx.annotation.Keep
import androidx.room.Room

import app.ad.provider.load.LoadParams
import s.a.a.c.b.debug.DebugFlags
import app.ads.logger.switchmap.ActivityRegistry
import app.ads.logger.switchmap.logLazy
import app.ads.logger.switchmap.logMessage

import com.android.kwai.foundation.network.core.utils.NetLog
import com.android.kwai.foundation.network.interceptors.RpcLogInterceptor
import com.kwai.middleware.azeroth.Azeroth

import ad.cache.AdCacheManager
import ad.cache.AdConfigManager
import ad.cache.FillingAssistant
import ad.cache.obtainCachedNativeAd
import ad.load.AdProviderRegistry
import ad.options.AdOptions
import ad.showcount.AdShowCountDao

import foundation.network.InterceptorRegistry

import xyz.fenverio.ad.ads.BaseAd
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.ConfigServiceType
import xyz.fenverio.ad.common.InitializationConfig
import xyz.fenverio.ad.common.internal.utils.LoggerLevel
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager
import xyz.fenverio.ad.internal.room.AdsDatabase

import kotlinx.coroutines.runBlocking

/**
 * SDK 入口, 调用此处[初始化SDK][KwaiAd.initialize]
 */
object KwaiAd {

  /**
   * Stays -1 until initialize records the elapsed realtime.
   */
  private var initTimeMillis = -1L

  /**
   * When false, checkEnabled throws AdLoadError.NotEnable.
   */
  var enabled = true

  private var initialized = false

  lateinit var initializationConfig: InitializationConfig

  /**
   * 应用全局 context
   */
  lateinit var application: Context

  /**
   * Built on first access, so application must already be set by initialize. A schema version
   * mismatch drops and recreates the database rather than migrating it.
   */
  internal val database: AdsDatabase by lazy {
    Room.databaseBuilder(application, AdsDatabase::class.java, "xyz_ads_db")
        .fallbackToDestructiveMigration()
        .build()
  }

  /**
   * Each read calls database.adDao() again; the first read triggers the database build.
   */
  val adDao: AdShowCountDao
    get() = database.adDao()

  fun checkEnabled() {
    if (!enabled) throw AdLoadError.NotEnable
  }

  /**
   * 从 Azeroth 读取 SDK 初始化参数
   */
  fun readAzerothConfig(): InitializationConfig {
    // Any failure while reading the Azeroth common params is rethrown as an IllegalStateException
    // that keeps the original cause.
    try {
      val commonParams = Azeroth.get().commonParams
      // The debug-mode flag picks the Debug config service, and any other case picks Online.
      return InitializationConfig(
          commonParams.productName,
          commonParams.deviceId,
          commonParams.isTestMode(),
          if (commonParams.isDebugMode()) ConfigServiceType.Debug else ConfigServiceType.Online
      )
    } catch (e: Exception) {
      throw IllegalStateException("无法从 Azeroth 获取相关配置信息", e)
    }
  }

  /**
   * 初始化 SDK
   */
  @Keep
  @JvmStatic
  fun initialize(
    application: Application,
  ) {
    // Debug mode follows the app's FLAG_DEBUGGABLE bit from its manifest.
    initialize(
        application,
        readAzerothConfig(),
        application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    )
  }

  /**
   * 初始化 SDK
   *
   * @param application 应用的全局 context
   * @param config SDK 初始化参数
   */
  @Keep
  @JvmStatic
  fun initialize(
    application: Application,
    config: InitializationConfig
  ) {
    initialize(
        application,
        config,
        application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    )
  }

  /**
   * 初始化 SDK
   *
   * @param application 应用的全局 context
   * @param config SDK 初始化参数
   * @param isDebug 是否开启调试模式
   */
  @Keep
  @JvmStatic
  fun initialize(application: Application, config: InitializationConfig, isDebug: Boolean) {
    // Repeat calls return here, so the first config and context passed in are kept.
    if (initialized) return
    logLazy { "KwaiAd SDK initializing..." }
    initialized = true
    // Must be set before anything touches database or adDao, which read this context.
    KwaiAd.application = application
    initializationConfig = config
    initTimeMillis = SystemClock.elapsedRealtime()
    NetLog.isDebug = isDebug
    DebugFlags.setFlags(config.isTestMode, isDebug)
    InterceptorRegistry.addInterceptor(RpcLogInterceptor())
    ActivityRegistry.instance.register(application)
    AdConfigManager.AdDefaults.initialize()
    // Provider setup runs last, after the defaults and registries are in place.
    AdProviderRegistry.initializeProviders(application, config)
  }

  /**
   * 预加载广告至缓存
   *
   * @param context context
   * @param adUnitId 广告位 ID
   * @param eventExtras 统计事件的附加字段
   */
  @JvmStatic
  @JvmOverloads
  fun preloadAd(
    context: Context,
    adUnitId: String,
    eventExtras: Map<String, Any> = emptyMap(),
    param: AdOptions? = null
  ) {
    // Before initialization this is a no-op. Afterwards, any exception from loading into the cache
    // is swallowed by runCatching.
    if (!initialized) return
    kotlin.runCatching {
      AdLoadManager.loadToCache(LoadParams(adUnitId, context, eventExtras, param))
    }
  }

  /**
   * 为[dataList]填充广告
   *
   * @param dataList RecyclerView 长数据集合
   * @param adFactory 广告工厂用于生成广告对象
   * @param transform 广告转换器用于将广告转换为 RecyclerView 的[ITEM]字段
   * @param fillTimeout 填充超时时间
   * @param isLodeAd 是否加载广告
   * @param offset [dataList] 偏移量（相对于原长序列）
   */
  @JvmStatic
  fun <AD : BaseAd<ADOPTION>, ITEM, ADOPTION : AdOptions> fillAdToListSync(
    adUnitId: String,
    dataList: List<ITEM>,
    adFactory: (materialString: String, requestId: Int, nativeData: Long) -> AD,
    transform: (AD) -> ITEM,
    fillTimeout: Long = -1L,
    isLodeAd: Boolean = true,
    offset: Int = 0
  ): List<ITEM> {
    if (!initialized) return dataList
    // runBlocking would freeze the UI thread, so calls from the main looper are rejected with an
    // exception.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      throw IllegalThreadStateException("error you can't call in main thread")
    }
    return runBlocking {
      // Any exception during filling is logged, and the original dataList is returned unchanged.
      try {
        FillingAssistant(adUnitId, dataList, adFactory, transform, fillTimeout, offset)
            .fillJustDoIt(isLodeAd)
      } catch (e: Exception) {
        logMessage("fillAdToListSync $adUnitId error ${e.message}")
        dataList
      }
    }
  }

  /**
   * 尝试从缓存中获取原生广告
   *
   * @param adUnitId 广告位 ID
   * @param adOptions 原生广告配置
   * @param eventExtras 统计事件的附加字段
   *
   * @return 如果缓存中存在广告信息则返回对应的[NativeAd]
   */
  @JvmOverloads
  fun obtainCachedNativeAd(
    adUnitId: String,
    adOptions: AdOptions.NativeAdOptions = AdOptions.NativeAdOptions.DEFAULT,
    eventExtras: Map<String, Any> = emptyMap()
  ) : NativeAd? {
    // Logs a warning and returns null rather than touching the cache before initialize has run.
    if (!initialized) {
      logLazy(LoggerLevel.WARN) { "ad sdk 未初始化完成" }
      return null
    }
    return AdCacheManager.obtainCachedNativeAd(adUnitId, adOptions, eventExtras)
  }
}
