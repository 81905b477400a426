// Stand-in backend endpoint of GuideConfigApi (app.guide.config): the active guides of the create menu
// (go/config/activeGuide), from the "active_guides" list of the data file.
package server;

import com.google.gson.JsonObject;

public final class ActiveGuideApiHandler {
  static void register(StubServer server) {
    server.route("go/config/activeGuide", params -> {
      JsonObject answer = new JsonObject();
      answer.add("activeItem", server.state.list("active_guides").deepCopy());
      return answer;
    });
  }
}
