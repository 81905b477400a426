// Stand-in backend endpoints of FollowApi: follow (a request to a private user), unfollow and remove a follower
// (go/relation/follow), the following and fans lists (go/relation/fol), and followed tags.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class FollowApiHandler {
  static final int PAGE_SIZE = 20;

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/relation/follow", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      JsonObject target = state.find("users", "user_id", params.get("touid"));
      if (me == null || target == null) {
        return ServerState.error(me == null ? 112 : 109, me == null ? "not logged in" : "user not found");
      }
      String myId = me.get("user_id").getAsString();
      String targetId = target.get("user_id").getAsString();
      switch (params.getOrDefault("ftype", "")) {
        case "1":
          // a private user is asked first: a follow request (type 8) in her notices, a follow once she accepts
          if (isPrivate(target)) {
            askToFollow(state, myId, targetId);
          } else {
            setFollow(state, myId, targetId, true);
          }
          break;
        case "2":
          // an unfollow of a user asked and not yet following withdraws the request
          synchronized (state) {
            state.list("notices").remove(request(state, myId, targetId));
          }
          setFollow(state, myId, targetId, false);
          break;
        case "3":
          setFollow(state, targetId, myId, false);
          break;
        default:
          return ServerState.error(400, "unknown ftype");
      }
      return new JsonObject();
    });
    server.route("go/relation/fol", params -> {
      JsonArray users = new JsonArray();
      for (JsonElement user : relations(state, params.get("touid"), "2".equals(params.get("ftype")))) {
        users.add(withRelation(state, user.getAsJsonObject(), params.get("kwaigo.api_st")));
      }
      return state.page(users, "users", params.get("pcursor"), PAGE_SIZE);
    });
    server.route("go/tag/favorite/list", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      JsonArray tags = new JsonArray();
      if (me != null && me.has("favorite_tags")) {
        for (JsonElement id : me.getAsJsonArray("favorite_tags")) {
          JsonObject tag = state.find("tags", "tag_id", id.getAsString());
          if (tag != null) {
            tags.add(TagApiHandler.appTag(state, tag));
          }
        }
      }
      return state.page(tags, "tags", params.get("pcursor"), PAGE_SIZE);
    });
  }

  static void setFollow(ServerState state, String from, String to, boolean follow) {
    synchronized (state) {
      JsonArray follows = state.list("follows");
      JsonObject found = null;
      for (JsonElement e : follows) {
        JsonObject f = e.getAsJsonObject();
        if (f.get("from").getAsString().equals(from) && f.get("to").getAsString().equals(to)) {
          found = f;
        }
      }
      if (follow == (found != null)) {
        return;
      }
      if (follow) {
        JsonObject f = new JsonObject();
        f.addProperty("from", from);
        f.addProperty("to", to);
        follows.add(f);
      } else {
        follows.remove(found);
      }
    }
  }

  /** Leaves a follow request (type 8) in the notices of the user asked, unless the asker follows or has asked before. */
  static void askToFollow(ServerState state, String from, String to) {
    synchronized (state) {
      if (follows(state, from, to) || request(state, from, to) != null) {
        return;
      }
      JsonObject notice = new JsonObject();
      notice.addProperty("id", String.valueOf(state.nextId("notices", "id", 7000)));
      notice.addProperty("to_id", to);
      notice.addProperty("from_id", from);
      notice.addProperty("type", 8);
      notice.addProperty("timestamp", System.currentTimeMillis());
      state.list("notices").add(notice);
    }
  }

  /** Whether the user is private: a follow of them is a request they accept. */
  static boolean isPrivate(JsonObject user) {
    JsonObject settings = user == null ? null : user.getAsJsonObject("settings");
    return settings != null && settings.has("privacy_user") && settings.get("privacy_user").getAsBoolean();
  }

  /** The follow request (type 8) the one user sent the other, private, while it waits (not yet a follow); null when none. */
  static JsonObject request(ServerState state, String from, String to) {
    if (!isPrivate(state.find("users", "user_id", to)) || follows(state, from, to)) {
      return null;
    }
    for (JsonElement e : state.list("notices")) {
      JsonObject notice = e.getAsJsonObject();
      if (notice.get("type").getAsInt() == 8 && notice.get("from_id").getAsString().equals(from)
          && notice.get("to_id").getAsString().equals(to)) {
        return notice;
      }
    }
    return null;
  }

  /** The users who follow (fans) or whom the user of this id follows: the fans and following lists, and their counts. */
  static JsonArray relations(ServerState state, String uid, boolean fans) {
    JsonArray users = new JsonArray();
    for (JsonElement e : state.list("follows")) {
      JsonObject f = e.getAsJsonObject();
      String from = f.get("from").getAsString();
      String to = f.get("to").getAsString();
      if (uid != null && uid.equals(fans ? to : from)) {
        JsonObject user = state.find("users", "user_id", fans ? from : to);
        if (user != null) {
          users.add(user);
        }
      }
    }
    return users;
  }

  public static boolean follows(ServerState state, String from, String to) {
    for (JsonElement e : state.list("follows")) {
      JsonObject f = e.getAsJsonObject();
      if (f.get("from").getAsString().equals(from) && f.get("to").getAsString().equals(to)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The public user with "following" telling whether the asking user follows them, and the same
   * user under the names the app's user lists read (relation 0 following, 1 asked, 2 not; hidden when private).
   */
  static JsonObject withRelation(ServerState state, JsonObject user, String token) {
    JsonObject copy = MainApiHandler.publicUser(user);
    JsonObject me = state.userByToken(token);
    boolean following = me != null
        && follows(state, me.get("user_id").getAsString(), user.get("user_id").getAsString());
    copy.addProperty("following", following);
    copy.add("userId", user.get("user_id"));
    copy.add("userName", user.get("user_name"));
    copy.add("headUrl", user.get("headurl"));
    copy.add("sex", user.get("user_sex"));
    copy.add("userText", user.get("user_text"));
    copy.addProperty("hidden", isPrivate(user));
    copy.addProperty("relation", following ? 0
        : me != null && request(state, me.get("user_id").getAsString(), user.get("user_id").getAsString()) != null ? 1 : 2);
    return copy;
  }
}
