// Stand-in backend endpoints of the app's share calls (MainApi): short links for share urls and
// the share report that counts shares of a photo.
package server;

import com.google.gson.JsonObject;

public final class ShareApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/share/shorten", params -> {
      String link = params.get("link");
      if (link == null || link.isEmpty()) {
        return ServerState.error(1, "no link");
      }
      JsonObject entry = new JsonObject();
      synchronized (state) {
        entry.addProperty("code", Integer.toString(state.list("short_links").size() + 1, 36));
        entry.addProperty("link", link);
        state.list("short_links").add(entry);
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("shortlink", "http://" + server.address() + "/s/" + entry.get("code").getAsString());
      return answer;
    });
    server.route("go/photo/share", params -> {
      JsonObject feed = state.find("feeds", "photo_id", String.valueOf(params.get("photoId")));
      if (feed == null) {
        return ServerState.error(2, "photo not found");
      }
      // kept where the app reads a feed's shares (its count's forward_count)
      synchronized (feed) {
        JsonObject count = feed.has("count") ? feed.getAsJsonObject("count") : new JsonObject();
        count.addProperty("forward_count", (count.has("forward_count") ? count.get("forward_count").getAsInt() : 0) + 1);
        feed.add("count", count);
      }
      return new JsonObject();
    });
  }
}
