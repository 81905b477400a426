/*
 * List adapter for recommended tags. Each row is inflated from the recommend-item layout and bound
 * by one inner holder, which shows the tag name, its photo count and a fixed tag icon on a white
 * background. Tapping a row returns the tag name to the calling screen as an OK result, closes the
 * activity and logs a topic click.
 */
package app.tag.search.recommend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.tag.R;
import com.dalrario.kwik.tag.search.TagSearchActivity;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder.HolderState;
import app.common.ResourceUtils;
import app.feed.response.PhotoTagInfo;
import app.tag.search.log.TagStatistics;
import app.ui.drawable.DrawableFactory;
import app.util.ViewUtils;

public class TagRecommendAdapter extends ItemAdapter<PhotoTagInfo> {

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.tag_search_recommend_item);
  }

  @Override
  public BaseViewHolder<PhotoTagInfo> createPresenter(int itemViewType) {
    // Every view type gets the same composition, with one RecommendViewHolder at index 0.
    BaseViewHolder<PhotoTagInfo> presenter = new BaseViewHolder<>();
    presenter.addPresenter(0, new RecommendViewHolder());
    return presenter;
  }

  private static class RecommendViewHolder extends BaseViewHolder<PhotoTagInfo> {

    public TextView titleView;
    public TextView descView;
    public KwaiImageView iconView;

    @Override
    public void initViews() {
      super.initViews();
      titleView = (TextView) findView(R.id.tag_rec_title);
      descView = (TextView) findView(R.id.tag_rec_desc);
      iconView = (KwaiImageView) findView(R.id.tag_rec_icon);
    }

    @Override
    public void onBind(final PhotoTagInfo item, HolderState holderState) {
      super.onBind(item, holderState);
      titleView.setText(item.mTag);
      descView.setText(
          ResourceUtils.getFormattedString(R.string.tag_recommond_number, item.mPhotoCount));
      iconView.setImageUri(com.facebook.common.util.UriUtil.getUriForResourceId(R.drawable.img_universal_tags_dark));
      getItemView().setBackground(
          DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));

      // The result must be set before finish so the caller receives it. The logged position is the
      // item's 1-based index in the data source, so the third item logs 3. An item not found in
      // that list would log 0, since indexOf returns -1. The keyword is empty and the source is 1.
      getItemView().setOnClickListener((v) -> {
        getActivity().setResult(Activity.RESULT_OK,
            TagSearchActivity.createResultIntent(item.mTag, null));
        getActivity().finish();
        TagStatistics
            .reportTopicClick(String.valueOf(item.mTagId), getHolderState().getDataSource().getItems().indexOf(item) + 1,
                "", item.mTag, 1);
      });
    }
  }
}
