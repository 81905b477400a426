/*
 * Sends two analytics events for profile saving: a content log with the caller's mode, and an
 * action log for the save tap described by an ElementPackage.
 */
package app.profile.save;

import app.log.event.ActionLogBuilder;
import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import lib.client.logging.proto.event.message.nano.ElementPackage;
public final class ProfileSaver {

    public static void logSaveEvent(int mode) {
        ContentLogBuilder contentBuilder = LogBuilders.newContentBuilder();
        contentBuilder.setMode(mode);
        contentBuilder.setCode5(914);
        contentBuilder.send();
    }

    public static void logProfileEdit() {
        // 保存信息，打点
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "personal_profile_edit_save";
        // The name, type and element ID are sent as given, with a count of 1.
        elementPackage.type = 1;
        elementPackage.elementId = 857;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.send();
    }
}
