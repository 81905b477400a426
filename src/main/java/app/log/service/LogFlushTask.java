/*
 * Runnable that parses bytes as a nano protobuf LogEntry, saves it through the service's storage
 * and asks the sender to schedule a flush. Any failure, including malformed bytes, is printed and
 * dropped, so that entry is lost without a retry.
 */
package app.log.service;

import app.proto.client.log.packet.nano.LogEntry;
import com.google.protobuf.nano.MessageNano;
import com.dalrario.kwik.log.service.LogService;

public class LogFlushTask implements Runnable {

    public final LogService service;
    public final byte[] data;

    public LogFlushTask(LogService serviceIn, byte[] dataIn) {
        service = serviceIn;
        data = dataIn;
    }

    @Override
    public void run() {
        try {
            LogEntry response = new LogEntry();
            MessageNano.mergeFrom(response, data);
            LogService.getStorage(service).save(response);
            LogService.getSender(service).scheduleFlush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
