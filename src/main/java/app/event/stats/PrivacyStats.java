/*
 * Logs privacy setting changes. The first three methods send a one-count action event whose
 * ElementPackage carries the setting name and, for the two boolean settings, a value.
 * setLikePrivacy instead sends a labelled action whose remark is the EventParams2 params map
 * rendered with toString.
 */
package app.event.stats;

import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.feed.report.EventParams2;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;

public final class PrivacyStats {
    // 设置公开
    public static void setPrivacyAccount(boolean isPrivate) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "set_privacy_account";
        // true is sent as value 1 and false as value 2.
        if (isPrivate) {
            elementPackage.value = 1;
        } else {
            elementPackage.value = 2;
        }
        elementPackage.type = 1;
        elementPackage.elementId = 1378;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.send();
    }

    // 设置评论权限
    public static void setCommentsRestriction(boolean value) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "set_comments_restriction";
        if (value) {
            elementPackage.value = 1;
        } else {
            elementPackage.value = 2;
        }
        elementPackage.type = 1;
        // This shares element id 1378 with setPrivacyAccount, and only the name field tells the
        // two events apart.
        elementPackage.elementId = 1378;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.send();
    }

    // 设置消息权限
    public static void setMessagePermission(int value) {
        ElementPackage elementPackage = new ElementPackage();
        // Only 0, 1 and 2 pick a name; any other value sends the event with the name left as the
        // new ElementPackage had it.
        if (value == 0) {
            elementPackage.name = "message_permission_everyone";
        } else if (1 == value) {
            elementPackage.name = "message_permission_followed";
        } else if (2 == value) {
            elementPackage.name = "message_permission_friends";
        }
        elementPackage.type = 1;
        elementPackage.elementId = 1005;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.send();
    }

    // 设置点赞权限
    public static void setLikePrivacy(String privacy) {
        ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        actionLogBuilder.setLabel("LIKE_PRIVACY");
        EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
        paramsBuilder.put("like_privacy", privacy);
        actionLogBuilder.setRemark(paramsBuilder.getParams().toString());
        actionLogBuilder.send();
    }
}
