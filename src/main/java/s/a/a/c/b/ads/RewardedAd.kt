package s.a.a.c.b.ads

import android.app.Activity
import android.os.Bundle
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener

interface RewardedAd : AdInstance {
    /**
     * Display a rewarded ad with activity
     *
     * @param listener Callback for reward events
     */
    fun showRewardedAd(activity: Activity, listener: KwaiRewardedAdListener)

    /**
     * 设置关闭的回调。
     */
    fun setDismissCallback(cb: (() -> Unit)?)

    /**
     * 广告平台通过 bundle 传回的附加信息。
     */
    fun getExtras(): Bundle
}
