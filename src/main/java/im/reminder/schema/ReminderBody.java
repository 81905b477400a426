/*
 * Reads and writes one FlatBuffers reminder-body table with five slots. createReminderBody opens
 * the table, calls the static add methods, each writing one slot, and closes it, returning the
 * table offset; the getters read a table once assign has pointed the object at it. A getter's
 * __offset argument is the vtable position 4 + 2 times the slot, and absent fields read as 0 or
 * null.
 */
package im.reminder.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class ReminderBody extends Table {

    public static void addKind(FlatBufferBuilder builder, int kind) {
        builder.addInt(3, kind, 0);
    }
    
    /**
     * Reads vtable entry 6, slot 1, the slot addFlag writes.
     */
    public int getKind() {
        int offset = __offset(6);
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }
    
    public ReminderBody assign(int position, ByteBuffer _bb) {
        init(position, _bb);
        return this;
    }
    
    public void init(int position, ByteBuffer buffer) {
        __reset(position, buffer);
    }
    
    public String getText() {
        int offset = __offset(8);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public long getTime() {
        int offset = __offset(4);
        return offset != 0 ? bb.getLong(offset + bb_pos) : 0;
    }
    
    /**
     * Reads vtable entry 10, slot 3, the slot addKind writes.
     */
    public int getCount() {
        int offset = __offset(10);
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }

    public static void addTime(FlatBufferBuilder builder, long time) {
        builder.addLong(0, time, 0L);
    }

    public static void addLevel(FlatBufferBuilder builder, int level) {
        builder.addInt(4, level, 0);
    }

    /**
     * Stores an offset, such as a string from createString, which must exist before startTable.
     */
    public static void addSize(FlatBufferBuilder builder, int size) {
        builder.addOffset(2, size, 0);
    }
    
    public static void addFlag(FlatBufferBuilder builder, int size) {
        builder.addInt(1, size, 0);
    }
    
    public static int createReminderBody(FlatBufferBuilder builder, long time, int flag, int size, int kind, int level) {
        // table with 5 fields
        builder.startTable(5);
        ReminderBody.addTime(builder, time);
        ReminderBody.addLevel(builder, level);
        ReminderBody.addKind(builder, kind);
        ReminderBody.addSize(builder, size);
        ReminderBody.addFlag(builder, flag);
        return ReminderBody.endReminderBody(builder);
    }

    public static int endReminderBody(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public int getLevel() {
        int offset = __offset(12);
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }
}
