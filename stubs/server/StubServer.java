// Stand-in for the app's backend API server: a small HTTP server on loopback, inside this JVM,
// answering from in-memory state seeded from a data file (stubs/server/data.json by default).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {
  public interface Endpoint {
    JsonObject answer(Map<String, String> params);
  }

  private static StubServer sInstance;

  public final ServerState state;
  private final HttpServer http;
  private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
  /** API paths under these prefixes answer 503, as a server that is down (the start command's down: and up: steps). */
  public final Set<String> down = ConcurrentHashMap.newKeySet();
  /** Media paths under these prefixes are sent at 8 KB a second, as over a slow network (the start command's slow: and up: steps). */
  public final Set<String> slow = ConcurrentHashMap.newKeySet();

  private StubServer(ServerState state) throws IOException {
    this.state = state;
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    http.setExecutor(Executors.newCachedThreadPool());
    http.createContext("/", this::handle);
    http.createContext("/web/", WebPageHandler::serve);
    http.createContext("/upload/", UploadApiHandler::serve);
    http.createContext("/media/", MediaHandler::serve);
    http.createContext("/time", TimeHandler::serve);
    http.createContext("/rest/v2/app/", ImResourceHandler::serve);
    http.createContext("/hybrid/", HybridApiHandler::serve);
    http.createContext("/rest/push/token/", PushTokenApiHandler::serve);
    MainApiHandler.register(this);
    AccountApiHandler.register(this);
    HomeFeedApiHandler.register(this);
    CommentApiHandler.register(this);
    // people
    FollowApiHandler.register(this);
    ProfileApiHandler.register(this);
    SearchApiHandler.register(this);
    TagApiHandler.register(this);
    StatusApiHandler.register(this);
    // music
    MusicApiHandler.register(this);
    AtUserApiHandler.register(this);
    UserCheckApiHandler.register(this);
    LoginApiHandler.register(this);
    UserSettingsApiHandler.register(this);
    AccountBindApiHandler.register(this);
    // publish and upload
    UploadApiHandler.register(this);
    PosterResourceApiHandler.register(this);
    MediaApiHandler.register(this);
    // share
    ShareApiHandler.register(this);
    // logging
    LogApiHandler.register(this);
    // messages and notices
    NoticeApiHandler.register(this);
    // MV templates
    TemplateApiHandler.register(this);
    CopywritingApiHandler.register(this);
    ConfigApiHandler.register(this);
    GuideConfigApiHandler.register(this);
    ActiveGuideApiHandler.register(this);
    DeviceInfoApiHandler.register(this);
    EditConfigApiHandler.register(this);
    FilterApiHandler.register(this);
    StickerApiHandler.register(this);
    GiphyApiHandler.register(this);
    // push
    PushConfigApiHandler.register(this);
    PullApiHandler.register(this);
    PushFeedbackApiHandler.register(this);
    // ads
    AdConfigServiceHandler.register(this);
    // web container offline packages
    HybridApiHandler.register(this);
  }

  /** Starts the server once, seeded from the file named by -Dstub.data or the default file. */
  public static synchronized String start() {
    return start(System.getProperty("stub.data", "stubs/server/data.json"));
  }

  public static synchronized String start(String dataFile) {
    try {
      if (sInstance == null) {
        sInstance = new StubServer(ServerState.load(dataFile));
        sInstance.http.start();
      }
      return "http://" + sInstance.address();
    } catch (IOException e) {
      throw new IllegalStateException("stand-in server did not start", e);
    }
  }

  public static synchronized void stop() {
    if (sInstance != null) {
      sInstance.http.stop(0);
      sInstance = null;
    }
  }

  public static StubServer get() {
    return sInstance;
  }

  /** "host:port", the form the app's api server setting takes. */
  public String address() {
    return http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
  }

  public void route(String path, Endpoint endpoint) {
    endpoints.put("/rest/" + path, endpoint);
  }

  private void handle(HttpExchange exchange) throws IOException {
    Map<String, String> params = new HashMap<>();
    parseForm(exchange.getRequestURI().getRawQuery(), params);
    String type = exchange.getRequestHeaders().getFirst("Content-Type");
    byte[] body = exchange.getRequestBody().readAllBytes();
    if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
      parseForm(new String(body, StandardCharsets.UTF_8), params);
    } else if (type != null && type.startsWith("multipart/form-data")) {
      parseMultipart(new String(body, StandardCharsets.ISO_8859_1),
          type.substring(type.indexOf("boundary=") + 9), params);
    } else if (type != null && type.startsWith("application/json")) {
      // a JSON object body's fields: a string or number as its text, a list or object as its JSON
      JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
      for (Map.Entry<String, JsonElement> field : json.isJsonObject() ? json.getAsJsonObject().entrySet() : Set.<Map.Entry<String, JsonElement>>of()) {
        if (!field.getValue().isJsonNull()) {
          params.put(field.getKey(), field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : field.getValue().toString());
        }
      }
    }
    Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
    int status = 200;
    JsonObject answer;
    if (down.stream().anyMatch(exchange.getRequestURI().getPath()::startsWith)) {
      status = 503;
      answer = ServerState.error(503, "service unavailable");
    } else if (endpoint == null) {
      status = 404;
      answer = ServerState.error(404, "no such endpoint");
    } else {
      // the refresh is how an expired token is replaced, so it is taken with one
      answer = exchange.getRequestURI().getPath().endsWith("/go/token/refreshToken")
          ? null : state.checkToken(params.get("kwaigo.api_st"));
      if (answer == null) {
        answer = endpoint.answer(params);
      }
      if (!answer.has("result")) {
        answer.addProperty("result", 1);
      }
    }
    // media paths of the data file are handed out as addresses on this server, as a CDN's would be
    byte[] out = answer.toString().replace("\"/media/", "\"http://" + address() + "/media/")
        .replace("\"/upload/file/", "\"http://" + address() + "/upload/file/")
        .getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, out.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(out);
    }
  }

  /** The parts of a multipart body; a file part's bytes stay as ISO-8859-1 text. */
  static void parseMultipart(String body, String boundary, Map<String, String> into) {
    for (String part : body.split("--" + boundary)) {
      int split = part.indexOf("\r\n\r\n");
      int name = part.indexOf("name=\"");
      if (split < 0 || name < 0 || name > split) {
        continue;
      }
      String value = part.substring(split + 4);
      value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
      into.put(part.substring(name + 6, part.indexOf('"', name + 6)),
          part.substring(0, split).contains("filename=") ? value
              : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
    }
  }

  static void parseForm(String form, Map<String, String> into) {
    if (form == null || form.isEmpty()) {
      return;
    }
    for (String pair : form.split("&")) {
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      // a list field repeats its name once per value: the values are joined with commas
      into.merge(URLDecoder.decode(key, StandardCharsets.UTF_8),
          URLDecoder.decode(value, StandardCharsets.UTF_8), (first, next) -> first + "," + next);
    }
  }
}
