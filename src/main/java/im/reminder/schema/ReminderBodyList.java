/*
 * Reads and writes a FlatBuffers root table whose only field, slot 0, is a vector of ReminderBody
 * tables. Writers call createBodiesVector with body offsets, then endBodyVector to wrap it in the
 * table; readers call rootAsBodyList and then index the vector.
 */
package im.reminder.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ReminderBodyList extends Table {

    public static ReminderBodyList rootAsBodyList(ByteBuffer _bb) {
        return rootAsBodyList(_bb, new ReminderBodyList());
    }

    public static ReminderBodyList rootAsBodyList(ByteBuffer _bb, ReminderBodyList obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // the buffer starts with the offset of the root table
        return obj.assign(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    public void init(int position, ByteBuffer buffer) {
        this.__reset(position, buffer);
    }

    public ReminderBody getBody(int index) {
        return getBodyInto(new ReminderBody(), index);
    }

    public ReminderBody getBodyInto(ReminderBody obj, int i) {
        int offset = __offset(4);
        // Each element is a 4-byte relative offset, so index 2 is read 8 bytes past the vector
        // start and followed by __indirect; i must be below getBodiesLength.
        return offset != 0 ? obj.assign(__indirect(__vector(offset) + i * 4), bb) : null;
    }

    public int getBodiesLength() {
        int offset = __offset(4);
        return offset != 0 ? __vector_len(offset) : 0;
    }

    public ReminderBodyList assign(int position, ByteBuffer _bb) {
        init(position, _bb);
        return this;
    }

    public static int endBodyList(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addBodies(FlatBufferBuilder builder, int bodies) {
        builder.addOffset(0, bodies, 0);
    }

    public static int createBodiesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // Added back to front because the builder grows downward, so data[0] ends up first.
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int endBodyVector(FlatBufferBuilder builder, int bodies) {
        // Builds the whole one-slot table around a vector that must already be finished.
        builder.startTable(1);
        ReminderBodyList.addBodies(builder, bodies);
        return ReminderBodyList.endBodyList(builder);
    }
}
