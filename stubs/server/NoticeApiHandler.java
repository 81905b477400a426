// Stand-in backend endpoints of the notices (MainApi): the notice list of the signed-in user
// (go/notify/load), deleting a notice (go/notify/delete), accepting a follow request
// (go/relation/followAccept) and the official notices of an official account (go/notify/official/load).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class NoticeApiHandler {
  static final int PAGE_SIZE = 20;

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/notify/load", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      if (me == null) {
        return ServerState.error(112, "not logged in");
      }
      String myId = me.get("user_id").getAsString();
      JsonArray notices = new JsonArray();
      long last = 0;
      synchronized (state) {
        for (JsonElement e : state.list("notices")) {
          JsonObject notice = e.getAsJsonObject();
          if (myId.equals(notice.get("to_id").getAsString())) {
            notices.add(withParts(state, notice));
            last = Math.max(last, notice.get("timestamp").getAsLong());
          }
        }
      }
      JsonObject answer = state.page(notices, "notifies", params.get("pcursor"), PAGE_SIZE);
      answer.addProperty("last_insert_time", last);
      return answer;
    });
    server.route("go/notify/delete", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      JsonObject notice = state.find("notices", "id", params.get("id"));
      if (me == null || notice == null
          || !me.get("user_id").getAsString().equals(notice.get("to_id").getAsString())) {
        return ServerState.error(me == null ? 112 : 400, me == null ? "not logged in" : "notice not found");
      }
      synchronized (state) {
        state.list("notices").remove(notice);
      }
      return new JsonObject();
    });
    server.route("go/relation/followAccept", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      if (me == null || state.find("users", "user_id", params.get("from_id")) == null) {
        return ServerState.error(me == null ? 112 : 109, me == null ? "not logged in" : "user not found");
      }
      FollowApiHandler.setFollow(state, params.get("from_id"), me.get("user_id").getAsString(), true);
      return new JsonObject();
    });
    server.route("go/notify/official/load", params -> {
      JsonArray notices = new JsonArray();
      synchronized (state) {
        for (JsonElement e : state.list("official_notices")) {
          JsonObject notice = e.getAsJsonObject();
          JsonObject from = state.find("official_accounts", "user_id", notice.get("user_id").getAsString());
          if (from != null && from.get("user_id").getAsString().equals(params.get("userId"))) {
            JsonObject answer = notice.deepCopy();
            JsonObject user = new JsonObject();
            user.add("id", from.get("user_id"));
            user.add("name", from.get("user_name"));
            JsonObject head = new JsonObject();
            head.addProperty("cdn", "local");
            head.add("url", from.get("headurl"));
            JsonArray heads = new JsonArray();
            heads.add(head);
            user.add("head", heads);
            answer.add("user", user);
            notices.add(answer);
          }
        }
      }
      return state.page(notices, "official_message_list", params.get("pcursor"), PAGE_SIZE);
    });
  }

  /** A sender of notices: a user, or an official account. */
  static JsonObject sender(ServerState state, String userId) {
    JsonObject user = state.find("users", "user_id", userId);
    return user != null ? user : state.find("official_accounts", "user_id", userId);
  }

  /**
   * The notice with its sender as the app reads a user, and the photo it is about; a follow
   * request (type 8) with its state: 10 waiting, 11 accepted (the sender follows).
   */
  static JsonObject withParts(ServerState state, JsonObject notice) {
    JsonObject answer = notice.deepCopy();
    JsonObject from = sender(state, notice.get("from_id").getAsString());
    if (from != null) {
      JsonObject user = new JsonObject();
      user.add("userId", from.get("user_id"));
      user.add("userName", from.get("user_name"));
      user.add("headUrl", from.get("headurl"));
      answer.add("from_user", user);
    }
    if (notice.get("type").getAsInt() == 8) {
      answer.addProperty("status", FollowApiHandler.follows(state, notice.get("from_id").getAsString(),
          notice.get("to_id").getAsString()) ? 11 : 10);
    }
    if (notice.has("comment_id")) {
      JsonObject comment = state.find("comments", "comment_id", notice.get("comment_id").getAsString());
      if (comment == null) {
        // a comment deleted since is told by its id alone
        comment = new JsonObject();
        comment.add("comment_id", notice.get("comment_id"));
      }
      answer.add("comment", comment);
    }
    if (notice.has("photo_id")) {
      JsonObject photo = state.find("feeds", "photo_id", notice.get("photo_id").getAsString());
      if (photo != null) {
        answer.add("photo", photo);
      }
    }
    return answer;
  }
}
