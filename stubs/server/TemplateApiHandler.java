// Stand-in backend endpoints of TemplateApi: the MV template list by page and the pinned
// (recommended) templates; media urls point at this server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class TemplateApiHandler {
  static final int PAGE_SIZE = 20;

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/config/moreTemplate", params -> {
      JsonObject answer = state.page(templates(server, false), "templates", params.get("pcursor"), PAGE_SIZE);
      answer.addProperty("title", "All");
      return answer;
    });
    server.route("go/config/pinTemplate", params -> {
      JsonObject answer = new JsonObject();
      answer.add("templates", templates(server, true));
      answer.addProperty("title", "Recommended");
      answer.addProperty("pcursor", "no_more");
      return answer;
    });
  }

  /** The templates (only the recommended ones when asked), their media urls made absolute. */
  static JsonArray templates(StubServer server, boolean recommendedOnly) {
    JsonArray templates = new JsonArray();
    for (JsonElement e : server.state.list("mv_templates")) {
      JsonObject template = e.getAsJsonObject();
      if (!recommendedOnly || template.get("recommended").getAsBoolean()) {
        templates.add(absolute(server, template));
      }
    }
    return templates;
  }

  static JsonObject absolute(StubServer server, JsonObject template) {
    JsonObject copy = template.deepCopy();
    for (String key : new String[] {"coverUrl", "videoUrl", "resourcesUrl"}) {
      copy.addProperty(key, "http://" + server.address() + copy.get(key).getAsString());
    }
    return copy;
  }
}
