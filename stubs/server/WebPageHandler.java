// Stand-in for the app's web pages (H5 pages opened in the in-app web views): serves the files of
// stubs/server/web under /web/.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class WebPageHandler {
  static final Path ROOT = Paths.get(System.getProperty("stub.web", "stubs/server/web"));

  static void serve(HttpExchange exchange) throws IOException {
    Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring("/web/".length())).normalize();
    boolean found = file.startsWith(ROOT) && Files.isRegularFile(file);
    byte[] out = found ? Files.readAllBytes(file) : "<html><body>not found</body></html>".getBytes();
    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
    exchange.sendResponseHeaders(found ? 200 : 404, out.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(out);
    }
  }
}
