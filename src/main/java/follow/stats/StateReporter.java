/*
 * On each call, sends one content log record right away, with the given state as its mode and a
 * fixed code.
 */
package follow.stats;

import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;

public final class StateReporter {
    public static void reportState(int state) {
        ContentLogBuilder builder = LogBuilders.newContentBuilder();
        builder.setMode(state);
        builder.setCode5(1225);
        builder.send();
    }
}
