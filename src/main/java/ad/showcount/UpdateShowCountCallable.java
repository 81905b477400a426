/*
 * Runs the DAO's update adapter on one AdShowCount inside a transaction and returns Unit, so
 * ShowCountDao_Impl.update can pass it through CoroutinesRoom.
 */
package ad.showcount;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class UpdateShowCountCallable implements Callable<Unit> {
    public final ShowCountDao_Impl dao;

    public final AdShowCount entity;

    public UpdateShowCountCallable(final ShowCountDao_Impl dao, final AdShowCount entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Unit call() {
        ShowCountDao_Impl.getDatabase(dao).beginTransaction();
        try {
            // The row count that handle reports is not returned; finally ends the transaction,
            // which is rolled back if handle threw before success was marked.
            ShowCountDao_Impl.getUpdateAdapter(dao).handle(entity);
            ShowCountDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            ShowCountDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
