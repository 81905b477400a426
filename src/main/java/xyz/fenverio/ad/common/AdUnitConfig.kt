package xyz.fenverio.ad.common

import androidx.annotation.Keep

/**
 * 各个广告配置共用的属性
 */
@Keep
interface AdUnitConfig{

    val adUnitId: String

    /**
     * 不同的广告类型下，这个字段有不同的含义
     * 1. Banner 下： 悬浮窗折叠时长
     * 2. Native 下： 从第几个item开始算广告
     * 3. Reward 下： 广告次数（该次数）
     */
    val firstIndex: Int

    /**
     * 不同的广告类型下，这个字段有不同的含义
     * 1. Banner 下，悬浮窗自动展开时长
     * 2. Native 下，一屏有几个Item
     */
    val adInterval: Int

    /**
     * AdConfig makes this true only when status is 0.
     */
    val isEnable: Boolean


}
