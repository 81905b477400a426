/*
 * Sends notification-page events. Most methods build an ElementPackage, add a count of one and a
 * JSON source label in label2, and send it through an action builder. logNotificationTab uses a
 * content builder instead. The two CommentItem methods turn the item's count into the source
 * label, and they return without logging when the item is null.
 */
package app.event.stats;

import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.log.event.ActionLogBuilder;
import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.entity.CommentItem;

public final class NotificationStats {

	// 点击进入通知页 (COUNT)
	public static void logNotificationClick() {
		ElementPackage elementPackage = new ElementPackage();
		elementPackage.type = 1;
		elementPackage.elementId = 1157;
		ActionLogBuilder builder = LogBuilders.newActionBuilder();
		builder.setCount(1);
		builder.setNetworkOverride(elementPackage);
		builder.send();
	}

	// 点击官方账号进入详情 (COUNT)
	public static void logOfficialClick() {
		ElementPackage elementPackage = new ElementPackage();
		elementPackage.name = "notifications_official_click";
		elementPackage.type = 1;
		elementPackage.elementId = 30872;
		ActionLogBuilder builder = LogBuilders.newActionBuilder();
		// There is no setCount call here, unlike the other action events in this class.
		builder.setLabel2("{\"source\":\"official\"}");
		builder.setNetworkOverride(elementPackage);
		builder.send();
	}

	// 进入Feed或者评论 (COUNT)
	public static void logPhotoClick(CommentItem commentItem) {
		if (commentItem == null) {
			return;
		}
		// The source stays empty when the count matches none of the branches, and label2 is then
		// set to the empty string; for example, a count of 2 gives {"source":"like"}.
		String source = "";
		if (commentItem.getCount() == 4) {
			source = "{\"source\":\"follow\"}";
		} else if (commentItem.getCount() == 2) {
			source = "{\"source\":\"like\"}";
		} else if (commentItem.getCount() == 1) {
			source = "{\"source\":\"comment\"}";
		} else if (commentItem.getCount() == 5) {
			source = "{\"source\":\"reply\"}";
		} else if (commentItem.getCount() == 9) {
			source = "{\"source\":\"begin_at\"}";
		}

		ElementPackage elementPackage = new ElementPackage();
		elementPackage.name = "notifications_photo_click";
		elementPackage.type = 1;
		elementPackage.elementId = 805;
		ActionLogBuilder builder = LogBuilders.newActionBuilder();
		builder.setCount(1);
		builder.setLabel2(source);
		builder.setNetworkOverride(elementPackage);
		builder.send();
	}

	// 点击用户头像 (COUNT)
	public static void logProfileClick(CommentItem commentItem) {
		if (commentItem == null) {
			return;
		}
		// Counts 4, 2, 1, 6 and 8 are mapped here; unlike logPhotoClick, 5 and 9 are not, so they
		// leave the source empty.
		String source = "";
		if (commentItem.getCount() == 4) {
			source = "{\"source\":\"follow\"}";
		} else if (commentItem.getCount() == 2) {
			source = "{\"source\":\"like\"}";
		} else if (commentItem.getCount() == 1) {
			source = "{\"source\":\"comment\"}";
		} else if (commentItem.getCount() == 6) {
			source = "{\"source\":\"new_friend\"}";
		} else if (commentItem.getCount() == 8) {
			source = "{\"source\":\"follow_require\"}";
		}

		ElementPackage elementPackage = new ElementPackage();
		elementPackage.name = "notifications_profile_click";
		elementPackage.type = 1;
		elementPackage.elementId = 512;
		ActionLogBuilder builder = LogBuilders.newActionBuilder();
		builder.setCount(1);
		builder.setLabel2(source);
		builder.setNetworkOverride(elementPackage);
		builder.send();
	}

	/**
	 * The caller's mode is passed through unchanged together with the fixed code 941.
	 */
	public static void logNotificationTab(int mode) {
		ContentLogBuilder builder = LogBuilders.newContentBuilder();
		builder.setMode(mode);
		builder.setCode5(941);
		builder.send();
	}
}
