/*
 * Error callback for removing a follower: it logs the throwable through the base logger, then
 * reports state 8.
 */
package follow.list;

import app.net.handler.ThrowableLogger;
import follow.stats.StateReporter;

public class RemoveErrorHandler extends ThrowableLogger {
    public final RemoveFollowerPresenter presenter;

    public RemoveErrorHandler(RemoveFollowerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) {
        super.accept(throwable);
        StateReporter.reportState(8);
    }
}
