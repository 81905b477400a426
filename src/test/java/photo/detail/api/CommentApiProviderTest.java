/*
 * Checks comment requests against the stub server: adding, listing and deleting a comment on photo
 * 5001, liking a comment, and listing a comment's replies. Each test sets up logging, points the
 * API pref at a fresh stub server and stores a service token. Every request's Observable is mapped
 * through ResponseMapper and read with a blocking call. stopServer() undoes all three settings
 * after each test.
 */
package photo.detail.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.network.ResponseMapper;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Me;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import photo.detail.api.model.CommentListResponse;
import photo.detail.api.model.NewComment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class CommentApiProviderTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    // Clearing the token keeps later tests from running as user 1003.
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  /**
   * Reads the first page of the photo's comments, with null for the remaining arguments, and
   * renders each comment as "id:content", for example "9001:nice shot".
   */
  static List<String> commentsOf(String photoId) {
    CommentListResponse page = CommentApiProvider.get().getCommentList(photoId, null, null, null)
        .map(new ResponseMapper<CommentListResponse>()).blockingFirst();
    List<String> texts = new ArrayList<>();
    page.getItems().forEach(comment -> texts.add(comment.mId + ":" + comment.mContent));
    return texts;
  }

  @Test
  public void anAddedCommentShowsUpInThePhotosListUntilDeleted() {
    // the log manager the app sets up at start: a request's metrics go to it (successes sampled)
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setServiceToken("st-1003").commitEdits();
    // The count is taken first because the stub may already hold comments for this photo; the
    // assertions compare against it, not against a fixed number.
    int before = commentsOf("5001").size();

    NewComment added = CommentApiProvider.get()
        .addComment("5001", "1001", "ks://photo/1001/5001#addComment", "nice shot", "", "", "0", "0", "")
        .map(new ResponseMapper<NewComment>()).blockingFirst();
    assertEquals("nice shot", added.mContent);
    List<String> after = commentsOf("5001");
    assertEquals(before + 1, after.size());
    assertTrue(after.contains(added.mId + ":nice shot"));

    // blockingFirst waits for the delete to finish, so the next listing already reflects it.
    CommentApiProvider.get().deleteComment(added.mId, "5001", "1003").blockingFirst();
    assertEquals(before, commentsOf("5001").size());
  }

  @Test
  public void aCommentsLikeCountsAndItsRepliesList() {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setServiceToken("st-1003").commitEdits();

    CommentApiProvider.get().likeComment(true, "8001", "5001", "1003").map(new ResponseMapper<>()).blockingFirst();
    // The first listed comment is taken to be 8001, the one just liked, with a like count of 1 and
    // its like state set.
    Comment liked = CommentApiProvider.get().getCommentList("5001", null, null, null)
        .map(new ResponseMapper<CommentListResponse>()).blockingFirst().getItems().get(0);
    assertEquals(1, liked.mLikeCount);
    assertTrue(liked.mLikeState);

    // Unlike the first test, this comment passes "1002" and "8001" where that one passed empty
    // strings, and it is then expected among 8001's replies.
    NewComment reply = CommentApiProvider.get()
        .addComment("5001", "1001", "ks://photo/1001/5001#addComment", "me too", "1002", "8001", "0", "0", "")
        .map(new ResponseMapper<NewComment>()).blockingFirst();
    CommentListResponse replies = CommentApiProvider.get().getSubCommentList("5001", "1001", "8001", null)
        .map(new ResponseMapper<CommentListResponse>()).blockingFirst();
    assertEquals(reply.mId, replies.mSubComments.get(0).mId);
  }
}
