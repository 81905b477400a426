// Stand-in backend endpoint that takes the app's client log batches (form key "log": base64 of
// the batch proto) and keeps each record in the "client_logs" list.
package server;

import app.proto.client.log.packet.nano.LogEntry;
import app.wire.sync.ObjectHolder;
import com.google.gson.JsonObject;
import com.google.protobuf.nano.MessageNano;

import java.util.Base64;

public final class LogApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/log/collect", params -> {
      ObjectHolder batch;
      try {
        batch = MessageNano.mergeFrom(new ObjectHolder(), Base64.getDecoder().decode(params.get("log")));
      } catch (Exception e) {
        return ServerState.error(400, "bad log batch");
      }
      for (LogEntry entry : batch.records) {
        JsonObject record = new JsonObject();
        record.addProperty("id", entry.id);
        record.addProperty("session_id", entry.sessionId);
        record.addProperty("client_timestamp", entry.clientTimestamp);
        record.addProperty("kind", entry.clientStat != null ? "stat" : "event");
        synchronized (state) {
          state.list("client_logs").add(record);
        }
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("nextRequestPeriodInMs", 4000);
      return answer;
    });
  }
}
