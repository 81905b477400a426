/*
 * Records a login by filling an EventPackage with a click event of type 4 and an element named
 * user_login, then posting it straight to the LogManager singleton instead of going through an
 * action builder.
 */
package app.event.stats;

import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import lib.client.logging.proto.event.message.nano.EventPackage;
import app.feed.report.LogManager;

public final class LoginStats {
	public static void logLogin() {
		ClickEvent clickEvent = new ClickEvent();
		clickEvent.type = 4;

		ElementPackage elementPackage = new ElementPackage();
		elementPackage.name = "user_login";
		elementPackage.elementId = 6;

		EventPackage event = new EventPackage();
		event.clickEvent = clickEvent;
		event.elementPackage = elementPackage;

		LogManager.getInstance().postEvent(event);
	}
}
