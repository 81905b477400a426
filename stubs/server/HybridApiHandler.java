// Stand-in for the web container's offline package server (the vendor middleware's
// zt/appsupport/hybrid/pkg/checkupdate): answers the data file's packages that are newer than the
// versions the app sends, each a zip of its files from stubs/server/web, served under /hybrid/.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class HybridApiHandler {

  static void register(StubServer server) {
    ServerState state = server.state;
    server.route("zt/appsupport/hybrid/pkg/checkupdate", params -> {
      Map<String, Integer> versions = new HashMap<>();
      if (params.get("packageList") != null) {
        for (JsonElement e : JsonParser.parseString(params.get("packageList")).getAsJsonArray()) {
          versions.put(e.getAsJsonObject().get("hyId").getAsString(), e.getAsJsonObject().get("version").getAsInt());
        }
      }
      JsonArray packages = new JsonArray();
      for (JsonElement e : state.list("hybrid_packages")) {
        JsonObject info = e.getAsJsonObject().deepCopy();
        String hyId = info.get("hyId").getAsString();
        if (info.get("version").getAsInt() > versions.getOrDefault(hyId, 0)) {
          info.remove("files");
          info.addProperty("packageUrl", "http://" + server.address() + "/hybrid/" + hyId + ".zip");
          packages.add(info);
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("packageList", packages);
      return answer;
    });
  }

  /** GET /hybrid/HYID.zip: the package's files, zipped. */
  static void serve(HttpExchange exchange) throws IOException {
    String name = exchange.getRequestURI().getPath().substring("/hybrid/".length());
    JsonObject info = StubServer.get().state.find("hybrid_packages", "hyId", name.replace(".zip", ""));
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    if (info != null) {
      try (ZipOutputStream out = new ZipOutputStream(zip)) {
        for (JsonElement file : info.getAsJsonArray("files")) {
          out.putNextEntry(new ZipEntry(file.getAsString()));
          out.write(Files.readAllBytes(WebPageHandler.ROOT.resolve(file.getAsString())));
          out.closeEntry();
        }
      }
    }
    exchange.getResponseHeaders().set("Content-Type", "application/zip");
    exchange.sendResponseHeaders(info != null ? 200 : 404, zip.size() == 0 ? -1 : zip.size());
    try (OutputStream os = exchange.getResponseBody()) {
      zip.writeTo(os);
    }
  }
}
