// Stand-in backend endpoints of the photo detail CommentApi: a photo's info, its comments (list,
// add, delete, like; a reply is kept under the comment it answers: the list carries each comment's
// reply count and first replies, the sublist the rest; a voice comment's sound is uploaded first and
// kept as the other uploads keep theirs, and the comment sent with its key plays it), the users who
// liked it, and the author deleting the video.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class CommentApiHandler {
  static final int PAGE_SIZE = 20;
  /** Replies a comment page carries under each of its comments; the rest come from the sublist. */
  static final int FIRST_REPLIES = 3;

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/photo/info", params -> {
      JsonArray feeds = new JsonArray();
      String ids = params.get("photoIds");
      for (String id : ids == null ? new String[0] : ids.split(",")) {
        JsonObject feed = state.find("feeds", "photo_id", id.trim());
        if (feed != null) {
          // the author as the asking user sees them (whether they follow them)
          JsonObject copy = feed.deepCopy();
          JsonObject author = state.find("users", "user_id", feed.get("user_id").getAsString());
          if (author != null) {
            copy.add("user", ProfileApiHandler.userView(state, author, params.get("kwaigo.api_st")));
          }
          feeds.add(copy);
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("feeds", seenBy(state, feeds, params.get("kwaigo.api_st")));
      answer.addProperty("pcursor", "no_more");
      return answer;
    });
    server.route("go/photo/comment/newlist", params -> {
      JsonArray roots = new JsonArray();
      for (JsonElement e : commentsOf(state, params.get("photo_id"))) {
        if (!e.getAsJsonObject().has("root_comment_id")) {
          roots.add(e);
        }
      }
      JsonObject answer = state.page(seenBy(state, roots, params.get("kwaigo.api_st")), "comments", params.get("pcursor"), PAGE_SIZE);
      // Each listed comment's reply count, and its first replies with the cursor the sublist goes on from.
      JsonObject subComments = new JsonObject();
      for (JsonElement e : answer.getAsJsonArray("comments")) {
        JsonObject root = e.getAsJsonObject();
        JsonArray replies = repliesOf(state, params.get("photo_id"), root.get("comment_id").getAsString());
        root.addProperty("reply_count", replies.size());
        if (replies.size() > 0) {
          subComments.add(root.get("comment_id").getAsString(),
              state.page(seenBy(state, replies, params.get("kwaigo.api_st")), "subComments", null, FIRST_REPLIES));
        }
      }
      answer.add("subCommentsMap", subComments);
      return answer;
    });
    server.route("go/photo/comment/sublist", params -> state.page(
        seenBy(state, repliesOf(state, params.get("photo_id"), params.get("comment_id")), params.get("kwaigo.api_st")),
        "subComments", params.get("pcursor"), PAGE_SIZE));
    server.route("go/photo/comment/like", params -> {
      JsonObject comment = state.find("comments", "comment_id", params.get("comment_id"));
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (comment == null || user == null) {
        return ServerState.error(comment == null ? 109 : 112, comment == null ? "comment not found" : "not logged in");
      }
      boolean like = Boolean.parseBoolean(params.get("comment_like"));
      synchronized (state) {
        JsonArray likedBy = comment.has("liked_by") ? comment.getAsJsonArray("liked_by") : new JsonArray();
        JsonPrimitive me = new JsonPrimitive(user.get("user_id").getAsString());
        if (like != likedBy.contains(me)) {
          if (like) {
            likedBy.add(me);
          } else {
            likedBy.remove(me);
          }
          comment.add("liked_by", likedBy);
          comment.addProperty("like_count", Math.max(0, (comment.has("like_count") ? comment.get("like_count").getAsInt() : 0) + (like ? 1 : -1)));
        }
      }
      return new JsonObject();
    });
    server.route("go/upload/voice_comment", params -> {
      if (params.get("file") == null) {
        return ServerState.error(2001, "no file");
      }
      JsonObject voice = new JsonObject();
      voice.addProperty("voice_key", UploadApiHandler.store(params.get("file")));
      voice.addProperty("duration", Long.parseLong(params.getOrDefault("duration", "0")));
      state.list("voices").add(voice);
      JsonObject answer = new JsonObject();
      answer.add("voice_key", voice.get("voice_key"));
      return answer;
    });
    server.route("go/photo/comment/add", params -> {
      JsonObject feed = state.find("feeds", "photo_id", params.get("photo_id"));
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (feed == null || user == null) {
        return ServerState.error(feed == null ? 109 : 112, feed == null ? "photo not found" : "not logged in");
      }
      JsonObject comment = new JsonObject();
      synchronized (state) {
        comment.addProperty("comment_id", String.valueOf(state.nextId("comments", "comment_id", 8000)));
        comment.addProperty("photo_id", feed.get("photo_id").getAsString());
        comment.addProperty("user_id", user.get("user_id").getAsString());
        comment.addProperty("author_name", user.get("user_name").getAsString());
        comment.addProperty("content", params.get("content"));
        comment.addProperty("reply_to_user_id", params.get("reply_to"));
        JsonObject answeredUser = state.find("users", "user_id", params.get("reply_to"));
        if (answeredUser != null) {
          comment.add("reply_to_user_name", answeredUser.get("user_name"));
        }
        JsonObject answered = state.find("comments", "comment_id", params.get("replyToCommentId"));
        if (answered != null) {
          comment.add("root_comment_id", answered.has("root_comment_id") ? answered.get("root_comment_id") : answered.get("comment_id"));
        }
        comment.addProperty("timestamp", System.currentTimeMillis());
        // a voice comment (type 1) plays the sound uploaded under its key
        JsonObject voice = state.find("voices", "voice_key", params.getOrDefault("voice_key", ""));
        comment.addProperty("type", voice == null ? 0 : 1);
        if (voice != null) {
          JsonObject sound = new JsonObject();
          sound.addProperty("url", "/upload/file/" + voice.get("voice_key").getAsString());
          sound.add("duration", voice.get("duration"));
          comment.add("voice", sound);
        }
        state.list("comments").add(comment);
        feed.addProperty("comment_count", feed.get("comment_count").getAsInt() + 1);
      }
      return comment.deepCopy();
    });
    server.route("go/photo/comment/delete", params -> {
      JsonObject comment = state.find("comments", "comment_id", params.get("comment_id"));
      if (comment == null) {
        return ServerState.error(109, "comment not found");
      }
      // the comment goes with its replies (a reply to a reply is kept under the same root)
      JsonArray ids = new JsonArray();
      synchronized (state) {
        JsonArray deleted = repliesOf(state, comment.get("photo_id").getAsString(), comment.get("comment_id").getAsString());
        deleted.add(comment);
        for (JsonElement e : deleted) {
          state.list("comments").remove(e);
          ids.add(e.getAsJsonObject().get("comment_id"));
        }
        JsonObject feed = state.find("feeds", "photo_id", comment.get("photo_id").getAsString());
        if (feed != null) {
          feed.addProperty("comment_count", Math.max(0, feed.get("comment_count").getAsInt() - deleted.size()));
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("deleted_comment_ids", ids);
      return answer;
    });
    // the author deletes a video: it leaves the feeds, and so every list made from them
    server.route("go/photo/delete", params -> {
      JsonObject feed = state.find("feeds", "photo_id", params.get("photo_id"));
      JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
      if (user == null) {
        return ServerState.error(112, "not logged in");
      }
      if (feed == null || !feed.get("user_id").equals(user.get("user_id"))) {
        return ServerState.error(400, feed == null ? "photo not found" : "not your photo");
      }
      synchronized (state) {
        state.list("feeds").remove(feed);
      }
      return new JsonObject();
    });
    server.route("go/photo/like/likelist", params -> {
      JsonObject feed = state.find("feeds", "photo_id", params.get("photo_id"));
      JsonArray users = new JsonArray();
      if (feed != null && feed.has("liked_by")) {
        for (JsonElement id : feed.getAsJsonArray("liked_by")) {
          JsonObject user = state.find("users", "user_id", id.getAsString());
          if (user != null) {
            users.add(ProfileApiHandler.userView(state, user, params.get("kwaigo.api_st")));
          }
        }
      }
      return state.page(users, "likeUsers", params.get("pcursor"), PAGE_SIZE);
    });
  }

  /** Copies of the comments that tell whether the asking user (by token) liked each. */
  static JsonArray seenBy(ServerState state, JsonArray comments, String token) {
    JsonObject user = state.userByToken(token);
    JsonArray copies = new JsonArray();
    for (JsonElement e : comments) {
      JsonObject copy = e.getAsJsonObject().deepCopy();
      copy.addProperty("liked", user != null && copy.has("liked_by")
          && copy.getAsJsonArray("liked_by").contains(user.get("user_id")));
      copies.add(copy);
    }
    return copies;
  }

  /** The replies kept under a photo's comment, in the order they were added. */
  static JsonArray repliesOf(ServerState state, String photoId, String rootId) {
    JsonArray replies = new JsonArray();
    for (JsonElement e : commentsOf(state, photoId)) {
      JsonObject reply = e.getAsJsonObject();
      if (reply.has("root_comment_id") && reply.get("root_comment_id").getAsString().equals(rootId)) {
        replies.add(reply);
      }
    }
    return replies;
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
