package push.message.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.kwai.xyz.push.core.model.bean.XPushMessage

/**
 * The query pairs must stay aligned. getExpiredMessages and countExpired share the expire_time <
 * now condition, and getMessagesByChannel and countByChannel pick the same oldest rows by
 * insert_time, so what is logged matches what is deleted. Despite their names, the count methods
 * delete rows and return the number removed.
 */
@Dao
interface PushMessageDao {


    /**
     * 根据type与消息id查找消息
     *
     * @param type  消息类型
     * @param messageId 消息id
     * @return 对应type与消息id的消息
     */
    @Query("Select * from push_message where message_type=:type AND id=:messageId LIMIT 1")
    fun findMessage(type: Int, messageId: Long): XPushMessage?

    /**
     * 插入传入的对象信息
     *
     * @param pushMessage 传入的消息对象
     */
    @Insert
    fun insertMessage(pushMessage: XPushMessage)

    /**
     * 获取全部消息id
     *
     * @return 消息id列表
     */
    @Query("Select id from push_message")
    fun getAllMessageIds(): List<Long>

    /**
     * 插入传入的对象列表
     *
     * @param pushMessages 消息列表
     */
    @Insert
    fun insertMessages(pushMessages: List<XPushMessage>)

    /**
     * 根据message_id获取消息
     *
     * @param messageId 消息id
     * @return 消息
     */
    @Query("Select * FROM push_message WHERE id=:messageId")
    fun getMessageById(messageId: Long): XPushMessage?

    /**
     * 根据消息过期时间Expire_time来判断获取数据库里面已过期的通知消息
     *
     * @param now 当前日期
     * @return 已过期的消息
     */
    @Query("SELECT * FROM push_message WHERE expire_time <= :now")
    fun getExpiredMessages(now: Long): List<XPushMessage>

    /**
     * 获取超出部分消息
     *
     * @param excessCount 超出数量
     * @return 超出的消息部分
     */
    @Query("SELECT * FROM push_message WHERE has_shown = 0 AND id NOT IN (SELECT id FROM push_message WHERE has_shown = 0 ORDER BY create_time DESC LIMIT :excessCount)")
    fun getMessagesByChannel(excessCount: Int): List<XPushMessage>

    /**
     * 删除过期消息
     *
     * @param now 当前日期
     * @return 删除行数
     */
    @Query("DELETE FROM push_message WHERE expire_time <= :now")
    fun countExpired(now: Long): Int

    /**
     * 删除超出部分消息
     *
     * @param excessCount 超出数量
     * @return 删除行数
     */
    @Query("DELETE FROM push_message WHERE has_shown = 0 AND id NOT IN (SELECT id FROM push_message WHERE has_shown = 0 ORDER BY create_time DESC LIMIT :excessCount)")
    fun countByChannel(excessCount: Int): Int

    @Query("SELECT * FROM push_message WHERE has_shown = 0 AND business_id = :businessId AND (expire_time IS NULL OR expire_time > :now) ORDER BY create_time DESC LIMIT 1")
    fun queryMessageByBusinessId(businessId: Int, now: Long): XPushMessage?

    @Query("SELECT * FROM push_message WHERE has_shown = 0 AND (expire_time IS NULL OR expire_time > :now) ORDER BY create_time DESC LIMIT 1")
    fun queryNextMessage(now: Long): XPushMessage?

    @Update
    fun updateMessage(pushMessage: XPushMessage)
}
