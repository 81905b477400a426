// Stand-in backend endpoints of the app's MainApi (startup, current user, token refresh).
package server;

import com.google.gson.JsonObject;

public final class MainApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/system/startup", params -> {
      JsonObject answer = state.data.has("startup")
          ? state.data.getAsJsonObject("startup").deepCopy() : new JsonObject();
      answer.addProperty("new_login", Boolean.parseBoolean(params.get("inject_kwai_force_login")));
      return answer;
    });
    server.route("go/user/profile", params -> {
      String id = params.get("user");
      JsonObject user = id == null || id.isEmpty()
          ? state.userByToken(params.get("kwaigo.api_st")) : state.find("users", "user_id", id);
      if (user == null) {
        return ServerState.error(109, "user not found");
      }
      JsonObject answer = new JsonObject();
      answer.add("userProfile", publicUser(user));
      return answer;
    });
    server.route("go/user/settings/query", params -> {
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (user == null) {
        return ServerState.error(109, "not logged in");
      }
      JsonObject answer = new JsonObject();
      answer.add("settings", user.has("settings") ? user.get("settings") : new JsonObject());
      return answer;
    });
    server.route("go/user/logout", params -> {
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (user != null) {
        synchronized (user) {
          user.remove("token");
          user.remove("refresh_token");
        }
      }
      return new JsonObject();
    });
    server.route("go/token/refreshToken", params -> {
      JsonObject user = state.refresh(params.get("passToken"));
      if (user == null) {
        return ServerState.error(109, "refresh token unknown");
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("kwaigo.api_st", user.get("token").getAsString());
      answer.addProperty("passToken", user.get("refresh_token").getAsString());
      answer.addProperty("sid", params.get("sid"));
      return answer;
    });
  }

  static JsonObject publicUser(JsonObject user) {
    JsonObject copy = user.deepCopy();
    copy.remove("token");
    copy.remove("refresh_token");
    copy.remove("mobile");
    copy.remove("password_sha256");
    copy.remove("blocked");
    return copy;
  }
}
