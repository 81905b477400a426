/*
 * Supplies a reusable DELETE that removes push_message rows whose expire_time is at or before the
 * bound cutoff; rows with a NULL expire_time never match, so they are kept.
 */
package push.message.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class GalroRenMessageDeleteExpiredQuery extends SharedSQLiteStatement {
    public final GalroRenMessageDaoImpl dao;

    public GalroRenMessageDeleteExpiredQuery(GalroRenMessageDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        String _query = "DELETE FROM push_message WHERE expire_time <= ?";
        return _query;
    }
}
