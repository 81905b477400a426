// Stand-in backend endpoint of EditConfigService: the editor's text fonts (go/config/editStart), from the
// "edit_fonts" list of the data file, and each text effect's cover (by the effect's name) from its "edit_effects" list.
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
      JsonObject effects = new JsonObject();
      for (JsonElement element : server.state.list("edit_effects")) {
        JsonObject effect = element.getAsJsonObject();
        effects.addProperty(effect.get("name").getAsString(),
            "http://" + server.address() + effect.get("cover").getAsString());
      }
      config.add("effect", effects);
      JsonObject answer = new JsonObject();
      answer.add("font_effect", config);
      return answer;
    });
  }
}
