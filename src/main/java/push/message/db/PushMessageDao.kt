package push.message.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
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
    @Query("Select * from push_message where type=:type AND message_id=:messageId LIMIT 1")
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
    @Query("Select message_id from push_message")
    fun getAllMessageIds(): List<Long>?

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
    @Query("Select * FROM push_message WHERE message_id=:messageId")
    fun getMessageById(messageId: Long): XPushMessage?

    /**
     * 根据消息过期时间Expire_time来判断获取数据库里面已过期的通知消息
     *
     * @param now 当前日期
     * @return 已过期的消息
     */
    @Query("SELECT * FROM push_message WHERE expire_time < :now ORDER BY insert_time ASC")
    fun getExpiredMessages(now: Long): List<XPushMessage>

    /**
     * 获取超出部分消息
     *
     * @param excessCount 超出数量
     * @return 超出的消息部分
     */
    @Query("SELECT * FROM push_message ORDER BY insert_time ASC LIMIT :excessCount")
    fun getMessagesByChannel(excessCount: Int): List<XPushMessage>

    /**
     * 删除过期消息
     *
     * @param now 当前日期
     * @return 删除行数
     */
    @Query("DELETE FROM push_message WHERE expire_time < :now")
    fun countExpired(now: Long): Int

    /**
     * 删除超出部分消息
     *
     * @param excessCount 超出数量
     * @return 删除行数
     */
    @Query("DELETE FROM push_message WHERE message_id IN (SELECT message_id FROM push_message ORDER BY insert_time ASC LIMIT :excessCount)")
    fun countByChannel(excessCount: Int): Int
}
