/*
 * Grid adapter for a tag's feeds. Each item is inflated from one layout and driven by three
 * holders: one opens the detail page on click, one loads the cover and shows a creator label, and
 * one sizes the cover. All three share the intentParams passed in, so the tag id, name and author
 * id written by BaseHashTagFragment are seen at bind and click time.
 */
package f.j.d.tag.feed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.user.FeedUtils;
import app.page.BaseRecyclerFragment;
import app.player.page.PhotoPageParams;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.ScreenUtils;
import app.util.ViewUtils;
import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.log.realtime.RealShowRequestListener;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.R;
import app.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HashTagAdapter extends ItemAdapter<Feed> {

  public HashTagIntentParams intentParams;

  public HashTagAdapter(HashTagIntentParams intentParams) {
    // Seeds extra key 1 with an empty list; HashTagCreatorHolder reads it back with getExtra(1)
    // for each CoverLoadListener.
    putExtra(1 ,new ArrayList<>());
    this.intentParams = intentParams;
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.list_item_tag_grid);
  }

  @Override
  public BaseViewHolder<Feed> createPresenter(int viewType) {
    BaseViewHolder<Feed> presenter = new BaseViewHolder<>();
    // Every view type gets the same three holders.
    presenter.add(0, new HashTagItemHolder(intentParams)).add(0, new HashTagCreatorHolder(intentParams)).add(0, new PlayerHeightHolder());
    return presenter;
  }

  static class HashTagItemHolder extends BaseViewHolder<Feed> {

    public View item;
    public HashTagIntentParams intentParams;

    public HashTagItemHolder(HashTagIntentParams intentParams) {
      this.intentParams = intentParams;
    }

    @Override
    public void onCreate() {
      super.onCreate();
      item = findView(R.id.item_root);
      item.setOnClickListener(new ItemClickForwarder(this));
    }

    /**
     * Clicks on feeds without a user are ignored. A type 1 photo also needs a non-empty play URL;
     * otherwise an IllegalArgumentException is reported and the click stops. The click is logged
     * with ratio 1 from the trending tab and 2 from any other caller. The detail intent from
     * DetailModuleBridge is then started with request code 1025.
     */
    public void onItemClick(View v) {
      if (((Feed)getModel()).mUser != null) {
        if (((Feed) getModel()).mPhoto.mType == 1) {
          CDNUrl cdnUrl = FeedUtils.getPlayUrl(getModel());
          if (cdnUrl == null || TextUtils.isEmpty(cdnUrl.mUrl)) {
            Bugly.postCaughtException(new IllegalArgumentException("video cdnUrls empty"));
            return;
          }
        }
        if (getCallerContext().getPresenter() instanceof TrendingTagFragment) {
          HashTagLogger.logPhotoClick(intentParams.mTagId, intentParams.mTagName, 1);
        } else {
          HashTagLogger.logPhotoClick(intentParams.mTagId, intentParams.mTagName, 2);
        }
        PhotoPageParams.PhotoPageParamsBuilder builder = new PhotoPageParams.PhotoPageParamsBuilder(15);
        builder.setShowSinglePage(false);
        // The fragment must be a BaseRecyclerFragment; its presenter is the list the detail page
        // pages through, starting at this item's position.
        builder.setPageList(((BaseRecyclerFragment) getFragment()).getPresenter());
        builder.setPageIndex(getPosition());
        PhotoPageParams photoPageParams = builder.build();
        Intent intent = ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(photoPageParams);
        ((BaseActivity)getActivity()).startActivityForCallback(intent, 1025, null);
      }
    }
  }

  static class HashTagCreatorHolder extends BaseViewHolder<Feed> {

    public KwaiImageView cover;
    public TextView creatorLabel;
    public HashTagIntentParams intentParams;

    public HashTagCreatorHolder(HashTagIntentParams intentParams) {
      this.intentParams = intentParams;
    }

    @Override
    public void onCreate() {
      super.onCreate();
      cover = (KwaiImageView) findView(R.id.player);
      creatorLabel = (TextView) findView(R.id.creator_txt);
    }

    @Override
    public void onBind(Feed model, PresenterViewHolder.HolderState state) {
      super.onBind(model, state);
      if (model == null) {
        return;
      }
      creatorLabel.setBackground(DrawableFactory.createRoundRectDrawableFromColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_72), ResourceUtils.getDimenPx(R.dimen.kwai_dimen_4dp)));
      if (getCallerContext().getPresenter() instanceof TrendingTagFragment) {
        // The label shows only in the trending tab, on position 0, when that feed's user id equals
        // intentParams.mAuthorId. Each non-null bind sets the visibility, so a recycled view does
        // not keep an old label.
        if (getPosition() == 0 && model.mUser != null && model.mUser.mId.equals(intentParams.mAuthorId)) {
          creatorLabel.setVisibility(View.VISIBLE);
          creatorLabel.setText(ResourceUtils.getFormattedString(R.string.tag_creator));
        } else {
          creatorLabel.setVisibility(View.GONE);
        }
      } else {
        creatorLabel.setVisibility(View.GONE);
      }
      // Without a user the cover is cleared to a transparent placeholder and no listener is
      // attached, so nothing is reported or logged.
      if (model.mUser == null) {
        cover.setImageDrawable(null);
        cover.setPlaceHolderImage(new ColorDrawable(Color.TRANSPARENT));
        return;
      }
      int position = getPosition();
      RealShowCoverParamsBuilder paramsBuilder = new RealShowCoverParamsBuilder();
      List hashTags = getExtra(1);
      // The same params builder instance goes to both the request listener and CoverLoadListener,
      // which passes it on to the cover report.
      CoverLoadListener coverLoadListener = new CoverLoadListener(this, model, position, paramsBuilder, hashTags);
      RealShowRequestListener requestListener = new RealShowRequestListener(paramsBuilder);
      cover.setFeedImageWithListener(model, PhotoImageSize.MIDDLE, coverLoadListener, null, requestListener);
    }
  }

  static class PlayerHeightHolder extends BaseViewHolder<Feed> {
    public KwaiImageView cover;

    @Override
    public void onCreate() {
      super.onCreate();
      cover = (KwaiImageView) findView(R.id.player);
    }

    @Override
    public void onBind(Feed model, PresenterViewHolder.HolderState state) {
      super.onBind(model, state);
      // The height is a third of the real screen width, e.g. 1080 gives 360. The parent is asked
      // to lay out again so the change applies.
      cover.getLayoutParams().height = ScreenUtils.getRealScreenWidth() / 3;
      cover.getParent().requestLayout();
    }
  }
}
