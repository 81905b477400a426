/*
 * Runs one insert of an AdShowCount inside a transaction and returns the id given by the DAO's
 * insertion adapter; ShowCountDao_Impl.insert hands it to CoroutinesRoom to run.
 */
package ad.showcount;

import java.util.concurrent.Callable;

public class InsertShowCountCallable implements Callable<Long> {
    public final ShowCountDao_Impl dao;

    public final AdShowCount entity;

    public InsertShowCountCallable(final ShowCountDao_Impl dao, final AdShowCount entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Long call() {
        ShowCountDao_Impl.getDatabase(dao).beginTransaction();
        try {
            final long _result = ShowCountDao_Impl.getInsertionAdapter(dao).insertAndReturnId(entity);
            // Marking success before endTransaction commits the insert; if insertAndReturnId
            // throws, finally ends the transaction unmarked and it is rolled back.
            ShowCountDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return _result;
        } finally {
            ShowCountDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
