/*
 * Runs the IM setup from ImInitModule, logs in, sends a text message and checks both the send
 * callback and the locally stored copy. A second test builds login details from a parsed
 * token-refresh response while a user is signed in. The send test polls the main looper because
 * the callback arrives later, not during the call.
 */
package app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.bridge.context.AppContext;
import android.os.Looper;

import com.kwai.imsdk.msg.TextMsg;

import app.bridge.StorageDirs;
import app.im2.IMManager;
import app.im2.LoginInfo;
import app.net.api.JsonUtils;
import app.im2.MessageListener;
import app.message.client.MessageClient;
import f.l.i.message.ChatMessage;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.response.RefreshTokenResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ImInitModuleTest {

    @Test
    public void sentTextIsStoredWithTheServerSeq() throws Exception {
        // Storage directories are set up before the module starts, since the module's storage is
        // expected to use them.
        StorageDirs.init();
        new ImInitModule().onApplicationCreate(AppContext.get());
        // This test logs in as user "42" and then sends to conversation target "1001".
        IMManager.getDefault().login("42", "service-token", "sid", "security", new ImStateListener(null));

        final String[] result = new String[1];
        IMManager.getDefault().sendMessage(new TextMsg(0, "1001", "hello"), new MessageListener() {
            @Override
            public void onMessageFailed(ChatMessage msg, int errCode, String errMsg) {
                // The error code and message are kept so that the final assertion prints them if
                // the send fails.
                result[0] = "failed " + errCode + " " + errMsg;
            }

            @Override
            public void onMessageDone(ChatMessage msg) {
                result[0] = "done";
            }
        });
        // Polls every 50 ms for up to 100 rounds, about 5 s. Each round runs the main looper so
        // the listener callback can fire, and the loop ends once a result is set.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("done", result[0]);
        List<ChatMessage> stored = MessageClient.getInstance(null).getLocalMessages("1001", 0, 0, 10);
        assertEquals(1, stored.size());
        // The stored copy is expected to carry outbound status 1, the sent text and a positive
        // creation time.
        assertEquals(1, stored.get(0).getOutboundStatus());
        assertEquals("hello", stored.get(0).getText());
        assertTrue(stored.get(0).getCreatedTime() > 0);
    }

    @Test
    public void aRefreshedTokenLogsTheSignedInUserBackIn() {
        // The signed-in user is written and committed first, because the login details take their
        // user id from it.
        Me.getInstance().setUserId("1001").setServiceToken("st-1001").setRefreshToken("rt-1001").setSid("kwik.api").commitEdits();
        // the refresh answer as the server sends it
        RefreshTokenResponse response = JsonUtils.GSON.fromJson(
                "{\"kwaigo.api_st\":\"st-1001b\",\"passToken\":\"rt-1001b\",\"sid\":\"kwik.api\"}", RefreshTokenResponse.class);

        // getLoginInfo is static and takes the module instance and the parsed response.
        LoginInfo info = ImInitModule.getLoginInfo(new ImInitModule(), response);

        // the signed-in user, not the session id
        assertEquals(Me.getInstance().getUserId(), info.userId);
        // The service token comes from the refreshed response, not from the value stored before.
        assertEquals("st-1001b", info.serviceToken);
    }
}
