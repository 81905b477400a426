package message.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import app.config.test.TestConfig;
import app.page.BaseRecyclerFragment;
import f.l.i.message.FileMessage;
import f.l.i.message.MediaMessage;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MessageDetailFragmentTest {

    @Test
    public void typedTextAPictureAndVoiceAreSentToTheChatTargetAndShowSentInTheOpenChat() throws Exception {
        StorageDirs.init();
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
        TestLogSettings.init(AppContext.get());
        Fresco.initialize(AppContext.get(), ImagePipelineConfig.newBuilder(AppContext.get())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        new ImInitModule().onApplicationCreate(AppContext.get());
        IMManager.getDefault().login("42", "service-token", "sid", "security", null);
        FragmentActivity activity = Robolectric.buildActivity(MessageDetailActivity.class,
                new MessageModuleBridgeImpl().buildMessageDetailIntent(AppContext.get(), "3003")).setup().get();
        BaseRecyclerFragment<?> chat = (BaseRecyclerFragment<?>) activity.getSupportFragmentManager().getFragments().get(0);

        ((EditText) activity.findViewById(R.id.editor)).setText("hi there");
        activity.findViewById(R.id.iv_comment_send).performClick();
        File picture = new File(AppContext.get().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // what the picture picker's result hands the chat
        new app.message.detail.MessageDetailPresenter(chat, null).sendMessage(new MediaMessage(0, "3003", picture.getPath()));
        // what the voice recorder hands the chat once a recording ends
        File voice = new File(AppContext.get().getCacheDir(), "voice.aac");
        java.nio.file.Files.write(voice.toPath(), new byte[2048]);
        new app.message.detail.MessageDetailPresenter(chat, null).sendMessage(new FileMessage(0, "3003", voice.getPath(), "AAC", 2));
        for (int i = 0; i < 200 && !allSent(chat, 3); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StubServer.stop();
        TestConfig.prefs.edit().remove("api_server").commit();

        List<ChatMessage> stored = MessageClient.getInstance(null).getLocalMessages("3003", 0, 0, 10);
        assertEquals(3, stored.size());
        assertEquals(3, chat.getAdapter().getItemCount());
        assertEquals("hi there", ((ChatMessage) chat.getPresenter().getItems().get(0)).getText());
        List<?> sent = chat.getPresenter().getItems();
        assertTrue(sent.get(1) instanceof MediaMessage || sent.get(2) instanceof MediaMessage);
        assertTrue(sent.get(1) instanceof FileMessage || sent.get(2) instanceof FileMessage);
        assertTrue("all went out (picture and voice through the resource server)", allSent(chat, 3));
    }

    private static boolean allSent(BaseRecyclerFragment<?> chat, int count) {
        List<?> items = chat.getPresenter().getItems();
        boolean sent = items.size() == count;
        for (Object item : items) {
            sent &= ((ChatMessage) item).getUploadStatus() == 1;
        }
        return sent;
    }
}
