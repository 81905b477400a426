/*
 * Picks a place for a native ad in a feed list and inserts a cached ad there, guided by per-id
 * configs from the app config store. insertAd asks findInsertIndex for a position; that scans a
 * window after the start index and uses hasAdInRange to keep each candidate clear of existing ads.
 * The list type is generic, so callers supply a transform from NativeAd to item and a predicate
 * that spots ad items, such as adTransform and adFilter for Feed lists.
 */
package app.feed.ad

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.bridge.AppConfigStore
import app.feed.model.AdConfig2
import ad.options.NativeAdOptionsBuilder
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.Photo
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.ads.NativeAd

object NativeAdInserter {

    /**
     * Returns the first index from startIndex up to startIndex plus the config offset, capped at
     * the last item, whose surroundings hold no ad, or -1. Example: start 5, offset 3 and 20 items
     * try 5 through 8; an empty list gives an empty range and -1.
     */
    fun <T> findInsertIndex(
        configId: Int,
        feeds: List<T>,
        startIndex: Int,
        isAdItem: (T) -> Boolean
    ): Int {
        val adConfig = getConfigById(configId) ?: run {
            Log.d("NativeAd","--->>>动态插入结束 未取到合适插入位置 <<<---")
            return -1
        }



        Log.d("NativeAd","--->>>当前配置id: $configId ,最大插入数 : ${adConfig.mMaxAdNumber}  当前已插入 : ${feeds.filter(isAdItem).size}")
        // 检查当前插入数量是否达到最大值
        if (adConfig.mMaxAdNumber != -1 && feeds.filter(isAdItem).size >= adConfig.mMaxAdNumber) {
            Log.d("NativeAd","超过插入最大限度")
            return -1
        }

        // 计算动态插入的范围
        val offset = adConfig.mInsertIndexOffset;
        val startDynamicIndex = startIndex
        val endDynamicIndex = Math.min(startIndex + offset, feeds.size - 1);
        Log.d("NativeAd","--->>>动态插入开始 index:$startDynamicIndex : 动态范围$offset  尝试位置:$startDynamicIndex 到 $endDynamicIndex  <<<---")
        // 动态插入逻辑
        for (i in startDynamicIndex..endDynamicIndex) {
            Log.d("NativeAd","--->>>动态插入尝试插入位置: $i")
            // 检查当前位置是否满足插入条件
            if (hasAdInRange(configId, feeds, i, isAdItem)) {
                Log.d("NativeAd","--->>>动态插入结束 获取位置 $i 成功: <<<--- ")
                return i // 返回可插入的位置
            } else {
                Log.d("NativeAd","--->>>动态插入 获取位置 $i 失败: 开始结束范围内已存在广告")
            }
        }

        Log.d("NativeAd","--->>>动态插入结束 未取到合适插入位置 <<<---")
        return -1 // 未找到合适的插入位置
    }

    /**
     * Returns a copy with one ad added at the found index and passes it to onAdInserted, or the
     * same list when no index or no cached ad is found; both ad outcomes are logged.
     */
    fun <T> insertAd(
        list: List<T>,
        adUnitId: String,
        configId: Int,
        startIndex: Int,
        transForm: (NativeAd) -> T,
        isAd: (T) -> Boolean,
        isFirstScreen: Boolean = false,
        onAdInserted: ((inserIndex: Int, T) -> Unit)? = null
    ): List<T> {
        val index = findInsertIndex(configId, list, startIndex, isAd)

        if (index != -1) {
            // Ids accepted by isAdSourceType get auto repeat without lazy load; all others get
            // lazy load.
            val nativeAdOptions = NativeAdOptionsBuilder()
                .setAutoRepeat(isAdSourceType(configId))
                .setLazyLoad(!isAdSourceType(configId))
                .build()

            val newAd = KwaiAd.obtainCachedNativeAd(adUnitId, nativeAdOptions)

            Log.d(
                "NativeAd",
                "--->>>获取广告 : " +
                        "广告id:$adUnitId, " +
                        "配置id:$configId " +
                        "插入位置:$index" +
                        ",是否首页${index == getFirstInsertIndex(configId)}"
            )

            if (newAd != null) {
                Log.d("NativeAd", "--->>>插入广告成功 !插入位置:$index")
                AdLogger.logInsertResult(adUnitId, index, true, isFirstScreen)
                val mutableList = list.toMutableList()

                val adItem = transForm(newAd)
                mutableList.add(index, adItem)
                onAdInserted?.invoke(index, adItem)
                return mutableList
            } else {
                Log.d("NativeAd", "--->>>插入广告失败 !原因 : 未获取到广告")
                AdLogger.logInsertResult(adUnitId, index, false, isFirstScreen)
                return list;
            }
        }
        return list
    }

    /**
     * True only for 4 to 7, the values mapSourceType returns for 1000, 1098, 1016 and 99.
     */
    fun isAdSourceType(selection: Int): Boolean {
        return when (selection) {
            4,5,6,7 -> true
            else -> false
        }
    }

    /**
     * Null when the store has no configs or none matches; with duplicate ids the first match wins.
     */
    private fun getConfigById(configId: Int): AdConfig2? {
        val configs = AppConfigStore.getAdConfig()
        if (configs.isNullOrEmpty()) return null
        return configs.find { it.mConfigId == configId }
    }

    // Returns true when no ad lies within the configured interval around index.
    private fun <T> hasAdInRange(
        configId: Int,
        feeds: List<T>,
        index: Int,
        isAdItem: (T) -> Boolean
    ): Boolean {
        val adConfig = getConfigById(configId) ?: return false
        // An interval below one, or an index outside 0 to the list size, blocks insertion.
        if (adConfig.mInterval < 1 || index < 0 || index > feeds.size) {
            return false
        }
        // The window runs from index minus interval up to, but not including, index plus interval,
        // clipped to the list: interval 2 at index 6 checks items 4 to 7.
        val startIndex = Math.max(0, index - adConfig.mInterval)
        val endIndex = Math.min(feeds.size, index + adConfig.mInterval)

        Log.d("NativeAd","--->>>动态插入检测是否有广告 间隔${adConfig.mInterval} startIndex:$startIndex endIndex:$endIndex")
        return feeds.subList(startIndex, endIndex).none(isAdItem)
    }

    /**
     * Subtracts one from the configured first index, so 3 gives 2; -1 when no config exists.
     */
    fun getFirstInsertIndex(configId: Int): Int {
        val adConfig = getConfigById(configId)
        adConfig ?: return -1
        return adConfig.mFirstIndex - 1
    }

    /**
     * Returns the last visible position minus lastPosition; other layout managers leave the
     * position at 0.
     */
    fun getLastVisibleOffset(lastPosition: Int, layoutManager: RecyclerView.LayoutManager): Int {
        var lastVisibleItemPosition = 0
        if (layoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            var lastVisibleItemPositions = IntArray(2)
            lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions)
            // After sorting, element 1 is the larger of the two positions, and one is added to it.
            lastVisibleItemPositions.sort()
            lastVisibleItemPosition = lastVisibleItemPositions[1] + 1
        }

        val diff = lastVisibleItemPosition - lastPosition
        return diff
    }

    /**
     * The Photo id comes from the ad's hash code, so each wrapped ad carries an id.
     */
    val adTransform = { nativeAd: NativeAd ->
        Feed().apply {
            mPhoto = Photo()
            mPhoto.mId = "ad_id_${nativeAd.hashCode()}"
            mNativeAd = nativeAd
        }
    }

    /**
     * Pairs with adTransform: an item counts as an ad when it carries a NativeAd.
     */
    val adFilter = { feed: Feed ->
        feed.mNativeAd != null
    }


    // Maps an ad source id to its source type, -1 when unknown.
    fun mapSourceType(selection: Int): Int {
        return when (selection) {
            0 -> 1
            16 -> 3
            98 -> 2
            99 -> 7
            1000 -> 4
            1098 -> 5
            1016 -> 6
            else -> -1
        }
    }
}
