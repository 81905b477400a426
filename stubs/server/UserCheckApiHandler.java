// Stand-in backend endpoints of the app's UserCheckApi (is a number new, is an SMS code right,
// is a user name free).
package server;

import com.google.gson.JsonObject;

public final class UserCheckApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/user/check/mobile", params -> {
      JsonObject user = AccountApiHandler.userByPhone(state,
          AccountApiHandler.phone(params.get("mobileCountryCode"), params.get("mobile")));
      if (user == null) {
        return new JsonObject();
      }
      return user.has("password_sha256")
          ? ServerState.error(503, "this number already has an account")
          : ServerState.error(710, "this number has an account without a password");
    });
    server.route("go/user/check/mobileCode", params -> {
      String phone = AccountApiHandler.phone(params.get("mobileCountryCode"), params.get("mobile"));
      if (!AccountApiHandler.checkCode(state, phone, params.get("mobileCode"))) {
        return ServerState.error(421, "wrong verification code");
      }
      // the code stays good for the step that sends it again (register, reset)
      JsonObject sms = new JsonObject();
      sms.addProperty("mobile", phone);
      sms.addProperty("code", params.get("mobileCode"));
      synchronized (state) {
        state.list("sms_codes").add(sms);
      }
      return new JsonObject();
    });
    server.route("go/user/check/userName", params -> {
      String name = params.get("userName");
      if (name == null || name.trim().isEmpty()) {
        return ServerState.error(412, "user name is empty");
      }
      if (state.find("users", "user_name", name) == null) {
        return new JsonObject();
      }
      JsonObject answer = ServerState.error(411, name + " is taken");
      answer.addProperty("newUserName", freeName(state, name));
      return answer;
    });
  }

  static String freeName(ServerState state, String name) {
    int n = 1;
    while (state.find("users", "user_name", name + n) != null) {
      n++;
    }
    return name + n;
  }
}
