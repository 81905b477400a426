// Stand-in backend endpoint of CopywritingApi (app.config): the MV essays, the texts a template's
// essay slots switch through (go/config/mvCopywriting), from the "mv_essays" list of the data file.
package server;

import com.google.gson.JsonObject;

public final class CopywritingApiHandler {
  static void register(StubServer server) {
    server.route("go/config/mvCopywriting", params -> {
      JsonObject answer = new JsonObject();
      answer.add("essays", server.state.list("mv_essays").deepCopy());
      answer.addProperty("pcursor", "no_more");
      return answer;
    });
  }
}
