// Stand-in push server endpoint of PushConfigApi: the push display limits (rest/push/pull/config),
// from the data file's push_config, in the push server's answer shape (err_code 100200 is success).
package server;

import com.google.gson.JsonObject;

public final class PushConfigApiHandler {
  static final int OK = 100200;

  static void register(StubServer server) {
    server.route("push/pull/config", params -> {
      JsonObject answer = new JsonObject();
      answer.addProperty("err_code", OK);
      synchronized (server.state) {
        answer.add("data", server.state.data.getAsJsonObject("push_config").deepCopy());
      }
      return answer;
    });
  }
}
