// Stand-in backend endpoints of SearchApi: hot queries, suggestions while typing, results by
// video, user, tag and music (go/search/all), recommended tags and users, the search banners.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

public final class SearchApiHandler {
  static final int PAGE_SIZE = 20;

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/search/hotQuery", params -> {
      JsonArray words = new JsonArray();
      for (JsonElement e : state.list("tags")) {
        JsonObject word = new JsonObject();
        word.addProperty("keyword", e.getAsJsonObject().get("name").getAsString());
        word.addProperty("queryType", "tag");
        words.add(word);
      }
      JsonObject answer = new JsonObject();
      answer.add("list", words);
      return answer;
    });
    server.route("go/search/suggest", params -> {
      String keyword = lower(params.get("keyword"));
      JsonArray words = new JsonArray();
      for (String list : new String[] {"users", "tags", "music"}) {
        for (JsonElement e : state.list(list)) {
          String name = e.getAsJsonObject().get(list.equals("users") ? "user_name" : "name").getAsString();
          if (!keyword.isEmpty() && lower(name).contains(keyword)) {
            words.add(name);
          }
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("sugList", words);
      return answer;
    });
    server.route("go/photo/search", params -> {
      JsonObject answer = state.page(HomeFeedApiHandler.seenBy(state, matchingFeeds(state, params.get("keyword")), params.get("kwaigo.api_st")), "feeds",
          params.get("pcursor"), TagApiHandler.count(params.get("count")));
      answer.add("photos", answer.get("feeds"));
      return answer;
    });
    server.route("go/user/search", params -> state.page(
        matchingUsers(state, params.get("user_name"), params.get("kwaigo.api_st")), "users",
        params.get("pcursor"), TagApiHandler.count(params.get("count"))));
    server.route("go/search/all", params -> {
      String keyword = params.get("keyword");
      JsonObject answer = new JsonObject();
      answer.add("photos", HomeFeedApiHandler.seenBy(state, matchingFeeds(state, keyword), params.get("kwaigo.api_st")));
      answer.add("users", matchingUsers(state, keyword, params.get("kwaigo.api_st")));
      JsonArray tags = new JsonArray();
      for (JsonElement e : state.list("tags")) {
        JsonObject tag = e.getAsJsonObject();
        if (matches(tag.get("name").getAsString(), keyword)) {
          tags.add(TagApiHandler.tagItem(state, tag));
        }
      }
      answer.add("tags", tags);
      JsonArray music = new JsonArray();
      for (JsonElement e : state.list("music")) {
        JsonObject m = e.getAsJsonObject();
        if (matches(m.get("name").getAsString(), keyword) || matches(m.get("artist").getAsString(), keyword)) {
          music.add(TagApiHandler.appMusic(m));
        }
      }
      answer.add("music", music);
      answer.addProperty("pcursor", "no_more");
      return answer;
    });
    server.route("go/tag/recommend", params -> {
      JsonArray groups = new JsonArray();
      for (JsonElement e : state.list("tags")) {
        JsonObject tag = e.getAsJsonObject();
        JsonObject group = new JsonObject();
        group.addProperty("type", "tag");
        group.add("tag", TagApiHandler.appTag(state, tag));
        group.add("photoCount", group.getAsJsonObject("tag").get("photoCount"));
        group.add("photos", matchingFeeds(state, "#" + tag.get("name").getAsString()));
        groups.add(group);
      }
      return state.page(groups, "tags", params.get("pcursor"), PAGE_SIZE);
    });
    server.route("go/user/recommend/newlist", params -> recommendUsers(state, params));
    server.route("go/ad/list", params -> {
      JsonObject answer = new JsonObject();
      answer.add("ads", new JsonArray());
      return answer;
    });
  }

  static JsonArray matchingFeeds(ServerState state, String keyword) {
    JsonArray feeds = new JsonArray();
    for (JsonElement e : state.list("feeds")) {
      JsonObject feed = e.getAsJsonObject();
      if (matches(feed.get("caption").getAsString(), keyword)
          || matches(feed.get("user_name").getAsString(), keyword)) {
        feeds.add(feed);
      }
    }
    return feeds;
  }

  static JsonArray matchingUsers(ServerState state, String keyword, String token) {
    JsonArray users = new JsonArray();
    for (JsonElement e : state.list("users")) {
      JsonObject user = e.getAsJsonObject();
      if (matches(user.get("user_name").getAsString(), keyword)
          || matches(user.get("user_id").getAsString(), keyword)) {
        users.add(FollowApiHandler.withRelation(state, user, token));
      }
    }
    return users;
  }

  static boolean matches(String text, String keyword) {
    return keyword != null && !keyword.trim().isEmpty() && lower(text).contains(lower(keyword).trim());
  }

  static String lower(String s) {
    return s == null ? "" : s.toLowerCase(Locale.ROOT);
  }

  /** Users the signed-in user does not follow yet (everyone when signed out), with their works. */
  static JsonObject recommendUsers(ServerState state, java.util.Map<String, String> params) {
    JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
    JsonArray users = new JsonArray();
    for (JsonElement e : state.list("users")) {
      JsonObject user = e.getAsJsonObject();
      String id = user.get("user_id").getAsString();
      if (me == null || (!id.equals(me.get("user_id").getAsString())
          && !FollowApiHandler.follows(state, me.get("user_id").getAsString(), id))) {
        JsonArray photos = new JsonArray();
        for (JsonElement f : state.list("feeds")) {
          if (id.equals(f.getAsJsonObject().get("user_id").getAsString())) {
            photos.add(f);
          }
        }
        JsonObject item = new JsonObject();
        JsonObject star = FollowApiHandler.withRelation(state, user, params.get("kwaigo.api_st"));
        // the app's User model (the stars tab) reads id, name, head ...; QUser rows read the names above
        for (java.util.Map.Entry<String, JsonElement> field
            : ProfileApiHandler.userView(state, user, params.get("kwaigo.api_st")).entrySet()) {
          star.add(field.getKey(), field.getValue());
        }
        JsonObject recommend = new JsonObject();
        recommend.add("star_text", user.get("user_text"));
        star.add("recommend", recommend);
        star.add("ownerCount", MainApiHandler.profile(state, user, me).get("owner_count"));
        item.add("user", star);
        item.add("photos", photos);
        // the recommended-friends rows (UserWorks) read the same works under this name
        item.add("works", photos);
        users.add(item);
      }
    }
    return state.page(users, "users", params.get("pcursor"), PAGE_SIZE);
  }
}
