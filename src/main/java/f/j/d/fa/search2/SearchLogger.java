package f.j.d.fa.search2;

import android.text.TextUtils;

import app.feed.model.SearchQuery;
import app.feed.report.EventParams2;
import app.feed.report.LogManager;
import app.log.event.ActionLogBuilder;
import app.log.event.ListLogBuilder;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;
import app.wire.message.ListItemInfo;

import f.j.d.fa.search3.SearchUtil;
import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import lib.client.logging.proto.event.message.nano.EventPackage;

import java.util.List;

/**
 * Builds search log packages and posts them through LogManager or the LogBuilders builders.
 */
public final class SearchLogger {

    /**
     * The resolved tab name serves as both the page and the element tag.
     */
    public static void sendTabReset(final int tabType) {
        final String tabName = tabName(tabType);
        sendLogEntry(tabName, tabName, 803);
    }

    /**
     * An empty page gives an empty pageName, not "tab_type=".
     */
    public static void sendReplacementBox() {
        sendLogEntry("", "search_box_replacement", 0);
    }

    /**
     * Logs a video click on the "search_video" page with a type-7 result item.
     */
    public static void sendVideoClick(final String photoId, final String userId, final int position, final String query, final String name, final int tabType) {
        final ClickEvent buildRequestHeader = buildRequestHeader("search_video");
        final ElementPackage buildLogBase = buildLogBase("", 805);
        final ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        clickPhotoInfo.photoId = photoId;
        // clickPhoto gets the ids as given. Only the result item copy replaces null with an empty
        // string.
        clickPhotoInfo.userId = userId;
        final EventPackage logPackage = new EventPackage();
        logPackage.clickEvent = buildRequestHeader;
        logPackage.elementPackage = buildLogBase;
        logPackage.rootMessage = new RootMessage();
        logPackage.rootMessage.resultItem = buildResultItem(photoId, position, 7, query, name, tabType);
        logPackage.rootMessage.clickPhotoInfo = clickPhotoInfo;
        LogManager.getInstance().postEvent(logPackage);
    }

    public static void sendSearchBoxLog(final String page, final String photoId, final String userId) {
        final ClickEvent buildRequestHeader = buildRequestHeader(page);
        final ElementPackage buildLogBase = buildLogBase("", 805);
        final ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        clickPhotoInfo.photoId = StringUtils2.emptyIfNull(photoId);
        clickPhotoInfo.userId = StringUtils2.emptyIfNull(userId);
        final EventPackage logPackage = new EventPackage();
        logPackage.clickEvent = buildRequestHeader;
        logPackage.elementPackage = buildLogBase;
        logPackage.rootMessage = new RootMessage();
        logPackage.rootMessage.clickPhotoInfo = clickPhotoInfo;
        LogManager.getInstance().postEvent(logPackage);
    }

    /**
     * Element 850 carries the action URL in extra. No result item is attached.
     */
    public static void sendActionLog(final String s, final String s2, final int n, final int n2) {
        final ElementPackage elementPackage = new ElementPackage();
        elementPackage.elementId = 850;
        elementPackage.name = s;
        final EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("actionUrl", s2);
        elementPackage.params = params.getParams().toString();
        elementPackage.index = n;
        elementPackage.kind = 16;
        // The ratio comes from the caller here; sendActionUrl fixes it at 2.0.
        elementPackage.ratio = n2;
        final EventPackage logPackage = new EventPackage();
        logPackage.clickEvent = buildRequestHeader("");
        logPackage.elementPackage = elementPackage;
        LogManager.getInstance().postEvent(logPackage);
    }

    /**
     * Same element shape as sendActionLog but id 851, and it is posted as a show package, not a
     * click.
     */
    public static void sendActionUrl(final String s, final String s2, final int n) {
        final ClickEvent buildRequestHeader = buildRequestHeader("");
        final ElementPackage elementPackage = new ElementPackage();
        elementPackage.elementId = 851;
        elementPackage.name = s;
        final EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("actionUrl", s2);
        elementPackage.params = params.getParams().toString();
        elementPackage.index = n;
        elementPackage.kind = 16;
        final EventPackage showLogPackage = new EventPackage();
        showLogPackage.clickEvent = buildRequestHeader;
        showLogPackage.elementPackage = elementPackage;
        elementPackage.ratio = 2.0;
        LogManager.getInstance().postShowEvent(showLogPackage);
    }

    /**
     * Joins the words with "&". For example, ["a","b","c"] gives "a&b&c". A null or empty list
     * sends nothing, and each entry must be non-null because String.concat throws on null.
     */
    public static void sendAssociativeWords(final String s, final List<String> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        final int size = list.size();
        String string = "";
        for (int i = 0; i < size; ++i) {
            if (i != 0) {
                string = string.concat("&");
            }
            string = string.concat(list.get(i));
        }
        final ListItemInfo searchResultItem = new ListItemInfo();
        searchResultItem.query = s;
        searchResultItem.name = string;
        final RootMessage rootMessage = new RootMessage();
        rootMessage.resultItem = searchResultItem;
        final TaskLogBuilder taskLogBuilder = LogBuilders.newTaskBuilder();
        taskLogBuilder.setFlags(210);
        taskLogBuilder.setUnit("show_associative");
        taskLogBuilder.setPolicy(rootMessage);
        taskLogBuilder.send();
    }

    /**
     * Joins the trending keywords with "&". str is used only as the tab parameter.
     */
    public static void sendTrendingWords(final String str, final List<SearchQuery> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        final int size = list.size();
        String string = "";
        for (int i = 0; i < size; ++i) {
            if (i != 0) {
                string = string.concat("&");
            }
            string = string.concat(list.get(i).mKeyword);
        }
        final ListItemInfo searchResultItem = new ListItemInfo();
        // The query field is left blank; the words travel in name.
        searchResultItem.query = "";
        searchResultItem.name = string;
        final RootMessage rootMessage = new RootMessage();
        rootMessage.resultItem = searchResultItem;
        final TaskLogBuilder taskLogBuilder = LogBuilders.newTaskBuilder();
        taskLogBuilder.setFlags(210);
        taskLogBuilder.setQuery(buildTabParam(str));
        taskLogBuilder.setUnit("show_search_trending_words");
        taskLogBuilder.setPolicy(rootMessage);
        taskLogBuilder.send();
    }

    /**
     * Both recommend senders use element 841. This one uses result type 3; sendRecommendLog uses
     * type 2.
     */
    public static void sendRecommend(final String s, final int n, final String s2) {
        sendInitiativeFull("search_recommend", "search_recommend", s, n, 3, "", s2, 1);
    }

    public static void sendRecommendLog(final String s, final int n, final String s2) {
        sendInitiativeFull("search_recommend", "search_recommend", s, n, 2, "", s2, 1);
    }

    public static void sendInitiative(final String s, final String s2, final int n, final String s3, final String s4, final int n2) {
        sendInitiativeFull(s, "search_initiative", s2, n, 3, s3, s4, n2);
    }

    public static void sendInitiativeLog(final String s, final String s2, final int n, final String s3, final String s4, final int n2) {
        sendInitiativeFull(s, "search_initiative", s2, n, 2, s3, s4, n2);
    }

    /**
     * Element 512 with result type 1, and the tab type fixed at 3.
     */
    public static void sendInitiative512(final String s, final String s2, final int n, final String s3, final String s4) {
        sendLogFull(s, "search_initiative", 512, s2, n, 1, s3, s4, 3);
    }

    /**
     * Same as sendInitiative512, but element 31 and a caller-supplied tab type.
     */
    public static void sendInitiativeBox(final String s, final String s2, final int n, final String s3, final String s4, final int tabType) {
        sendLogFull(s, "search_initiative", 31, s2, n, 1, s3, s4, tabType);
    }

    /**
     * Same element as sendInitiative512, but the caller supplies the tab type.
     */
    public static void sendInitiativeIcon(final String s, final String s2, final int n, final String s3, final String s4, final int n2) {
        sendLogFull(s, "search_initiative", 512, s2, n, 1, s3, s4, n2);
    }

    /**
     * s is the page name and becomes the "tab_type=" query, s2 is the list name, and n is the
     * count.
     */
    public static void sendResultList(final String s, final String s2, final int n, final ListItemInfo[] items) {
        final ListLogBuilder listLogBuilder = LogBuilders.newListBuilder();
        listLogBuilder.setName(s2);
        listLogBuilder.setMode(2);
        listLogBuilder.setCount(n);
        listLogBuilder.setFlags(210);
        String query;
        // An empty page gives an empty query, not a bare "tab_type=".
        if (TextUtils.isEmpty(s)) {
            query = "";
        }
        else {
            query = buildTabParam(s);
        }
        listLogBuilder.setQuery(query);
        listLogBuilder.setItems(items);
        listLogBuilder.send();
    }

    /**
     * Action type 1707 with the tab as query. sendTabSwitch uses type 1173 and sets no query.
     */
    public static void sendTabEvent(final String query, final int interval, final String unit) {
        final ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        actionLogBuilder.setFlags(210);
        actionLogBuilder.setQuery(buildTabParam(query));
        actionLogBuilder.setUnit(unit);
        actionLogBuilder.setInterval(interval);
        actionLogBuilder.setType(1707);
        actionLogBuilder.send();
    }

    public static void sendTabSwitch(final String unit, final int interval) {
        final ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        actionLogBuilder.setFlags(210);
        actionLogBuilder.setUnit(unit);
        actionLogBuilder.setType(1173);
        actionLogBuilder.setInterval(interval);
        actionLogBuilder.send();
    }

    /**
     * Initiative and recommend logs all go through element 841.
     */
    public static void sendInitiativeFull(final String s, final String s2, final String s3, final int n, final int n2, final String s4, final String s5, final int n3) {
        sendLogFull(s, s2, 841, s3, n, n2, s4, s5, n3);
    }

    /**
     * Parameters map in order to page, element tag, element id, then id, position, type, query,
     * name and tab type of the result item.
     */
    public static void sendLogFull(final String s, final String s2, final int n, final String s3, final int n2, final int n3, final String s4, final String s5, final int n4) {
        final EventPackage logPackage = new EventPackage();
        logPackage.clickEvent = buildRequestHeader(s);
        logPackage.elementPackage = buildLogBase(s2, n);
        logPackage.rootMessage = new RootMessage();
        logPackage.rootMessage.resultItem = buildResultItem(s3, n2, n3, s4, s5, n4);
        LogManager.getInstance().postEvent(logPackage);
    }

    /**
     * Posts only the page and element, with no result item.
     */
    public static void sendLogEntry(final String s, final String s2, final int n) {
        final EventPackage logPackage = new EventPackage();
        logPackage.clickEvent = buildRequestHeader(s);
        logPackage.elementPackage = buildLogBase(s2, n);
        LogManager.getInstance().postEvent(logPackage);
    }

    public static String tabName(final int n) {
        return resolveTabName(n);
    }

    // Index 0 is the combined tab; higher indices map onto the configured search tabs.
    public static String resolveTabName(final int i) {
        final List<String> searchTabs = SearchUtil.getSearchTypes();
        // For example, with tabs ["user","photo"], 1 gives "search_user", 2 gives "search_video"
        // and 3 gives "". A negative index gets past these checks and throws in get.
        if (i > searchTabs.size()) {
            return "";
        }
        if (i == 0) {
            return "search_all";
        }
        return toLogName(searchTabs.get(i - 1));
    }

    /**
     * Maps a configured tab name to its log page name. Unknown names give "".
     */
    public static String toLogName(final String anotherString) {
        if (TextUtils.equals("user", anotherString)) {
            return "search_user";
        }
        if (TextUtils.equals("music", anotherString)) {
            return "search_music";
        }
        if (TextUtils.equals("tag", anotherString)) {
            return "search_hashtag";
        }
        if (TextUtils.equals("photo", anotherString)) {
            return "search_video";
        }
        return "";
    }

    public static ElementPackage buildLogBase(final String s, final int n) {
        final ElementPackage elementPackage = new ElementPackage();
        elementPackage.kind = 1;
        elementPackage.elementId = n;
        elementPackage.name = s;
        return elementPackage;
    }

    /**
     * The page id is always 210. The page name is "tab_type=<str>", or empty when str is empty.
     */
    public static ClickEvent buildRequestHeader(final String str) {
        final ClickEvent clickEvent = new ClickEvent();
        clickEvent.page = 210;
        String pageName;
        if (TextUtils.isEmpty(str)) {
            pageName = "";
        }
        else {
            pageName = buildTabParam(str);
        }
        clickEvent.pageName = pageName;
        return clickEvent;
    }

    /**
     * For example, "search_user" becomes "tab_type=search_user". An empty or null value gives "".
     */
    public static String buildTabParam(final String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return "tab_type=" + str;
    }

    /**
     * A null id, query or name is replaced by an empty string. position, type and tabType are
     * copied unchanged.
     */
    public static ListItemInfo buildResultItem(final String id, final int position, final int type, final String query, final String name, final int tabType) {
        final ListItemInfo searchResultItem = new ListItemInfo();
        searchResultItem.id = StringUtils2.emptyIfNull(id);
        searchResultItem.position = position;
        searchResultItem.type = type;
        searchResultItem.query = StringUtils2.emptyIfNull(query);
        searchResultItem.name = StringUtils2.emptyIfNull(name);
        searchResultItem.tabType = tabType;
        return searchResultItem;
    }
}
