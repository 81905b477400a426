// Stand-in backend endpoints of the app's LoginApi (log in by phone and password, reset the
// password with an SMS code).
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
