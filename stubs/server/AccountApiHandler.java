// Stand-in backend endpoints of the app's AccountApi (cold and hot start config).
package server;

import com.google.gson.JsonObject;

public final class AccountApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/config/coldStart", params -> config(state, "cold_start_config"));
    server.route("go/config/hotStart", params -> config(state, "hot_start_config"));
  }

  static JsonObject config(ServerState state, String name) {
    return state.data.has(name) ? state.data.getAsJsonObject(name).deepCopy() : new JsonObject();
  }
}
