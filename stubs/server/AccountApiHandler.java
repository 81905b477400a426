// Stand-in backend endpoints of the app's AccountApi (cold and hot start config, SMS codes,
// registration by phone, the account's phone number, deferred app link reports, contacts uploads).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

public final class AccountApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/config/coldStart", params -> {
      JsonObject config = config(state, "cold_start_config");
      // the bind-phone prompt goes only to a signed-in user with no phone bound
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      if (me == null || me.has("mobile")) {
        config.remove("bindPhoneTips");
      }
      return config;
    });
    server.route("go/config/hotStart", params -> {
      // the hosts a server lists for the router types it serves are its own: this stand-in's address
      JsonObject config = config(state, "hot_start_config");
      JsonObject hosts = new JsonObject();
      for (String type : new String[] {"api", "upload", "ulog", "https"}) {
        JsonArray list = new JsonArray();
        list.add(server.address());
        hosts.add(type, list);
      }
      config.add("hosts", hosts);
      return config;
    });
    server.route("go/user/requestMobileCode", params -> {
      String code = String.format("%04d", RANDOM.nextInt(10000));
      JsonObject sms = new JsonObject();
      sms.addProperty("mobile", phone(params.get("mobileCountryCode"), params.get("mobile")));
      sms.addProperty("code", code);
      sms.addProperty("type", params.get("type"));
      synchronized (state) {
        state.list("sms_codes").add(sms);
      }
      System.out.println("[stand-in server] SMS to " + sms.get("mobile").getAsString() + ": " + code);
      return new JsonObject();
    });
    server.route("go/user/register/mobile", params -> {
      String phone = phone(params.get("mobileCountryCode"), params.get("mobile"));
      if (userByPhone(state, phone) != null) {
        return ServerState.error(503, "this number already has an account");
      }
      if (!checkCode(state, phone, params.get("mobileCode"))) {
        return ServerState.error(421, "wrong verification code");
      }
      JsonObject user = new JsonObject();
      synchronized (state) {
        user.addProperty("user_id", String.valueOf(2001 + state.list("users").size()));
        user.addProperty("user_name", valueOr(params.get("userName"), "user" + user.get("user_id").getAsString()));
        user.addProperty("user_sex", valueOr(params.get("gender"), "U"));
        user.addProperty("mobile", phone);
        user.addProperty("password_sha256", hex(Base64.getDecoder().decode(params.get("password"))));
        state.list("users").add(user);
      }
      return login(user);
    });
    server.route("n/promotion/collect", params -> {
      JsonObject promotion = new JsonObject();
      promotion.addProperty("target_uri", params.get("target-uri"));
      synchronized (state) {
        state.list("promotions").add(promotion);
      }
      return new JsonObject();
    });
    server.route("go/contacts/upload", params -> {
      JsonObject upload = new JsonObject();
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (user != null) {
        upload.add("user_id", user.get("user_id"));
      }
      upload.addProperty("auto", Boolean.parseBoolean(params.get("auto")));
      upload.add("contacts", JsonParser.parseString(new String(
          Base64.getDecoder().decode(valueOr(params.get("contacts"), "W10=")), StandardCharsets.UTF_8)));
      synchronized (state) {
        state.list("contacts_uploads").add(upload);
      }
      return new JsonObject();
    });
    server.route("go/user/accountInfo", params -> {
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      JsonObject answer = new JsonObject();
      if (user != null && user.has("mobile")) {
        answer.add("phone", user.get("mobile"));
      }
      return answer;
    });
  }

  static final SecureRandom RANDOM = new SecureRandom();

  static String phone(String countryCode, String mobile) {
    return valueOr(countryCode, "") + valueOr(mobile, "");
  }

  static String valueOr(String value, String fallback) {
    return value == null || value.isEmpty() ? fallback : value;
  }

  static JsonObject userByPhone(ServerState state, String phone) {
    return state.find("users", "mobile", phone);
  }

  /** True when the last code sent to this number is the given one; a matched code is used up. */
  static boolean checkCode(ServerState state, String phone, String code) {
    synchronized (state) {
      JsonObject last = null;
      for (int i = state.list("sms_codes").size() - 1; i >= 0 && last == null; i--) {
        JsonObject sms = state.list("sms_codes").get(i).getAsJsonObject();
        if (sms.get("mobile").getAsString().equals(phone)) {
          last = sms;
        }
      }
      if (last == null || !last.get("code").getAsString().equals(code)) {
        return false;
      }
      state.list("sms_codes").remove(last);
      return true;
    }
  }

  /** Gives the user new tokens and answers with them and the user's public fields. */
  static JsonObject login(JsonObject user) {
    synchronized (user) {
      user.addProperty("token", UUID.randomUUID().toString());
      user.addProperty("refresh_token", UUID.randomUUID().toString());
    }
    JsonObject answer = new JsonObject();
    answer.add("kwaigo.api_st", user.get("token"));
    answer.add("passToken", user.get("refresh_token"));
    answer.addProperty("kwaigo.api_client_salt", hex(UUID.randomUUID().toString().getBytes()));
    answer.addProperty("sid", "kwik.api");
    answer.add("user", MainApiHandler.publicUser(user));
    return answer;
  }

  static boolean passwordMatches(JsonObject user, String sha256Hex) {
    return user.has("password_sha256") && user.get("password_sha256").getAsString().equalsIgnoreCase(sha256Hex);
  }

  static String sha256Hex(String text) {
    try {
      return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  static String hex(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) {
      sb.append(String.format("%02x", b));
    }
    return sb.toString();
  }

  static JsonObject config(ServerState state, String name) {
    return state.data.has(name) ? state.data.getAsJsonObject(name).deepCopy() : new JsonObject();
  }
}
