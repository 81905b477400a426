package message.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.dalrario.kwik.message.MessageModuleBridgeImpl;
import com.dalrario.kwik.message.detail.MessageDetailActivity;

import app.bridge.StorageDirs;
import app.feed.report.TestLogSettings;
import app.core.bridge.context.AppContext;
import app.im.ImInitModule;
import app.im2.IMManager;
import app.message.client.MessageClient;
import f.l.i.message.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MessageDetailFragmentTest {

    @Test
    public void typedTextIsSentToTheChatTarget() throws Exception {
        StorageDirs.init();
        new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
        TestLogSettings.init(AppContext.get());
        Fresco.initialize(AppContext.get(), ImagePipelineConfig.newBuilder(AppContext.get())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        new ImInitModule().onApplicationCreate(AppContext.get());
        IMManager.getDefault().login("42", "service-token", "sid", "security", null);

        Activity activity = Robolectric.buildActivity(MessageDetailActivity.class,
                new MessageModuleBridgeImpl().buildMessageDetailIntent(AppContext.get(), "3003")).setup().get();
        ((EditText) activity.findViewById(R.id.editor)).setText("hi there");
        activity.findViewById(R.id.iv_comment_send).performClick();

        List<ChatMessage> stored = null;
        for (int i = 0; i < 100 && (stored == null || stored.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            stored = MessageClient.getInstance(null).getLocalMessages("3003", 0, 0, 10);
        }
        assertEquals(1, stored.size());
        assertEquals("hi there", stored.get(0).getText());
    }
}
