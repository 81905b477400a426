// Stand-in for the time servers NtpClock asks (/time): answers this machine's clock as
// "seconds,microseconds", the seconds with their fraction and no server delay.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class TimeHandler {
  static void serve(HttpExchange exchange) throws IOException {
    long now = System.currentTimeMillis();
    byte[] out = String.format("%d.%03d,0", now / 1000, now % 1000).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
    exchange.sendResponseHeaders(200, out.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(out);
    }
  }
}
