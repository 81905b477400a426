/*
 * Reads and writes a FlatBuffers reminder table with 16 slots. startReminder opens it, each static
 * add method writes one slot, and endReminder closes it and returns its offset; strings, vectors
 * and the bodies table must be built before startReminder, since a builder cannot create them
 * inside an open table. rootAsReminder sets little-endian order and follows the root offset, and
 * the getters read fields through the vtable entry at 4 + 2 times the slot, returning 0 or null
 * when a field is absent.
 */
package im.reminder.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ReminderTable extends Table {

    public static ReminderTable rootAsReminder(ByteBuffer _bb) {
        return rootAsReminder(_bb, new ReminderTable());
    }
    
    public static ReminderTable rootAsReminder(ByteBuffer _bb, ReminderTable obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return obj.assign(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }
    
    public static void startReminder(FlatBufferBuilder builder) {
        // 16 slots, so slot arguments 0 to 15 are valid between this call and endReminder.
        builder.startTable(16);
    }
    
    public static void addType(FlatBufferBuilder builder, int type) {
        builder.addOffset(9, type, 0);
    }

    public static void addTypeOffset(FlatBufferBuilder builder, int typeOffset) {
        builder.addInt(14, typeOffset, 0);
    }

    public static void addFlags(FlatBufferBuilder builder, int flags) {
        builder.addInt(4, flags, 0);
    }
    
    public static void addCookie(FlatBufferBuilder builder, long cookie) {
        builder.addLong(10, cookie, 0L);
    }

    public static void addCount(FlatBufferBuilder builder, int count) {
        builder.addInt(6, count, 0);
    }

    public static void addSender(FlatBufferBuilder builder, int flags) {
        builder.addOffset(1, flags, 0);
    }

    public static void addContent(FlatBufferBuilder builder, int contentOffset) {
        builder.addOffset(7, contentOffset, 0);
    }

    public static void addExtra(FlatBufferBuilder builder, int extraOffset) {
        builder.addOffset(13, extraOffset, 0);
    }

    public static void addExpire(FlatBufferBuilder builder, long expire) {
        builder.addLong(3, expire, 0L);
    }

    public static void addTitle(FlatBufferBuilder builder, int title) {
        builder.addOffset(8, title, 0);
    }

    public static void addMsgId(FlatBufferBuilder builder, long msgId) {
        builder.addLong(2, msgId, 0L);
    }

    public static void addCreateTime(FlatBufferBuilder builder, long createTime) {
        builder.addLong(0, createTime, 0L);
    }

    public static void addBodies(FlatBufferBuilder builder, int bodies) {
        builder.addOffset(11, bodies, 0);
    }

    public static void addPriority(FlatBufferBuilder builder, int priority) {
        builder.addInt(5, priority, 0);
    }

    public static void addRevisionIndex(FlatBufferBuilder builder, int revisionIndex) {
        builder.addOffset(12, revisionIndex, 0);
    }

    public static void addRevision(FlatBufferBuilder builder, int revision) {
        builder.addInt(15, revision, 0);
    }

    public static int endReminder(FlatBufferBuilder builder) {
        return builder.endTable();
    }
    
    public static int createDataVector(FlatBufferBuilder builder, byte[] data) {
        // Bytes are added last to first so the builder, which grows downward, stores data[0]
        // first.
        builder.startVector(1, data.length, 1);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addByte(data[i]);
        }
        return builder.endVector();
    }

    public void init(int position, ByteBuffer buffer) {
        __reset(position, buffer);
    }

    public ReminderTable assign(int position, ByteBuffer _bb) {
        init(position, _bb);
        return this;
    }

    /**
     * Entry 30 is slot 13, which addExtra writes.
     */
    public String getType() {
        int offset = __offset(30);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    /**
     * Entry 28 is slot 12, written by addRevisionIndex, read here as a vector.
     */
    public int getBodiesLength() {
        int offset = __offset(28);
        return offset != 0 ? __vector_len(offset) : 0;
    }
    
    public ReminderBodyList getBodies() {
        return getBodies(new ReminderBodyList());
    }
    
    /**
     * Entry 26 is slot 11 from addBodies; __indirect follows the stored offset to the nested
     * table.
     */
    public ReminderBodyList getBodies(ReminderBodyList obj) {
        int offset = __offset(26);
        return offset != 0 ? obj.assign(__indirect(offset + bb_pos), bb) : null;
    }
    
    /**
     * Views slot 12's vector bytes; the result is null when the field is absent.
     */
    public ByteBuffer getBodiesBuffer() {
        return __vector_as_bytebuffer(28, 1);
    }
    
    /**
     * Entry 22 is slot 9, which addType writes as an offset.
     */
    public int getBlobLength() {
        int offset = __offset(22);
        return offset != 0 ? __vector_len(offset) : 0;
    }
    
    /**
     * Same layout as createDataVector: one-byte elements, alignment 1.
     */
    public static int createBlobVector(FlatBufferBuilder builder, byte[] data) {
        builder.startVector(1, data.length, 1);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addByte(data[i]);
        }
        return builder.endVector();
    }
    
    public ByteBuffer getBlobBuffer() {
        return __vector_as_bytebuffer(22, 1);
    }
    
    /**
     * Entry 32 is slot 14, set by addTypeOffset.
     */
    public int getContentsReplyCount() {
        int offset = __offset(32);
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }
    
    /**
     * Entry 6 is slot 1, set by addSender.
     */
    public String getSender() {
        int offset = __offset(6);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    /**
     * Entry 10 is slot 3, set by addExpire.
     */
    public long getCreateTime() {
        int offset = __offset(10);
        return offset != 0 ? bb.getLong(offset + bb_pos) : 0;
    }
    
    /**
     * Entry 4 is slot 0, set by addCreateTime.
     */
    public long getTimestamp() {
        int offset = __offset(4);
        return offset != 0 ? bb.getLong(offset + bb_pos) : 0;
    }
    
    /**
     * Entry 12 is slot 4, set by addFlags.
     */
    public int getFlags() {
        int offset = __offset(12);
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }

    /**
     * Entry 16 is slot 6, set by addCount.
     */
    public int getStatus() {
        int offset = __offset(16);
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }

    /**
     * Entry 14 is slot 5, set by addPriority.
     */
    public int getRevision() {
        int offset = __offset(14);
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }

    /**
     * Entry 34 is slot 15, set by addRevision.
     */
    public int getPriority() {
        int offset = __offset(34);
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }
    
    /**
     * Entry 8 is slot 2, set by addMsgId.
     */
    public long getMsgId() {
        int offset = __offset(8);
        return offset != 0 ? bb.getLong(offset + bb_pos) : 0;
    }

    /**
     * Entry 24 is slot 10, set by addCookie.
     */
    public long getExpireTime() {
        int offset = __offset(24);
        return offset != 0 ? bb.getLong(offset + bb_pos) : 0;
    }

    /**
     * Entry 18 is slot 7, set by addContent.
     */
    public String getExtra() {
        int offset = __offset(18);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    /**
     * Entry 20 is slot 8, set by addTitle.
     */
    public String getCookie() {
        int offset = __offset(20);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }
}
