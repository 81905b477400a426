// Stand-in backend endpoint of DeviceInfoApi (app.api): the device reports its screen, memory, CPU and
// storage (go/codec/android) and gets the encode settings of the largest tier of the data file's
// "encode_configs" whose minScreenWidth its screen's short side reaches.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class DeviceInfoApiHandler {
  static void register(StubServer server) {
    server.route("go/codec/android", params -> {
      int shortSide = Math.min(Integer.parseInt(params.get("screenWidthPixels")),
          Integer.parseInt(params.get("screenHeightPixels")));
      JsonObject chosen = null;
      for (JsonElement element : server.state.list("encode_configs")) {
        JsonObject tier = element.getAsJsonObject();
        int minScreenWidth = tier.get("minScreenWidth").getAsInt();
        if (shortSide >= minScreenWidth
            && (chosen == null || minScreenWidth > chosen.get("minScreenWidth").getAsInt())) {
          chosen = tier;
        }
      }
      JsonObject answer = chosen == null ? new JsonObject() : chosen.deepCopy();
      answer.remove("minScreenWidth");
      return answer;
    });
  }
}
