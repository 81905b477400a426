/*
 * Sends two one-count action events. Each builds an ElementPackage with type 1 and a fixed element
 * id, hands it to a new action builder as its network override, and sends it.
 */
package app.event.stats;

import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;

public class ClickStats {

	// 点击feed比例 (COUNT)
	public static void logFeedClick() {
		ElementPackage elementPackage = new ElementPackage();
		elementPackage.type = 1;
		elementPackage.elementId = 808;
		ActionLogBuilder builder = LogBuilders.newActionBuilder();
		builder.setCount(1);
		builder.setNetworkOverride(elementPackage);
		builder.send();
	}

	/**
	 * Follows the same steps as logFeedClick, and only the element id differs.
	 */
	public static void logShareClick() {
		ElementPackage elementPackage = new ElementPackage();
		elementPackage.type = 1;
		elementPackage.elementId = 1211;
		ActionLogBuilder builder = LogBuilders.newActionBuilder();
		builder.setCount(1);
		builder.setNetworkOverride(elementPackage);
		builder.send();
	}
}
