// Stand-in backend endpoints of the home feed APIs (HomeFeedApi, DailySelectionApi): the hot
// feed per tab, the channel list, the operation banners, and the find-friends feed of a city with
// the cities to pick from, and the feeds of the users one follows.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class HomeFeedApiHandler {
  static final int PAGE_SIZE = 20;

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/feed/hot", params -> state.page(
        seenBy(state, feedsOfTab(state, params.get("tab_id")), params.get("kwaigo.api_st")), "feeds", params.get("pcursor"), PAGE_SIZE));
    server.route("go/feed/dailySelection", params -> state.page(
        seenBy(state, feedsOfTab(state, params.get("category_id")), params.get("kwaigo.api_st")), "feeds", params.get("pcursor"),
        count(params.get("count"))));
    server.route("go/photo/dailySelection/category", params -> {
      JsonArray categories = new JsonArray();
      for (JsonElement e : state.list("channels")) {
        JsonObject category = e.getAsJsonObject().deepCopy();
        JsonObject feed = feedsOfTab(state, category.get("id").getAsString()).get(0).getAsJsonObject();
        category.addProperty("coverUrl", "http://" + server.address()
            + feed.getAsJsonArray("cover_urls").get(0).getAsJsonObject().get("url").getAsString());
        categories.add(category);
      }
      JsonObject answer = new JsonObject();
      answer.add("categories", categories);
      return answer;
    });
    // find friends: the feeds of the users of a city, and the cities to pick from
    server.route("go/feed/findfriends", params -> {
      JsonObject city = state.find("cities", "cityName", params.get("city"));
      if (city == null) {
        city = state.list("cities").get(0).getAsJsonObject();
      }
      JsonObject answer = state.page(seenBy(state, feedsOfCity(state, city), params.get("kwaigo.api_st")), "feeds", params.get("pcursor"), PAGE_SIZE);
      answer.addProperty("city", city.get("cityName").getAsString());
      return answer;
    });
    server.route("go/feed/hotcity", params -> {
      JsonObject answer = new JsonObject();
      JsonObject current = state.find("cities", "cityName", params.get("currentCity"));
      if (current != null) {
        answer.add("locationCity", current);
      }
      answer.add("hotCities", state.list("cities"));
      answer.addProperty("pcursor", "no_more");
      return answer;
    });
    server.route("go/feed/myfollow", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      if (me == null) {
        return ServerState.error(109, "not logged in");
      }
      JsonArray feeds = new JsonArray();
      for (JsonElement e : state.list("feeds")) {
        if (FollowApiHandler.follows(state, me.get("user_id").getAsString(),
            e.getAsJsonObject().get("user_id").getAsString())) {
          feeds.add(e);
        }
      }
      return state.page(seenBy(state, feeds, params.get("kwaigo.api_st")), "feeds", params.get("pcursor"), PAGE_SIZE);
    });
    server.route("go/feed/operation", params -> {
      JsonObject answer = new JsonObject();
      answer.add("operations", state.list("operations"));
      return answer;
    });
  }

  /** Copies of the feeds as the asking user (by token) sees them: whether they liked each, and its author (whether they follow them). */
  static JsonArray seenBy(ServerState state, JsonArray feeds, String token) {
    JsonArray copies = CommentApiHandler.seenBy(state, feeds, token);
    for (JsonElement e : copies) {
      JsonObject author = state.find("users", "user_id", e.getAsJsonObject().get("user_id").getAsString());
      if (author != null) {
        e.getAsJsonObject().add("user", ProfileApiHandler.userView(state, author, token));
      }
    }
    return copies;
  }

  /** Feeds of a channel; tab 0 or no tab is the whole hot feed. */
  static JsonArray feedsOfTab(ServerState state, String tab) {
    JsonArray all = state.list("feeds");
    if (tab == null || tab.isEmpty() || "0".equals(tab)) {
      return all;
    }
    JsonArray feeds = new JsonArray();
    for (JsonElement e : all) {
      JsonObject feed = e.getAsJsonObject();
      if (feed.has("channel_id") && tab.equals(feed.get("channel_id").getAsString())) {
        feeds.add(feed);
      }
    }
    return feeds;
  }

  static JsonArray feedsOfCity(ServerState state, JsonObject city) {
    JsonArray users = city.getAsJsonArray("user_ids");
    JsonArray feeds = new JsonArray();
    for (JsonElement e : state.list("feeds")) {
      if (users.contains(e.getAsJsonObject().get("user_id"))) {
        feeds.add(e);
      }
    }
    return feeds;
  }

  static int count(String count) {
    return count == null || count.isEmpty() ? PAGE_SIZE : Integer.parseInt(count);
  }
}
