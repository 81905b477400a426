// Stand-in backend endpoint of EditConfigService: the editor's text fonts (go/config/editStart), from the
// "edit_fonts" list of the data file; no text-effect covers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class EditConfigApiHandler {

  static void register(StubServer server) {
    server.route("go/config/editStart", params -> {
      JsonArray fonts = new JsonArray();
      for (JsonElement element : server.state.list("edit_fonts")) {
        JsonObject font = element.getAsJsonObject().deepCopy();
        font.addProperty("cover", "http://" + server.address() + font.get("cover").getAsString());
        fonts.add(font);
      }
      JsonObject config = new JsonObject();
      config.add("font", fonts);
      config.add("effect", new JsonObject());
      JsonObject answer = new JsonObject();
      answer.add("font_effect", config);
      return answer;
    });
  }
}
