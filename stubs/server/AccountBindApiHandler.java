// Stand-in backend endpoints of the app's AccountBindApi (trust this device after an SMS code; bind a first
// phone number to the signed-in account).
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
    server.route("go/user/bind/mobile", params -> {
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (user == null) {
        return ServerState.error(109, "not logged in");
      }
      String phone = AccountApiHandler.phone(params.get("mobileCountryCode"), params.get("mobile"));
      if (AccountApiHandler.userByPhone(state, phone) != null) {
        return ServerState.error(503, "this number already has an account");
      }
      if (!AccountApiHandler.checkCode(state, phone, params.get("verifyCode"))) {
        return ServerState.error(421, "wrong verification code");
      }
      synchronized (user) {
        user.addProperty("mobile", phone);
      }
      return new JsonObject();
    });
  }
}
