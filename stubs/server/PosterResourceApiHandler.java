// Stand-in backend endpoint of PosterResourceService: the poster templates the poster editor lists
// (go/config/poster/resource), from the "posters" list of the data file.
package server;

import com.google.gson.JsonObject;

public final class PosterResourceApiHandler {

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/config/poster/resource", params -> {
      JsonObject answer = new JsonObject();
      answer.add("items", state.list("posters").deepCopy());
      return answer;
    });
  }
}
