// Stand-in for the IM resource server (rest/v2/app/upload, rest/v2/app/download): an uploaded chat
// file (picture, voice) is kept in memory under a new resource id and answered with its ks:// uri
// (ks://<resource id>/<download policy the upload header names>); a download by resource id sends the
// file back.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImResourceHandler {
  static final Map<Integer, byte[]> FILES = new ConcurrentHashMap<>();
  static final AtomicInteger NEXT_ID = new AtomicInteger(1);

  static void serve(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    byte[] body = exchange.getRequestBody().readAllBytes();
    int status = 200;
    byte[] out;
    if (path.endsWith("/upload") && "POST".equals(exchange.getRequestMethod())) {
      int id = NEXT_ID.getAndIncrement();
      FILES.put(id, body);
      String policy = exchange.getRequestHeaders().getFirst("download-verify-type");
      JsonObject answer = new JsonObject();
      answer.addProperty("uri", "ks://" + id + "/" + (policy == null || policy.isEmpty() ? "0" : policy));
      out = answer.toString().getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    } else {
      String query = exchange.getRequestURI().getQuery();
      String id = null;
      for (String pair : query == null ? new String[0] : query.split("&")) {
        if (pair.startsWith("resourceId=")) {
          id = pair.substring("resourceId=".length());
        }
      }
      byte[] file = null;
      try {
        file = id == null ? null : FILES.get(Integer.parseInt(id));
      } catch (NumberFormatException e) {
        file = null;
      }
      if (file == null) {
        status = 404;
        out = new byte[0];
      } else {
        out = file;
      }
    }
    exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
    try (OutputStream stream = exchange.getResponseBody()) {
      stream.write(out);
    }
  }
}
