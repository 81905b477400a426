// Stand-in backend endpoint of GuideConfigApi (app.guide.api): the move-image guide videos the picker and
// the move-image editor show (go/config/guide), from the "move_guides" list of the data file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class GuideConfigApiHandler {

  static void register(StubServer server) {
    server.route("go/config/guide", params -> {
      JsonArray guides = new JsonArray();
      for (JsonElement element : server.state.list("move_guides")) {
        JsonObject guide = element.getAsJsonObject().deepCopy();
        for (String key : new String[] {"coverUrl", "videoUrl"}) {
          guide.addProperty(key, "http://" + server.address() + guide.get(key).getAsString());
        }
        guides.add(guide);
      }
      JsonObject answer = new JsonObject();
      answer.add("guide", guides);
      return answer;
    });
  }
}
