// Stand-in backend endpoint of PosterResourceService: the poster templates the poster editor lists
// (go/config/poster/resource), from the "posters" list of the data file; each poster's "layout" is not
// listed but served in its template archive (MediaHandler). The app's built-in template (poster 101, its
// "layoutInfo" inline as in poster_template.json) is listed too, so the list's clean-up keeps its folder.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class PosterResourceApiHandler {

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/config/poster/resource", params -> {
      JsonObject answer = new JsonObject();
      JsonArray items = state.list("posters").deepCopy();
      for (JsonElement item : items) {
        item.getAsJsonObject().remove("layout");
      }
      answer.add("items", items);
      return answer;
    });
  }
}
