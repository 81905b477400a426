/*
 * A Room data access object over the push_message table. Every write (insert, update, and the two
 * prepared statements) runs in its own transaction, which commits only if the work returns without
 * throwing. Every query that returns whole messages goes through queryMessages, which maps each
 * row into an XPushMessage by column name and releases the statement afterwards. One
 * GalroRenChannelConverter instance is shared by reads and, through getChannelConverter, by the
 * adapters, so the channel column is mapped the same way in both directions.
 */
package push.message.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kwai.xyz.push.core.model.bean.XPushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The implementation Room generates for {@link PushMessageDao} (written out, as no annotation processor runs
 * in this build): each query bound by its parameters, rows read by column name.
 */
public final class GalroRenMessageDaoImpl implements PushMessageDao {
  private final RoomDatabase __db;
  private final GalroRenMessageInsertAdapter __insertionAdapterOfXPushMessage;
  /**
   * Created once per DAO. The adapters reach this same instance, so stored and read channel values
   * use one mapping.
   */
  private final GalroRenChannelConverter __galroRenChannelConverter = new GalroRenChannelConverter();
  private final GalroRenMessageUpdateAdapter __updateAdapterOfXPushMessage;
  private final GalroRenMessageDeleteExpiredQuery __preparedStmtOfCountExpired;
  private final GalroRenMessageDeleteOverflowQuery __preparedStmtOfCountByChannel;

  public GalroRenMessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapters receive this DAO so they can fetch the converter through getChannelConverter.
    this.__insertionAdapterOfXPushMessage = new GalroRenMessageInsertAdapter(this, __db);
    this.__updateAdapterOfXPushMessage = new GalroRenMessageUpdateAdapter(this, __db);
    this.__preparedStmtOfCountExpired = new GalroRenMessageDeleteExpiredQuery(this, __db);
    this.__preparedStmtOfCountByChannel = new GalroRenMessageDeleteOverflowQuery(this, __db);
  }

  static GalroRenChannelConverter getChannelConverter(GalroRenMessageDaoImpl dao) {
    return dao.__galroRenChannelConverter;
  }

  @Override
  public void insertMessage(XPushMessage pushMessage) {
    // Room throws here if the thread is inside a suspending transaction. setTransactionSuccessful
    // is reached only when insert returns, so endTransaction commits on success and rolls back on
    // an exception.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfXPushMessage.insert(pushMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMessages(List<XPushMessage> pushMessages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so one failing row rolls back every row of
      // the batch.
      __insertionAdapterOfXPushMessage.insert(pushMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(XPushMessage pushMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfXPushMessage.handle(pushMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countExpired(long now) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out a reusable statement. It is bound before the transaction, and the finally
    // block returns it only after the transaction has ended, on success or failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCountExpired.acquire();
    _stmt.bindLong(1, now);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows the statement changed, and that count is the
      // result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCountExpired.release(_stmt);
    }
  }

  @Override
  public int countByChannel(int excessCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCountByChannel.acquire();
    _stmt.bindLong(1, excessCount);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCountByChannel.release(_stmt);
    }
  }

  @Override
  public XPushMessage findMessage(int type, long messageId) {
    // The 2 is the number of ? placeholders, and it must match the bindLong calls that follow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "Select * from push_message where message_type=? AND id=? LIMIT 1", 2);
    _statement.bindLong(1, type);
    _statement.bindLong(2, messageId);
    List<XPushMessage> _result = queryMessages(_statement);
    // LIMIT 1 leaves at most one row. No match gives null rather than an exception.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Long> getAllMessageIds() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select id from push_message", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL id is added as a null entry, not as 0.
        _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public XPushMessage getMessageById(long messageId) {
    // There is no LIMIT here, so if several rows share the id, the first row the cursor returns is
    // used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * FROM push_message WHERE id=?", 1);
    _statement.bindLong(1, messageId);
    List<XPushMessage> _result = queryMessages(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<XPushMessage> getExpiredMessages(long now) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM push_message WHERE expire_time <= ?", 1);
    _statement.bindLong(1, now);
    return queryMessages(_statement);
  }

  @Override
  public List<XPushMessage> getMessagesByChannel(int excessCount) {
    // Returns the unshown messages that fall outside the newest excessCount unshown ones. Example:
    // five unshown rows created at t1 to t5 with excessCount 3; the subquery keeps t5, t4 and t3,
    // so the result is t1 and t2. In SQLite a negative LIMIT means no limit, so the subquery then
    // keeps every id and the result is empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM push_message WHERE has_shown = 0 AND id NOT IN (SELECT id FROM push_message WHERE has_shown = 0 ORDER BY create_time DESC LIMIT ?)", 1);
    _statement.bindLong(1, excessCount);
    return queryMessages(_statement);
  }

  @Override
  public XPushMessage queryMessageByBusinessId(int businessId, long now) {
    // This is the newest unshown, unexpired message for the business. A NULL expire_time never
    // expires. expire_time equal to now counts as expired, matching the <= used by
    // getExpiredMessages, so a row is never both expired and current.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM push_message WHERE has_shown = 0 AND business_id = ? AND (expire_time IS NULL OR expire_time > ?) ORDER BY create_time DESC LIMIT 1", 2);
    _statement.bindLong(1, businessId);
    _statement.bindLong(2, now);
    List<XPushMessage> _result = queryMessages(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public XPushMessage queryNextMessage(long now) {
    // This is the same rule as queryMessageByBusinessId without the business filter: the newest
    // unshown message that has not expired at now.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM push_message WHERE has_shown = 0 AND (expire_time IS NULL OR expire_time > ?) ORDER BY create_time DESC LIMIT 1", 1);
    _statement.bindLong(1, now);
    List<XPushMessage> _result = queryMessages(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  /**
   * Every caller's statement is released in the finally block, so a statement must not be used
   * again after it is passed here.
   */
  private List<XPushMessage> queryMessages(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<XPushMessage> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final XPushMessage _item = new XPushMessage();
        // Columns are looked up by name on each row, so their order in SELECT * does not matter. A
        // column missing from the result makes getColumnIndexOrThrow throw.
        _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
        _item.setTitle(string(_cursor, "title"));
        _item.setFallbackTitle(string(_cursor, "fallback_title"));
        _item.setBody(string(_cursor, "body"));
        _item.setFallbackBody(string(_cursor, "fallback_body"));
        _item.setButtonContent(string(_cursor, "button_content"));
        _item.setImage(string(_cursor, "image"));
        _item.setSmallImage(string(_cursor, "small_image"));
        _item.setUri(string(_cursor, "uri"));
        _item.setStyleType(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "style_type")));
        // Booleans are stored as integers, and any non-zero value reads as true.
        _item.setSkipFrequencyControl(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control")) != 0);
        _item.setPassive(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "passive")) != 0);
        // A NULL time stays null instead of becoming 0, which keeps the rows that the queries'
        // expire_time IS NULL tests treat as never expiring.
        _item.setExpireTime(nullableLong(_cursor, "expire_time"));
        _item.setCreateTime(nullableLong(_cursor, "create_time"));
        _item.setMessageType(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "message_type")));
        _item.setBusinessId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "business_id")));
        _item.setExtra(string(_cursor, "extra"));
        _item.setUserId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")));
        _item.setBadgeNumber(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "badge_number")));
        _item.setServerKey(string(_cursor, "server_key"));
        _item.setPushVersion(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "push_version")));
        // The stored integer goes through the shared converter to become the message's channel.
        _item.setChannel(__galroRenChannelConverter.fromValue(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "channel"))));
        _item.setHasShown(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown")) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static String string(Cursor cursor, String column) {
    int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    // A NULL column gives null, not an empty string.
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private static Long nullableLong(Cursor cursor, String column) {
    int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getLong(index);
  }
}
