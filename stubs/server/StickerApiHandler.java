// Stand-in backend endpoint of StickerApiService: a sticker tab's stickers (go/resource/stickerTab, by tabName),
// those of the data file's "stickers" list that belong to the tab, in one page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class StickerApiHandler {

  static void register(StubServer server) {
    server.route("go/resource/stickerTab", params -> {
      JsonArray stickers = new JsonArray();
      for (JsonElement element : server.state.list("stickers")) {
        if (element.getAsJsonObject().get("tab").getAsString().equals(params.get("tabName"))) {
          stickers.add(element.deepCopy());
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("stickers", stickers);
      answer.addProperty("pcursor", "no_more");
      return answer;
    });
  }
}
