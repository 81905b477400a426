/*
 * Supplies the SQL and binding that Room's update adapter uses to rewrite an existing show_count
 * row from an AdShowCount, matched by ad_unit_id.
 */
package ad.showcount;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class ShowCountUpdateAdapter extends EntityDeletionOrUpdateAdapter<AdShowCount> {
    public final ShowCountDao_Impl dao;

    public ShowCountUpdateAdapter(final ShowCountDao_Impl dao,
            final RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // No row is inserted: if no row has the given ad_unit_id, the update changes nothing.
        return "UPDATE OR IGNORE `show_count` SET `ad_unit_id` = ?,`count` = ?,`date` = ? WHERE `ad_unit_id` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final AdShowCount value) {
        if (value.getAdUnitId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getAdUnitId());
        }
        stmt.bindLong(2, value.getCount());
        stmt.bindLong(3, value.getDateMillis());
        // Parameter 4 is the WHERE key and takes the same id as parameter 1, so the key is set to
        // itself and only count and date change. For ad_unit_id "a" with count 3, the row for "a"
        // gets count 3.
        if (value.getAdUnitId() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getAdUnitId());
        }
    }
}
