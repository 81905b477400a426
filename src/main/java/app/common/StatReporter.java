/*
 * Sends one action log event made of an ElementPackage built from type, bizType and category, the
 * count, a "login" or "logout" label taken from the current user's state, and the given message as
 * the policy.
 */
package app.common;

import com.dalrario.kwik.model.Me;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.wire.message.RootMessage;
import lib.client.logging.proto.event.message.nano.ElementPackage;
public class StatReporter {
    public static void reportStat(int count, String type, int bizType, int category, RootMessage value) {
        ElementPackage ep = new ElementPackage();
        ep.name = type;
        ep.elementId = bizType;
        ep.type = category;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(count);
        builder.setLabel2(Me.getInstance().isLoggedIn() ? "login": "logout");
        builder.setNetworkOverride(ep);
        builder.setPolicy(value);
        builder.send();
    }
}
