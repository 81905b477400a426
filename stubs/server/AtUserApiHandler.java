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
            JsonObject item = new JsonObject();
            item.add("user", ProfileApiHandler.userView(state, user, params.get("kwaigo.api_st")));
            item.addProperty("category", "Following");
            users.add(item);
          }
        }
      }
      return state.page(users, "fols", params.get("pcursor"), TagApiHandler.count(params.get("count")));
    });
  }
}
