// Stand-in backend endpoints of the app's LoginApi (log in by phone and password or with a
// sign-in platform's token, reset the password with an SMS code).
package server;

import com.google.gson.JsonObject;

public final class LoginApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    // the password comes as its SHA-256 in hex
    server.route("go/user/login/mobile", params -> login(state, params.get("mobileCountryCode"),
        params.get("mobile"), params.get("password")));
    // older clients send the password itself
    server.route("go/user/login/oldMobile", params -> login(state, params.get("mobileCountryCode"),
        params.get("mobile"), AccountApiHandler.sha256Hex(AccountApiHandler.valueOr(params.get("password"), ""))));
    server.route("go/user/thirdPlatformLogin", params -> thirdPlatformLogin(state, params.get("platform"),
        params.get("access_token"), params.get("open_id")));
    server.route("go/user/reset/mobile", params -> {
      String phone = AccountApiHandler.phone(params.get("mobileCountryCode"), params.get("mobile"));
      JsonObject user = AccountApiHandler.userByPhone(state, phone);
      if (user == null) {
        return ServerState.error(110, "no account with this number");
      }
      if (!AccountApiHandler.checkCode(state, phone, params.get("mobileCode"))) {
        return ServerState.error(421, "wrong verification code");
      }
      synchronized (user) {
        user.addProperty("password_sha256", params.get("password"));
      }
      return AccountApiHandler.login(user);
    });
  }

  /**
   * A platform account is known by its open id, or by its token when the platform gives none; its
   * first login makes a user for it.
   */
  static JsonObject thirdPlatformLogin(ServerState state, String platform, String token, String openId) {
    if (platform == null || token == null || token.isEmpty()) {
      return ServerState.error(100, "no platform token");
    }
    String account = platform + ":" + AccountApiHandler.valueOr(openId, token);
    JsonObject user;
    synchronized (state) {
      user = state.find("users", "platform_account", account);
      if (user == null) {
        user = new JsonObject();
        user.addProperty("user_id", String.valueOf(2001 + state.list("users").size()));
        user.addProperty("user_name", platform + " user " + user.get("user_id").getAsString());
        user.addProperty("user_sex", "U");
        user.addProperty("platform_account", account);
        state.list("users").add(user);
      }
    }
    return AccountApiHandler.login(user);
  }

  static JsonObject login(ServerState state, String countryCode, String mobile, String sha256Hex) {
    JsonObject user = AccountApiHandler.userByPhone(state, AccountApiHandler.phone(countryCode, mobile));
    if (user == null) {
      return ServerState.error(110, "no account with this number");
    }
    if (!AccountApiHandler.passwordMatches(user, sha256Hex)) {
      return ServerState.error(120, "wrong password");
    }
    return AccountApiHandler.login(user);
  }
}
