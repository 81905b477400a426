/*
 * Inflates the feed card layout from CardPresenterFactory, binds a Feed to its presenters, and
 * checks the title, author name, like count and the visibility of the image_logo view. Fresco is
 * initialized and an activity is built before inflation. create is called on the card before bind.
 */
package feed.card.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.core.bridge.context.AppContext;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Count;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PassBack;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.User;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import feed.card.factory.CardPresenterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class FeedInfoPresenterTest {

  @Test
  public void gridCardShowsPlainTitleAuthorAndLikeCountAndHidesMarkForVideos() {
    Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    View card = LayoutInflater.from(activity).inflate(CardPresenterFactory.getLayoutRes(), null);
    BaseViewHolder<Feed> presenters = new BaseViewHolder<>();
    // add returns the holder, so the chained call puts the typed presenter for 2 into the same
    // holder, under id 0 instead of a view id.
    presenters.add(R.id.image_logo, CardPresenterFactory.createPresenter()).add(0, CardPresenterFactory.createTypedPresenter(2));
    presenters.create(card);

    Feed feed = new Feed();
    feed.mPhoto = new Photo();
    // The title markup is expected to turn into plain text: the bracketed mention becomes "@Mia "
    // and the title reads "with @Mia  #dance ", with its doubled and trailing spaces.
    feed.mPhoto.mTitle = "with A[^1003^<Mia>] #dance";
    // Photo type 1 is the case in which the image_logo view is expected to be gone.
    feed.mPhoto.mType = 1;
    feed.mUser = new User();
    feed.mUser.mName = "Lena Park";
    feed.mCount = new Count();
    feed.mCount.mLikeNum = 12;
    feed.mPassBack = new PassBack();
    PresenterViewHolder.HolderState state = new PresenterViewHolder.HolderState();
    state.state = new SparseArray<>();
    state.state.put(1, 0);
    presenters.bind(feed, state);

    assertEquals("with @Mia  #dance ", ((TextView) card.findViewById(R.id.title)).getText().toString());
    assertEquals("Lena Park", ((TextView) card.findViewById(R.id.name)).getText().toString());
    // Only the end of the subject text is checked, so whatever precedes the count of 12 may vary.
    assertTrue(((TextView) card.findViewById(R.id.subject)).getText().toString().endsWith("12"));
    assertEquals(View.GONE, card.findViewById(R.id.image_logo).getVisibility());
  }
}
