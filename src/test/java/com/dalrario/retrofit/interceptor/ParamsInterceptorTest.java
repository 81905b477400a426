/*
 * Sends two form posts through a client made of the params and header interceptors and a recording
 * interceptor, against a local stub server. The test then checks what each request looks like when
 * it leaves the chain. The first post uses an outdated service token and the second the current
 * one, so the stub's answers show which token went out. The recorded second request is checked for
 * the common query params, a fresh request id, a language header, and the token added to the form
 * body.
 */
package com.dalrario.retrofit.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.bridge.context.AppContext;
import app.net.api.BaseResponse;

import com.dalrario.kwik.model.Me;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class ParamsInterceptorTest {
  /**
   * Each test starts its own stub server; stopping it here keeps a running server from carrying
   * over into the next test.
   */
  @After
  public void stopServer() {
    StubServer.stop();
  }

  @Test
  public void everyRequestCarriesTheCommonParamsAndHeadersAndTheLoginToken() throws Exception {
    List<Request> sent = new ArrayList<>();
    BaseResponse params = new BaseResponse();
    // Interceptors run in the order added, so the last one records each request after both others
    // have changed it.
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(new ParamsInterceptor(params))
        .addInterceptor(new HeaderInterceptor(params))
        .addInterceptor(chain -> {
          // Recording chain.request() here captures the query, headers and body as they go to the
          // server.
          sent.add(chain.request());
          return chain.proceed(chain.request());
        }).build();
    // The profile url already carries language=xx, which the interceptors are expected to keep
    // rather than overwrite.
    String profile = StubServer.start() + "/rest/go/user/profile?language=xx";

    // commitEdits stores the token on the shared user; the stub answers result 6001 to this token,
    // and answers with the user's name once the token is st-1001.
    Me.getInstance().setServiceToken("st-old-1001").commitEdits();
    assertTrue(answer(client, profile, "1001").contains("\"result\":6001"));
    Me.getInstance().setServiceToken("st-1001").commitEdits();
    assertTrue(answer(client, profile, "1001").contains("Lena Park"));

    // Index 1 is the second post, the one sent with st-1001.
    Request request = sent.get(1);
    assertEquals("the request's own value is kept", "xx", request.url().queryParameter("language"));
    assertTrue(request.url().queryParameter("sys").startsWith("ANDROID_"));
    assertNotNull(request.url().queryParameter("mod"));
    assertNotNull(request.header("X-REQUESTID"));
    // Each request gets its own X-REQUESTID, so the two recorded ids differ.
    assertTrue(!request.header("X-REQUESTID").equals(sent.get(0).header("X-REQUESTID")));
    assertNotNull(request.header("Accept-Language"));
    Buffer body = new Buffer();
    request.body().writeTo(body);
    // The body holds the request's own user field, then the token under the kwaigo.api_st key,
    // form-encoded and joined with '&'.
    assertEquals("user=1001&kwaigo.api_st=st-1001", body.readUtf8());
  }

  /**
   * Posts a form with one user field and returns the body text; try-with-resources closes the
   * response so its connection is released.
   */
  static String answer(OkHttpClient client, String url, String user) throws Exception {
    Request request = new Request.Builder().url(url)
        .post(new FormBody.Builder().add("user", user).build()).build();
    try (Response response = client.newCall(request).execute()) {
      return response.body().string();
    }
  }
}
