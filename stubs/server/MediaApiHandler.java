// Stand-in backend endpoint of MediaApi: the poster gallery (go/config/poster/gallery), the pictures the
// picker's Gallery tab offers for a poster, from the "poster_gallery" list of the data file, a page of "count"
// from the offset "pcursor" holds.
package server;

public final class MediaApiHandler {

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/config/poster/gallery", params ->
        state.page(state.list("poster_gallery"), "items", params.get("pcursor"), TagApiHandler.count(params.get("count"))));
  }
}
