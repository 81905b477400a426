/*
 * Runs a prepared single-argument select on show_count and turns the first matching row into an
 * AdShowCount, or returns null when nothing matches. The statement comes from
 * ShowCountDao_Impl.queryByAdUnit and is released here once read, so each instance may be called
 * only once.
 */
package ad.showcount;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class QueryShowCountCallable implements Callable<AdShowCount> {
    public final ShowCountDao_Impl dao;

    public final RoomSQLiteQuery statement;

    public QueryShowCountCallable(final ShowCountDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public AdShowCount call() {
        final Cursor _cursor = DBUtil.query(ShowCountDao_Impl.getDatabase(dao), statement, false, null);
        try {
            // Indices are looked up by name, so the column order of select * does not matter; a
            // missing column throws rather than reading the wrong field.
            final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_unit_id");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final AdShowCount _result;
            // Only the first row is read; ad_unit_id is the primary key, so at most one row can
            // match.
            if(_cursor.moveToFirst()) {
                final String _tmpAdUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
                final int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final long _tmpDateMillis = _cursor.getLong(_cursorIndexOfDate);
                _result = new AdShowCount(_tmpAdUnitId,_tmpCount,_tmpDateMillis);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing returns the statement to Room's pool, so it must not be used after this.
            statement.release();
        }
    }
}
