/*
 * Runs FileUploadTask against StubServer, then follows the upload through publish and the feed
 * endpoints using plain OkHttp calls. The pipelineStart provider builds an UploadPlan from the
 * /rest/go/pipeline/start answer: the token becomes the plan url and each server entry becomes a
 * fragment. The first test uploads 2.5 MiB of seeded random bytes and records progress and close
 * events. It then publishes with the returned token, finds the photo in the profile and hot feeds,
 * and downloads the stored video to compare bytes. The second shows that publishing a started but
 * not uploaded key is refused. Each test sets base before calling post.
 */
package upload.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.upload.response.ServerListResponse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ks.ksuploader.KSUploaderCloseReason;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;
import upload.api.UploadPlan;
import upload.api.UploadProvider;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class FileUploadTaskTest {
  /**
   * One client serves both the post helper and the final download.
   */
  private final OkHttpClient http = new OkHttpClient();
  private String base;

  @After
  public void stopServer() {
    StubServer.stop();
  }

  /**
   * POSTs the form to base + path and parses the body as a JSON object; try-with-resources closes
   * the response. It throws if the body is not a JSON object.
   */
  private JsonObject post(String path, FormBody form) throws Exception {
    try (okhttp3.Response r = http.newCall(new Request.Builder().url(base + path).post(form).build()).execute()) {
      return JsonParser.parseString(r.body().string()).getAsJsonObject();
    }
  }

  /** The plan the way the app's token fetcher makes it from go/pipeline/start. */
  private final UploadProvider pipelineStart = new UploadProvider() {
    // Called by the task to obtain its plan; any failure of the start request propagates as an
    // exception.
    @Override public UploadPlan createPlan() throws Exception {
      ServerListResponse servers = new Gson().fromJson(
          post("/rest/go/pipeline/start", new FormBody.Builder().build()), ServerListResponse.class);
      UploadPlan plan = new UploadPlan();
      // The server's token is carried as the plan url.
      plan.url = servers.mToken;
      List<UploadPlan.UploadFragment> list = new ArrayList<>();
      for (ServerListResponse.ServerInfo info : servers.mServers) {
        // Each server entry becomes one fragment target with its host, port and protocol.
        list.add(new UploadPlan.UploadFragment(info.mHost, info.mPort, info.mProtocol));
      }
      plan.fragments = list;
      return plan;
    }

    @Override public UploadPlan createPlanForPath(String path) {
      return null;
    }
  };

  @Test
  public void fileGoesUpInOneMegabyteFragmentsAndIsPublishedAsAFeed() throws Exception {
    base = StubServer.start();
    File video = File.createTempFile("video", ".mp4");
    // 2621440 is 2.5 × 1048576, so one-megabyte fragments split it into 1 MiB, 1 MiB and 0.5 MiB,
    // which matches the three progress reports checked below.
    byte[] bytes = new byte[2621440];
    // The fixed seed 7 makes the file contents the same on every run.
    new Random(7).nextBytes(bytes);
    Files.write(video.toPath(), bytes);

    List<Double> progress = new ArrayList<>();
    // One-element arrays let the anonymous listener store results that the test reads afterwards,
    // since captured locals must be effectively final.
    String[] token = new String[1];
    KSUploaderCloseReason[] reason = new KSUploaderCloseReason[1];
    FileUploadTask task = new FileUploadTask(RuntimeEnvironment.getApplication(), pipelineStart);
    task.setEventListener(new UploadListener() {
      @Override public void onProgress(double fraction, int remainingTime) {
        progress.add(fraction);
      }

      @Override public void onClose(KSUploaderCloseReason closeReason, long bytes, String uploadToken, String url, String detail, long time) {
        reason[0] = closeReason;
        token[0] = uploadToken;
      }
    });

    // 0 is the success code here; the same task later answers a second upload of the same file
    // with -1.
    assertEquals(0, task.uploadFile(video.getPath(), "1", false));
    assertEquals(KSUploaderCloseReason.KSUploaderCloseReason_UploadSucceeded, reason[0]);
    assertEquals(3, progress.size());
    // The third and last report is 1.0, the whole file.
    assertEquals(1.0, progress.get(2), 1e-9);
    assertEquals(-1, task.uploadFile(video.getPath(), "1", false));

    // The storage token handed to onClose is what ties this publish to the uploaded bytes; tranId
    // matches the "1" passed to uploadFile.
    JsonObject published = post("/rest/go/pipeline/publish", new FormBody.Builder()
        .add("kwaigo.api_st", "st-1001").add("caption", "Sunset run #travel #dance")
        .add("storageInfo", token[0]).add("tranId", "1").build());
    // A result of 1 means the publish was accepted and carries the new photo_id.
    assertEquals(1, published.get("result").getAsInt());
    String photoId = published.get("photo_id").getAsString();

    JsonArray profile = post("/rest/go/feed/profile", new FormBody.Builder().add("user_id", "1001").build())
        .getAsJsonArray("feeds");
    JsonObject feed = profile.get(0).getAsJsonObject();
    assertEquals(photoId, feed.get("photo_id").getAsString());
    // The tags are the caption's hashtags in order, without the '#'.
    assertEquals("[\"travel\",\"dance\"]", feed.get("tags").toString());
    // The hot feed also leads with the new photo.
    assertEquals(photoId, post("/rest/go/feed/hot", new FormBody.Builder().build())
        .getAsJsonArray("feeds").get(0).getAsJsonObject().get("photo_id").getAsString());

    // The first main_mv_urls entry must serve exactly the bytes that were uploaded.
    String url = feed.getAsJsonArray("main_mv_urls").get(0).getAsJsonObject().get("url").getAsString();
    try (okhttp3.Response r = http.newCall(new Request.Builder().url(url).build()).execute()) {
      assertArrayEquals(bytes, r.body().bytes());
    }
  }

  @Test
  public void publishingAnUnfinishedUploadFails() throws Exception {
    base = StubServer.start();
    // The fileKey is taken from start, and nothing is uploaded for it.
    String token = post("/rest/go/pipeline/start", new FormBody.Builder().build()).get("fileKey").getAsString();
    JsonObject answer = post("/rest/go/pipeline/publish", new FormBody.Builder()
        .add("kwaigo.api_st", "st-1001").add("storageInfo", token).build());
    // Any result other than 1 counts as a refusal.
    assertTrue(answer.get("result").getAsInt() != 1);
  }
}
