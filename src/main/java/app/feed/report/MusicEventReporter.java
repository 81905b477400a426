/*
 * Sends music picker user actions to two channels at once. The first is an action, content or list
 * log built through LogBuilders, often carrying a RootMessage whose musicInfo or listItem
 * describes the track or row. The second is an AnalyticsEvent whose params are the string form of
 * an EventParams2 builder or, for list selection, a Gson JSON array. Every method is static and
 * keeps no state, so calls may come in any order. The two download methods instead post a
 * ClientStat holding an ImageRequestStat to LogManager, and work out elapsed time from a start
 * timestamp.
 */
package app.feed.report;

import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.Music;

import app.bridge.AppConfigStore;
import app.log.event.LogBuilders;
import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.music.MusicSourceType;
import app.net.api.JsonUtils;
import app.telemetry.proto.ClientStat;
import app.telemetry.proto.stat.ImageRequestStat;
import app.util.HostStats;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import app.wire.message.ListItemInfo;
import app.wire.message.MusicInfo;
import app.wire.message.RootMessage;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

import java.util.ArrayList;
import java.util.List;

public final class MusicEventReporter {

    /**
     * One entry of the JSON array sent with the list selection analytics event. The SerializedName
     * annotations fix the JSON keys, so renaming a Java field leaves the output unchanged but
     * editing an annotation changes it. mMusicType stays null for tracks that are not a special
     * source type, and a default Gson instance leaves null fields out of its output.
     */
    private static class MusicLogItem {
        @SerializedName("id")
        public String mId;
        @SerializedName("position")
        public int mPosition;
        @SerializedName("keyword")
        public String mKeyword;
        @SerializedName("name")
        public String mName;
        @SerializedName("musicType")
        public String mMusicType;
    }

    /**
     * Reports a track confirmed in the picker, and music must be non-null because its fields are
     * read directly. The action log carries the clipped flag as label text, for example
     * "is_clipped:true", plus a MusicInfo whose id and name pass through emptyIfNull, so a null id
     * becomes an empty string. The analytics params take the raw mId and mName instead, so a null
     * there goes to put unchanged.
     */
    public static void reportSelectMusic(boolean isClipped, Music music, int index) {
        MusicInfo eventPolicy = new MusicInfo();
        eventPolicy.id = StringUtils2.emptyIfNull(music.mId);
        eventPolicy.name = StringUtils2.emptyIfNull(music.mName);
        eventPolicy.index = index;
        // String.valueOf turns the type into text for the MusicInfo, while the analytics params
        // below get the raw mType value.
        eventPolicy.type = String.valueOf(music.mType);
		
        RootMessage rootMessage = new RootMessage();
        rootMessage.musicInfo = eventPolicy;
        LogBuilders.newActionBuilder()
                .setLabel2("is_clipped:" + String.valueOf(isClipped))
                .setUnit("cloud_music_confirm")
                .setVersion(1)
                .setLevel(1)
                .setType(1221)
                .setPolicy(rootMessage)
                .send();

        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("id", music.mId);
        params.put("name", music.mName);
        params.put("type", music.mType);
        params.put("index", index);

        String eventParams = params.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName("SELECT_MUSIC")
                .setParams(eventParams)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Logs the start of playback with a unit made of the id and name joined by a plus sign: id
     * "42" and name "Rain" give "42+Rain", and a null argument becomes the text "null" through
     * string concatenation. The analytics event stores the index under the key "position", not the
     * "index" key used by the selection methods.
     */
    public static void reportPlayMusic(String musicId, String musicName, int index) {
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setUnit(musicId + "+" + musicName)
                .setVersion(1)
                .setLevel(1)
                .setType(904)
                .send();

        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("id", musicId);
        params.put("name", musicName);
        params.put("position", index);

        String eventParams = params.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName("PLAY_MUSIC")
                .setParams(eventParams)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Matches reportPlayMusic except for the action type code and the STOP_MUSIC event name, so
     * the two methods need to change together to keep their payloads aligned.
     */
    public static void reportStopMusic(String musicId, String musicName, int index) {

        LogBuilders.newActionBuilder()
                .setCount(1)
                .setUnit(musicId + "+" + musicName)
                .setVersion(1)
                .setLevel(1)
                .setType(906)
                .send();

        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("id", musicId);
        params.put("name", musicName);
        params.put("position", index);

        String eventParams = params.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName("STOP_MUSIC")
                .setParams(eventParams)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Sends a favourite toggle. isFav chooses the action code on the ElementPackage, 1044 when
     * true and 1166 when false. The package name joins the keyword and track name, so keyword
     * "rain" and name "Storm" give "rain+Storm", or "null+Storm" when keyword is null. The
     * analytics params add a boolean fav entry to the usual selection fields.
     */
    public static void reportFavClick(String keyword, Music music, boolean isFav, int index) {

        ElementPackage networkOverride = new ElementPackage();
        networkOverride.name = keyword + "+" + music.mName;
        networkOverride.type = 1;
        networkOverride.status = 1;
        networkOverride.action = isFav ? 1044 : 1166;

        MusicInfo eventPolicy = new MusicInfo();
        eventPolicy.id = StringUtils2.emptyIfNull(music.mId);
        eventPolicy.name = StringUtils2.emptyIfNull(music.mName);
        eventPolicy.index = index;
        eventPolicy.type = String.valueOf(music.mType);
		
        RootMessage rootMessage = new RootMessage();
        rootMessage.musicInfo = eventPolicy;
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setNetworkOverride(networkOverride)
                .setPolicy(rootMessage)
                .send();

        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("id", music.mId);
        params.put("name", music.mName);
        params.put("type", music.mType);
        params.put("index", index);
        params.put("fav", isFav);

        String eventParams = params.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName("CLICK_MUSIC_FAV")
                .setParams(eventParams)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Records entry into the music page as a content log only. Unlike the other methods it takes
     * no arguments and sends no analytics event.
     */
    public static void reportMusicEntry() {
        LogBuilders.newContentBuilder()
                .setMode(1)
                .setCode5(1223)
                .send();
    }

    /**
     * Sends an action log with no type code and an analytics event named CLICK_MUSIC_SEARCH that
     * has no params.
     */
    public static void reportSearchClick() {
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setUnit("cloud_music_search")
                .setVersion(1)
                .setLevel(1)
                .send();

        Analytics.getInstance().logEvent("CLICK_MUSIC_SEARCH");
    }

    /**
     * Has the same shape as reportSearchClick, but with version 15, a type code, and the analytics
     * event name CLICK_MORE.
     */
    public static void reportMoreChannelClick() {
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setUnit("cloud_music_more_channel")
                .setVersion(15)
                .setLevel(1)
                .setType(837)
                .send();

        Analytics.getInstance().logEvent("CLICK_MORE");
    }

    /**
     * Reports a tap on a tag entrance. Here both channels use the emptyIfNull id and name and the
     * text form of the type, so neither one receives null for those fields.
     */
    public static void reportMusicTagEntrance(boolean isSecondCategory, Music music, int index) {
        MusicInfo eventPolicy = new MusicInfo();
        eventPolicy.id = StringUtils2.emptyIfNull(music.mId);
        eventPolicy.name = StringUtils2.emptyIfNull(music.mName);
        eventPolicy.index = index;
        eventPolicy.type = String.valueOf(music.mType);
		
        RootMessage rootMessage = new RootMessage();
        rootMessage.musicInfo = eventPolicy;
        // The unit tells the two entrance locations apart: the channel list tag when
        // isSecondCategory is true, the cloud music tag otherwise. The analytics params carry the
        // same flag under isSecondCategory.
        String unit = isSecondCategory ? "music_channel_list_tag" : "cloud_music_tag";
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setUnit(unit)
                .setVersion(15)
                .setLevel(1)
                .setType(841)
                .setPolicy(rootMessage)
                .send();

        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("id", StringUtils2.emptyIfNull(music.mId));
        params.put("name", StringUtils2.emptyIfNull(music.mName));
        params.put("index", index);
        params.put("type", String.valueOf(music.mType));
        params.put("isSecondCategory", isSecondCategory);

        String eventParams = params.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName("CLICK_MUSIC_TAG_ENTRANCE")
                .setParams(eventParams)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Reports a tap on a search result row. The row goes into a ListItemInfo instead of a
     * MusicInfo, with position set to index and name set to id and name joined by a plus sign, for
     * example "42+Storm". The analytics params keep id and name as separate keys.
     */
    public static void reportSearchResultClick(String id, String name, int index) {
        ElementPackage networkOverride = new ElementPackage();
        networkOverride.type = 1;
        networkOverride.status = 1;
        networkOverride.action = 1224;
		
        ListItemInfo eventPolicy = new ListItemInfo();
        eventPolicy.position = index;
        eventPolicy.name = id + "+" + name;
		
        RootMessage rootMessage = new RootMessage();
        rootMessage.listItem = eventPolicy;
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setNetworkOverride(networkOverride)
                .setPolicy(rootMessage)
                .send();

        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("position", index);
        params.put("id", id);
        params.put("name", name);

        String eventParams = params.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName("CLICK_MUSIC_SEARCH_LIST")
                .setParams(eventParams)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Reports a channel tap using only the channel name. The ElementPackage index is fixed at 2,
     * and the analytics event has a single name param.
     */
    public static void reportChannelClick(String channelName) {
        ElementPackage networkOverride = new ElementPackage();
        networkOverride.name = channelName;
        networkOverride.type = 7;
        networkOverride.status = 1;
        networkOverride.action = 841;
        networkOverride.index = 2;
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setNetworkOverride(networkOverride)
                .send();

        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("name", channelName);

        String eventParams = params.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName("CLICK_MUSIC_CHANNEL")
                .setParams(eventParams)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Reports a tab switch. The tab position goes to setCount rather than into the ElementPackage,
     * whose index is fixed at 1. The analytics event carries only the tab name, so the position
     * reaches the action log alone.
     */
    public static void reportSwitchTab(String tabName, int index) {
        ElementPackage networkOverride = new ElementPackage();
        networkOverride.name = tabName;
        networkOverride.type = 7;
        networkOverride.status = 1;
        networkOverride.action = 803;
        networkOverride.index = 1;
        LogBuilders.newActionBuilder()
                .setCount(index)
                .setNetworkOverride(networkOverride)
                .send();

        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("name", tabName);

        String eventParams = params.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName("SWITCH_TAB")
                .setParams(eventParams)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Logs a submitted search as a list log named by the keyword. The count is 2 when histroy is
     * true and 1 otherwise, and the primary config from LogManager is attached.
     */
    public static void reportSearch(String keyword, boolean histroy) {
        ClickEvent config = LogManager.getInstance().getPrimaryConfig();
        LogBuilders.newListBuilder()
                .setCount(histroy ? 2 : 1)
                .setName(keyword)
                .setMode(2)
                .setConfig(config)
                .send();

        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("keyword", keyword);

        String eventParams = params.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName("SEARCH_MUSIC")
                .setParams(eventParams)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Logs the result list shown for a keyword. It walks musicList twice: once to build
     * ListItemInfo entries for the list log, and once to build MusicLogItem entries for the
     * analytics JSON. Both passes write the same id, position, keyword, name and musicType for
     * each track, so a change to one loop has to be made in the other as well.
     */
    public static void reportMusicListSelect(String keyword, List<Music> musicList) {
        List<MusicLogItem> event = new ArrayList<>();
        // items stays null when musicList is null or empty, and that null is passed to setItems as
        // it is.
        ListItemInfo[] items = null;
        if (musicList != null && musicList.size() > 0) {
            items = new ListItemInfo[musicList.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = new ListItemInfo();
                Music music = musicList.get(i);
                items[i].id = music.mId;
                // Position is the zero-based index in musicList, so the third track gets position
                // 2 in both passes.
                items[i].position = i;
                items[i].type = 6;
                items[i].keyword = StringUtils2.emptyIfNull(keyword);
                items[i].subType = 2;
                items[i].name = music.mName;
                // musicType is filled with the type name only for special source types and is left
                // unset otherwise.
                if (MusicSourceType.isSpecialType(music.mType)) {
                    items[i].musicType = MusicSourceType.typeName(music.mType);
                }
            }
        }

        LogBuilders.newListBuilder()
                .setName(keyword)
                .setMode(2)
                .setCount(1)
                .setItems(items)
                .setConfig(LogManager.getInstance().getPrimaryConfig())
                .send();

        // For a null or empty list this loop is skipped, and the analytics event then carries an
        // empty JSON array, [].
        if (!CollectionUtils.isEmpty(musicList)) {
            for (int j = 0; j < musicList.size(); j++) {
                Music param = musicList.get(j);
                MusicLogItem logItem = new MusicLogItem();
                logItem.mId = param.mId;
                logItem.mPosition = j;
                logItem.mKeyword = StringUtils2.emptyIfNull(keyword);
                logItem.mName = param.mName;
                if (MusicSourceType.isSpecialType(param.mType)) {
                    logItem.mMusicType = MusicSourceType.typeName(param.mType);
                }
                event.add(logItem);
            }
        }

        // The params are the Gson form of the whole list, for example
        // [{"id":"42","position":0,"keyword":"rain","name":"Storm"}]. The event reuses the
        // SELECT_MUSIC name that reportSelectMusic also sends with differently built params.
        AnalyticsEvent analyticsEvent = AnalyticsEvent.builder()
                .setName("SELECT_MUSIC")
                .setParams(JsonUtils.GSON.toJson(event))
                .build();
        Analytics.getInstance().logEvent(analyticsEvent);
    }

    /**
     * Reports a finished music download through the image request statistics record. costMs is
     * treated as the SystemClock.elapsedRealtime value taken when the download began, not as a
     * duration, and the resulting cost fills both the fetch time and the total time. url and host
     * pass through emptyIfNull for both the record and the params.
     */
    public static void reportDownloadSuccess(String cdnHost, long downloadedSize, long expectedSize, String url, long costMs) {
        ImageRequestStat imageStat = new ImageRequestStat();
        imageStat.source = 5;
        imageStat.fetchStatus = 1;
        // The sample ratio is read from AppConfigStore at call time, and read again for the
        // analytics params.
        imageStat.sampleRatio = AppConfigStore.getImageStatisticRatio();
        imageStat.downloadSize = downloadedSize;
        imageStat.imageSize = expectedSize;
        imageStat.url = StringUtils2.emptyIfNull(url);
        imageStat.host = StringUtils2.emptyIfNull(cdnHost);
        // HostStats is called with the raw host, while the host field stores the emptyIfNull form.
        imageStat.hostSuccessCount = HostStats.getSuccessCount(cdnHost);
        imageStat.hostFailureCount = HostStats.getFailureCount(cdnHost);
        // result is 1 here, while reportDownloadFail sets 3 and also fills errorMessage.
        imageStat.result = 1;
        // A start at 10000 and a report at 12500 give a networkCost of 2500 ms.
        long networkCost = SystemClock.elapsedRealtime() - costMs;
        imageStat.fetchTime = networkCost;
        imageStat.totalTime = networkCost;

        ClientStat report = new ClientStat();
        report.imageRequestStat = imageStat;
        LogManager.getInstance().postEvent(report);

        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("ratio", AppConfigStore.getImageStatisticRatio());
        params.put("downloadedSize", downloadedSize);
        params.put("expectedSize", expectedSize);
        params.put("url", StringUtils2.emptyIfNull(url));
        params.put("host", StringUtils2.emptyIfNull(cdnHost));
        params.put("cdnSuccessCount", HostStats.getSuccessCount(cdnHost));
        params.put("cdnFailCount", HostStats.getFailureCount(cdnHost));
        params.put("networkCost", networkCost);
        params.put("totalCost", networkCost);
        String eventParams = params.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName("MUSIC_DOWNLOAD_SUCCESS")
                .setParams(eventParams)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Builds the same record and params as reportDownloadSuccess, but with result 3, the message
     * stored as errorMessage and as an extraMessage param, and the event name MUSIC_DOWNLOAD_FAIL.
     * costMs is again a start timestamp from SystemClock.elapsedRealtime.
     */
    public static void reportDownloadFail(String extraMessage, String cdnHost, long downloadedSize, long expectedSize, String url, long costMs) {
        ImageRequestStat imageStat = new ImageRequestStat();
        imageStat.source = 5;
        imageStat.fetchStatus = 1;
        imageStat.sampleRatio = AppConfigStore.getImageStatisticRatio();
        imageStat.downloadSize = downloadedSize;
        imageStat.imageSize = expectedSize;
        imageStat.url = StringUtils2.emptyIfNull(url);
        imageStat.host = StringUtils2.emptyIfNull(cdnHost);
        imageStat.hostSuccessCount = HostStats.getSuccessCount(cdnHost);
        imageStat.hostFailureCount = HostStats.getFailureCount(cdnHost);
        imageStat.result = 3;
        long networkCost = SystemClock.elapsedRealtime() - costMs;
        imageStat.fetchTime = networkCost;
        imageStat.totalTime = networkCost;
        // extraMessage does not pass through emptyIfNull, unlike url and host, so a null message
        // reaches both the record and the params as null.
        imageStat.errorMessage = extraMessage;
        ClientStat report = new ClientStat();
        report.imageRequestStat = imageStat;
        LogManager.getInstance().postEvent(report);
        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("ratio", AppConfigStore.getImageStatisticRatio());
        params.put("downloadedSize", downloadedSize);
        params.put("expectedSize", expectedSize);
        params.put("url", StringUtils2.emptyIfNull(url));
        params.put("host", StringUtils2.emptyIfNull(cdnHost));
        params.put("cdnSuccessCount", HostStats.getSuccessCount(cdnHost));
        params.put("cdnFailCount", HostStats.getFailureCount(cdnHost));
        params.put("networkCost", networkCost);
        params.put("totalCost", networkCost);
        params.put("extraMessage", extraMessage);
        String eventParams = params.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName("MUSIC_DOWNLOAD_FAIL")
                .setParams(eventParams)
                .build();
        Analytics.getInstance().logEvent(event);
    }
}
