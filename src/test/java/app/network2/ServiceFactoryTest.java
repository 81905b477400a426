/*
 * Builds API interfaces through ServiceFactory with a minimal ApiGateway and checks form requests,
 * response parsing, error mapping, disposal and captcha tokens against StubServer or a raw socket.
 * Gateway supplies the base URL, Gson converter, scheduler, HTTP client, captcha wrapping and
 * error handling, and api builds a FeedApi over it. stopServer stops the server and removes any
 * RxJava error handler a test installed.
 */
package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.core.main.net.log.ResponseLogger;
import app.core.retrofit.ApiGateway;
import app.core.retrofit.response.ResponseCall;
import app.net.api.JsonUtils;
import app.net.captcha.CaptchaCall;
import app.net.handler.ResponseChecker;
import app.network.ResponseMapper;
import app.network2.response.ApiResponse;

import com.dalrario.retrofit.model.KwaiException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import okhttp3.OkHttpClient;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServiceFactoryTest {
  /**
   * Form-encoded endpoints, resolved against the gateway's base URL plus "rest/", whose results
   * are parsed into an ApiResponse that wraps a JSON body.
   */
  interface FeedApi {
    @FormUrlEncoded
    @POST("go/feed/hot")
    Observable<ApiResponse<JsonObject>> hot(@Field("pcursor") String cursor, @Field("tab_id") int tab);

    @FormUrlEncoded
    @POST("go/user/profile")
    Observable<ApiResponse<JsonObject>> profile(@Field("user") String user,
        @Field("kwaigo.api_st") String token);
  }

  /** Wires calls and results the way the app's gateway does, minus metrics and retries. */
  static final class Gateway implements ApiGateway {
    final String baseUrl;
    final Scheduler scheduler;

    Gateway(String baseUrl) {
      // Trampoline runs the work on the calling thread, so the tests' blockingFirst calls finish
      // without a thread switch.
      this(baseUrl, Schedulers.trampoline());
    }

    Gateway(String baseUrl, Scheduler scheduler) {
      this.baseUrl = baseUrl;
      this.scheduler = scheduler;
    }

    @Override public Gson getResultConverter() { return JsonUtils.GSON; }
    /**
     * Relative paths such as go/feed/hot end up under /rest/ on the given host.
     */
    @Override public String getBaseUrl() { return baseUrl + "/rest/"; }
    @Override public Scheduler getScheduler() { return scheduler; }
    @Override public OkHttpClient getHttpClient() { return new OkHttpClient(); }
    @Override public Call<Object> wrapCaptchaCall(Call<Object> call) {
      // Wraps the call so that a captcha token can be set and later appended to its form, as the
      // captcha test does.
      return new CaptchaCall<>(new ResponseCall<>(call));
    }
    @Override public Observable<?> applyErrorHandling(Observable<?> observable, Call<Object> call) {
      // Each emitted response passes through the logger and then ResponseChecker before it reaches
      // the subscriber.
      return observable.doOnNext(new ResponseLogger()).doOnNext(new ResponseChecker());
    }
  }

  static FeedApi api(String baseUrl) {
    return ServiceFactory.newBuilder(new Gateway(baseUrl)).build().create(FeedApi.class);
  }

  @After
  public void stopServer() {
    StubServer.stop();
    RxJavaPlugins.setErrorHandler(null);
  }

  /** A request disposed while it waits for its answer (a list refreshed again) reports no error. */
  @Test
  public void aCallCutOffByItsOwnDisposalIsNoError() throws Exception {
    List<Throwable> undeliverable = new CopyOnWriteArrayList<>();
    // RxJava sends errors it cannot deliver to a subscriber to this handler, so an empty list
    // means the disposal raised none.
    RxJavaPlugins.setErrorHandler(undeliverable::add);
    // Port 0 lets the system pick a free port; the socket accepts the connection but never
    // answers.
    try (ServerSocket server = new ServerSocket(0)) {
      FeedApi api = ServiceFactory.newBuilder(new Gateway("http://localhost:" + server.getLocalPort(),
          Schedulers.io())).build().create(FeedApi.class);
      Disposable request = api.hot(null, 0).subscribe(page -> { }, error -> { });
      Socket answerless = server.accept();
      // The pause lets the request settle into waiting for a reply before it is disposed; the
      // socket is closed only after the disposal.
      Thread.sleep(200);
      request.dispose();
      answerless.close();
      Thread.sleep(500);
    }
    assertEquals("[]", undeliverable.toString());
  }

  @Test
  public void hotFeedComesFromTheDataFileAndFollowsItsChanges() throws Exception {
    // The default data gives a first page of 20 feeds that starts at photo 5001, with a next
    // cursor of "20".
    JsonObject page = api(StubServer.start()).hot(null, 0).map(new ResponseMapper<>()).blockingFirst();
    assertEquals(20, page.getAsJsonArray("feeds").size());
    assertEquals("5001", page.getAsJsonArray("feeds").get(0).getAsJsonObject().get("photo_id").getAsString());
    assertEquals("20", page.get("pcursor").getAsString());
    StubServer.stop();

    Path changed = Files.createTempFile("data", ".json");
    // A fresh server serves a copy of the data file with the first photo id changed, which shows
    // the feed is read from the file given to start.
    String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
    Files.write(changed, data.replace("\"photo_id\": \"5001\"", "\"photo_id\": \"5999\"").getBytes(StandardCharsets.UTF_8));
    // Without ResponseMapper the raw ApiResponse comes back, so its error code and raw response
    // can be read; tab 1 narrows the feed to two entries.
    ApiResponse<JsonObject> response = api(StubServer.start(changed.toString())).hot("", 1).blockingFirst();
    assertEquals(1, response.getErrorCode());
    assertNotNull(response.getRawResponse());
    assertEquals("5999", response.body().getAsJsonArray("feeds").get(0).getAsJsonObject().get("photo_id").getAsString());
    assertEquals("only the dance channel", 2, response.body().getAsJsonArray("feeds").size());
  }

  @Test
  public void errorCodesBecomeKwaiExceptions() {
    FeedApi api = api(StubServer.start());
    try {
      // The old token is rejected with code 6001, which reaches the test as the cause of the
      // RuntimeException that blockingFirst throws.
      api.profile("1001", "st-old-1001").blockingFirst();
      fail();
    } catch (RuntimeException e) {
      assertTrue(e.getCause() instanceof KwaiException);
      assertEquals(6001, ((KwaiException) e.getCause()).mErrorCode);
    }
    try {
      // An unknown user gives code 110 with its message.
      api.profile("4242", null).blockingFirst();
      fail();
    } catch (RuntimeException e) {
      KwaiException ke = (KwaiException) e.getCause();
      assertEquals(110, ke.getErrorCode());
      assertEquals("user not found", ke.mErrorMessage);
    }
    assertEquals("Lena Park", api.profile("1001", "st-1001").map(new ResponseMapper<>())
        .blockingFirst().getAsJsonObject("userProfile").getAsJsonObject("profile").get("user_name").getAsString());
  }

  @Test
  public void captchaTokenIsAddedToTheFormOfEachCopy() throws Exception {
    Gateway gateway = new Gateway(StubServer.start());
    // RawApi returns a plain Call, which the gateway's captcha wrapper accepts.
    Call<?> raw = ServiceFactory.newBuilder(gateway).build().create(RawApi.class).hot("a");
    CaptchaCall<Object> call = (CaptchaCall<Object>) gateway.wrapCaptchaCall((Call<Object>) raw);
    call.setCaptchaToken("tok");
    // The token set on the original must survive clone, and appendCaptchaToken adds it as a form
    // field after the existing pcursor field.
    CaptchaCall<Object> copy = (CaptchaCall<Object>) call.clone();
    copy.appendCaptchaToken();
    Buffer body = new Buffer();
    copy.request().body().writeTo(body);
    assertEquals("pcursor=a&captcha_token=tok", body.readUtf8());
  }

  interface RawApi {
    @FormUrlEncoded
    @POST("go/feed/hot")
    Call<JsonObject> hot(@Field("pcursor") String cursor);
  }
}
