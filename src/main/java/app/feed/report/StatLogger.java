/*
 * Every overload builds and sends one log through LogBuilders. The feed overloads share element,
 * which fills type, position and photo id, and adds the pass-back value only when it is non-empty.
 * The overload with a duration sends a task log with the duration as its timestamp; all the others
 * send action logs.
 */
package app.feed.report;

import android.text.TextUtils;

import app.log.event.LogBuilders;
import app.log.proto.ClickEvent;
import com.dalrario.kwik.model.Feed;
import lib.client.logging.proto.event.message.nano.ElementPackage;

/**
 * Short forms of the action and task logs for pages, named elements and feed items. Feed items are
 * sent as their photo id, list position and the pass-back params the server gave them.
 */
public final class StatLogger {

    public static void log() {
        LogBuilders.newActionBuilder().send();
    }

    public static void log(String page, String action) {
        ClickEvent config = new ClickEvent();
        // The page name travels in a ClickEvent set as config, and the action string as the label.
        config.pageName = page;
        LogBuilders.newActionBuilder().setConfig(config).setLabel(action).send();
    }

    public static void log(String name, int type) {
        LogBuilders.newActionBuilder().setUnit(name).setType(type).send();
    }

    public static void log(Feed feed, int position, int type) {
        LogBuilders.newActionBuilder().setNetworkOverride(element(feed, position, type)).send();
    }

    public static void log(Feed feed, int position, int type, long duration) {
        LogBuilders.newTaskBuilder().setTimestamp(duration).setNetworkOverride(element(feed, position, type)).send();
    }

    public static void log(int tagId, Feed feed) {
        // Tag logs always use position 0 and type 0 and put the tag id in value. For example, tag
        // 37 gives index 0, type 0 and value 37.
        ElementPackage element = element(feed, 0, 0);
        element.value = tagId;
        LogBuilders.newActionBuilder().setNetworkOverride(element).send();
    }

    private static ElementPackage element(Feed feed, int position, int type) {
        ElementPackage element = new ElementPackage();
        element.type = type;
        element.index = position;
        element.name = feed.getPhotoId();
        if (feed.mPassBack != null && !TextUtils.isEmpty(feed.mPassBack.value)) {
            element.params = feed.mPassBack.value;
        }
        return element;
    }
}
