// Stand-in backend endpoints of the app's AccountBindApi (trust this device after an SMS code).
package server;

import com.google.gson.JsonObject;

public final class AccountBindApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/user/verifyTrustDevice", params -> {
      String phone = AccountApiHandler.phone(params.get("mobileCountryCode"), params.get("mobile"));
      JsonObject user = AccountApiHandler.userByPhone(state, phone);
      if (user == null) {
        return ServerState.error(110, "no account with this number");
      }
      if (!AccountApiHandler.checkCode(state, phone, params.get("mobileCode"))) {
        return ServerState.error(421, "wrong verification code");
      }
      return AccountApiHandler.login(user);
    });
  }
}
