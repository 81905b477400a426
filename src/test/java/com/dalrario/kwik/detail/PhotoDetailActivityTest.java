/*
 * Exercises PhotoDetailActivity, the detail pager, under Robolectric against a StubServer whose
 * data is loaded from stubs/server/data.json. The tests cover opening from a bridge intent,
 * rotation, video playback and sizing, downloading, likes, the comment and like sheet, deleting,
 * profile links, voice comments, openings from notices, the template button and the back guide.
 * setUpApp installs the design module, Fresco, storage dirs, logging, an empty ProxyRegistry and
 * the CDN and transfer hosts before each test; stopServer ends the server and clears the server
 * address and login token afterwards. Tests that talk to the server start it themselves and write
 * its address to the api_server preference, most then opening one page through openFirstFeed and
 * reading it through photoPager and find. Waits idle the main looper for at most 500 rounds,
 * because the server's answers are not there at once.
 */
package com.dalrario.kwik.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import server.ServerState;
import server.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dalrario.kwik.beldemex.BeldeMexActivity;
import com.dalrario.kwik.beldemex.BeldeMexModuleBridgeImpl;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.module.impl.mv.library.BeldeMexModuleBridge;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.profile.ProfileModuleBridgeImpl;
import com.dalrario.kwik.selnotec.SelnoTecModuleBridgeImpl;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;

import app.beldemex.BeldeMexFragment;
import app.bridge.StorageDirs;
import app.card.base.PresenterViewHolder;
import app.config.test.TestConfig;
import app.core.TransferHostApi;
import app.core.bridge.context.TransferHostHolder;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.sheet.PlaceholderManager;
import app.core.bridge.context.AppContext;
import app.detail.comment.CommentTabFragment;
import app.detail.presenter.DetailPageContext;
import app.detail.photo.PhotoDetailFragment;
import app.detail.photo.PhotoDetailFragment2;
import app.download.DownloadDialog;
import app.entity.CommentItem;
import app.notice.action.NoticeClickPresenter;
import app.feed.EmptyFeedPager;
import app.feed.ads.loader.DailyRecommendPageList;
import app.feed.report.TestLogSettings;
import app.feed.user.FeedUtils;
import app.image.CdnUrlProvider;
import app.image.CdnUrlProviderHolder;
import app.net.api.ApiClient;
import app.net.api.JsonUtils;
import app.network.ResponseMapper;
import app.player.page.PhotoPageParams;
import app.proxy.Availability;
import app.proxy.ProxyRegistry;
import app.torlato.Player;
import app.util.ScreenUtils;

import com.dalrario.kwik.detail.comment.input.CommentInputFragment;
import com.dalrario.kwik.voicerecorder.VoiceRecordLayout;
import app.voice.VoicePlayer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.io.File;
import download.manager.DownloadManager;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PhotoDetailActivityTest {

    /** A feed as the stand-in server seeds it, read the way the app reads server feeds. */
    private static Feed seededFeed(ServerState state, int index) {
        // Each call parses the JSON anew with the app's GSON, so two calls for the same index give
        // two separate Feed objects, and changing one leaves the server's state untouched.
        return JsonUtils.GSON.fromJson(state.list("feeds").get(index), Feed.class);
    }

    /**
     * Runs before every test so each starts with the same app wiring; ProxyRegistry starts empty,
     * and tests that need module bridges replace it with their own map.
     */
    @Before
    public void setUpApp() {
        // A phone's window starts in touch mode, where tappable pages take no focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
        // The app's image init loads a native webp decoder, which this JVM lacks.
        Fresco.initialize(AppContext.get());
        StorageDirs.init();
        TestLogSettings.init(AppContext.get());
        ProxyRegistry.init(new HashMap<>());
        // Each provider method hands straight to the matching FeedUtils helper, so thumbnails,
        // avatars, CDN lists and cover colours come from the feed's own fields.
        CdnUrlProviderHolder.setProvider(new CdnUrlProvider() {
            @Override
            public String getFeedUrl(Feed feed) {
                return FeedUtils.getThumbnailUrl(feed);
            }

            @Override
            public String getUserUrl(User user) {
                return FeedUtils.getUserAvatarUrl(user);
            }

            @Override
            public CDNUrl[] getCdnUrls(Feed feed) {
                return FeedUtils.getThumbnailCdnUrls(feed);
            }

            @Override
            public int getFeedCategory(Feed feed) {
                return FeedUtils.getCoverColor(feed);
            }
        });
        // As the app would, the host hands each list page a PlaceholderManager for its empty and
        // error states; no transfer intent is offered.
        TransferHostHolder.setHost(new TransferHostApi() {
            @Override
            public EmptyStatePresenter createSession(BaseRecyclerFragment fragment) {
                return new PlaceholderManager(fragment);
            }

            @Override
            public Intent createTransferIntent() {
                return null;
            }
        });
    }

    /**
     * Runs after every test, also after those that never started the server; removing the address
     * and the service token lets the next test start with no server and logged out, while the user
     * id set by a test is left as it is.
     */
    @After
    public void stopServer() {
        StubServer.stop();
        TestConfig.prefs.edit().remove("api_server").commit();
        Me.getInstance().setServiceToken(null).commitEdits();
    }

    /**
     * Builds a two-feed list opened at index 1 without starting a server, so the pager must show
     * the list it is given rather than load one.
     */
    @Test
    public void theBridgeIntentOpensThePagerOnTheListsFeeds() throws Exception {
        EmptyFeedPager list = new EmptyFeedPager();
        ServerState state = ServerState.load("stubs/server/data.json");
        Feed first = seededFeed(state, 0);
        Feed second = seededFeed(state, 1);
        list.add(first);
        list.add(second);
        PhotoPageParams params = new PhotoPageParams.PhotoPageParamsBuilder(23)
                .setShowSinglePage(false)
                .setPageList(list)
                .setPageIndex(1)
                .setKeepPlaying(true)
                .build();
        Intent intent = new DetailModuleBridgeImpl().buildDetailIntent(params);

        ActivityController<PhotoDetailActivity> controller =
                Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup();
        // Idling runs the work the activity posted while starting, so the pager has bound its
        // pages before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        PhotoDetailActivity activity = controller.get();
        PhotoDetailFragment2 pager = photoPager(activity);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(second.mUser.mName, pager.getAdapter().getItem(1).getUserName());
        // The page opens at the chosen index and names its author the way the detail page writes it.
        assertEquals(second, pager.getCurrentFeed());
        TextView name = pager.getCurrentViewHolder().itemView.findViewById(R.id.tv_detail_username);
        assertEquals("\uFF20" + second.mUser.mName, name.getText().toString());
    }

    /**
     * Uses a one-feed list with no server, so after recreation the count can come only from what
     * the activity keeps across it.
     */
    @Test
    public void turningThePhoneKeepsThePageOpenOnItsFeed() {
        EmptyFeedPager list = new EmptyFeedPager();
        list.add(seededFeed(loadState(), 0));
        ActivityController<PhotoDetailActivity> controller = Robolectric.buildActivity(PhotoDetailActivity.class,
                new DetailModuleBridgeImpl().buildDetailIntent(new PhotoPageParams.PhotoPageParamsBuilder(23)
                        .setShowSinglePage(false).setPageList(list).setKeepPlaying(true).build())).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // a rotation makes the page anew from its intent and saved state
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the turned page stays open", controller.get().isFinishing());
        assertEquals(1, photoPager(controller.get()).getAdapter().getItemCount());
    }

    /**
     * The first seeded feed is a video page; the check is that it starts playing without any tap.
     */
    @Test
    public void aVideoPageStartsItsPlayerAndShowsNoPictureMark() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        PhotoDetailActivity activity = openFirstFeed();
        PresenterViewHolder holder = photoPager(activity).getCurrentViewHolder();
        // The current holder's helper is cast to DetailPageContext, whose pageHost is the Player
        // driving that page.
        Player player = ((DetailPageContext) holder.helper).pageHost;
        // Polls at most 500 rounds of 20 ms, idling the main looper, until the player reports
        // playing.
        for (int i = 0; i < 500 && !player.isPlaying(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("the selected video page plays", player.isPlaying());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_detail_image_logo).getVisibility());
    }

    @Test
    public void aPortraitVideoFillsThePageHeightForTheScreensWidth() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        // Feed 0 is read separately only for its photo size; it is the same entry openFirstFeed
        // opens.
        Feed feed = seededFeed(StubServer.get().state, 0);
        PhotoDetailActivity activity = openFirstFeed();
        View texture = photoPager(activity).getCurrentViewHolder().itemView.findViewById(R.id.play_texture_view);

        // 720x1280 on the screen's width: the texture is taller than wide, in the video's own ratio.
        assertEquals(ScreenUtils.getRealScreenWidth() * feed.mPhoto.mHeight / feed.mPhoto.mWidth,
                texture.getLayoutParams().height);
    }

    /**
     * Asserts nothing: the test passes as long as showing the download choice and idling the
     * looper throw nothing.
     */
    @Test
    public void downloadingAnImageThatOffersNoFileDoesNotCrash() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        PhotoDetailActivity activity = openFirstFeed();
        // A fresh parse of feed 1, so the changes below touch neither the server's data nor the
        // opened page.
        Feed image = seededFeed(StubServer.get().state, 1);
        image.mPhoto.mType = 2;
        image.mPhoto.mMultipleRate = null;
        image.mPhoto.mVideoCdnUrls = null;

        DownloadDialog.showDownloadChoice(activity, new DetailFeed(image), () -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in as user 1002 so the like is made by that user, then checks the server's record, the
     * Feed object and the shown count.
     */
    @Test
    public void tappingLikeOnThePageLikesTheFeedOnTheServer() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Me.getInstance().setUserId("1002").setServiceToken("st-1002").commitEdits();
        Feed feed = seededFeed(StubServer.get().state, 0);
        EmptyFeedPager list = new EmptyFeedPager();
        list.add(feed);
        PhotoPageParams params = new PhotoPageParams.PhotoPageParamsBuilder(23)
                .setShowSinglePage(false)
                .setPageList(list)
                .setKeepPlaying(true)
                .build();
        PhotoDetailActivity activity = Robolectric.buildActivity(PhotoDetailActivity.class,
                new DetailModuleBridgeImpl().buildDetailIntent(params)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = photoPager(activity).getCurrentViewHolder().itemView;
        TextView likes = page.findViewById(R.id.tv_detail_like);
        // The count is read before the tap; it must be plain integer text, or parseInt below
        // throws.
        String before = likes.getText().toString();

        page.findViewById(R.id.iv_detail_like).performClick();

        JsonObject served = StubServer.get().state.find("feeds", "photo_id", feed.mPhoto.mId);
        // Only sleeps, without idling the looper: the server's copy of the feed gains liked_by as
        // soon as it handles the request, at most about ten seconds later.
        for (int i = 0; i < 500 && !served.has("liked_by"); i++) {
            Thread.sleep(20);
        }
        assertEquals("1002", served.getAsJsonArray("liked_by").get(0).getAsString());
        // isLiked is asked of the very Feed object the list was built with.
        assertTrue(FeedUtils.isLiked(feed));
        // The shown count must grow by exactly one, e.g. from 3 to 4.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), likes.getText().toString());
    }

    /**
     * Seeds four replies under comment 8001, more than the sheet shows at first, so the "more" row
     * appears and can be expanded.
     */
    @Test
    public void theCommentButtonOpensTheSheetWithTheServersCommentsAndTheirReplies() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // Four replies kept under the first comment, as the server keeps a reply made with replyToCommentId.
        addRepliesToTheFirstComment(4);
        PhotoDetailActivity activity = openFirstFeed();

        photoPager(activity).getCurrentViewHolder().itemView.findViewById(R.id.iv_detail_comment).performClick();
        // The first comment's first three replies, then its "more" row (a blank entry), then the next comment.
        String listed = "[So smooth!, Reply 1, Reply 2, Reply 3, null, Teach me]";
        // commentsShown polls until the list matches or time runs out and returns what it last
        // saw, so a mismatch shows up in this assertion.
        assertEquals(listed, commentsShown(activity, listed));
        CommentTabFragment tab = find(activity.getSupportFragmentManager(), CommentTabFragment.class);
        boolean clicked = false;
        // Each round scrolls to position 4, the "more" row, so it gets bound, then clicks any
        // visible child holding sub_comment_more; the loop's update sleeps 20 ms between rounds.
        for (int n = 0; n < 500 && !clicked; n++, Thread.sleep(20)) {
            tab.getRecyclerView().scrollToPosition(4);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < tab.getRecyclerView().getChildCount(); i++) {
                View more = tab.getRecyclerView().getChildAt(i).findViewById(R.id.sub_comment_more);
                if (more != null) {
                    more.performClick();
                    clicked = true;
                }
            }
        }
        // The "more" row brings the fourth reply from the server's sublist.
        String expanded = "[So smooth!, Reply 1, Reply 2, Reply 3, Reply 4, Teach me]";
        assertEquals(expanded, commentsShown(activity, expanded));
    }

    /**
     * Logged in as 1001, who owns feed 5001; after deleting a comment together with its two
     * replies, the tab count must follow the list rather than the stored total.
     */
    @Test
    public void deletingACommentWithRepliesLeavesTheTabCountingWhatTheSheetLists() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
        // my 5001 holds four comments: two of them replies kept under the first
        addRepliesToTheFirstComment(2);
        // With the count set to 4, deleting the first comment and its two replies leaves 4 - 3 =
        // 1, the "1 comments" asserted at the end.
        StubServer.get().state.find("feeds", "photo_id", "5001").addProperty("comment_count", 4);
        PhotoDetailActivity activity = openFirstFeed();
        photoPager(activity).getCurrentViewHolder().itemView.findViewById(R.id.iv_detail_comment).performClick();
        commentsShown(activity, "[So smooth!, Reply 1, Reply 2, Teach me]");

        // long press the first comment, the menu's last entry (Delete), then "Delete this comment and its replies?" Delete
        find(activity.getSupportFragmentManager(), CommentTabFragment.class).getRecyclerView().getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the long-press menu, and its last row is the entry that is clicked.
        androidx.recyclerview.widget.RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        menu.getChildAt(menu.getChildCount() - 1).findViewById(R.id.item_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is now the confirmation, and positive_btn confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        assertEquals("[Teach me]", commentsShown(activity, "[Teach me]"));
        // The comment and like fragment owns the tab strip; tab 0 is the comments tab whose label
        // holds the count.
        com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip tabs = find(activity.getSupportFragmentManager(),
                app.detail.comment.CommentLikeFragment.class).getView().findViewById(R.id.tabs);
        assertEquals("1 comments", ((TextView) tabs.getTabView(0)).getText().toString());
    }

    /**
     * Logged in as 1001, the owner of feed 5001, so the more menu offers deleting the video.
     */
    @Test
    public void deletingMyVideoFromItsMoreMenuClosesItsPage() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
        PhotoDetailActivity activity = openFirstFeed();

        // my own 5001: its menu holds only Delete, then "Delete this video?" OK
        activity.findViewById(R.id.detail_more_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // Polls at most 500 rounds of 20 ms until the activity is finishing after the server's
        // answer.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the deleted video's page closes", activity.isFinishing());
    }

    /**
     * Adds user 1003 to feed 5001's liked_by before the page opens, so the likes tab has exactly
     * that one user to list.
     */
    @Test
    public void theSheetsLikesTabNamesTheUsersWhoLikedTheVideo() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        com.google.gson.JsonArray likers = new com.google.gson.JsonArray();
        likers.add("1003");
        StubServer.get().state.find("feeds", "photo_id", "5001").add("liked_by", likers);
        PhotoDetailActivity activity = openFirstFeed();

        photoPager(activity).getCurrentViewHolder().itemView.findViewById(R.id.iv_detail_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.detail.comment.CommentLikeFragment.getPagerForDisplay(
                find(activity.getSupportFragmentManager(), app.detail.comment.CommentLikeFragment.class)).setCurrentItem(1);
        List<String> names = new ArrayList<>();
        // Each round looks the like list up again, since it may not exist yet; names is only
        // filled while empty, so the loop stops on the first non-empty read.
        for (int i = 0; i < 500 && names.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            app.detail.comment.LikeListFragment likes = find(activity.getSupportFragmentManager(), app.detail.comment.LikeListFragment.class);
            if (likes != null && likes.getPresenter() != null) {
                for (Object user : likes.getPresenter().getItems()) {
                    names.add(((User) user).mName);
                }
            }
        }
        assertEquals("[Aiko Mori]", names.toString());
    }

    /**
     * Only ProfileModuleBridge is registered, so the avatar tap can open a profile through it.
     */
    @Test
    public void tappingACommentsAvatarOpensItsAuthorsProfile() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ProxyRegistry.init(Map.<Class<? extends Availability>, Availability>of(ProfileModuleBridge.class, new ProfileModuleBridgeImpl()));
        PhotoDetailActivity activity = openFirstFeed();

        photoPager(activity).getCurrentViewHolder().itemView.findViewById(R.id.iv_detail_comment).performClick();
        commentsShown(activity, "[So smooth!, Teach me]");
        // the first comment's avatar, bound once: Tomas wrote it
        find(activity.getSupportFragmentManager(), CommentTabFragment.class).getRecyclerView().getChildAt(0)
                .findViewById(R.id.iv_comment_avatar).performClick();
        // The profile intent carries GuestProfileIntentParams whose user id must be the first
        // comment's author, 1002.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the avatar opens a profile", profile);
        assertEquals("1002", ((com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams)
                profile.getParcelableExtra("guest_profile_intent_params")).user.userId);
    }

    /**
     * Registers a 2500 ms media entry for the clip's path, so ShadowMediaPlayer can play it
     * without any file being written.
     */
    @Test
    public void aClipRecordedInTheCommentInputPlays() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
        String clip = new File(StorageDirs.getFilesDir(), "clip.aac").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2500, 0));
        CommentInputFragment input = recordInTheCommentInput(openFirstFeed(), clip);

        // the page's and the sheet's clip layouts, bound to no clip, hear it start too
        input.voiceCompleteLayout.findViewById(R.id.voice_play_layout).performClick();
        // VoicePlayer is a single shared instance, so its state is checked for the clip's path.
        assertTrue(VoicePlayer.INSTANCE.isPlaying(clip));
    }

    /**
     * Writes a small file at the clip's path so sending has a real file to upload.
     */
    @Test
    public void aClipSentFromTheCommentInputIsListedAsAVoiceComment() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
        File clip = new File(StorageDirs.getFilesDir(), "clip.aac");
        Files.write(clip.toPath(), new byte[]{1, 2, 3, 4});
        PhotoDetailActivity activity = openFirstFeed();
        CommentInputFragment input = recordInTheCommentInput(activity, clip.getPath());

        input.voiceCompleteLayout.findViewById(R.id.voice_send_view).performClick();
        com.dalrario.kwik.model.Comment voice = voiceCommentListed(activity);
        assertNotNull("the sheet lists the sent clip as a voice comment", voice);
        // The listed comment must carry the 2500 ms duration that the recorder reported through
        // notifyFinish.
        assertEquals(2500, voice.mVoice.mDuration);
    }

    /**
     * Sends from the video page's own voice bar, then plays the comment from the sheet, which
     * needs the download manager to fetch the sound first.
     */
    @Test
    public void aClipSentFromTheVideoPagesVoiceBarPlaysFromTheCommentList() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
        // DownloadManager stores its files under the app's downloads directory.
        DownloadManager.init(AppContext.get(), new File(AppContext.get().getFilesDir(), "downloads"), null);
        // the player plays any sound file it is given, for 2.5 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        File clip = new File(StorageDirs.getFilesDir(), "clip.aac");
        Files.write(clip.toPath(), new byte[]{1, 2, 3, 4});
        PhotoDetailActivity activity = openFirstFeed();
        View page = photoPager(activity).getCurrentViewHolder().itemView;
        ((VoiceRecordLayout) page.findViewById(R.id.voice_recorder_layout)).notifyFinish(clip.getPath(), 2500);

        page.findViewById(R.id.voice_send_view).performClick();
        page.findViewById(R.id.iv_detail_comment).performClick();
        com.dalrario.kwik.model.Comment voice = voiceCommentListed(activity);
        assertNotNull("the sheet lists the sent clip as a voice comment", voice);
        // The expected local copy is named after the voice URL's String.hashCode with an .aac
        // suffix; a negative hash gives the name a leading minus.
        String played = new File(StorageDirs.getVoiceCommentDir(), voice.mVoice.mUrl.hashCode() + ".aac").getPath();
        CommentTabFragment tab = find(activity.getSupportFragmentManager(), CommentTabFragment.class);
        View chip = null;
        // Each round scrolls to the last item, where the new voice comment is expected, and keeps
        // the last visible voice chip found; if none turns up, chip stays null and the click below
        // throws.
        for (int i = 0; i < 500 && chip == null; i++, Thread.sleep(20)) {
            tab.getRecyclerView().scrollToPosition(tab.getPresenter().getItems().size() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            for (int row = 0; row < tab.getRecyclerView().getChildCount(); row++) {
                View shown = tab.getRecyclerView().getChildAt(row).findViewById(R.id.tv_voice_content);
                chip = shown != null && shown.getVisibility() == View.VISIBLE ? shown : chip;
            }
        }

        chip.performClick();
        // Polls until VoicePlayer plays the downloaded copy rather than the recorded file.
        for (int i = 0; i < 500 && !VoicePlayer.INSTANCE.isPlaying(played); i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the voice comment plays its downloaded sound", VoicePlayer.INSTANCE.isPlaying(played));
    }

    /**
     * Registers the detail and profile bridges so the notice openings can start their pages, then
     * checks that only the opening for a deleted comment shows a toast.
     */
    @Test
    public void onlyAPageOpenedForANoticesGoneCommentTellsTheCommentWasDeleted() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // these openers' pages hold the author's profile too
        ProxyRegistry.init(Map.<Class<? extends Availability>, Availability>of(DetailModuleBridge.class, new DetailModuleBridgeImpl(),
                ProfileModuleBridge.class, new ProfileModuleBridgeImpl()));
        // as the search page's daily pick (Dance) opens: showComments (the page pages its own list), no comment
        PhotoDetailActivity pick = Robolectric.buildActivity(PhotoDetailActivity.class,
                new DetailModuleBridgeImpl().buildDetailIntent(new PhotoPageParams.PhotoPageParamsBuilder(2147483641)
                        .setShowComments(true).setShowSinglePage(false).setKeepPlaying(true).setShowBackButton(true)
                        .setPageList(new DailyRecommendPageList(1)).build())).setup().get();
        // The daily pick list loads its own feeds; once the pager has any, one more idle lets a
        // toast that might follow be posted before checking.
        for (int i = 0; i < 500 && photoPager(pick).getAdapter().getItemCount() == 0; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the daily pick tells of no comment", ShadowToast.getLatestToast());

        // Lena's notices: Tomas liked her video (no comment); Aiko commented on it, a comment deleted since
        Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
        // Removing comment 8002 from the server's data leaves the comment notice pointing to a
        // comment that no longer exists.
        StubServer.get().state.list("comments").remove(StubServer.get().state.find("comments", "comment_id", "8002"));
        // blockingFirst waits for the notices call and maps the response here, so the items are in
        // hand before any page opens.
        List<CommentItem> notices = ApiClient.getApiService().loadNotifications(4, 1, null, null).map(new ResponseMapper<>()).blockingFirst().getItems();
        NoticeClickPresenter.openDetail(pick, notices.get(0), false);
        // The intent the notice opened is built into a second activity, which must also show no
        // toast.
        PhotoDetailActivity liked = Robolectric.buildActivity(PhotoDetailActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 500 && photoPager(liked).getAdapter().getItemCount() == 0; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the like notice tells of no comment", ShadowToast.getLatestToast());

        NoticeClickPresenter.openDetail(pick, notices.get(1), true);
        Robolectric.buildActivity(PhotoDetailActivity.class, shadowOf(pick).getNextStartedActivity()).setup();
        // The page opened for the deleted comment's notice must toast; polling stops at the first
        // toast seen.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("This comment was deleted",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
    }

    /** Replies "Reply 1".. kept under the first comment (8001), as the server keeps a reply made with replyToCommentId. */
    private static void addRepliesToTheFirstComment(int count) {
        // Each reply deep-copies comment 8002, keeping its other fields, and gets id "810"
        // followed by its number, e.g. 8101 for the first; StubServer must already be running,
        // since StubServer.get() is read.
        for (int i = 1; i <= count; i++) {
            JsonObject reply = StubServer.get().state.find("comments", "comment_id", "8002").deepCopy();
            reply.addProperty("comment_id", "810" + i);
            reply.addProperty("content", "Reply " + i);
            reply.addProperty("root_comment_id", "8001");
            StubServer.get().state.list("comments").add(reply);
        }
    }

    /**
     * Opens feed 0 of the running server's data as a one-feed list through the bridge intent and
     * idles once; StubServer must be started first.
     */
    private PhotoDetailActivity openFirstFeed() {
        EmptyFeedPager list = new EmptyFeedPager();
        list.add(seededFeed(StubServer.get().state, 0));
        PhotoDetailActivity activity = Robolectric.buildActivity(PhotoDetailActivity.class,
                new DetailModuleBridgeImpl().buildDetailIntent(new PhotoPageParams.PhotoPageParamsBuilder(23)
                        .setShowSinglePage(false).setPageList(list).setKeepPlaying(true).build())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The comment sheet's input, opened from the sheet's comment bar, holding a clip the recorder finished (2.5 s). */
    private static CommentInputFragment recordInTheCommentInput(PhotoDetailActivity activity, String clip) {
        // The comment bar is found from the tab's root view, the window's root, so views outside
        // the tab's own layout are reached too.
        photoPager(activity).getCurrentViewHolder().itemView.findViewById(R.id.iv_detail_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(activity.getSupportFragmentManager(), CommentTabFragment.class).getView().getRootView()
                .findViewById(R.id.comment_text_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The input fragment is looked up after idling, once it has been added, and gets a
        // finished 2500 ms recording through notifyFinish.
        CommentInputFragment input = find(activity.getSupportFragmentManager(), CommentInputFragment.class);
        input.voiceRecordLayout.notifyFinish(clip, 2500);
        return input;
    }

    /** The voice comment the comment sheet lists, once it is there (the server answers meanwhile). */
    private static com.dalrario.kwik.model.Comment voiceCommentListed(PhotoDetailActivity activity) throws InterruptedException {
        // Returns the first listed comment with mType 1 and a voice, or null after 500 rounds of
        // 20 ms; the tab or its presenter may not exist yet, so an empty list is used then.
        for (int i = 0; i < 500; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            CommentTabFragment tab = find(activity.getSupportFragmentManager(), CommentTabFragment.class);
            for (Object comment : tab == null || tab.getPresenter() == null ? List.of() : tab.getPresenter().getItems()) {
                if (((DetailComment) comment).getComment().mType == 1 && ((DetailComment) comment).getComment().mVoice != null) {
                    return ((DetailComment) comment).getComment();
                }
            }
        }
        return null;
    }

    /** The comment sheet's entries, once they are the expected ones (the server answers meanwhile). */
    private static String commentsShown(PhotoDetailActivity activity, String expected) throws InterruptedException {
        // Compares the list's toString, e.g. "[So smooth!, Teach me]", so a null content prints as
        // null, as the "more" row does; the last list seen is returned even if it never matched.
        List<String> comments = new ArrayList<>();
        for (int i = 0; i < 500 && !comments.toString().equals(expected); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            comments.clear();
            CommentTabFragment tab = find(activity.getSupportFragmentManager(), CommentTabFragment.class);
            if (tab != null && tab.getPresenter() != null) {
                for (Object comment : tab.getPresenter().getItems()) {
                    comments.add(((DetailComment) comment).getComment().mContent);
                }
            }
        }
        return comments.toString();
    }

    /**
     * Registers the SelnoTec and BeldeMex bridges, which the template button needs to open the
     * library.
     */
    @Test
    public void theTemplateButtonOpensTheMvPageOnTheFeedsTemplate() throws Exception {
        TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
        Map<Class<? extends Availability>, Availability> bridges = new HashMap<>();
        bridges.put(SelnoTecModuleBridge.class, new SelnoTecModuleBridgeImpl());
        bridges.put(BeldeMexModuleBridge.class, new BeldeMexModuleBridgeImpl());
        ProxyRegistry.init(bridges);
        EmptyFeedPager list = new EmptyFeedPager();
        // the stand-in's feed 5004 is made with the MV template 9003 (City lights)
        list.add(JsonUtils.GSON.fromJson(StubServer.get().state.find("feeds", "photo_id", "5004"), Feed.class));
        PhotoDetailActivity activity = Robolectric.buildActivity(PhotoDetailActivity.class,
                new DetailModuleBridgeImpl().buildDetailIntent(new PhotoPageParams.PhotoPageParamsBuilder(23)
                        .setShowSinglePage(false).setPageList(list).setKeepPlaying(true).build())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        photoPager(activity).getCurrentViewHolder().itemView.findViewById(R.id.mv_template_view).performClick();
        // The library page is built from the intent the button started.
        BeldeMexActivity page = Robolectric.buildActivity(BeldeMexActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View screen = page.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 500 && !shown.contains("City lights"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Each round measures the window at exactly 320x470 and lays it out, so the recycler
            // binds the rows that fit, then collects every name_view text.
            screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 320, 470);
            shown.clear();
            android.view.ViewGroup rows = ((BeldeMexFragment) page.getSupportFragmentManager().getFragments().get(0)).getRecyclerView();
            for (int row = 0; row < rows.getChildCount(); row++) {
                TextView name = rows.getChildAt(row).findViewById(R.id.name_view);
                if (name != null) {
                    shown.add(name.getText().toString());
                }
            }
        }
        // The message includes the names seen, so a failure shows what the library listed instead.
        assertTrue("the library shows the feed's template: " + shown, shown.contains("City lights"));
    }

    /**
     * Runs without a server on a two-feed list, so a page lies below the first one.
     */
    @Test
    public void backOnAPageWithMoreBelowShowsTheSlideUpGuide() {
        ServerState state = loadState();
        EmptyFeedPager list = new EmptyFeedPager();
        list.add(seededFeed(state, 0));
        list.add(seededFeed(state, 1));
        PhotoDetailActivity activity = Robolectric.buildActivity(PhotoDetailActivity.class,
                new DetailModuleBridgeImpl().buildDetailIntent(new PhotoPageParams.PhotoPageParamsBuilder(23)
                        .setShowSinglePage(false).setPageList(list).setKeepPlaying(true).build())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = photoPager(activity).getCurrentViewHolder().itemView;

        // (the guide animates for as long as it shows: the looper is not run to rest after this)
        activity.onBackPressed();
        assertNotNull("the guide's track, inflated into the page", page.findViewById(R.id.iv_track));
    }

    /**
     * Wraps the IOException in an AssertionError so tests that declare no exceptions can load the
     * data.
     */
    private static ServerState loadState() {
        try {
            return ServerState.load("stubs/server/data.json");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches depth-first: each fragment of the manager is tested, then its child fragments,
     * before the next sibling; the first instance of the type wins, and null means none exists.
     */
    private static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        for (Fragment fragment : manager.getFragments()) {
            F found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The photo fragment must exist, and its first child must be the pager; with no child the get
     * throws, and with another type first the cast throws.
     */
    private static PhotoDetailFragment2 photoPager(PhotoDetailActivity activity) {
        PhotoDetailFragment page = activity.getPhotoFragment();
        assertNotNull(page);
        Fragment photos = page.getChildFragmentManager().getFragments().get(0);
        return (PhotoDetailFragment2) photos;
    }
}
