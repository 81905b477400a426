/*
 * A recycler fragment with two roles, chosen by whether a key_keyword argument exists. With a
 * keyword it is a tab's sticker list loaded by IconStickerListLoader; without one it is the search
 * page backed by StickerSearchSource. The event bus comes from the parent in onCreate, before
 * onViewCreated hands it to the presenter context. The search page also gets its own layout, error
 * tips, no pull-to-refresh, and a SearchPresenterSet that is bound in onViewCreated and destroyed
 * in onDestroyView. Items are laid out four per row with 8 dp spacing.
 */
package app.sticker.icon.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.core.bridge.context.AppContext;
import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import app.page.state.EmptyStatePresenter;
import app.sticker.icon.IconStickerContainerFragment;
import sticker.icon.load.IconStickerListLoader;
import sticker.tab.StickerTabFragment;
import app.core.data.source.DataSource;
import org.greenrobot.eventbus.EventBus;
import app.util.DensityUtils;
import app.ui.decoration.GridSpacingDecoration;
import app.activity.BaseActivity;
import app.sheet.PlaceholderManager;
import sticker.search.data.StickerSearchSource;
import sticker.search.ui.SearchPresenterContext;
import sticker.search.ui.SearchPresenterSet;

public class StickerSearchFragment extends BaseRecyclerFragment {
  public EventBus eventBus;
  public static final int itemSpacing = DensityUtils.dpToPx(8);
  private static final String KEY_DEFAULT_SEARCH_KEYWORD = "key_default_search_keyword";
  public SearchPresenterSet searchPresenterSet;

  /**
   * Returns arguments only; the caller attaches them. A null keyword here still yields the search
   * page, since isSearchPage only tests for null.
   */
  public static Bundle createArguments(String keyword, String defaultSearchKeyword) {
    Bundle args = new Bundle();
    args.putString("key_keyword", keyword);
    args.putString("key_default_search_keyword", defaultSearchKeyword);
    return args;
  }

  /**
   * No keyword is stored, so isSearchPage is true for instances made here.
   */
  public static StickerSearchFragment newInstance(String defaultSearchKeyword) {
    StickerSearchFragment fragment = new StickerSearchFragment();

    Bundle args = new Bundle();
    args.putString(KEY_DEFAULT_SEARCH_KEYWORD, defaultSearchKeyword);
    fragment.setArguments(args);

    return fragment;
  }

  /** The search page (newInstance) has no tab keyword; a tab's list (createArguments) has one. */
  public boolean isSearchPage() {
    // getArguments is read without a null check, so every instance needs arguments set before this
    // runs.
    return getArguments().getString("key_keyword") == null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Tab lists keep the base recycler view; the search page inflates its own layout instead of
    // calling super.
    if (!isSearchPage()) {
      return super.onCreateView(inflater, container, savedInstanceState);
    }
    return inflater.inflate(R.layout.icon_sticker_search_fragment, container, false);
  }

  @Override
  public void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    // Also runs when restored from saved state (a tab paged back in), since the bus is not saved.
    // Only these two parent types supply the bus. Any other parent leaves it null.
    if (getParentFragment() instanceof StickerTabFragment) {
      // eventBus stays null when the parent is neither of these two types.
      eventBus = ((StickerTabFragment) getParentFragment()).getEventBus();
    } else if (getParentFragment() instanceof IconStickerContainerFragment) {
      eventBus = ((IconStickerContainerFragment) getParentFragment()).getEventBus();
    }
  }

  @Override
  public ItemAdapter createAdapter() {
    ItemAdapter<StickerInfo> adapter = new IconStickerAdapter();
    // The adapter stores the default search keyword under key 100 and the bus under 101. The bus
    // may be null here.
    adapter.putExtra(100, getArguments().getString("key_default_search_keyword"));
    adapter.putExtra(101, eventBus);
    return adapter;
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return new GridLayoutManager(AppContext.getContext(), 4);
  }

  @Override
  public DataSource createPresenter() {
    String keyword = getArguments().getString("key_keyword");
    // A tab list (createArguments) loads its tab; the search page (newInstance) has no tab keyword.
    if (keyword == null) {
      // The search source starts from the default keyword, which is null if newInstance was given
      // null.
      return new StickerSearchSource(getArguments().getString(KEY_DEFAULT_SEARCH_KEYWORD));
    }
    return new IconStickerListLoader(keyword);
  }

  @Override
  public EmptyStatePresenter createStateView() {
    // 1 is passed as holderPaddingTop.
    PlaceholderManager placeholderManager = new NoResultsViewHolder(this, this, 1);
    if (isSearchPage()) {
      placeholderManager.enableErrorTips(true);
    }
    return placeholderManager;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    GridSpacingDecoration itemDecoration = new GridSpacingDecoration(itemSpacing);
    // Spacing is 8 dp converted to pixels once, when the class loads.
    recyclerView.addItemDecoration(itemDecoration);

    // The null check keeps a kept instance from binding a second presenter set. onDestroyView
    // clears the field, so the next view gets a new set.
    if (searchPresenterSet == null && isSearchPage()) {
      searchPresenterSet = new SearchPresenterSet();
      searchPresenterSet.create(view);
      SearchPresenterContext context = new SearchPresenterContext();
      context.controller = (BaseActivity) getActivity();
      context.host = this;
      context.eventBus = eventBus;
      // bind receives a null model, so everything the set gets comes through the context.
      searchPresenterSet.bind(null, context);
    }
  }

  @Override
  public boolean isRefreshEnabled() {
    // Pull-to-refresh is off on the search page and otherwise follows the base setting.
    return !isSearchPage() && super.isRefreshEnabled();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (searchPresenterSet != null) {
      searchPresenterSet.destroy();
      searchPresenterSet = null;
    }
  }

  @Override
  public boolean hasOptionalController() {
    return false;
  }
}
