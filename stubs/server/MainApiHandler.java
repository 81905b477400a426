// Stand-in backend endpoints of the app's MainApi (startup, global config, current user, token refresh,
// likes, negative feedback, reports, blocking users, recommended users and their stats, the user's language, rating feedback, friends
// found among the phone's contacts or Facebook sign-ins, hashtag search, following hashtags, the experiment config).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Each route registered here maps an endpoint path to a lambda that reads the request parameters
 * and returns a JSON answer, or a ServerState.error with a code and message. Endpoints that need
 * the signed-in user look it up with the "kwaigo.api_st" token. Changes to shared lists, feeds and
 * a user's favorite-tag or blocked lists happen under the lock on state, while edits to one user's
 * own fields lock that user object. profile builds a user's page from publicUser, which drops the
 * token, refresh token, mobile, password hash and blocked list from a deep copy, together with
 * follower, follow and photo counts and the viewer's relation to that user.
 */
public final class MainApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/system/startup", params -> {
      JsonObject answer = state.data.has("startup")
          ? state.data.getAsJsonObject("startup").deepCopy() : new JsonObject();
      answer.addProperty("new_login", Boolean.parseBoolean(params.get("inject_kwai_force_login")));
      return answer;
    });
    server.route("go/user/badge/clear", params -> {
      if ("accountProtectShowBadge".equals(params.get("badge")) && state.data.has("startup")) {
        synchronized (state) {
          state.data.getAsJsonObject("startup").addProperty("account_protect_show_badge", false);
        }
      }
      return new JsonObject();
    });
    server.route("go/user/modify", params -> {
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (user == null) {
        return ServerState.error(109, "not logged in");
      }
      JsonObject answer = new JsonObject();
      synchronized (user) {
        for (String key : new String[] {"user_name", "user_sex", "birthdayTs"}) {
          if (params.get(key) != null) {
            user.addProperty(key, params.get(key));
          }
        }
        // a new avatar comes as the multipart "file": it is kept as an uploaded file
        if (params.get("file") != null) {
          JsonObject url = new JsonObject();
          url.addProperty("cdn", "local");
          url.addProperty("url", "/upload/file/" + UploadApiHandler.store(params.get("file")));
          JsonArray urls = new JsonArray();
          urls.add(url);
          user.add("headurl", url.get("url"));
          user.add("headurls", urls);
        }
        for (String key : new String[] {"user_id", "user_name", "user_sex", "headurl", "headurls"}) {
          answer.add(key, user.get(key));
        }
      }
      return answer;
    });
    // one text field of the user ("op" names it, e.g. user_text) set to "data"
    server.route("go/user/modifyUserText", params -> {
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (user == null) {
        return ServerState.error(109, "not logged in");
      }
      if (!"user_text".equals(params.get("op"))) {
        return ServerState.error(400, "unknown field");
      }
      JsonObject answer = new JsonObject();
      synchronized (user) {
        user.addProperty("user_text", params.getOrDefault("data", ""));
        answer.add("user_name", user.get("user_name"));
      }
      return answer;
    });
    server.route("go/user/settings/update", params -> {
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (user != null) {
        synchronized (user) {
          user.addProperty("language", params.get("languageTag"));
        }
      }
      return new JsonObject();
    });
    server.route("go/user/rating/guide/feedback", params -> {
      JsonObject feedback = new JsonObject();
      feedback.addProperty("action", Integer.parseInt(params.get("action")));
      feedback.addProperty("stars", Integer.parseInt(params.get("stars")));
      synchronized (state) {
        state.list("rating_feedback").add(feedback);
      }
      return new JsonObject();
    });
    server.route("go/resource/globalConfig", params -> AccountApiHandler.config(state, "global_config"));
    server.route("go/config/experiment", params -> {
      JsonObject answer = new JsonObject();
      answer.add("config", AccountApiHandler.config(state, "experiment_config"));
      return answer;
    });
    server.route("go/user/profile", params -> {
      String id = params.get("user");
      JsonObject user = id == null || id.isEmpty()
          ? state.userByToken(params.get("kwaigo.api_st")) : state.find("users", "user_id", id);
      if (user == null) {
        return id == null || id.isEmpty() ? ServerState.error(109, "not logged in") : ServerState.error(110, "user not found");
      }
      JsonObject answer = new JsonObject();
      answer.add("userProfile", profile(state, user, state.userByToken(params.get("kwaigo.api_st"))));
      return answer;
    });
    server.route("go/user/recommend/list", params -> SearchApiHandler.recommendUsers(state, params));
    server.route("go/user/block/add", params -> block(state, params, true));
    server.route("go/user/block/delete", params -> block(state, params, false));
    server.route("go/user/settings/query", params -> {
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (user == null) {
        return ServerState.error(109, "not logged in");
      }
      JsonObject answer = new JsonObject();
      answer.add("settings", user.has("settings") ? user.get("settings") : new JsonObject());
      return answer;
    });
    server.route("go/contacts/friends", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      JsonArray users = new JsonArray();
      String contacts = params.get("contacts");
      JsonArray list = contacts == null ? new JsonArray() : JsonParser.parseString(
          new String(Base64.getDecoder().decode(contacts), StandardCharsets.UTF_8)).getAsJsonArray();
      for (JsonElement e : list) {
        String mobile = e.getAsJsonObject().get("mobile").getAsString();
        JsonObject user = state.find("users", "mobile", mobile.replaceAll("[^+0-9]", ""));
        if (user != null && user != me) {
          JsonObject item = FollowApiHandler.withRelation(state, user, params.get("kwaigo.api_st"));
          item.addProperty("contactKey", mobile);
          users.add(item);
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("users", users);
      answer.addProperty("contactsUploaded", true);
      answer.addProperty("contactsFriendsCount", users.size());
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
    server.route("go/photo/like", params -> {
      JsonObject feed = state.find("feeds", "photo_id", params.get("photo_id"));
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (feed == null || user == null) {
        return ServerState.error(feed == null ? 109 : 112, feed == null ? "photo not found" : "not logged in");
      }
      boolean cancel = Boolean.parseBoolean(params.get("cancel"));
      synchronized (state) {
        com.google.gson.JsonArray likedBy = feed.has("liked_by")
            ? feed.getAsJsonArray("liked_by") : new com.google.gson.JsonArray();
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(user.get("user_id").getAsString());
        if (cancel == likedBy.contains(me)) {
          if (cancel) {
            likedBy.remove(me);
          } else {
            likedBy.add(me);
          }
          feed.add("liked_by", likedBy);
          feed.addProperty("like_count", Math.max(0, feed.get("like_count").getAsInt() + (cancel ? -1 : 1)));
        }
      }
      return new JsonObject();
    });
    StubServer.Endpoint notInterested = params -> {
      JsonObject feed = state.find("feeds", "photo_id", params.get("photo"));
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (feed == null || user == null) {
        return ServerState.error(feed == null ? 109 : 112, feed == null ? "photo not found" : "not logged in");
      }
      synchronized (state) {
        com.google.gson.JsonArray dislikedBy = feed.has("disliked_by")
            ? feed.getAsJsonArray("disliked_by") : new com.google.gson.JsonArray();
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(user.get("user_id").getAsString());
        if (!dislikedBy.contains(me)) {
          dislikedBy.add(me);
        }
        feed.add("disliked_by", dislikedBy);
      }
      return new JsonObject();
    };
    server.route("go/system/report", params -> {
      synchronized (state) {
        if (!state.data.has("reports")) {
          state.data.add("reports", new com.google.gson.JsonArray());
        }
        state.data.getAsJsonArray("reports").add(params.get("value"));
      }
      return new JsonObject();
    });
    // hashtags whose name holds the keyword, the one named by it first
    server.route("go/tag/search", params -> {
      String keyword = params.getOrDefault("keyword", "").replace("#", "").trim().toLowerCase();
      JsonArray tags = new JsonArray();
      JsonArray partial = new JsonArray();
      for (JsonElement e : state.list("tags")) {
        String name = e.getAsJsonObject().get("name").getAsString().toLowerCase();
        if (!keyword.isEmpty() && name.contains(keyword)) {
          JsonObject item = TagApiHandler.tagItem(state, e.getAsJsonObject());
          item.addProperty("fullMatch", name.equals(keyword));
          (name.equals(keyword) ? tags : partial).add(item);
        }
      }
      tags.addAll(partial);
      JsonObject answer = state.page(tags, "tags", null, TagApiHandler.count(params.get("count")));
      answer.addProperty("ussid", java.util.UUID.randomUUID().toString());
      return answer;
    });
    // follow (favorite) or unfollow a tag; answers the tags the user follows
    server.route("go/tag/favorite/addOrCancel", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      JsonObject tag = state.find("tags", "tag_id", params.get("tag_id"));
      if (me == null || tag == null) {
        return ServerState.error(me == null ? 109 : 400, me == null ? "not logged in" : "tag not found");
      }
      JsonArray items = new JsonArray();
      synchronized (state) {
        if (!me.has("favorite_tags")) {
          me.add("favorite_tags", new JsonArray());
        }
        JsonArray favorites = me.getAsJsonArray("favorite_tags");
        favorites.remove(tag.get("tag_id"));
        if (Boolean.parseBoolean(params.get("is_add"))) {
          favorites.add(tag.get("tag_id"));
        }
        for (JsonElement id : favorites) {
          JsonObject item = new JsonObject();
          item.add("tag", TagApiHandler.appTag(state, state.find("tags", "tag_id", id.getAsString())));
          item.addProperty("followed", true);
          items.add(item);
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("items", items);
      return answer;
    });
    // the app's users who signed in with Facebook, for a Facebook sign-in's token
    server.route("go/user/facebook_kwai_friends", params -> {
      String token = params.get("fb_platform_token");
      if (token == null || token.isEmpty()) {
        return ServerState.error(100, "no Facebook token");
      }
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      JsonArray users = new JsonArray();
      for (JsonElement e : state.list("users")) {
        JsonObject user = e.getAsJsonObject();
        if (user != me && user.has("platform_account")
            && user.get("platform_account").getAsString().startsWith("facebook:")) {
          users.add(FollowApiHandler.withRelation(state, user, params.get("kwaigo.api_st")));
        }
      }
      return state.page(users, "users", params.get("pcursor"), 20);
    });
    // recommended-user impressions and clicks, kept as sent
    server.route("go/user/recommend/stat/new", params -> {
      if (params.get("data") == null) {
        return ServerState.error(400, "no data");
      }
      synchronized (state) {
        state.list("recommend_stats").add(params.get("data"));
      }
      return new JsonObject();
    });
    server.route("go/feedback/negative", notInterested);
    server.route("go/feedback/dislike", notInterested);
  }

  /** A user's profile page as the asking user (null when signed out) sees it. */
  public static JsonObject profile(ServerState state, JsonObject user, JsonObject viewer) {
    String id = user.get("user_id").getAsString();
    JsonObject counts = new JsonObject();
    counts.addProperty("fan", FollowApiHandler.relations(state, id, true).size());
    counts.addProperty("follow", FollowApiHandler.relations(state, id, false).size());
    int photos = 0;
    for (com.google.gson.JsonElement e : state.list("feeds")) {
      if (e.getAsJsonObject().get("user_id").getAsString().equals(id)) {
        photos++;
      }
    }
    counts.addProperty("photo", photos);
    counts.addProperty("photo_public", photos);
    JsonObject profile = new JsonObject();
    profile.add("profile", publicUser(user));
    profile.add("owner_count", counts);
    profile.add("settings", user.has("settings") ? user.get("settings") : new JsonObject());
    profile.addProperty("isFollowing", viewer != null
        && FollowApiHandler.follows(state, viewer.get("user_id").getAsString(), id));
    profile.addProperty("isFollowRequesting", viewer != null
        && FollowApiHandler.request(state, viewer.get("user_id").getAsString(), id) != null);
    profile.addProperty("isBlocked", blocks(viewer, id));
    return profile;
  }

  /** Whether the viewer (null when signed out) has blocked the user of this id. */
  static boolean blocks(JsonObject viewer, String id) {
    return viewer != null && viewer.has("blocked")
        && viewer.getAsJsonArray("blocked").contains(new com.google.gson.JsonPrimitive(id));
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
  /** Adds the user to (or takes the user off) the signed-in user's blocked list; a block also ends the follow of that user. */
  static JsonObject block(ServerState state, java.util.Map<String, String> params, boolean block) {
    JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
    JsonObject target = state.find("users", "user_id", params.get("blockedUid"));
    if (me == null || target == null) {
      return ServerState.error(me == null ? 109 : 400, me == null ? "not logged in" : "user not found");
    }
    synchronized (state) {
      if (!me.has("blocked")) {
        me.add("blocked", new JsonArray());
      }
      me.getAsJsonArray("blocked").remove(target.get("user_id"));
      if (block) {
        me.getAsJsonArray("blocked").add(target.get("user_id"));
        FollowApiHandler.setFollow(state, me.get("user_id").getAsString(), target.get("user_id").getAsString(), false);
      }
    }
    return new JsonObject();
  }
}
