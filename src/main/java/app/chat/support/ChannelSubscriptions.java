/*
 * Keeps an account's subscribed channel ids as one comma-joined string in the account's ConfigBiz
 * store, and caches that string in channelIds after the first read. Instances come from the shared
 * dispatcher through forAccount. Reads go through getChannelIdString, which loads lazily, and the
 * result is split into a list or an array. Writes go through setChannelList, which deduplicates,
 * joins, updates the cache and persists. removeChannelIds combines the two: it reads the current
 * list, drops the given ids and writes the rest back.
 */
package app.chat.support;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;

import app.im.biz.ConfigBiz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChannelSubscriptions {


    public static final BizDispatcher<ChannelSubscriptions> dispatcher = new UploadDispatcher();
    /**
     * 订阅频道的存储 key
     */
    private static final String STORE_CHANNEL_IDS = "key_has_subscribed_channel";

    // 频道 id 格式为 a,b,c,d 这种格式
    public final String accountId;
    /**
     * Null means not loaded yet. Once loaded, an empty stored value is cached as "", so the store
     * is not read again.
     */
    public String channelIds;


    public ChannelSubscriptions(String accountId) {
        this.accountId = accountId;
    }

    public static ChannelSubscriptions forAccount(String accountId) {
        return dispatcher.get(accountId);
    }

    /**
     * 获取频道 Id 列表
     *
     * @return 频道 Id 的集合
     */
    public List<String> getChannelList() {
        String value = getChannelIdString();
        MyLog.v("ChannelUtils","getChannelList : "+value);

        if (!TextUtils.isEmpty(value)) {
            return new ArrayList<>(Arrays.asList(splitChannelIds(value)));
        } else {
            return new ArrayList<>();
        }
    }

    public final String getChannelIdString() {
        if (channelIds == null) {
            channelIds = ConfigBiz.getInstance(accountId).getString(STORE_CHANNEL_IDS, "");
        }
        return channelIds;
    }

    public void removeChannelIds(String[] channelIds) {
        // The log line handles a null array itself, before the null check below returns.
        MyLog.v("ChannelUtils","removeChannelIds : "+(channelIds == null ? null : joinChannelIds(Arrays.asList(channelIds))));
        if (channelIds == null || channelIds.length == 0) {
            return;
        }

        // The list is read from the dispatcher's instance for this account, then written back
        // through this instance's setChannelList.
        ChannelSubscriptions channelSubscriptions = ChannelSubscriptions.forAccount(accountId);
        List<String> originChannelList = channelSubscriptions.getChannelList();
        if (!originChannelList.isEmpty()) {
            for (final String channelId : channelIds) {
                // List.remove drops only the first matching id, and ids that are not present are
                // ignored.
                originChannelList.remove(channelId);
            }
        }
        setChannelList(originChannelList);
    }

    public void setChannelList(List<String> channelIds) {
        // 保存之前去重
        Set<String> s = new HashSet<>(channelIds);
        channelIds = new ArrayList<>(s);
        String newChannelList = joinChannelIds(channelIds);
        this.channelIds = newChannelList;
        MyLog.v("ChannelUtils","setChannelList : "+newChannelList );

        ConfigBiz.getInstance(accountId).putString(STORE_CHANNEL_IDS, newChannelList);
    }

    public String[] getChannelIdArray() {
        String channelIdsStr = getChannelIdString();
        if (!TextUtils.isEmpty(channelIdsStr)) {
            return splitChannelIds(channelIdsStr);
        } else {
            // Unlike getChannelList, which returns an empty list, an empty value yields null here.
            return null;
        }
    }

    public static String[] splitChannelIds(String value) {
        // "a,b,c" gives ["a","b","c"]. String.split drops trailing empty pieces.
        return value.split(",");
    }

    public static String joinChannelIds(List<String> channelIds) {
        if (channelIds != null && !channelIds.isEmpty()) {
            StringBuilder newList = new StringBuilder(channelIds.get(0));
            if (channelIds.size() > 1) {
                for (int i = 1; i < channelIds.size(); i++) {
                    final String channelId = channelIds.get(i);
                    newList.append(",");
                    newList.append(channelId);
                }
            }
            return newList.toString();
        }
        // A null or empty list joins to "".
        return "";
    }
}
