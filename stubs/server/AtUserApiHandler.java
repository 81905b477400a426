// Stand-in backend endpoint of AtUserApi: the users the logged-in user can mention (those they
// follow).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AtUserApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/at/list", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      JsonArray users = new JsonArray();
      for (JsonElement e : state.list("follows")) {
        JsonObject f = e.getAsJsonObject();
        if (me != null && f.get("from").getAsString().equals(me.get("user_id").getAsString())) {
          JsonObject user = state.find("users", "user_id", f.get("to").getAsString());
          if (user != null) {
            // the user as the app's User model reads one
            JsonObject view = new JsonObject();
            view.add("id", user.get("user_id"));
            view.add("name", user.get("user_name"));
            JsonObject head = new JsonObject();
            head.addProperty("cdn", "local");
            head.add("url", user.get("headurl"));
            JsonArray heads = new JsonArray();
            heads.add(head);
            view.add("head", heads);
            view.add("sex", user.get("user_sex"));
            JsonObject item = new JsonObject();
            item.add("user", view);
            users.add(item);
          }
        }
      }
      return state.page(users, "fols", params.get("pcursor"), TagApiHandler.count(params.get("count")));
    });
  }
}
