// Stand-in backend endpoints of TagApi: a hashtag's page (go/feed/tag), trending tags, tag name
// check, and a music's info and the feeds that use it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class TagApiHandler {
  static final int PAGE_SIZE = 20;

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/feed/tag", params -> {
      JsonObject tag = findTag(state, params.get("tagId"), params.get("tagName"));
      if (tag == null) {
        JsonObject answer = state.page(new JsonArray(), "photos", null, PAGE_SIZE);
        answer.addProperty("tagExists", false);
        return answer;
      }
      JsonArray feeds = taggedFeeds(state, tag.get("name").getAsString());
      JsonObject answer = state.page(HomeFeedApiHandler.seenBy(state, feeds, params.get("kwaigo.api_st")), "photos", params.get("pcursor"), count(params.get("count")));
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      answer.addProperty("tagExists", true);
      answer.addProperty("tagId", tag.get("tag_id").getAsString());
      answer.add("tag", appTag(state, tag));
      JsonObject stats = new JsonObject();
      stats.addProperty("photoCount", feeds.size());
      answer.add("tagStats", stats);
      answer.addProperty("isTagFavorited", me != null && me.has("favorite_tags")
          && me.getAsJsonArray("favorite_tags").toString().contains("\"" + tag.get("tag_id").getAsString() + "\""));
      return answer;
    });
    server.route("go/tag/operateTrend", params -> {
      JsonArray tags = new JsonArray();
      for (JsonElement e : state.list("tags")) {
        tags.add(tagItem(state, e.getAsJsonObject()));
      }
      return state.page(tags, "tags", null, count(params.get("count")));
    });
    server.route("go/tag/validate", params -> {
      String name = params.get("tag");
      JsonObject answer = new JsonObject();
      answer.addProperty("legal", name != null && !name.trim().isEmpty() && !name.contains("#"));
      answer.addProperty("exist", name != null && state.find("tags", "name", name.trim()) != null);
      return answer;
    });
    server.route("go/music/get", params -> {
      JsonObject music = state.find("music", "music_id", params.get("musicId"));
      if (music == null) {
        return ServerState.error(109, "music not found");
      }
      JsonObject answer = new JsonObject();
      answer.add("music", appMusic(music));
      return answer;
    });
    server.route("go/audio/music/feed", params -> musicFeeds(state, params.get("music_id"), params));
    server.route("go/audio/ugc/feed", params -> musicFeeds(state, params.get("ugc_photo_id"), params));
  }

  static JsonObject musicFeeds(ServerState state, String musicId, java.util.Map<String, String> params) {
    JsonArray feeds = new JsonArray();
    for (JsonElement e : state.list("feeds")) {
      JsonObject feed = e.getAsJsonObject();
      if (feed.has("music_id") && feed.get("music_id").getAsString().equals(musicId)) {
        feeds.add(feed);
      }
    }
    JsonObject answer = state.page(HomeFeedApiHandler.seenBy(state, feeds, params.get("kwaigo.api_st")), "feeds", params.get("pcursor"), count(params.get("count")));
    answer.addProperty("count", feeds.size());
    return answer;
  }

  /** The feeds that carry the tag of this name (a post stores its caption's tags on its feed). */
  static JsonArray taggedFeeds(ServerState state, String name) {
    JsonArray feeds = new JsonArray();
    for (JsonElement e : state.list("feeds")) {
      JsonObject feed = e.getAsJsonObject();
      if (feed.has("tags") && feed.getAsJsonArray("tags").toString().contains("\"" + name + "\"")) {
        feeds.add(feed);
      }
    }
    return feeds;
  }

  static JsonObject findTag(ServerState state, String id, String name) {
    JsonObject tag = id == null || id.isEmpty() ? null : state.find("tags", "tag_id", id);
    return tag != null || name == null ? tag : state.find("tags", "name", name.replace("#", ""));
  }

  /** A stored tag in the form the app's Tag model reads (its counts under "stats"). */
  static JsonObject appTag(ServerState state, JsonObject tag) {
    JsonObject out = new JsonObject();
    out.addProperty("id", tag.get("tag_id").getAsString());
    out.addProperty("name", tag.get("name").getAsString());
    out.addProperty("photoCount", taggedFeeds(state, tag.get("name").getAsString()).size());
    JsonObject stats = new JsonObject();
    stats.add("photoCount", out.get("photoCount"));
    out.add("stats", stats);
    return out;
  }

  /** A stored tag in the form the app's tag list items read (PhotoTagInfo, TagItem). */
  static JsonObject tagItem(ServerState state, JsonObject tag) {
    JsonObject out = new JsonObject();
    out.addProperty("tagId", tag.get("tag_id").getAsLong());
    out.addProperty("tag", tag.get("name").getAsString());
    out.addProperty("photoCount", taggedFeeds(state, tag.get("name").getAsString()).size());
    return out;
  }

  /** A stored music in the form the app's Music model reads (its source type, its length in seconds). */
  static JsonObject appMusic(JsonObject music) {
    JsonObject out = new JsonObject();
    out.addProperty("id", music.get("music_id").getAsString());
    out.addProperty("name", music.get("name").getAsString());
    out.addProperty("artist", music.has("artist") ? music.get("artist").getAsString() : "");
    out.addProperty("url", music.has("url") ? music.get("url").getAsString() : "");
    out.addProperty("type", music.has("type") ? music.get("type").getAsInt() : 0);
    // the data file keeps lengths in milliseconds; the model reads seconds
    out.addProperty("duration", music.has("duration") ? music.get("duration").getAsLong() / 1000 : 0);
    return out;
  }

  static int count(String count) {
    try {
      return count == null || count.isEmpty() ? PAGE_SIZE : Integer.parseInt(count);
    } catch (NumberFormatException e) {
      return PAGE_SIZE;
    }
  }
}
