/*
 * Maps each list item to a view type, then builds a presenter holder and inflates a layout for
 * that type; createPresenter and createItemView use the same numbering. getItemViewType returns 4
 * for ad feeds, 3 for H5 or HASH_TAG operations, 2 for PHOTO operations, 0 for other feeds, 1 for
 * PublishTask and -1 for anything else. Types 2 and -1 have no branch of their own, so they get
 * the default presenters and the list_item_photo_operation layout. The margins and the
 * SimilarPhotoReducer passed in are handed to the presenters that need them.
 */
package app.feed.list3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Operation;

import app.publish.pipeline.PublishTask;
import app.card.base.BaseViewHolder;
import app.config.test.TestConfig;
import app.dislike.SimilarPhotoReducer;
import app.feed.card.FeedActionPresenter;
import app.feed.card.FeedAvatarPresenter;
import app.feed.card.FeedBadgePresenter;
import app.feed.card.FeedCoverPresenter;
import app.feed.card.FeedCoverPresenter2;
import app.feed.card.FeedDragPresenter;
import app.feed.card.FeedLabelPresenter;
import app.feed.card.FeedTitlePresenter;
import app.feed.card.FeedTitlePresenter2;
import app.feed.card.PhotoClickPresenter;
import app.feed.card.UploadCardPresenter;
import app.core.main.feed.home.list.card.ad.AdPresenter;
import feed.card.factory.CardPresenterFactory;
import app.feed.home2.HomeFeedAdapter;
import app.feed.user.FeedUtils;
import app.util.ViewUtils;

public final class FeedItemAdapter extends HomeFeedAdapter {

  /**
   * When null, no FeedDragPresenter is added to any holder.
   */
  public final SimilarPhotoReducer listener;
  public final int horizontalMargin, verticalMargin;

  public FeedItemAdapter(int verticalMargin, int horizontalMargin, SimilarPhotoReducer listener) {
    this.verticalMargin = verticalMargin;
    this.horizontalMargin = horizontalMargin;
    this.listener = listener;
  }

  @Override
  public BaseViewHolder createPresenter(int viewType) {
    BaseViewHolder presenters = new BaseViewHolder();
    if (viewType == 0) {
      addPhotoPresenters(presenters);
    } else if (viewType == 1) {
      addProgressPresenters(presenters);
    } else if (viewType == 3) {
      addHashtagPresenters(presenters);
    } else if (viewType == 4) {
      addAdPresenters(presenters);
    } else {
      addDefaultPresenters(presenters);
    }
    // Runs for every view type, so the label presenter is added to ad and progress holders too
    // when TestConfig.isExpTag() is true.
    addDebugPresenters(presenters);
    return presenters;
  }

  public final BaseViewHolder addDebugPresenters(BaseViewHolder presenters) {
    if (TestConfig.isExpTag()) {
      presenters.add(0, new FeedLabelPresenter());
    }
    return presenters;
  }

  public final BaseViewHolder addHashtagPresenters(BaseViewHolder presenters) {
    // The first argument to add is 0 for most presenters and a view id for the avatar and logo
    // presenters.
    presenters.add(0, new FeedBadgePresenter())
      .add(0, new FeedCoverPresenter())
      .add(R.id.avatar, new FeedAvatarPresenter())
      .add(0, new FeedActionPresenter())
      .add(0, new FeedTitlePresenter());
    if (listener != null) {
      presenters.add(0, new FeedDragPresenter(listener));
    }
    return presenters;
  }

  public final BaseViewHolder addDefaultPresenters(BaseViewHolder presenters) {
    presenters.add(0, new FeedBadgePresenter())
      .add(0, new FeedTitlePresenter2())
      .add(0, new FeedCoverPresenter2())
      .add(0, new PhotoClickPresenter(horizontalMargin));
    if (listener != null) {
      presenters.add(0, new FeedDragPresenter(listener));
    }
    return presenters;
  }

  public final BaseViewHolder addPhotoPresenters(BaseViewHolder presenters) {
    // Photo cards take their logo and typed presenters from CardPresenterFactory; verticalMargin
    // is passed only here, and horizontalMargin goes to PhotoClickPresenter.
    presenters
      .add(0, new PhotoClickPresenter(horizontalMargin))
      .add(0, new FeedCoverPresenter2())
      .add(R.id.avatar, new FeedAvatarPresenter())
      .add(R.id.image_logo, CardPresenterFactory.createPresenter())
      .add(0, CardPresenterFactory.createTypedPresenter(verticalMargin));
    if (listener != null) {
      presenters.add(0, new FeedDragPresenter(listener));
    }
    return presenters;
  }

  public final BaseViewHolder addAdPresenters(BaseViewHolder presenters) {
    // Ad and upload-progress holders get a single presenter and never a FeedDragPresenter.
    return (BaseViewHolder) presenters
      .add(0, new AdPresenter());
  }

  public final BaseViewHolder addProgressPresenters(BaseViewHolder presenters) {
    return (BaseViewHolder) presenters
      .add(0, new UploadCardPresenter());
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    if (viewType == 0) {
      // The type 0 layout comes from CardPresenterFactory, the same source as its presenters, and
      // is given match-parent width and wrap-content height.
      View view = ViewUtils.inflate(parent, CardPresenterFactory.getLayoutRes());
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return view;
    } else if (viewType == 1) {
      View view = ViewUtils.inflate(parent, R.layout.post_progress_item);
      StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Upload progress rows span both columns of the staggered grid instead of taking one.
      layoutParams.setFullSpan(true);
      view.setLayoutParams(layoutParams);
      return view;
    } else if (viewType == 3) {
      View view = ViewUtils.inflate(parent, R.layout.list_item_photo_operation_hashtag_h5);
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return view;
    } else if (viewType == 4) {
      // The ad layout keeps the layout params it got from inflation; no others are set here.
      return ViewUtils.inflate(parent, R.layout.item_ad);
    }

    View view = ViewUtils.inflate(parent, R.layout.list_item_photo_operation);
    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public int getItemViewType(int position) {
    Object object = getItem(position);
    if (object instanceof Feed) {
      Feed feed = (Feed) object;
      // The ad check runs before the operation check, so an ad feed with an operation is still
      // type 4.
      if (FeedUtils.isAdFeed(feed)) {
        return 4;
      }

      Operation operation = feed.mOperation;
      if (operation != null) {
        String type = operation.mType;
        // For example an operation of type HASH_TAG gives 3, while PHOTO gives 2, which falls
        // through to the default card.
        if (TextUtils.equals(type, "H5") || TextUtils.equals(type, "HASH_TAG")) {
          return 3;
        } else if (TextUtils.equals(type, "PHOTO")) {
          return 2;
        }
      }
      return 0;
    } else if (object instanceof PublishTask) {
      return 1;
    }
    return -1;
  }

  @Override
  public void releasePresenters() {
    super.releasePresenters();
  }

}
