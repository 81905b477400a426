// Stand-in backend endpoints of the app's UserSettingsApi (blocked users, privacy options,
// change and verify the account's phone number).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class UserSettingsApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/user/block/query", params -> {
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (user == null) {
        return ServerState.error(109, "not logged in");
      }
      JsonArray records = new JsonArray();
      if (user.has("blocked")) {
        for (JsonElement id : user.getAsJsonArray("blocked")) {
          JsonObject blocked = state.find("users", "user_id", id.getAsString());
          if (blocked != null) {
            JsonObject record = new JsonObject();
            // the record's user is read as a QUser (userId, userName ...)
            record.add("blockedUser", FollowApiHandler.withRelation(state, blocked, params.get("kwaigo.api_st")));
            records.add(record);
          }
        }
      }
      return state.page(records, "blockedRecord", params.get("pcursor"), 20);
    });
    server.route("go/user/settings/changeSetting", params -> change(state, params.get("kwaigo.api_st"),
        params.get("key"), Integer.parseInt(params.get("value"))));
    server.route("go/user/settings/changeOption", params -> change(state, params.get("kwaigo.api_st"),
        params.get("key"), params.get("value")));
    server.route("go/user/rebind/mobile", params -> {
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (user == null) {
        return ServerState.error(109, "not logged in");
      }
      String newPhone = AccountApiHandler.phone(params.get("newMobileCountryCode"), params.get("newMobile"));
      if (AccountApiHandler.userByPhone(state, newPhone) != null) {
        return ServerState.error(503, "this number already has an account");
      }
      if (!AccountApiHandler.checkCode(state, newPhone, params.get("newVerifyCode"))) {
        return ServerState.error(421, "wrong verification code");
      }
      synchronized (user) {
        user.addProperty("mobile", newPhone);
      }
      return new JsonObject();
    });
    server.route("go/user/verify/mobile", params -> {
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      String phone = AccountApiHandler.phone(params.get("mobileCountryCode"), params.get("mobile"));
      if (user == null || !user.has("mobile") || !user.get("mobile").getAsString().equals(phone)) {
        return ServerState.error(422, "this is not the account's number");
      }
      if (!AccountApiHandler.checkCode(state, phone, params.get("verifyCode"))) {
        return ServerState.error(421, "wrong verification code");
      }
      return new JsonObject();
    });
  }

  static JsonObject change(ServerState state, String token, String key, Object value) {
    JsonObject user = state.userByToken(token);
    if (user == null) {
      return ServerState.error(109, "not logged in");
    }
    synchronized (user) {
      if (!user.has("settings")) {
        user.add("settings", new JsonObject());
      }
      JsonObject settings = user.getAsJsonObject("settings");
      if (value instanceof Integer) {
        settings.addProperty(key, (Integer) value);
      } else if (key.equals("privacy_user") || key.endsWith("_deny")) {
        settings.addProperty(key, "1".equals(value));
      } else {
        settings.addProperty(key, (String) value);
      }
    }
    return new JsonObject();
  }
}
