// Stand-in backend state: what the data file seeds (users, feeds, comments, tags, music, messages,
// channels, config), kept in memory and changed by the requests the stand-in server answers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ServerState {
  public final JsonObject data;
  /** Service tokens that were replaced by a refresh; requests still carrying one get 6001. */
  public final Set<String> expiredTokens = ConcurrentHashMap.newKeySet();

  private ServerState(JsonObject data) {
    this.data = data;
    for (JsonElement token : list("expired_tokens")) {
      expiredTokens.add(token.getAsString());
    }
    // a feed carries its music as the Photo model reads it (the detail's music entry shows its name)
    for (JsonElement e : list("feeds")) {
      JsonObject feed = e.getAsJsonObject();
      if (!feed.has("thumbnail_width")) {
        // the size of its cover as the media stand-in serves it (a card's cover keeps its shape)
        feed.addProperty("thumbnail_width", 64);
        feed.addProperty("thumbnail_height", 64);
      }
      JsonObject music = feed.has("music_id") ? find("music", "music_id", feed.get("music_id").getAsString()) : null;
      if (music != null) {
        feed.add("music", TagApiHandler.appMusic(music));
      } else if (feed.has("user_name")) {
        // a video without music keeps its own sound, its author's (the ringtone is cut from it)
        JsonObject sound = new JsonObject();
        sound.add("ugc_sound_id", feed.get("photo_id"));
        sound.add("author_name", feed.get("user_name"));
        sound.add("cover", feed.get("headurls"));
        feed.add("ugc_sound", sound);
      }
    }
  }

  public static ServerState load(String file) throws IOException {
    String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    return new ServerState(JsonParser.parseString(json).getAsJsonObject());
  }

  public static JsonObject error(int code, String message) {
    JsonObject answer = new JsonObject();
    answer.addProperty("result", code);
    answer.addProperty("error_msg", message);
    return answer;
  }

  public synchronized JsonArray list(String name) {
    if (!data.has(name)) {
      data.add(name, new JsonArray());
    }
    return data.getAsJsonArray(name);
  }

  /** A new id past every one the list holds (deletes leave gaps) and past the floor. */
  public synchronized long nextId(String listName, String key, long floor) {
    long id = floor;
    for (JsonElement e : list(listName)) {
      id = Math.max(id, e.getAsJsonObject().get(key).getAsLong());
    }
    return id + 1;
  }

  public synchronized JsonObject find(String listName, String key, String value) {
    for (JsonElement e : list(listName)) {
      JsonObject o = e.getAsJsonObject();
      if (o.has(key) && o.get(key).getAsString().equals(value)) {
        return o;
      }
    }
    return null;
  }

  public JsonObject checkToken(String serviceToken) {
    if (serviceToken != null && expiredTokens.contains(serviceToken)) {
      return error(6001, "token expired");
    }
    return null;
  }

  public JsonObject userByToken(String serviceToken) {
    return serviceToken == null ? null : find("users", "token", serviceToken);
  }

  /** Gives the user holding this refresh token new tokens; the old service token expires. */
  public synchronized JsonObject refresh(String refreshToken) {
    JsonObject user = find("users", "refresh_token", refreshToken);
    if (user == null) {
      return null;
    }
    if (user.has("token")) {
      expiredTokens.add(user.get("token").getAsString());
    }
    user.addProperty("token", UUID.randomUUID().toString());
    user.addProperty("refresh_token", UUID.randomUUID().toString());
    return user;
  }

  /** A page of a list, from the offset the cursor holds; "no_more" ends the paging (asked with it, the page is empty). */
  public synchronized JsonObject page(JsonArray all, String listName, String cursor, int count) {
    int from = cursor == null || cursor.isEmpty() ? 0
        : cursor.equals("no_more") ? all.size() : Integer.parseInt(cursor);
    JsonArray items = new JsonArray();
    for (int i = from; i < Math.min(all.size(), from + count); i++) {
      items.add(all.get(i));
    }
    JsonObject answer = new JsonObject();
    answer.add(listName, items);
    int next = from + items.size();
    answer.addProperty("pcursor", next >= all.size() ? "no_more" : String.valueOf(next));
    answer.addProperty("llsid", UUID.randomUUID().toString());
    return answer;
  }
}
