/*
 * Builds and sends analytics records for the home tab strip, feed tabs, search and the language
 * picker. Each sending method takes a fresh action or task builder from LogBuilders, fills in
 * fixed codes and the caller's values, and sends it. logTabRange does this through logTabExposure,
 * once per tab. The language events first copy the shared context of the log manager's primary
 * config into a ClickEvent through buildEventBase, then attach that event as the builder's config.
 */
package app.home.feed;

import app.feed.report.LogManager;
import app.home.tabs2.HomeTabItem;
import app.home.tabs2.TabStripPageTracker;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.util.StringUtils2;

import app.log.proto.ClickEvent;
import java.util.List;
import java.util.Locale;

public final class HomeTabLogger {

    public static void logTabRange(List<HomeTabItem> items,
                                   TabStripPageTracker.VisibleRange range) {
        int index;
        // Logs every tab from firstIndex to lastIndex inclusive. A range of 1..3 gives three
        // exposures, and a lastIndex of -1 gives none.
        for (index = range.firstIndex; index < range.lastIndex + 1; index++) {
            final HomeTabItem item = items.get(index);

            // The title is lowercased with the US locale so the key does not change with the
            // device language; the group is always 0 here.
            final String name = StringUtils2.toLowerCaseUs(item.localizedTitle);
            logTabExposure(name, 0, item.typeCode);
        }
    }

    public static void logSingleFeedClick(int type, int tabTypeCode, String multiLanguage) {
        final ActionLogBuilder builder = LogBuilders.newActionBuilder();

        builder.setCount(5);
        builder.setFlags(tabTypeCode);
        builder.setPath(String.format(Locale.ENGLISH,
                "ks://hot//single_feed/%d",
                type));
        builder.setUnit(multiLanguage);
        builder.setUnit("home_tab_drag");

        builder.send();
    }

    /**
     * Shares flags 173 with logStatusAction and logOpenAction; the three differ only in code4 (3,
     * 2 and 1).
     */
    public static void logViewModeSwitch() {
        final TaskLogBuilder builder = LogBuilders.newTaskBuilder();

        builder.setFlags(173);
        builder.setCode4(3);

        builder.send();
    }

    public static void logTabExposure(String key, int group, int flags) {
        TaskLogBuilder builder = LogBuilders.newTaskBuilder();

        builder.setFlags(flags);
        builder.setType(1612);
        builder.setUnit(key);
        builder.setRatio(group);

        builder.send();
    }

    public static void logLanguageSelect(int language, String channel) {
        final ActionLogBuilder builder = LogBuilders.newActionBuilder();
        final ClickEvent clickEvent = buildEventBase(language, channel);

        builder.setConfig(clickEvent);
        builder.setUnit("home_select_language_click");

        builder.send();
    }

    /**
     * Unlike logSingleFeedClick, the count comes from the caller, and the type is also recorded as
     * the ratio.
     */
    public static void logFeedTabClick(int type, int tabTypeCode, String multiLanguage, int group) {
        ActionLogBuilder builder = LogBuilders.newActionBuilder();

        builder.setCount(group);
        builder.setFlags(tabTypeCode);
        builder.setType(803);
        builder.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", type));
        builder.setUnit(multiLanguage);
        builder.setRatio(type);

        builder.send();
    }

    public static void logStatusAction() {
        final TaskLogBuilder builder = LogBuilders.newTaskBuilder();

        builder.setFlags(173);
        builder.setCode4(2);

        builder.send();
    }

    /**
     * Uses the same path format as the feed tab click, but with the fixed unit home_search and
     * type 892.
     */
    public static void logSearchClick(int feedType, int tabType, String tabChannel) {
        ActionLogBuilder builder = LogBuilders.newActionBuilder();

        builder.setFlags(tabType);
        builder.setUnit("home_search");
        builder.setType(892);
        builder.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", feedType));
        builder.setRatio(feedType);

        builder.send();
    }

    public static void logLanguageChoice(int language, String channel, String multiLanguage,
                                         boolean close, boolean forced) {
        final ActionLogBuilder builder = LogBuilders.newActionBuilder();
        final ClickEvent clickEvent = buildEventBase(language, channel);

        builder.setConfig(clickEvent);
        // A null language means the dialog was closed. Otherwise the unit ends with the chosen
        // value, so en gives home_select_language_en.
        if (multiLanguage == null) {
            builder.setUnit("home_select_language_close");
        } else {
            builder.setUnit("home_select_language_" + multiLanguage);
        }

        // Both flags map true to 1 and false to 2.
        builder.setRatio(close ? 1 : 2);
        builder.setType(1229);
        builder.setInterval(forced ? 1 : 2);

        builder.send();
    }

    public static void logLanguageDialogShow(int language, String channel, boolean first) {
        final TaskLogBuilder builder = LogBuilders.newTaskBuilder();
        final ClickEvent clickEvent = buildEventBase(language, channel);

        builder.setConfig(clickEvent);
        builder.setUnit("home_select_language_show");
        // The first showing is marked with 1 and later ones with 2.
        builder.setInterval(first ? 1 : 2);

        builder.send();
    }

    public static void logOpenAction() {
        final TaskLogBuilder builder = LogBuilders.newTaskBuilder();

        builder.setFlags(173);
        builder.setCode4(1);

        builder.send();
    }

    // Copies the shared fields of the current primary config into a new event.
    public static ClickEvent buildEventBase(int language, String channel) {
        final ClickEvent prefixEvent = LogManager.getInstance().getPrimaryConfig();
        final ClickEvent clickEvent = new ClickEvent();

        clickEvent.type = language;
        clickEvent.params = channel;
        // Without a primary config, only the language and channel are set, and the shared fields
        // keep their defaults.
        if (prefixEvent != null) {
            clickEvent.category = prefixEvent.category;
            clickEvent.sourceType = prefixEvent.sourceType;
            clickEvent.referrer = prefixEvent.referrer;
            clickEvent.sequence = prefixEvent.sequence;
            clickEvent.sourceId = prefixEvent.sourceId;
            clickEvent.sessionId = prefixEvent.sessionId;
        }
        return clickEvent;
    }
}
