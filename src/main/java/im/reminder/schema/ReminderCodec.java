/*
 * Converts between KwaiReminder objects and the FlatBuffers ReminderBodyList table. Reading copies
 * each body's getters into a KwaiRemindBody; packing builds every body table, then the vector,
 * then the enclosing table, and returns its offset for the caller to finish the buffer.
 */
package im.reminder.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReminderCodec {

    public static KwaiReminder toKwaiReminder(ReminderBodyList schema) {
        int bodiesLength = schema != null ? schema.getBodiesLength() : 0;
        // Capacity is half again the count: 4 bodies reserve 6; a null schema gives an empty
        // reminder.
        List<KwaiRemindBody> bodies = new ArrayList<>((int) (bodiesLength * 1.5f));
        for (int i = 0; i < bodiesLength; i++) {
            ReminderBody body = schema.getBody(i);
            bodies.add(new KwaiRemindBody(body.getKind(), body.getTime(), body.getText(), body.getCount(), body.getLevel()));
        }
        return new KwaiReminder(bodies);
    }

    //pack==============================================================================================================

    public static int packReminder(FlatBufferBuilder builder, KwaiReminder reminder) {
        // A null reminder still packs a table holding an empty vector.
        List<KwaiRemindBody> bodies = reminder != null ? reminder.remindBodies : Collections.emptyList();
        return ReminderBodyList.endBodyVector(builder, packBodies(builder, bodies));
    }

    public static int packBodies(FlatBufferBuilder builder, List<KwaiRemindBody> bodies) {
        int[] offsets = new int[bodies != null ? bodies.size() : 0];
        for (int j = 0; j < offsets.length; j++) {
            KwaiRemindBody reminderBody = bodies.get(j);
            // Created before createReminderBody opens the table, since a builder cannot make
            // strings inside an open table.
            int textOffset = builder.createString(StringUtils.getStringNotNull(reminderBody.targetId));
            offsets[j] = ReminderBody.createReminderBody(builder, reminderBody.msgId, reminderBody.type, textOffset, reminderBody.startIndex, reminderBody.length);
        }
        return ReminderBodyList.createBodiesVector(builder, offsets);
    }

}
