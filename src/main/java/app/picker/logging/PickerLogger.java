/*
 * Sends picker UI events through two channels. Each method builds an action record with
 * LogBuilders and also logs a named event through the Analytics singleton, with parameters
 * serialized from EventParams2 builders. All methods are static and share no state, so they can be
 * called in any order.
 */
package app.picker.logging;

import android.text.TextUtils;

import com.dalrario.kwik.model.PickedMedia;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.feed.report.EventParams2;
import app.log.event.LogBuilders;
import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import app.wire.message.ImportCount;
import app.wire.message.RootMessage;
import pick.model.TalroLiaState;

import java.util.List;

public final class PickerLogger {
    /**
     * The source goes into the action record's params, while the import type and count go into its
     * label and into the CLICK_NEXT event.
     */
    public static void logImport(List<PickedMedia> list, String source) {
        EventParams2.ParamsBuilder sourceBuilder = EventParams2.builder();
        sourceBuilder.put("source", source);
        EventParams2 sourceParams = sourceBuilder.getParams();
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "album_next";
        elementPackage.type = 7;
        elementPackage.value = 1;
        elementPackage.elementId = 825;
        // A null list counts as zero. The ImportCount message is attached only for a non-empty
        // list; otherwise setPolicy receives null.
        int size = list == null ? 0 : list.size();
        RootMessage rootMessage = null;
        if (!CollectionUtils.isEmpty(list)) {
            ImportCount importCount = new ImportCount();
            importCount.count = list.size();
            rootMessage = new RootMessage();
            rootMessage.field14 = importCount;
        }
        String importType = list == null ? "video" : "picture";
        EventParams2.ParamsBuilder importBuilder = EventParams2.builder();
        importBuilder.put("import_type", importType);
        importBuilder.put("photo_num", Integer.valueOf(size));
        String importParams = importBuilder.getParams().toString();
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.pageName = "PHOTO_PICKER";
        clickEvent.params = sourceParams.toString();
        LogBuilders.newActionBuilder().setConfig(clickEvent).setCount(1).setLabel2(importParams).setNetworkOverride(elementPackage).setPolicy(rootMessage).send();
        // Starts from a copy of sourceParams rather than a new builder, then adds photo_num and
        // import_type.
        EventParams2.ParamsBuilder nextBuilder = sourceParams.copy();
        nextBuilder.put("photo_num", Integer.valueOf(size));
        nextBuilder.put("import_type", importType);
        Analytics.getInstance().logEvent(AnalyticsEvent.builder().setName("CLICK_NEXT").setParams(nextBuilder.getParams().toString()).build());
    }

    public static void logSwitchTab(String tabType) {
        // String concatenation turns a null tabType into the query tab_type=null.
        LogBuilders.newActionBuilder().setUnit(tabType).setType(803).setCount(1).setFlags(17).setQuery("tab_type=" + tabType).send();
        EventParams2.ParamsBuilder tabBuilder = EventParams2.builder();
        tabBuilder.put("tab_type", tabType);
        String tabParams = tabBuilder.getParams().toString();
        Analytics.getInstance().logEvent(AnalyticsEvent.builder().setName("SWITCH_TAB").setParams(tabParams).build());
    }

    public static void logSelectTab(String tabType) {
        // TextUtils.equals is null-safe, so only a tabType equal to VIDEO_LABEL gives video_menu;
        // any other value, null included, gives photo_menu.
        LogBuilders.newActionBuilder().setUnit(TextUtils.equals(TalroLiaState.VIDEO_LABEL, tabType) ? "video_menu" : "photo_menu").setCount(1).setFlags(17).setQuery("tab_type=" + tabType).send();
        EventParams2.ParamsBuilder tabBuilder = EventParams2.builder();
        tabBuilder.put("tab_type", tabType);
        Analytics.getInstance().logEvent(AnalyticsEvent.builder().setName("CLICK_SELECTED_TAB").setParams(tabBuilder.getParams().toString()).build());
    }

    public static void logDocumentClick(boolean isVideo, String path) {
        EventParams2.ParamsBuilder documentBuilder = EventParams2.builder();
        // emptyIfNull keeps a null path out of both records. For example, isVideo false with a
        // null path sends tab_type photo with an empty document name and an empty path.
        documentBuilder.put("document_name", StringUtils2.emptyIfNull(path));
        String documentParams = documentBuilder.getParams().toString();
        String tabType = isVideo ? "video" : "photo";
        LogBuilders.newActionBuilder().setUnit(isVideo ? "video_documents" : "photo_documents").setCount(1).setFlags(17).setQuery("tab_type=" + tabType).setLabel2(documentParams).send();
        EventParams2.ParamsBuilder albumBuilder = EventParams2.builder();
        albumBuilder.put("tab_type", tabType);
        albumBuilder.put("path", StringUtils2.emptyIfNull(path));
        Analytics.getInstance().logEvent(AnalyticsEvent.builder().setName("CLICK_ALBUM").setParams(albumBuilder.getParams().toString()).build());
    }

    public static void logCloseToast() {
        // Only a label and a parameterless named event are sent.
        LogBuilders.newActionBuilder().setLabel("CLICK_CLOSE_TOAST").setCount(1).send();
        Analytics.getInstance().logEvent("CLICK_CANCEL_LOADING_DIALOG");
    }
}
