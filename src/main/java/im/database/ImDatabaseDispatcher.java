/*
 * Creates the ImDatabase for a business name when BizDispatcher asks.
 */
package im.database;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class ImDatabaseDispatcher extends BizDispatcher<ImDatabase> {

    @Override public ImDatabase create(String bizName) {
        return new ImDatabase(bizName);
    }
}
