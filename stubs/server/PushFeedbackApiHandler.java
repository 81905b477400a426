// Stand-in push server endpoint of FeedbackApi: the app's push feedback (rest/push/feedback/log,
// a JSON body: the messages, the state they reached as action, and a reason) is kept, one entry a
// message, in push_feedback; the answer is the push server's success (err_code 100200).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class PushFeedbackApiHandler {
  static void register(StubServer server) {
    server.route("push/feedback/log", params -> {
      synchronized (server.state) {
        for (JsonElement e : JsonParser.parseString(params.getOrDefault("messages", "[]")).getAsJsonArray()) {
          JsonObject entry = e.getAsJsonObject().deepCopy();
          entry.addProperty("action", params.get("action"));
          entry.addProperty("reason", params.get("reason"));
          server.state.list("push_feedback").add(entry);
        }
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("err_code", PushConfigApiHandler.OK);
      answer.addProperty("data", "");
      return answer;
    });
  }
}
