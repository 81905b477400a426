// Stand-in for the Giphy sticker search the sticker panel asks (v1/stickers/search, the address the giphy_server
// setting points at): the data file's "giphy_stickers" whose title holds the searched words, a page of them from
// the offset, in Giphy's shape (data with fixed-height and fixed-width images, pagination).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GiphyApiHandler {

  static void register(StubServer server) {
    server.route("v1/stickers/search", params -> {
      String keyword = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
      List<JsonObject> found = new ArrayList<>();
      for (JsonElement element : server.state.list("giphy_stickers")) {
        if (element.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
          found.add(element.getAsJsonObject());
        }
      }
      int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
      int limit = Integer.parseInt(params.getOrDefault("limit", "25"));
      JsonArray data = new JsonArray();
      for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
        JsonObject sticker = found.get(i);
        JsonObject image = new JsonObject();
        image.add("url", sticker.get("image"));
        image.add("width", sticker.get("width"));
        image.add("height", sticker.get("height"));
        JsonObject images = new JsonObject();
        images.add("fixed_height", image);
        images.add("fixed_width", image.deepCopy());
        JsonObject item = new JsonObject();
        item.addProperty("type", "sticker");
        item.add("id", sticker.get("id"));
        item.add("images", images);
        data.add(item);
      }
      JsonObject pagination = new JsonObject();
      pagination.addProperty("count", data.size());
      pagination.addProperty("offset", offset);
      pagination.addProperty("total_count", found.size());
      JsonObject answer = new JsonObject();
      answer.add("data", data);
      answer.add("pagination", pagination);
      return answer;
    });
  }
}
