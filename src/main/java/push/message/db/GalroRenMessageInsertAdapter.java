/*
 * Writes one XPushMessage into push_message: Room prepares the SQL from createQuery and calls bind
 * for each entity, filling placeholders 1 to 23 in the same order as the column list. Values go in
 * as they are, except that booleans become 1 or 0 and the channel goes through the DAO's
 * converter.
 */
package push.message.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kwai.xyz.push.core.model.bean.XPushMessage;

public class GalroRenMessageInsertAdapter extends EntityInsertionAdapter<XPushMessage> {
    /**
     * Kept so bind can reach the channel converter through
     * GalroRenMessageDaoImpl.getChannelConverter.
     */
    public final GalroRenMessageDaoImpl dao;

    public GalroRenMessageInsertAdapter(GalroRenMessageDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR IGNORE means a message whose id already exists is silently dropped, and the stored
        // row stays as it was.
        return "INSERT OR IGNORE INTO `push_message` (`id`,`title`,`fallback_title`,`body`,`fallback_body`,`button_content`,`image`,`small_image`,`uri`,`style_type`,`skip_frequency_control`,`passive`,`expire_time`,`create_time`,`message_type`,`business_id`,`extra`,`user_id`,`badge_number`,`server_key`,`push_version`,`channel`,`has_shown`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, XPushMessage value) {
        statement.bindLong(1, (long)value.getId());
        // Android's bindString rejects null, so each nullable text field takes bindNull instead,
        // storing SQL NULL.
        if (value.getTitle() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getTitle());
        }

        if (value.getFallbackTitle() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getFallbackTitle());
        }

        if (value.getBody() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getBody());
        }

        if (value.getFallbackBody() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getFallbackBody());
        }

        if (value.getButtonContent() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, value.getButtonContent());
        }

        if (value.getImage() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, value.getImage());
        }

        if (value.getSmallImage() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, value.getSmallImage());
        }

        if (value.getUri() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value.getUri());
        }

        statement.bindLong(10, (long)value.getStyleType());
        // Booleans become 1 or 0 to fit the INTEGER NOT NULL columns; a true skipFrequencyControl
        // stores 1.
        statement.bindLong(11, (long)(value.getSkipFrequencyControl() ? 1 : 0));
        statement.bindLong(12, (long)(value.getPassive() ? 1 : 0));
        // A null expireTime is stored as NULL, which the expire_time <= ? delete never matches.
        if (value.getExpireTime() == null) {
            statement.bindNull(13);
        } else {
            statement.bindLong(13, value.getExpireTime());
        }

        // create_time is the ordering key for the overflow delete, so a NULL here puts the row
        // among the first trimmed.
        if (value.getCreateTime() == null) {
            statement.bindNull(14);
        } else {
            statement.bindLong(14, value.getCreateTime());
        }

        statement.bindLong(15, (long)value.getMessageType());
        statement.bindLong(16, (long)value.getBusinessId());
        if (value.getExtra() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, value.getExtra());
        }

        statement.bindLong(18, (long)value.getUserId());
        statement.bindLong(19, (long)value.getBadgeNumber());
        if (value.getServerKey() == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, value.getServerKey());
        }

        statement.bindLong(21, (long)value.getPushVersion());
        // The channel column holds whatever long the DAO's converter returns for the channel
        // value.
        statement.bindLong(22, GalroRenMessageDaoImpl.getChannelConverter(dao).toValue(value.getChannel()));
        // A has_shown of 0 makes the row eligible for the overflow delete.
        statement.bindLong(23, (long)(value.getHasShown() ? 1 : 0));
    }
}
