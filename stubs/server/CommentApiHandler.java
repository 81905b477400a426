// Stand-in backend endpoints of the photo detail CommentApi: a photo's info, its comments (list,
// add, delete) and the users who liked it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class CommentApiHandler {
  static final int PAGE_SIZE = 20;

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/photo/info", params -> {
      JsonArray feeds = new JsonArray();
      String ids = params.get("photoIds");
      for (String id : ids == null ? new String[0] : ids.split(",")) {
        JsonObject feed = state.find("feeds", "photo_id", id.trim());
        if (feed != null) {
          feeds.add(feed);
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("feeds", feeds);
      answer.addProperty("pcursor", "no_more");
      return answer;
    });
    server.route("go/photo/comment/newlist", params -> state.page(
        commentsOf(state, params.get("photo_id")), "comments", params.get("pcursor"), PAGE_SIZE));
    server.route("go/photo/comment/add", params -> {
      JsonObject feed = state.find("feeds", "photo_id", params.get("photo_id"));
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (feed == null || user == null) {
        return ServerState.error(feed == null ? 109 : 112, feed == null ? "photo not found" : "not logged in");
      }
      JsonObject comment = new JsonObject();
      synchronized (state) {
        comment.addProperty("comment_id", String.valueOf(8000 + state.list("comments").size() + 1));
        comment.addProperty("photo_id", feed.get("photo_id").getAsString());
        comment.addProperty("user_id", user.get("user_id").getAsString());
        comment.addProperty("author_name", user.get("user_name").getAsString());
        comment.addProperty("content", params.get("content"));
        comment.addProperty("reply_to", params.get("reply_to"));
        comment.addProperty("timestamp", System.currentTimeMillis());
        state.list("comments").add(comment);
        feed.addProperty("comment_count", feed.get("comment_count").getAsInt() + 1);
      }
      JsonObject answer = comment.deepCopy();
      answer.addProperty("type", 0);
      return answer;
    });
    server.route("go/photo/comment/delete", params -> {
      JsonObject comment = state.find("comments", "comment_id", params.get("comment_id"));
      if (comment == null) {
        return ServerState.error(109, "comment not found");
      }
      synchronized (state) {
        state.list("comments").remove(comment);
        JsonObject feed = state.find("feeds", "photo_id", comment.get("photo_id").getAsString());
        if (feed != null) {
          feed.addProperty("comment_count", Math.max(0, feed.get("comment_count").getAsInt() - 1));
        }
      }
      JsonObject answer = new JsonObject();
      JsonArray ids = new JsonArray();
      ids.add(params.get("comment_id"));
      answer.add("deletedIds", ids);
      return answer;
    });
    server.route("go/photo/like/likelist", params -> {
      JsonObject feed = state.find("feeds", "photo_id", params.get("photo_id"));
      JsonArray users = new JsonArray();
      if (feed != null && feed.has("liked_by")) {
        for (JsonElement id : feed.getAsJsonArray("liked_by")) {
          JsonObject user = state.find("users", "user_id", id.getAsString());
          if (user != null) {
            users.add(MainApiHandler.publicUser(user));
          }
        }
      }
      return state.page(users, "likeUsers", params.get("pcursor"), PAGE_SIZE);
    });
  }

  static JsonArray commentsOf(ServerState state, String photoId) {
    JsonArray comments = new JsonArray();
    for (JsonElement e : state.list("comments")) {
      JsonObject comment = e.getAsJsonObject();
      if (comment.get("photo_id").getAsString().equals(photoId)) {
        comments.add(comment);
      }
    }
    return comments;
  }
}
