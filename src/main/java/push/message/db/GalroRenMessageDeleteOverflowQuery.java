/*
 * Supplies a reusable DELETE that trims unshown push_message rows to a bound count.
 */
package push.message.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class GalroRenMessageDeleteOverflowQuery extends SharedSQLiteStatement {
    public final GalroRenMessageDaoImpl dao;

    public GalroRenMessageDeleteOverflowQuery(GalroRenMessageDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    // Keeps only the newest unshown messages, up to the bound limit.
    @Override
    public String createQuery() {
        // With a limit of 50 and 80 unshown rows, the 30 oldest by create_time are deleted. Rows
        // with a NULL create_time go first, since SQLite sorts NULLs last under DESC. Shown rows
        // are untouched.
        String _query = "DELETE FROM push_message WHERE has_shown = 0 AND id NOT IN \n        ( SELECT id FROM push_message WHERE has_shown = 0 \n        ORDER BY create_time DESC LIMIT ? )";
        return _query;
    }
}
