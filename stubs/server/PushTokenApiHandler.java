// Stand-in push server endpoints of TokenApi: an upload (rest/push/token/upload: token and channel
// in the form, the user in the push client's "uid" header) keeps the token as that user's for its
// channel in push_tokens; an unbind (rest/push/token/unbind: the userId signing out) drops that
// user's tokens. The answer is the push server's success (err_code 100200).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class PushTokenApiHandler {
  static void serve(HttpExchange exchange) throws IOException {
    Map<String, String> params = new HashMap<>();
    StubServer.parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
    String path = exchange.getRequestURI().getPath();
    boolean upload = path.equals("/rest/push/token/upload");
    int status = upload || path.equals("/rest/push/token/unbind") ? 200 : 404;
    String user = upload ? exchange.getRequestHeaders().getFirst("uid") : params.get("userId");
    ServerState state = StubServer.get().state;
    synchronized (state) {
      JsonArray tokens = state.list("push_tokens");
      for (int i = tokens.size() - 1; i >= 0; i--) {
        JsonObject kept = tokens.get(i).getAsJsonObject();
        // an upload replaces the user's token of its channel; an unbind drops all of the user's
        if (status == 200 && kept.get("user_id").getAsString().equals(user)
            && (!upload || kept.get("channel").getAsString().equals(params.get("channel")))) {
          tokens.remove(i);
        }
      }
      if (upload) {
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", user);
        entry.addProperty("token", params.get("token"));
        entry.addProperty("channel", params.get("channel"));
        tokens.add(entry);
      }
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("err_code", status == 200 ? PushConfigApiHandler.OK : status);
    answer.addProperty("data", "");
    byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, out.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(out);
    }
  }
}
