/*
 * Room-backed DAO for show_count. insert and update wrap the entity in a callable that runs its
 * adapter inside a transaction, and queryByAdUnit binds the id into a pooled statement and hands
 * it to QueryShowCountCallable. All three go through CoroutinesRoom.execute for a suspending
 * caller. The static getters let those callables reach this DAO's database and adapters.
 */
package ad.showcount;

import app.room.coroutines.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ShowCountDao_Impl extends AdShowCountDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<AdShowCount> __insertionAdapterOfAdShowCount;

    public final EntityDeletionOrUpdateAdapter<AdShowCount> __updateAdapterOfAdShowCount;

    public ShowCountDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Both adapters are built on the same database as this DAO; each adapter class supplies
        // its own SQL and binding.
        this.__insertionAdapterOfAdShowCount = new ShowCountInsertAdapter(this, __db);
        this.__updateAdapterOfAdShowCount = new ShowCountUpdateAdapter(this, __db);
    }

    public static RoomDatabase getDatabase(final ShowCountDao_Impl dao) {
        return dao.__db;
    }

    public static EntityInsertionAdapter getInsertionAdapter(final ShowCountDao_Impl dao) {
        return dao.__insertionAdapterOfAdShowCount;
    }

    public static EntityDeletionOrUpdateAdapter getUpdateAdapter(final ShowCountDao_Impl dao) {
        return dao.__updateAdapterOfAdShowCount;
    }

    @Override
    public Object insert(final AdShowCount adShowCount, final Continuation<? super Long> $completion) {
        // The boolean passed is true for the two writes and false for the read below; the returned
        // Object follows the continuation-passing signature of the overridden method.
        return CoroutinesRoom.execute(__db, true, new InsertShowCountCallable(this, adShowCount), $completion);
    }

    @Override
    public Object update(final AdShowCount adShowCount, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new UpdateShowCountCallable(this, adShowCount), $completion);
    }

    @Override
    public Object queryByAdUnit(final String adUnitId,
            final Continuation<? super AdShowCount> $completion) {
        final String _sql = "select * from show_count where ad_unit_id = ?";
        // acquire takes a statement sized for one argument; QueryShowCountCallable releases it
        // after reading.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds SQL NULL, and ad_unit_id = NULL matches no row, so the query then yields
        // null. For example, "banner_1" binds at index 1 to give where ad_unit_id = 'banner_1'.
        if (adUnitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adUnitId);
        }
        return CoroutinesRoom.execute(__db, false, new QueryShowCountCallable(this, _statement), $completion);
    }
}
