/*
 * Rewrites an existing push_message row from an XPushMessage. bind fills placeholders 1 to 23 with
 * the same values and conversions as the insert adapter, then binds the id again as the WHERE key
 * at 24. A message with no stored row updates nothing, since this path never inserts.
 */
package push.message.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kwai.xyz.push.core.model.bean.XPushMessage;

public class GalroRenMessageUpdateAdapter extends EntityDeletionOrUpdateAdapter<XPushMessage> {
    /**
     * Kept so bind can call GalroRenMessageDaoImpl.getChannelConverter for the channel column.
     */
    public final GalroRenMessageDaoImpl dao;

    public GalroRenMessageUpdateAdapter(GalroRenMessageDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // Both the SET `id` and the WHERE `id` get the same getId value, so the update leaves the
        // primary key as it was.
        return "UPDATE OR REPLACE `push_message` SET `id` = ?,`title` = ?,`fallback_title` = ?,`body` = ?,`fallback_body` = ?,`button_content` = ?,`image` = ?,`small_image` = ?,`uri` = ?,`style_type` = ?,`skip_frequency_control` = ?,`passive` = ?,`expire_time` = ?,`create_time` = ?,`message_type` = ?,`business_id` = ?,`extra` = ?,`user_id` = ?,`badge_number` = ?,`server_key` = ?,`push_version` = ?,`channel` = ?,`has_shown` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, XPushMessage value) {
        statement.bindLong(1, (long)value.getId());
        // Nullable text goes through bindNull because Android's bindString rejects null; a null
        // title stores NULL rather than an empty string.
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
        statement.bindLong(11, (long)(value.getSkipFrequencyControl() ? 1 : 0));
        statement.bindLong(12, (long)(value.getPassive() ? 1 : 0));
        // Setting expireTime to null here stores NULL, which puts the row out of reach of the
        // expired-message delete.
        if (value.getExpireTime() == null) {
            statement.bindNull(13);
        } else {
            statement.bindLong(13, value.getExpireTime());
        }

        // A null createTime stores NULL, which the overflow delete sorts last and so trims first.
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
        // The channel is converted by the DAO's converter exactly as on insert, so both adapters
        // store the same long for a channel.
        statement.bindLong(22, GalroRenMessageDaoImpl.getChannelConverter(dao).toValue(value.getChannel()));
        // Writing a has_shown of 1 takes an unshown row out of the overflow delete's scope.
        statement.bindLong(23, (long)(value.getHasShown() ? 1 : 0));
        // Placeholder 24 is the WHERE id. It repeats placeholder 1, so the matched row is the one
        // whose id the message carries.
        statement.bindLong(24, (long)value.getId());
    }
}
