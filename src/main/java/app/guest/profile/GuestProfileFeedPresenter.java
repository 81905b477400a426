/*
 * Abstract presenter contract for a guest profile feed. Callers bind a user, a feed and pre-photo
 * info, set a click listener, and switch the view between its loading, error and content states.
 */
package app.guest.profile;

import android.view.View;

import app.fragment.tab.pager.BaseFeedPresenter;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PrePhotoInfo;

public abstract class GuestProfileFeedPresenter<T> extends BaseFeedPresenter {

  public abstract void setClickListener(View.OnClickListener listener);

  public abstract void bindUser(QUser user);

  public abstract void bindFeed(Feed feed);

  public abstract void bindPrePhotoInfo(PrePhotoInfo prePhotoInfo);

  public abstract void showLoading();

  public abstract void showError();

  public abstract void showContent();
}
