package app.sticker.icon.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class StickerSearchFragment extends BaseRecyclerFragment {
  public EventBus eventBus;
  public static final int itemSpacing = DensityUtils.dpToPx(8);

  /**
   * These keys must match those read in createAdapter and createPresenter.
   */
  public static Bundle createArguments(String keyword, String defaultSearchKeyword) {
    Bundle args = new Bundle();
    args.putString("key_keyword", keyword);
    args.putString("key_default_search_keyword", defaultSearchKeyword);
    return args;
  }

  @Override
  public void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    // When restored from saved state the parent lookup is skipped, so eventBus stays null.
    if (null != savedState) {
      return;
    }
    // Only these two parent types supply the bus. Any other parent leaves it null.
    if (getParentFragment() instanceof StickerTabFragment) {
      eventBus = ((StickerTabFragment) getParentFragment()).getEventBus();
    } else if (getParentFragment() instanceof IconStickerContainerFragment) {
      eventBus = ((IconStickerContainerFragment) getParentFragment()).getEventBus();
    }
  }

  @Override
  public ItemAdapter createAdapter() {
    ItemAdapter<StickerInfo> adapter = new IconStickerAdapter();
    // The adapter keeps the default keyword under key 100 and the bus under 101, so readers must
    // use the same keys.
    adapter.putExtra(100, getArguments().getString("key_default_search_keyword"));
    adapter.putExtra(101, eventBus);
    return adapter;
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    // Four columns, separated by the 8dp spacing added in onViewCreated.
    return new GridLayoutManager(AppContext.getContext(), 4);
  }

  @Override
  public DataSource createPresenter() {
    String keyword = getArguments().getString("key_keyword");
    return new IconStickerListLoader(keyword);
  }

  @Override
  public EmptyStatePresenter createStateView() {
    // This fragment serves both as the search fragment and as the host.
    return new NoResultsViewHolder(this, this, 1);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    GridSpacingDecoration itemDecoration = new GridSpacingDecoration(itemSpacing);
    recyclerView.addItemDecoration(itemDecoration);
  }

  @Override
  public boolean hasOptionalController() {
    return false;
  }
}
