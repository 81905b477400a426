// Stand-in backend endpoint of FilterApi: the filter catalogue (go/resource/filter), the "filters" list of the
// data file as it stands; each filter's resource is an archive of its look-up pictures on the media server.
package server;

import com.google.gson.JsonObject;

public final class FilterApiHandler {

  static void register(StubServer server) {
    server.route("go/resource/filter", params -> {
      JsonObject answer = new JsonObject();
      answer.add("filters", server.state.list("filters").deepCopy());
      return answer;
    });
  }
}
