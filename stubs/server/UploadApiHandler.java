// Stand-in backend endpoints of UploadApi: the upload pipeline (a token and the upload server,
// fragments and completion as the uploader stand-in sends them), the cover, the one-part video
// upload, and publishing, which stores the upload as a new feed of the user (first in the hot feed
// and in the user's profile feed), also for pictures (token and parts), plain files and status
// posts. Uploaded bytes are kept in memory and served under /upload/file/.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public final class UploadApiHandler {
  private static final Map<String, ByteArrayOutputStream> FILES = new ConcurrentHashMap<>();
  private static final Map<String, Map<Integer, byte[]>> PARTS = new ConcurrentHashMap<>();
  private static final Map<String, Boolean> COMPLETE = new ConcurrentHashMap<>();
  private static final int PART_SIZE = 1024 * 1024;
  private static final Pattern HASH_TAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("go/pipeline/start", params -> {
      String token = "upload-" + UUID.randomUUID();
      FILES.put(token, new ByteArrayOutputStream());
      String[] address = server.address().split(":");
      JsonObject gateway = new JsonObject();
      gateway.addProperty("host", address[0]);
      gateway.addProperty("port", Integer.parseInt(address[1]));
      gateway.addProperty("protocol", "http");
      JsonArray servers = new JsonArray();
      servers.add(gateway);
      JsonObject answer = new JsonObject();
      answer.addProperty("fileKey", token);
      answer.add("gatewayServer", servers);
      return answer;
    });
    server.route("go/upload/cover", params -> {
      JsonObject answer = new JsonObject();
      answer.addProperty("coverKey", store(params.get("cover")));
      return answer;
    });
    server.route("go/pipeline/publish", params -> {
      String token = params.get("storageInfo");
      if (token == null || !Boolean.TRUE.equals(COMPLETE.get(token))) {
        return ServerState.error(2001, "upload not complete");
      }
      return publish(state, params, token);
    });
    server.route("o/upload/part/key", params -> {
      String token = "part-" + UUID.randomUUID();
      PARTS.put(token, new ConcurrentSkipListMap<>());
      JsonObject answer = new JsonObject();
      answer.addProperty("fileKey", token);
      answer.addProperty("partSize", PART_SIZE);
      return answer;
    });
    server.route("o/upload/part/upload", params -> {
      Map<Integer, byte[]> parts = PARTS.get(String.valueOf(params.get("fileKey")));
      if (parts == null || params.get("partFile") == null) {
        return ServerState.error(2001, "no such upload");
      }
      parts.put(Integer.parseInt(params.getOrDefault("partIndex", "0")),
          params.get("partFile").getBytes(StandardCharsets.ISO_8859_1));
      return new JsonObject();
    });
    server.route("o/upload/part/publish", params -> {
      Map<Integer, byte[]> parts = PARTS.remove(String.valueOf(params.get("fileKey")));
      if (parts == null) {
        return ServerState.error(2001, "no such upload");
      }
      ByteArrayOutputStream file = new ByteArrayOutputStream();
      parts.values().forEach(file::writeBytes);
      FILES.put(params.get("fileKey"), file);
      return publish(state, params, params.get("fileKey"));
    });
    server.route("go/upload/pic/token", params -> {
      String token = "pic-" + UUID.randomUUID();
      PARTS.put(token, new ConcurrentSkipListMap<>());
      JsonObject answer = new JsonObject();
      answer.addProperty("token", token);
      return answer;
    });
    server.route("go/upload/pic", params -> {
      String token = params.get("token");
      if (token == null) {
        return publish(state, params, store(params.getOrDefault("image", params.get("photo"))));
      }
      Map<Integer, byte[]> parts = PARTS.get(token);
      if (parts == null || params.get("photo") == null) {
        return ServerState.error(2001, "no such upload");
      }
      parts.put(Integer.parseInt(params.getOrDefault("index", "1")),
          params.get("photo").getBytes(StandardCharsets.ISO_8859_1));
      if (parts.size() < Integer.parseInt(params.getOrDefault("count", "1"))) {
        return new JsonObject();
      }
      PARTS.remove(token);
      ByteArrayOutputStream file = new ByteArrayOutputStream();
      parts.values().forEach(file::writeBytes);
      FILES.put(token, file);
      return publish(state, params, token);
    });
    server.route("go/upload/file", params -> {
      String token = params.get("uploadToken");
      if (token == null || params.get("file") == null) {
        return ServerState.error(2001, "no file");
      }
      ByteArrayOutputStream file = new ByteArrayOutputStream();
      file.writeBytes(params.get("file").getBytes(StandardCharsets.ISO_8859_1));
      FILES.put(token, file);
      COMPLETE.put(token, true);
      return new JsonObject();
    });
    server.route("go/status/upload", params -> {
      if (params.get("photo") == null) {
        return ServerState.error(2001, "no file");
      }
      if (params.get("cover") != null) {
        params.put("coverKey", store(params.get("cover")));
      }
      return publish(state, params, store(params.get("photo")));
    });
    server.route("go/upload/video", params -> {
      if (params.get("file") == null) {
        return ServerState.error(2001, "no file");
      }
      return publish(state, params, store(params.get("file")));
    });
  }

  /** The uploader's own routes: POST /upload/fragment and /upload/complete, GET /upload/file/NAME. */
  static void serve(HttpExchange exchange) throws IOException {
    Map<String, String> query = new HashMap<>();
    StubServer.parseForm(exchange.getRequestURI().getRawQuery(), query);
    byte[] body = exchange.getRequestBody().readAllBytes();
    String path = exchange.getRequestURI().getPath();
    ByteArrayOutputStream file = query.get("token") == null ? null : FILES.get(query.get("token"));
    int status = 200;
    byte[] out = new byte[0];
    if (path.startsWith("/upload/file/")) {
      ByteArrayOutputStream stored = FILES.get(path.substring("/upload/file/".length()));
      if (stored == null) {
        status = 404;
      } else {
        out = stored.toByteArray();
      }
    } else if (file == null) {
      status = 404;
    } else if (path.equals("/upload/fragment")) {
      CRC32 crc = new CRC32();
      crc.update(body);
      long expected = Long.parseLong(query.getOrDefault("crc", "0"));
      synchronized (file) {
        if (expected != 0 && expected != crc.getValue()
            || Long.parseLong(query.getOrDefault("start", "0")) != file.size()) {
          status = 400;
        } else {
          file.write(body);
        }
      }
    } else if (path.equals("/upload/complete")) {
      if (Long.parseLong(query.getOrDefault("size", "-1")) != file.size()) {
        status = 400;
      } else {
        COMPLETE.put(query.get("token"), true);
      }
    } else {
      status = 404;
    }
    exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(out);
    }
  }

  /** Bytes of a file part (kept as ISO-8859-1 text by the multipart parser) under a new name. */
  static String store(String part) {
    String name = "file-" + UUID.randomUUID();
    ByteArrayOutputStream file = new ByteArrayOutputStream();
    if (part != null) {
      file.writeBytes(part.getBytes(StandardCharsets.ISO_8859_1));
    }
    FILES.put(name, file);
    COMPLETE.put(name, true);
    return name;
  }

  private static JsonObject publish(ServerState state, Map<String, String> params, String video) {
    JsonObject user = state.userByToken(params.get("kwaigo.api_st"));
    if (user == null) {
      return ServerState.error(109, "not logged in");
    }
    String caption = params.getOrDefault("caption", "");
    JsonArray tags = new JsonArray();
    Matcher m = HASH_TAG.matcher(caption);
    while (m.find()) {
      tags.add(m.group(1));
    }
    String upTag = params.get("up_tag");
    if (upTag != null && !upTag.isEmpty() && !tags.contains(new com.google.gson.JsonPrimitive(upTag))) {
      tags.add(upTag);
    }
    JsonObject feed = new JsonObject();
    synchronized (state) {
      long photoId = state.nextId("feeds", "photo_id", 0);
      feed.addProperty("photo_id", String.valueOf(photoId));
      feed.addProperty("type", 1);
      feed.addProperty("user_id", user.get("user_id").getAsString());
      feed.addProperty("user_name", user.get("user_name").getAsString());
      feed.add("headurl", user.get("headurl"));
      feed.addProperty("caption", caption);
      String cover = params.get("coverKey");
      feed.add("cover_urls", urls(cover == null ? video : cover));
      feed.add("main_mv_urls", urls(video));
      feed.addProperty("width", 720);
      feed.addProperty("height", 1280);
      feed.addProperty("like_count", 0);
      feed.addProperty("comment_count", 0);
      feed.addProperty("view_count", 0);
      feed.addProperty("timestamp", System.currentTimeMillis());
      feed.add("tags", tags);
      feed.addProperty("exp_tag", "1_a/" + photoId);
      // the photo keeps its file's md5 (a status video or picture), by which go/status/getByMd5 finds the status posted from it
      if (params.get("md5") != null) {
        feed.addProperty("md5", params.get("md5"));
      }
      // the post's edit project (mvparam) says whether others may re-edit it
      if (params.get("mvparam") != null) {
        JsonObject photo = new JsonObject();
        photo.add("allow_re_edit", JsonParser.parseString(params.get("mvparam")).getAsJsonObject().get("allow_re_edit"));
        feed.add("photo", photo);
      }
      // the post's music as the data file's feeds hold it, with the music the detail shows (the app's music: [{"musicId":..}], the editor's pick last)
      if (params.get("music") != null) {
        JsonArray music = JsonParser.parseString(params.get("music")).getAsJsonArray();
        feed.addProperty("music_id", music.get(music.size() - 1).getAsJsonObject().get("musicId").getAsString());
        JsonObject stored = state.find("music", "music_id", feed.get("music_id").getAsString());
        if (stored != null) {
          feed.add("music", TagApiHandler.appMusic(stored));
        }
      }
      JsonArray feeds = new JsonArray();
      feeds.add(feed);
      feeds.addAll(state.list("feeds"));
      state.data.add("feeds", feeds);
    }
    JsonObject answer = new JsonObject();
    answer.add("photo_id", feed.get("photo_id"));
    answer.add("user_id", feed.get("user_id"));
    answer.addProperty("caption", caption);
    answer.addProperty("thumbnail_url", "/upload/file/" + (params.get("coverKey") == null ? video : params.get("coverKey")));
    answer.addProperty("main_mv_url", "/upload/file/" + video);
    JsonArray tagItems = new JsonArray();
    for (JsonElement tag : tags) {
      JsonObject item = new JsonObject();
      item.add("tag", tag);
      tagItems.add(item);
    }
    answer.add("tags", tagItems);
    return answer;
  }

  private static JsonArray urls(String name) {
    JsonObject url = new JsonObject();
    url.addProperty("cdn", "local");
    url.addProperty("url", "/upload/file/" + name);
    JsonArray urls = new JsonArray();
    urls.add(url);
    return urls;
  }
}
