// Stand-in push server endpoint of PullApi: the pull fallback (rest/push/pull/list) hands out the
// push messages still waiting in the data file's push_messages, once each: a pulled message is
// delivered and leaves the waiting list.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class PullApiHandler {
  static void register(StubServer server) {
    server.route("push/pull/list", params -> {
      JsonObject data = new JsonObject();
      synchronized (server.state) {
        JsonArray waiting = server.state.list("push_messages");
        data.add("messages", waiting.deepCopy());
        while (waiting.size() > 0) {
          waiting.remove(0);
        }
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("err_code", PushConfigApiHandler.OK);
      answer.add("data", data);
      return answer;
    });
  }
}
