/*
 * Reports a throwable three ways: it prints the stack trace, sends the trace flattened to one line
 * as a view log title, and passes the same text to analytics.
 */
package app.activity.pagestats;

import android.util.Log;

import app.log.event.LogBuilders;
import app.log.event.ViewLogBuilder;
import app.analytics.Analytics;
public final class ErrorReporter {

    public static void reportError(Throwable e) {
        e.printStackTrace();
        // Newlines and tabs become '#' so the whole trace fits in a single-line field.
        String content = Log.getStackTraceString(e).replaceAll("[\n\t]", "#");
        ViewLogBuilder builder = LogBuilders.newViewBuilder();
        builder.setCode3(2);
        builder.setTitle(content);
        builder.send();
        Analytics.getInstance().logException(content, 2);
    }

}
