// Stand-in backend endpoints of MusicApiService (the music picker's tabs, channel lists and a
// user's favourite music) and of the music search the picker runs through MainApi.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

public final class MusicApiHandler {

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/music/meta", params -> {
      JsonArray tabs = new JsonArray();
      JsonArray channels = new JsonArray();
      for (JsonElement e : state.list("music_channels")) {
        JsonObject channel = e.getAsJsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("id", channel.get("channel_id").getAsLong());
        out.addProperty("name", channel.get("name").getAsString());
        out.addProperty("type", channel.get("type").getAsString());
        if (channel.has("icon")) {
          out.addProperty("icon", channel.get("icon").getAsString());
        }
        (channel.has("sub") && channel.get("sub").getAsBoolean() ? channels : tabs).add(out);
      }
      JsonObject answer = new JsonObject();
      answer.add("tabs", tabs);
      answer.add("channels", channels);
      return answer;
    });
    server.route("go/music/channel/list", params -> {
      JsonObject channel = state.find("music_channels", "channel_id", params.get("channel"));
      if (channel == null) {
        return ServerState.error(109, "channel not found");
      }
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      JsonArray music = new JsonArray();
      for (JsonElement id : channel.getAsJsonArray("music")) {
        JsonObject m = state.find("music", "music_id", id.getAsString());
        if (m != null) {
          music.add(userMusic(me, m));
        }
      }
      return state.page(music, "music", params.get("pcursor"), TagApiHandler.count(params.get("count")));
    });
    server.route("go/music/favorite/list", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      if (me == null) {
        return ServerState.error(112, "not logged in");
      }
      JsonArray music = new JsonArray();
      for (JsonElement id : favorites(me)) {
        JsonObject m = state.find("music", "music_id", id.getAsString());
        if (m != null) {
          music.add(userMusic(me, m));
        }
      }
      return state.page(music, "music", params.get("pcursor"), TagApiHandler.count(params.get("count")));
    });
    server.route("go/music/favorite/add", params -> setFavorite(state, params, true));
    server.route("go/music/favorite/cancel", params -> setFavorite(state, params, false));
    server.route("go/music/search", params -> {
      String keyword = params.getOrDefault("keyword", "").trim().toLowerCase(Locale.US);
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      JsonArray music = new JsonArray();
      for (JsonElement e : state.list("music")) {
        JsonObject m = e.getAsJsonObject();
        if (!keyword.isEmpty() && (m.get("name").getAsString().toLowerCase(Locale.US).contains(keyword)
            || m.get("artist").getAsString().toLowerCase(Locale.US).contains(keyword))) {
          music.add(userMusic(me, m));
        }
      }
      return state.page(music, "music", params.get("pcursor"), TagApiHandler.PAGE_SIZE);
    });
  }

  static JsonObject setFavorite(ServerState state, Map<String, String> params, boolean add) {
    JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
    if (me == null) {
      return ServerState.error(112, "not logged in");
    }
    String musicId = params.get("music_id");
    if (state.find("music", "music_id", musicId) == null) {
      return ServerState.error(109, "music not found");
    }
    synchronized (state) {
      JsonArray favorites = favorites(me);
      JsonArray kept = new JsonArray();
      for (JsonElement id : favorites) {
        if (!id.getAsString().equals(musicId)) {
          kept.add(id);
        }
      }
      if (add) {
        kept.add(musicId);
      }
      me.add("favorite_music", kept);
    }
    return new JsonObject();
  }

  static JsonArray favorites(JsonObject user) {
    return user.has("favorite_music") ? user.getAsJsonArray("favorite_music") : new JsonArray();
  }

  static JsonObject userMusic(JsonObject me, JsonObject music) {
    JsonObject out = TagApiHandler.appMusic(music);
    out.addProperty("has_favorite", me != null
        && favorites(me).contains(music.get("music_id")));
    return out;
  }
}
