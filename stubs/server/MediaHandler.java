// Stand-in for the media CDN: serves /media/... files (covers, avatars, videos, music) as small
// bytes generated from the path: a solid-colour PNG for images, a fixed-length byte run otherwise.
// Answers "Range: bytes=N-" with 206 so downloads can resume; paths in the server's slow set come at 8 KB a second. An MV template archive
// (/media/mv/<id>.zip) holds the template's folder: one picture per photo slot, its video (an MP4's headers with
// the template's size and length, as /media/mv/<id>.mp4) and music,
// and one essay text slot with its default text. A filter archive (/media/filter/<id>.zip) holds its look-up
// picture. A poster template archive (/media/poster/<id>.zip) holds the template's folder: its layout.json
// and the picture of its photo slot.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class MediaHandler {
  static final int MEDIA_BYTES = 96 * 1024;

  public static byte[] bytesFor(String path) throws IOException {
    if (path.startsWith("/media/mv/") && path.endsWith(".zip")) {
      return templateArchive(path.substring("/media/mv/".length(), path.length() - ".zip".length()));
    }
    if (path.startsWith("/media/mv/") && path.endsWith(".mp4")) {
      return templateVideo(path.substring("/media/mv/".length(), path.length() - ".mp4".length()));
    }
    Random random = new Random(path.hashCode());
    if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".webp")) {
      BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
      int rgb = new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256)).getRGB();
      for (int y = 0; y < 64; y++) {
        for (int x = 0; x < 64; x++) {
          image.setRGB(x, y, rgb);
        }
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(image, "png", out);
      return out.toByteArray();
    }
    if (path.startsWith("/media/filter/") && path.endsWith(".zip")) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try (ZipOutputStream zip = new ZipOutputStream(out)) {
        zip.putNextEntry(new ZipEntry("lookup.png"));
        zip.write(bytesFor(path.replace(".zip", ".png")));
        zip.closeEntry();
      }
      return out.toByteArray();
    }
    if (path.startsWith("/media/poster/") && path.endsWith(".zip")) {
      return posterArchive(path.substring("/media/poster/".length(), path.length() - ".zip".length()));
    }
    byte[] bytes = new byte[MEDIA_BYTES];
    random.nextBytes(bytes);
    return bytes;
  }

  static byte[] templateArchive(String id) throws IOException {
    int pictures = 1;
    String name = id;
    StubServer server = StubServer.get();
    if (server != null) {
      for (JsonElement e : server.state.list("mv_templates")) {
        JsonObject template = e.getAsJsonObject();
        if (template.get("templateId").getAsString().equals(id)) {
          pictures = template.get("numberOfPics").getAsInt();
          name = template.get("templateDisplayName").getAsString();
        }
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(out)) {
      for (int i = 0; i < pictures; i++) {
        zip.putNextEntry(new ZipEntry(id + "/image_" + i + ".png"));
        zip.write(bytesFor("/media/mv/" + id + "/image_" + i + ".png"));
      }
      zip.putNextEntry(new ZipEntry(id + "/templateVideo.mp4"));
      zip.write(bytesFor("/media/mv/" + id + ".mp4"));
      zip.putNextEntry(new ZipEntry(id + "/backgroundAudio.mp3"));
      zip.write(bytesFor("/media/mv/" + id + ".mp3"));
      // one essay text slot over the first five seconds, its default text the template's name
      zip.putNextEntry(new ZipEntry(id + "/essay_config.json"));
      zip.write("[{\"style\":0,\"timeRange\":{\"start\":0,\"end\":5},\"viewParams\":{\"maxLength\":20}}]"
          .getBytes(StandardCharsets.UTF_8));
      JsonArray texts = new JsonArray();
      texts.add(name);
      zip.putNextEntry(new ZipEntry(id + "/essay_text.json"));
      zip.write(texts.toString().getBytes(StandardCharsets.UTF_8));
    }
    return out.toByteArray();
  }

  /**
   * An MV template's video: an MP4's own headers (movie length, the track's frame size) with the data file's
   * size and length of the template, which the editor's probe reads.
   */
  static byte[] templateVideo(String id) throws IOException {
    int width = 720;
    int height = 1280;
    int millis = 15000;
    StubServer server = StubServer.get();
    if (server != null) {
      for (JsonElement e : server.state.list("mv_templates")) {
        JsonObject template = e.getAsJsonObject();
        if (template.get("templateId").getAsString().equals(id)) {
          width = template.get("width").getAsInt();
          height = template.get("height").getAsInt();
          millis = template.get("videoLengthMillis").getAsInt();
        }
      }
    }
    ByteArrayOutputStream movie = new ByteArrayOutputStream();
    com.kwai.camerasdk.Daenerys.writeMovieHeaders(new java.io.DataOutputStream(movie), millis, width, height);
    return movie.toByteArray();
  }

  /** The poster template's folder: its layout (the data file's "layout" of the poster) and the photo slot's picture. */
  static byte[] posterArchive(String posterId) throws IOException {
    JsonObject layout = new JsonObject();
    StubServer server = StubServer.get();
    if (server != null) {
      for (JsonElement e : server.state.list("posters")) {
        JsonObject poster = e.getAsJsonObject();
        if (poster.get("poster_id").getAsString().equals(posterId)) {
          layout = poster.getAsJsonObject("layout");
        }
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(out)) {
      zip.putNextEntry(new ZipEntry("layout.json"));
      zip.write(layout.toString().getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("photo.png"));
      zip.write(bytesFor("/media/poster/" + posterId + "/photo.png"));
    }
    return out.toByteArray();
  }

  static void serve(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    byte[] bytes = bytesFor(path);
    int from = 0;
    String range = exchange.getRequestHeaders().getFirst("Range");
    if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
      from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), bytes.length);
      exchange.getResponseHeaders().set("Content-Range",
          "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
    }
    String type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
        : path.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
    exchange.getResponseHeaders().set("Content-Type", type);
    byte[] out = Arrays.copyOfRange(bytes, from, bytes.length);
    exchange.sendResponseHeaders(from > 0 ? 206 : 200, out.length == 0 ? -1 : out.length);
    try (OutputStream os = exchange.getResponseBody()) {
      for (int at = 0; at < out.length; at += 8192) {
        os.write(out, at, Math.min(8192, out.length - at));
        if (StubServer.get() != null && StubServer.get().slow.stream().anyMatch(path::startsWith)) {
          os.flush();
          Thread.sleep(1000);
        }
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
