/*
 * Runnable that parses bytes as a nano protobuf LogEntry, saves it to the service's storage, then
 * hands it straight to the sender wrapped in an ObjectHolder, where LogFlushTask would only
 * schedule a flush. A parse or save failure is printed and ends the task before anything is
 * enqueued.
 */
package app.log.service;

import app.proto.client.log.packet.nano.LogEntry;
import app.wire.sync.ObjectHolder;
import com.google.protobuf.nano.MessageNano;
import com.dalrario.kwik.log.service.LogService;

public class LogUploadTask implements Runnable {

    public final LogService service;
    public final byte[] data;

    public LogUploadTask(LogService serviceIn, byte[] dataIn) {
        service = serviceIn;
        data = dataIn;
    }

    @Override
    public void run() {
        try {
            LogEntry baseResponse = new LogEntry();
            MessageNano.mergeFrom(baseResponse, data);
            LogService.getStorage(service).save(baseResponse);
            // send the parsed log at once as a single-item batch
            ObjectHolder holder = new ObjectHolder();
            holder.records = new LogEntry[] { baseResponse };
            LogService.getSender(service).enqueueRequest(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
