// Stand-in backend endpoints of ProfileApi besides the profile itself: users' basic info (also as
// the user views a chat shows), a
// user's posted feeds and the feeds they liked.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ProfileApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/user/getInfo", params -> {
      JsonArray users = new JsonArray();
      String ids = params.get("userIds");
      for (String id : ids == null ? new String[0] : ids.split(",")) {
        JsonObject user = state.find("users", "user_id", id.trim());
        if (user != null) {
          users.add(FollowApiHandler.withRelation(state, user, params.get("kwaigo.api_st")));
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("users", users);
      return answer;
    });
    server.route("go/user/profile/list", params -> {
      JsonArray users = new JsonArray();
      String ids = params.get("userIds");
      for (String id : ids == null ? new String[0] : ids.split(",")) {
        JsonObject user = state.find("users", "user_id", id.trim());
        if (user != null) {
          users.add(userView(state, user, params.get("kwaigo.api_st")));
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("userViews", users);
      return answer;
    });
    server.route("go/feed/profile", params -> {
      JsonArray feeds = new JsonArray();
      String id = params.get("user_id");
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      String myId = me == null ? null : me.get("user_id").getAsString();
      // a private user's posts are listed to herself and her followers only
      boolean shown = !FollowApiHandler.isPrivate(state.find("users", "user_id", id)) || id.equals(myId)
          || myId != null && FollowApiHandler.follows(state, myId, id);
      for (JsonElement e : state.list("feeds")) {
        JsonObject feed = e.getAsJsonObject();
        if (shown && feed.get("user_id").getAsString().equals(id)) {
          feeds.add(feed);
        }
      }
      return state.page(HomeFeedApiHandler.seenBy(state, feeds, params.get("kwaigo.api_st")), "feeds", params.get("pcursor"), TagApiHandler.count(params.get("count")));
    });
    server.route("go/feed/liked", params -> {
      JsonArray feeds = new JsonArray();
      for (JsonElement e : state.list("feeds")) {
        JsonObject feed = e.getAsJsonObject();
        if (feed.has("liked_by") && feed.getAsJsonArray("liked_by").toString()
            .contains("\"" + params.get("user_id") + "\"")) {
          feeds.add(feed);
        }
      }
      return state.page(HomeFeedApiHandler.seenBy(state, feeds, params.get("kwaigo.api_st")), "feeds", params.get("pcursor"), TagApiHandler.count(params.get("count")));
    });
  }

  /** A user in the form the app's User model reads (id, name, head ...), as the asking user sees them. */
  static JsonObject userView(ServerState state, JsonObject user, String token) {
    JsonObject view = new JsonObject();
    view.add("id", user.get("user_id"));
    view.add("name", user.get("user_name"));
    JsonObject head = new JsonObject();
    head.addProperty("cdn", "local");
    head.add("url", user.get("headurl"));
    JsonArray heads = new JsonArray();
    heads.add(head);
    view.add("head", heads);
    view.add("sex", user.get("user_sex"));
    view.add("description", user.get("user_text"));
    JsonObject relation = FollowApiHandler.withRelation(state, user, token);
    view.add("following", relation.get("following"));
    // a private user's follow is a request: it reads as asked (relation 1) while it waits
    view.add("privacy", relation.get("hidden"));
    view.addProperty("follow_pending", relation.get("relation").getAsInt() == 1);
    view.addProperty("isBlocked", MainApiHandler.blocks(state.userByToken(token), user.get("user_id").getAsString()));
    return view;
  }
}
