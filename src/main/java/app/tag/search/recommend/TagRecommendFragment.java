/*
 * Recycler fragment listing recommended tags. It uses TagRecommendAdapter for rows,
 * TagRecommendDataSource for loading and a PlaceholderManager for empty or error states. Once the
 * view exists, it adds a title header above the list.
 */
package app.tag.search.recommend;

import android.os.Bundle;
import android.view.View;

import com.dalrario.kwik.tag.R;

import app.card.base.ItemAdapter;
import app.feed.response.PhotoTagInfo;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.core.data.source.DataSource;
import app.sheet.PlaceholderManager;
import app.util.DensityUtils;
import app.util.ViewUtils;

public class TagRecommendFragment extends BaseRecyclerFragment<PhotoTagInfo> {

  /**
   * Pixel sizes converted from dp once, when the class loads.
   */
  public static final int SPACING_LARGE = DensityUtils.dpToPx(20.0F);
  public static final int SPACING_MEDIUM = DensityUtils.dpToPx(18.0F);
  public static final int DIVIDER_HEIGHT = DensityUtils.dpToPx(1.0F);

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The header is inflated against the recycler view and held by the wrapper adapter, so it
    // stays outside the tag items.
    getWrapperAdapter().addHeaderView(createTitleView());
  }

  public final View createTitleView() {
    View header = ViewUtils.inflate(getRecyclerView(), R.layout.tag_search_recommend_title);
    return header;
  }

  @Override
  public ItemAdapter<PhotoTagInfo> createAdapter() {
    return new TagRecommendAdapter();
  }

  @Override
  public DataSource<?, PhotoTagInfo> createPresenter() {
    return new TagRecommendDataSource(this);
  }

  @Override
  public EmptyStatePresenter createStateView() {
    return new PlaceholderManager(this);
  }

  /**
   * Builds the fragment with the given tag name stored in its arguments under the tag_name key.
   */
  public static TagRecommendFragment newWithTagName(String tagName) {
    Bundle bundle = new Bundle();
    bundle.putString("tag_name", tagName);

    TagRecommendFragment fragment = new TagRecommendFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

}
