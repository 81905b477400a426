/*
 * Sends a HOME category analytics event when a tab page opens. The event is named after the tab id
 * and carries that id in a bundle.
 */
package app.home.feed;

import android.os.Bundle;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

import java.util.HashMap;

public final class HomeTabNavigator {

    public HashMap<Integer, String> tabNameCache;

    public HomeTabNavigator() {
        tabNameCache = new HashMap<>();
    }

    public static String tabNameFor(int type) {
        return "HOME_" + type;
    }

    /**
     * Builds each name once per type and then reuses it; type 5 gives HOME_5.
     */
    public final String cachedTabName(int type) {
        String name = tabNameCache.get(type);
        if (name == null) {
            name = tabNameFor(type);
            tabNameCache.put(type, name);
        }
        return name;
    }

    public void openTabPage(int tabId) {
        final Bundle params = new Bundle();
        // The extra carries the raw id alongside the name derived from it.
        params.putInt("tabId", tabId);

        final AnalyticsEvent.Builder builder = AnalyticsEvent.builder();
        builder.setName(cachedTabName(tabId));
        builder.setCategory("HOME");
        builder.setExtras(params);
        final AnalyticsEvent event = builder.build();
        Analytics.getInstance().logEvent(event);
    }
}
