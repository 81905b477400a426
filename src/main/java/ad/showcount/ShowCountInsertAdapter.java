/*
 * Supplies the SQL and argument binding that Room's insertion adapter uses to write one
 * AdShowCount row into show_count.
 */
package ad.showcount;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class ShowCountInsertAdapter extends EntityInsertionAdapter<AdShowCount> {
    public final ShowCountDao_Impl dao;

    public ShowCountInsertAdapter(final ShowCountDao_Impl dao,
            final RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // With OR IGNORE, SQLite skips without error a row whose ad_unit_id already exists or is
        // NULL, so an existing count is never overwritten here.
        return "INSERT OR IGNORE INTO `show_count` (`ad_unit_id`,`count`,`date`) VALUES (?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final AdShowCount value) {
        // Indices 1 to 3 follow the column order in the query; the int count is widened to long
        // for binding.
        if (value.getAdUnitId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getAdUnitId());
        }
        stmt.bindLong(2, value.getCount());
        stmt.bindLong(3, value.getDateMillis());
    }
}
