// Stand-in backend endpoint of AdConfigService (app.ad.network): the ad units' placement config
// (o/ad/config/adConfig), from the "ad_config" entry of the data file.
package server;

import com.google.gson.JsonObject;

public final class AdConfigServiceHandler {
  static void register(StubServer server) {
    server.route("o/ad/config/adConfig", params -> {
      JsonObject answer = new JsonObject();
      if (params.get("appName") == null) {
        answer.addProperty("errorCode", 400);
        answer.addProperty("errMsg", "appName missing");
        return answer;
      }
      answer.addProperty("errorCode", 0);
      synchronized (server.state) {
        answer.add("data", server.state.data.getAsJsonObject("ad_config").deepCopy());
      }
      return answer;
    });
  }
}
