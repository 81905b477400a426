/*
 * Drives the message detail screen under Robolectric against a local stub server. start() prepares
 * storage, the server address, design, logging, the image pipeline and the IM stack, then signs
 * user 42 in before each test. Tests open a chat for a target with open(), reach its list fragment
 * with chatOf() and send through the real input bar with openAndSend(). Sends and loads finish off
 * the main thread and post back to the main looper, so every check polls with waitUntil(), which
 * idles that looper between tries. Several tests destroy and log the IM manager in again, to check
 * that each account reads only its own database and that a reopened chat reloads its stored
 * messages in order.
 */
package message.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalrario.kwik.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;
import com.dalrario.kwik.talrolia.TalroLiaModuleBridgeImpl;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.dalrario.kwik.message.MessageModuleBridgeImpl;
import com.dalrario.kwik.message.detail.MessageDetailActivity;

import app.bridge.StorageDirs;
import app.feed.report.TestLogSettings;
import app.core.bridge.context.AppContext;
import app.im.ImInitModule;
import app.im2.Conversation;
import app.im2.IMManager;
import app.message.client.MessageClient;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import im.database.ImDatabase;
import f.l.i.message.ChatMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.config.test.TestConfig;
import app.page.BaseRecyclerFragment;
import app.proxy.ProxyRegistry;
import app.ui.dialog.DesignAlertDialog;
import f.l.i.message.FileMessage;
import f.l.i.message.MediaMessage;
import app.chat.session.ImManager;
import message.list.loader.MessageListLoader;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MessageDetailFragmentTest {

    @Before
    public void start() {
        StorageDirs.init();
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
        TestLogSettings.init(AppContext.get());
        // The image pipeline is set up here, before any activity is built, because the chat rows
        // hold image views that load through it.
        Fresco.initialize(AppContext.get(), ImagePipelineConfig.newBuilder(AppContext.get())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        new ImInitModule().onApplicationCreate(AppContext.get());
        ImDatabase.get(null).helper = null; // each test's app has its own data folder: the IM database is opened there, not kept in an earlier test's
        // Every test starts as user 42; later assertions depend on this, such as the database name
        // "42imsdk.db".
        IMManager.getDefault().login("42", "service-token", "sid", "security", null);
        // The registry gets a mutable map holding only this one bridge.
        ProxyRegistry.init(new HashMap<>(Collections.singletonMap(TalroLiaModuleBridge.class, new TalroLiaModuleBridgeImpl())));
    }

    /**
     * setup() runs the activity through create, start and resume, so its chat fragment is already
     * attached when the controller is returned.
     */
    private static ActivityController<MessageDetailActivity> open(String target) {
        return Robolectric.buildActivity(MessageDetailActivity.class,
                new MessageModuleBridgeImpl().buildMessageDetailIntent(AppContext.get(), target)).setup();
    }

    /**
     * Relies on the chat fragment being the first fragment of the activity. Dialogs are added
     * after it, which is why the delete test reads the confirmation dialog at index 1.
     */
    private static BaseRecyclerFragment<?> chatOf(FragmentActivity activity) {
        return (BaseRecyclerFragment<?>) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Types and sends each text as the input bar does, then waits until all went out. */
    private static BaseRecyclerFragment<?> openAndSend(String target, String... texts) throws Exception {
        // Each text is sent only after all earlier ones are confirmed. For example, the third
        // round waits until there are exactly 3 items, each with upload status 1.
        FragmentActivity activity = open(target).get();
        for (int i = 0; i < texts.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a tap a second
            ((EditText) activity.findViewById(R.id.editor)).setText(texts[i]);
            activity.findViewById(R.id.iv_comment_send).performClick();
            // The loop index changes on each pass, so the lambda takes this per-pass copy instead.
            int sent = i + 1;
            waitUntil(() -> allSent(chatOf(activity), sent));
        }
        return chatOf(activity);
    }

    /**
     * Polls at most 3000 times with 20 ms sleeps, which is about a minute. It idles the main
     * looper after each sleep so that posted results reach the presenter. The final assert checks
     * the condition once more, so a condition that only became true on the last idle still passes.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("still not so after a minute", done.getAsBoolean());
    }

    private static List<String> texts(BaseRecyclerFragment<?> chat) {
        List<String> texts = new ArrayList<>();
        // Casts every presenter item to ChatMessage, so an item of any other type would fail the
        // test with a ClassCastException.
        for (Object item : chat.getPresenter().getItems()) {
            texts.add(((ChatMessage) item).getText());
        }
        return texts;
    }

    @Test
    public void aReopenedChatHoldsAllItsMessages() throws Exception {
        openAndSend("3005", "one", "two", "three");

        // A second activity is opened for the same target; its fragment must load the three
        // messages from storage.
        BaseRecyclerFragment<?> reopened = chatOf(open("3005").get());
        waitUntil(() -> reopened.getPresenter().getItems().size() == 3);
        assertEquals(Arrays.asList("one", "two", "three"), texts(reopened));
    }

    @Test
    public void aChatOpenedAfterSigningOutAndInAgainHoldsItsMessagesInTheirOrder() throws Exception {
        openAndSend("3006", "One", "Two", "Three");
        // signed out; another account signs in (its own database) and out, and the first signs in again: its
        // conversations are read back from its database
        IMManager.getDefault().destroy();
        IMManager.getDefault().login("43", "service-token", "sid", "security", null);
        BaseRecyclerFragment<?> other = chatOf(open("3006").get());
        // Waits for the other account's load to finish before signing it out, so that load cannot
        // run into the next session.
        waitUntil(() -> !other.getPresenter().isLoading());
        IMManager.getDefault().destroy();
        IMManager.getDefault().login("42", "service-token", "sid", "security", null);

        BaseRecyclerFragment<?> opened = chatOf(open("3006").get());
        waitUntil(() -> opened.getPresenter().getItems().size() == 3);
        // A second open after the new sign-in checks that the stored messages still read back in
        // the order they were sent.
        BaseRecyclerFragment<?> reopened = chatOf(open("3006").get());
        waitUntil(() -> reopened.getPresenter().getItems().size() == 3);
        assertEquals(Arrays.asList("One", "Two", "Three"), texts(reopened));
    }

    @Test
    public void aChatOfTwelveOpenedAfterSigningOutAndInAgainEndsWithItsNewest() throws Exception {
        String[] sent = new String[12];
        // Zero-padded names, m01 to m12, so the first and last items can be checked by text.
        Arrays.setAll(sent, i -> String.format("m%02d", i + 1));
        BaseRecyclerFragment<?> chat = openAndSend("3008", sent);
        // Removing the fragment stands for leaving the chat while its load is still pending.
        chat.getParentFragmentManager().beginTransaction().remove(chat).commitNow(); // left
        IMManager.getDefault().destroy(); // signed out; another account in and out; the first in again
        IMManager.getDefault().login("43", "service-token", "sid", "security", null);
        IMManager.getDefault().destroy();
        // the left chat's last page load, asked before it was left, runs only now (as under load): signed out, it finds no messages
        ImManager.getDefaultInstance().loadHistory(new Conversation(0, "3008"), 1, 100, true, -1);
        IMManager.getDefault().login("42", "service-token", "sid", "security", null);

        BaseRecyclerFragment<?> opened = chatOf(open("3008").get());
        // The first page is expected to hold at least 10 items and to end with the newest message,
        // m12.
        waitUntil(() -> opened.getPresenter().getItems().size() >= 10);
        List<String> shown = texts(opened);
        assertEquals("m12", shown.get(shown.size() - 1));
        waitUntil(() -> opened.getPresenter().getItems().size() == 12); // with the older page the list's top asks for
        assertEquals("m01", texts(opened).get(0));
    }

    @Test
    public void aChatLookupThatWaitedThroughASignInReadsTheSignedInUsersDatabase() throws Exception {
        ImDatabase database = ImDatabase.get(null);
        database.getMsgDao(); // 42's
        Thread lookup = new Thread(database::getConversationDao);
        // While this thread holds the database lock, the lookup thread cannot get in. The account
        // switch happens inside that window.
        synchronized (database.lock) { // another lookup opens a database meanwhile
            KwaiSignalManager.getInstance().logoff(); // signed out, 43 in
            KwaiSignalManager.getInstance().login("43", "service-token");
            lookup.start(); // begun in 43's session, it waits
            while (lookup.isAlive() && lookup.getState() != Thread.State.BLOCKED) Thread.sleep(1);
            KwaiSignalManager.getInstance().logoff(); // 43 out, 42 in again
            KwaiSignalManager.getInstance().login("42", "service-token");
        }
        lookup.join();
        // Once the lock is released, the lookup must open the file of the user now signed in: user
        // 42 gives "42imsdk.db".
        assertEquals("42imsdk.db", database.getDatabaseName());
    }

    @Test
    public void aQueryAfterASignInReadsTheSignedInUsersDatabase() {
        ImDatabase database = ImDatabase.get(null);
        database.getMsgDao(); // 42's
        KwaiSignalManager.getInstance().logoff(); // signed out, 43 in
        KwaiSignalManager.getInstance().login("43", "service-token");
        try (android.database.Cursor files = database.rawQuery2("PRAGMA database_list", null)) {
            assertTrue(files.moveToFirst());
            assertTrue(files.getString(2), files.getString(2).endsWith("/43imsdk.db"));
        }
    }

    @Test
    public void aReopenedChatOfTwelveShowsItsNewestAndStaysThere() throws Exception {
        String[] sent = new String[12];
        Arrays.setAll(sent, i -> String.format("m%02d", i + 1));
        openAndSend("3009", sent);

        BaseRecyclerFragment<?> reopened = chatOf(open("3009").get());
        waitUntil(() -> reopened.getPresenter().getItems().size() == 12);
        // About a second of idling lets any older-page loads triggered by the list's end arrive
        // before the scroll position is checked.
        for (int i = 0; i < 50; i++) { // the older pages the list's end asks for come back
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Position 11 is the twelfth item, so the newest message must still be the last visible
        // row after those loads.
        assertEquals(11, ((LinearLayoutManager) reopened.getRecyclerView().getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void anOpenedChatShowsNoSendButtonForItsEmptyField() {
        FragmentActivity activity = open("3007").get();
        // The empty input field must hide the send button once layout has settled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.findViewById(R.id.iv_comment_send).isShown());
    }

    @Test
    public void aConversationBegunAfterTheListLoadedIsListedFirstOnItsRefresh() throws Exception {
        openAndSend("1002", "Hi Tomas");
        MessageListLoader list = new MessageListLoader(); // the message list's pages
        // The first refresh runs before conversation 1003 exists, so the second refresh must pick
        // up a conversation begun later.
        list.refresh();
        waitUntil(() -> !list.isLoading());
        openAndSend("1003", "Hi Aiko");
        waitUntil(() -> ImManager.getDefaultInstance().getSessions(0).stream().anyMatch(c -> c.getTarget().equals("1003"))); // its change reached the cache

        list.refresh();
        waitUntil(() -> !list.isLoading());
        // loadMore after a refresh must not add a conversation a second time. The expected list
        // holds each target once, newest first.
        list.loadMore(); // as the list's end does after each layout: each conversation stays listed once
        waitUntil(() -> !list.isLoading());
        List<String> targets = new ArrayList<>();
        list.getItems().forEach(row -> targets.add(row.mKwaiConversation.getTarget()));
        assertEquals(Arrays.asList("1003", "1002"), targets);
    }

    @Test
    public void aMessageSentToAUserSignedOutIsListedUnderItsSenderWhenTheySignInAndOpeningItsChatReadsIt() throws Exception {
        IMManager.getDefault().destroy(); // Lena (1001) signs in and writes to Aiko (1003); she signs out, Aiko in
        IMManager.getDefault().login("1001", "service-token", "sid", "security", null);
        openAndSend("1003", "Hi Aiko");
        IMManager.getDefault().destroy();
        // The recipient signs in after the message was sent while they were signed out.
        IMManager.getDefault().login("1003", "service-token", "sid", "security", null);

        MessageListLoader list = new MessageListLoader(); // Aiko's Message tab
        list.refresh();
        waitUntil(() -> !list.isLoading());
        Conversation row = list.getItems().stream().map(info -> info.mKwaiConversation).filter(c -> c.getTarget().equals("1001")).findFirst().get();
        assertEquals("Hi Aiko", row.getLastMessage().text);
        // The message arrived while the recipient was away, so its conversation counts it as 1
        // unread.
        assertEquals(1, row.getUnreadCount());
        BaseRecyclerFragment<?> chat = chatOf(open("1001").get());
        waitUntil(() -> chat.getPresenter().getItems().size() == 1);
        assertEquals("1001", ((ChatMessage) chat.getPresenter().getItems().get(0)).getSender());
        // Opening the chat must bring that conversation's unread count in the session cache down
        // to 0.
        waitUntil(() -> ImManager.getDefaultInstance().getSessions(0).stream().anyMatch(c -> c.getTarget().equals("1001") && c.getUnreadCount() == 0));
    }

    @Test
    public void aMessageDeletedFromItsLongPressMenuIsGoneAlsoFromTheReopenedChat() throws Exception {
        BaseRecyclerFragment<?> chat = openAndSend("3004", "keep", "drop");
        // Index 1 is the second message, "drop". Its row must be laid out before it can be
        // long-pressed.
        waitUntil(() -> chat.getRecyclerView().getLayoutManager().findViewByPosition(1) != null);
        chat.getRecyclerView().getLayoutManager().findViewByPosition(1).findViewById(R.id.message_content_text).performLongClick();
        View menu = shadowOf(AppContext.get()).getLatestPopupWindow().getContentView();
        assertEquals("Copy", ((TextView) menu.findViewById(R.id.menu_right_tv)).getText().toString());
        // The menu's right item is Copy and its left item deletes; the left click opens a
        // confirmation dialog.
        menu.findViewById(R.id.menu_left_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DesignAlertDialog dialog = (DesignAlertDialog) chat.getActivity().getSupportFragmentManager().getFragments().get(1);
        dialog.getView().findViewById(R.id.positive_btn).performClick();
        waitUntil(() -> chat.getPresenter().getItems().size() == 1);
        // The extra wait and idle let any late reload run, so the check proves the deletion stuck
        // and was not briefly hidden.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("keep"), texts(chat));

        BaseRecyclerFragment<?> reopened = chatOf(open("3004").get());
        waitUntil(() -> !reopened.getPresenter().getItems().isEmpty());
        assertEquals(Collections.singletonList("keep"), texts(reopened));
    }

    @Test
    public void typedTextPicturesAndVoiceAreSentToTheChatTargetAndShowOnceEachInTheOpenChat() throws Exception {
        ActivityController<MessageDetailActivity> controller = open("3003");
        FragmentActivity activity = controller.get();
        BaseRecyclerFragment<?> chat = chatOf(activity);

        ((EditText) activity.findViewById(R.id.editor)).setText("hi there");
        activity.findViewById(R.id.iv_comment_send).performClick();
        // A 40 by 30 PNG is written to the cache directory so the picked media point at a real,
        // decodable file.
        File picture = new File(AppContext.get().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // two pictures picked: the chat, started again under the picker's result, reloads while they go out
        activity.findViewById(R.id.input_inner_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // Stopping and restarting the activity stands for leaving it for the picker. The result is
        // delivered before resume, so the chat reloads while both pictures are being sent.
        controller.pause().stop().restart().start();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<PickedMedia> picked = new ArrayList<>();
        // The same file is picked twice, which gives two picture messages.
        picked.add(new PickedMedia(picture.getPath(), false, 0, 0));
        picked.add(new PickedMedia(picture.getPath(), false, 0, 0));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("android.intent.extra.RETURN_RESULT", picked));
        controller.resume();
        // what the voice recorder hands the chat once a recording ends
        File voice = new File(AppContext.get().getCacheDir(), "voice.aac");
        // The voice file holds 2048 zero bytes; only its presence and size matter for the upload.
        java.nio.file.Files.write(voice.toPath(), new byte[2048]);
        new app.message.detail.MessageDetailPresenter(chat, null).sendMessage(new FileMessage(0, "3003", voice.getPath(), "AAC", 2));
        // Four items must go out: the text, two pictures and the voice message.
        waitUntil(() -> allSent(chat, 4));
        // The server is stopped and its pref removed here, because this class has no @After to do
        // it.
        StubServer.stop();
        TestConfig.prefs.edit().remove("api_server").commit();

        List<ChatMessage> stored = MessageClient.getInstance(null).getLocalMessages("3003", 0, 0, 10);
        assertEquals(4, stored.size());
        // The adapter's count must match the four stored messages, so no message appears twice
        // across the reload.
        assertEquals("each message one row", 4, chat.getAdapter().getItemCount());
        assertEquals("hi there", ((ChatMessage) chat.getPresenter().getItems().get(0)).getText());
        List<?> sent = chat.getPresenter().getItems();
        assertEquals(2, sent.stream().filter(MediaMessage.class::isInstance).count());
        assertTrue(sent.stream().anyMatch(FileMessage.class::isInstance));
        assertTrue("all went out (pictures and voice through the resource server)", allSent(chat, 4));
        // a picture's row shows it at its shape
        int row = sent.indexOf(sent.stream().filter(MediaMessage.class::isInstance).findFirst().get());
        View rowView = null;
        // Scrolls and idles up to 50 times until the recycler has laid out that row.
        for (int i = 0; i < 50 && rowView == null; i++) {
            chat.getRecyclerView().scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            rowView = chat.getRecyclerView().getLayoutManager().findViewByPosition(row);
        }
        KwaiImageView cover = rowView.findViewById(R.id.video_cover);
        // The cover's measured width over height must match its aspect ratio within 0.02.
        assertEquals(cover.getAspectRatio(), cover.getWidth() / (float) cover.getHeight(), 0.02f);
        // a tap opens the picture, a long press the menu (a picture's: Delete only)
        cover.performClick();
        assertEquals("com.dalrario.kwik.talrolia.ImagePreviewActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        cover.performLongClick();
        View menu = shadowOf(AppContext.get()).getLatestPopupWindow().getContentView();
        assertEquals("Delete", ((TextView) menu.findViewById(R.id.menu_left_tv)).getText().toString());
    }

    /**
     * Returns true only when the list holds exactly count items and every one has upload status 1.
     * An empty list with count 0 gives true.
     */
    private static boolean allSent(BaseRecyclerFragment<?> chat, int count) {
        List<?> items = chat.getPresenter().getItems();
        boolean sent = items.size() == count;
        for (Object item : items) {
            sent &= ((ChatMessage) item).getUploadStatus() == 1;
        }
        return sent;
    }
}
