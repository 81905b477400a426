/*
 * Builds search analytics records and posts them, all through static methods that keep no state.
 * Click-style events assemble an EventPackage from buildRequestHeader (page header), buildLogBase
 * (element) and, where a result is involved, buildResultItem (root message), then post it through
 * LogManager. List, task and action records go through the LogBuilders builders, each with flags
 * 210. Most initiative and recommend variants funnel into sendInitiativeFull or sendLogFull and
 * differ only in the element id, type and tab type they fix. Tab indices become log names through
 * resolveTabName and toLogName, using SearchUtil.getSearchTypes.
 */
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

public final class SearchLogger {

    /**
     * The resolved tab name serves as both the page and the element name; an index past the
     * configured tabs resolves to "", which leaves the page name empty.
     */
    public static void sendTabReset(final int tabType) {
        final String tabName = tabName(tabType);
        sendLogEntry(tabName, tabName, 803);
    }

    /**
     * An empty page yields an empty page name in the header, and the element id is 0.
     */
    public static void sendReplacementBox() {
        sendLogEntry("", "search_box_replacement", 0);
    }

    /**
     * photoId fills both the result item id and the click photo info; the result item is always
     * type 7, and the click info takes the ids exactly as passed.
     */
    public static void sendVideoClick(final String photoId, final String userId, final int position, final String query, final String name, final int tabType) {
        final ClickEvent buildRequestHeader = buildRequestHeader("search_video");
        final ElementPackage buildLogBase = buildLogBase("", 805);
        final ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        clickPhotoInfo.photoId = photoId;
        clickPhotoInfo.userId = userId;
        final EventPackage logPackage = new EventPackage();
        logPackage.clickEvent = buildRequestHeader;
        logPackage.elementPackage = buildLogBase;
        logPackage.rootMessage = new RootMessage();
        logPackage.rootMessage.resultItem = buildResultItem(photoId, position, 7, query, name, tabType);
        logPackage.rootMessage.clickPhotoInfo = clickPhotoInfo;
        LogManager.getInstance().postEvent(logPackage);
    }

    /**
     * Unlike sendVideoClick, no result item is attached; only the click photo info goes into the
     * root message.
     */
    public static void sendSearchBoxLog(final String page, final String photoId, final String userId) {
        final ClickEvent buildRequestHeader = buildRequestHeader(page);
        final ElementPackage buildLogBase = buildLogBase("", 805);
        final ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        // Both ids pass through StringUtils2.emptyIfNull before they are stored.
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
     * Builds the element by hand with id 850 and kind 16 instead of using buildLogBase, and posts
     * it as an ordinary event with no root message.
     */
    public static void sendActionLog(final String name, final String actionUrl, final int index, final int ratio) {
        final ElementPackage elementPackage = new ElementPackage();
        elementPackage.elementId = 850;
        elementPackage.name = name;
        final EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("actionUrl", actionUrl);
        // The params field holds the toString form of the map built by EventParams2, not a
        // structured object.
        elementPackage.params = params.getParams().toString();
        elementPackage.index = index;
        elementPackage.kind = 16;
        elementPackage.ratio = ratio;
        final EventPackage logPackage = new EventPackage();
        logPackage.clickEvent = buildRequestHeader("");
        logPackage.elementPackage = elementPackage;
        LogManager.getInstance().postEvent(logPackage);
    }

    /**
     * Like sendActionLog but with element id 851, a fixed ratio and posting through postShowEvent
     * instead of postEvent.
     */
    public static void sendActionUrl(final String name, final String actionUrl, final int index) {
        final ClickEvent buildRequestHeader = buildRequestHeader("");
        final ElementPackage elementPackage = new ElementPackage();
        elementPackage.elementId = 851;
        elementPackage.name = name;
        final EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("actionUrl", actionUrl);
        elementPackage.params = params.getParams().toString();
        elementPackage.index = index;
        elementPackage.kind = 16;
        final EventPackage showLogPackage = new EventPackage();
        showLogPackage.clickEvent = buildRequestHeader;
        showLogPackage.elementPackage = elementPackage;
        // The ratio is set after the element has been attached, yet it still reaches the posted
        // package, because the package holds a reference to this same object.
        elementPackage.ratio = 2.0;
        LogManager.getInstance().postShowEvent(showLogPackage);
    }

    /**
     * Nothing is sent when CollectionUtils reports the list empty; otherwise the words are joined
     * with "&" into the item name, for example ["a","b","c"] becomes "a&b&c".
     */
    public static void sendAssociativeWords(final String query, final List<String> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        final int size = list.size();
        String string = "";
        // The separator is added only before the second and later entries, so a single word is
        // logged with no "&".
        for (int i = 0; i < size; ++i) {
            if (i != 0) {
                string = string.concat("&");
            }
            string = string.concat(list.get(i));
        }
        final ListItemInfo searchResultItem = new ListItemInfo();
        searchResultItem.query = query;
        searchResultItem.name = string;
        final RootMessage rootMessage = new RootMessage();
        rootMessage.resultItem = searchResultItem;
        final TaskLogBuilder taskLogBuilder = LogBuilders.newTaskBuilder();
        // Unlike sendTrendingWords, no tab query is set on this task record.
        taskLogBuilder.setFlags(210);
        taskLogBuilder.setUnit("show_associative");
        taskLogBuilder.setPolicy(rootMessage);
        taskLogBuilder.send();
    }

    /**
     * Joins the trending keywords with "&". tab only fills the query's tab_type.
     */
    public static void sendTrendingWords(final String tab, final List<SearchQuery> list) {
        // The same joining as sendAssociativeWords, but it reads each SearchQuery's mKeyword
        // field.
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
        // The item query is always empty here; the tab travels only in the task query.
        searchResultItem.query = "";
        searchResultItem.name = string;
        final RootMessage rootMessage = new RootMessage();
        rootMessage.resultItem = searchResultItem;
        final TaskLogBuilder taskLogBuilder = LogBuilders.newTaskBuilder();
        taskLogBuilder.setFlags(210);
        taskLogBuilder.setQuery(buildTabParam(tab));
        taskLogBuilder.setUnit("show_search_trending_words");
        taskLogBuilder.setPolicy(rootMessage);
        taskLogBuilder.send();
    }

    /**
     * Type 3 marks this variant and type 2 marks sendRecommendLog; both use page and element
     * "search_recommend", an empty query and tab type 1.
     */
    public static void sendRecommend(final String id, final int position, final String name) {
        sendInitiativeFull("search_recommend", "search_recommend", id, position, 3, "", name, 1);
    }

    public static void sendRecommendLog(final String id, final int position, final String name) {
        sendInitiativeFull("search_recommend", "search_recommend", id, position, 2, "", name, 1);
    }

    /**
     * Passes the caller's page, query and tab type, and uses type 3; sendInitiativeLog is
     * identical except that it uses type 2.
     */
    public static void sendInitiative(final String page, final String id, final int position, final String query, final String name, final int tabType) {
        sendInitiativeFull(page, "search_initiative", id, position, 3, query, name, tabType);
    }

    public static void sendInitiativeLog(final String page, final String id, final int position, final String query, final String name, final int tabType) {
        sendInitiativeFull(page, "search_initiative", id, position, 2, query, name, tabType);
    }

    /**
     * Element id 512 and type 1, with the tab type fixed at 3 whatever the caller's tab is.
     */
    public static void sendInitiative512(final String page, final String id, final int position, final String query, final String name) {
        sendLogFull(page, "search_initiative", 512, id, position, 1, query, name, 3);
    }

    /**
     * Same shape as sendInitiativeIcon but with element id 31.
     */
    public static void sendInitiativeBox(final String page, final String id, final int position, final String query, final String name, final int tabType) {
        sendLogFull(page, "search_initiative", 31, id, position, 1, query, name, tabType);
    }

    /**
     * Same element id 512 as sendInitiative512, but the caller's tab type is kept.
     */
    public static void sendInitiativeIcon(final String page, final String id, final int position, final String query, final String name, final int tabType) {
        sendLogFull(page, "search_initiative", 512, id, position, 1, query, name, tabType);
    }

    /**
     * page is the page name and becomes the "tab_type=" query, listName is the list name, and count
     * is the count.
     */
    public static void sendResultList(final String page, final String listName, final int count, final ListItemInfo[] items) {
        final ListLogBuilder listLogBuilder = LogBuilders.newListBuilder();
        listLogBuilder.setName(listName);
        listLogBuilder.setMode(2);
        listLogBuilder.setCount(count);
        listLogBuilder.setFlags(210);
        String query;
        // This empty check gives the same "" that buildTabParam would return for an empty page.
        if (TextUtils.isEmpty(page)) {
            query = "";
        }
        else {
            query = buildTabParam(page);
        }
        listLogBuilder.setQuery(query);
        listLogBuilder.setItems(items);
        listLogBuilder.send();
    }

    /**
     * Action type 1707; the query is passed through buildTabParam, so "photo" becomes
     * "tab_type=photo".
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

    /**
     * Action type 1173 with no query set, unlike sendTabEvent.
     */
    public static void sendTabSwitch(final String unit, final int interval) {
        final ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        actionLogBuilder.setFlags(210);
        actionLogBuilder.setUnit(unit);
        actionLogBuilder.setType(1173);
        actionLogBuilder.setInterval(interval);
        actionLogBuilder.send();
    }

    /**
     * Fixes element id 841 for every initiative and recommend event routed through here.
     */
    public static void sendInitiativeFull(final String page, final String elementName, final String id, final int position, final int type, final String query, final String name, final int tabType) {
        sendLogFull(page, elementName, 841, id, position, type, query, name, tabType);
    }

    /**
     * The general click path: the header comes from the page, the element from elementName and
     * elementId, and the root message holds one result item built from the remaining arguments.
     */
    public static void sendLogFull(final String page, final String elementName, final int elementId, final String id, final int position, final int type, final String query, final String name, final int tabType) {
        final EventPackage logPackage = new EventPackage();
        logPackage.clickEvent = buildRequestHeader(page);
        logPackage.elementPackage = buildLogBase(elementName, elementId);
        logPackage.rootMessage = new RootMessage();
        logPackage.rootMessage.resultItem = buildResultItem(id, position, type, query, name, tabType);
        LogManager.getInstance().postEvent(logPackage);
    }

    /**
     * The smallest event shape, with a header and an element only and no root message.
     */
    public static void sendLogEntry(final String page, final String elementName, final int elementId) {
        final EventPackage logPackage = new EventPackage();
        logPackage.clickEvent = buildRequestHeader(page);
        logPackage.elementPackage = buildLogBase(elementName, elementId);
        LogManager.getInstance().postEvent(logPackage);
    }

    public static String tabName(final int index) {
        return resolveTabName(index);
    }

    // Index 0 is the combined tab; higher indices map onto the configured search tabs.
    public static String resolveTabName(final int index) {
        // With search types [user, music], index 0 gives "search_all", 1 gives "search_user", 2
        // gives "search_music" and 3 gives "".
        final List<String> searchTabs = SearchUtil.getSearchTypes();
        if (index > searchTabs.size()) {
            return "";
        }
        if (index == 0) {
            return "search_all";
        }
        // The index is shifted down by one because index 0 is answered above and never reaches the
        // list; the index must not be negative.
        return toLogName(searchTabs.get(index - 1));
    }

    /**
     * TextUtils.equals accepts null, so a null tab falls through to "".
     */
    public static String toLogName(final String tab) {
        if (TextUtils.equals("user", tab)) {
            return "search_user";
        }
        if (TextUtils.equals("music", tab)) {
            return "search_music";
        }
        if (TextUtils.equals("tag", tab)) {
            return "search_hashtag";
        }
        if (TextUtils.equals("photo", tab)) {
            return "search_video";
        }
        // Any tab type outside user, music, tag and photo maps to the empty name.
        return "";
    }

    /**
     * Every element built here has kind 1; the id and name are taken as given.
     */
    public static ElementPackage buildLogBase(final String name, final int elementId) {
        final ElementPackage elementPackage = new ElementPackage();
        elementPackage.kind = 1;
        elementPackage.elementId = elementId;
        elementPackage.name = name;
        return elementPackage;
    }

    /**
     * The page id is always 210. The page name is "tab_type=<page>", or empty when page is empty.
     */
    public static ClickEvent buildRequestHeader(final String page) {
        final ClickEvent clickEvent = new ClickEvent();
        clickEvent.page = 210;
        String pageName;
        if (TextUtils.isEmpty(page)) {
            pageName = "";
        }
        else {
            pageName = buildTabParam(page);
        }
        clickEvent.pageName = pageName;
        return clickEvent;
    }

    /**
     * A null or empty value gives "", never a bare "tab_type=".
     */
    public static String buildTabParam(final String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return "tab_type=" + value;
    }

    /**
     * id, query and name pass through StringUtils2.emptyIfNull; position, type and tabType are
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
