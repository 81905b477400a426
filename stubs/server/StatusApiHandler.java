// Stand-in backend endpoints of StatusApi: the statuses of the signed-in user and of the users one
// follows (go/status/feed), delete and publish one's own, and the md5 lookups of uploaded ones.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public final class StatusApiHandler {
  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/status/feed", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      if (me == null) {
        return ServerState.error(109, "not logged in");
      }
      String myId = me.get("user_id").getAsString();
      JsonArray statuses = new JsonArray();
      for (JsonElement e : state.list("statuses")) {
        String owner = e.getAsJsonObject().get("user_id").getAsString();
        if (owner.equals(myId) || FollowApiHandler.follows(state, myId, owner)) {
          statuses.add(e);
        }
      }
      return state.page(statuses, "feeds", params.get("pcursor"), HomeFeedApiHandler.count(params.get("count")));
    });
    server.route("go/status/delete", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      if (me == null) {
        return ServerState.error(109, "not logged in");
      }
      List<String> ids = ids(params.get("statusIdList"));
      synchronized (state) {
        JsonArray statuses = state.list("statuses");
        for (int i = statuses.size() - 1; i >= 0; i--) {
          JsonObject status = statuses.get(i).getAsJsonObject();
          if (ids.contains(status.get("photo_id").getAsString())
              && status.get("user_id").equals(me.get("user_id"))) {
            statuses.remove(i);
          }
        }
      }
      return new JsonObject();
    });
    // the uploaded photos (go/status/upload) become statuses of their owner
    server.route("go/status/publish", params -> {
      JsonObject me = state.userByToken(params.get("kwaigo.api_st"));
      if (me == null) {
        return ServerState.error(109, "not logged in");
      }
      synchronized (state) {
        for (String id : ids(params.get("statusIdList"))) {
          JsonObject photo = state.find("feeds", "photo_id", id);
          if (photo == null || !photo.get("user_id").equals(me.get("user_id"))) {
            return ServerState.error(404, "no such photo " + id);
          }
          if (state.find("statuses", "photo_id", id) == null) {
            state.list("statuses").add(photo.deepCopy());
          }
        }
      }
      return new JsonObject();
    });
    // md5 -> photo id of the statuses already uploaded with that file
    server.route("go/status/getByMd5", params -> {
      JsonObject map = new JsonObject();
      for (String md5 : ids(params.get("md5List"))) {
        JsonObject status = state.find("statuses", "md5", md5);
        if (status != null) {
          map.add(md5, status.get("photo_id"));
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("map", map);
      return answer;
    });
    server.route("go/status/exists", params -> {
      JsonArray available = new JsonArray();
      for (String md5 : ids(params.get("md5List"))) {
        if (state.find("statuses", "md5", md5) != null) {
          available.add(md5);
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("available", available);
      answer.addProperty("pcursor", "no_more");
      return answer;
    });
  }

  /** A list field: the form repeats its name once per value, which the router joins with commas. */
  static List<String> ids(String joined) {
    return joined == null || joined.isEmpty() ? List.of() : Arrays.asList(joined.split(","));
  }
}
