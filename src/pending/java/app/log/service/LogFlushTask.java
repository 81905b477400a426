package app.log.service;

import app.wire.sync.BaseResponse;
import com.google.protobuf.nano.MessageNano;
import com.dalrario.kwik.log.service.LogService;

/**
 * Same parse and store as LogUploadTask, but it then flushes the sender instead of sending this
 * record alone.
 */
public class LogFlushTask implements Runnable {

    public final LogService service;
    public final byte[] data;

    public LogFlushTask(LogService serviceIn, byte[] dataIn) {
        service = serviceIn;
        data = dataIn;
    }

    @Override
    public void run() {
        // A parse failure skips both storage and flush, and the exception is only printed.
        try {
            BaseResponse response = new BaseResponse();
            MessageNano.mergeFrom(response, data);
            LogService.getStorage(service).add(response);
            LogService.getSender(service).flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
