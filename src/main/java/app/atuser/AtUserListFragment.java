/*
 * Shows a paged list of users to pick for mentioning, grouped by category, under a header bar
 * whose controls depend on the limit in the arguments. After each load from AtUserListPager, the
 * start index of each category run is written into the AtUserParams2 state, which the adapter also
 * holds. The header presenter is created on the inflated view in onCreateView, bound in
 * onActivityCreated and destroyed in onDestroyView, so binding relies on onCreateView having run
 * first.
 */
package app.atuser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.module.impl.atuser.AtUserParams;

import app.core.data.source.DataSource;
import app.atuser.adapter.AtUserAdapter;
import app.atuser.list.AtUserListPager;
import app.atuser.item.holder.AtUserParams2;
import app.atuser.item.info.CategoryInfo;
import app.atuser.ui.AtUserContainerFragment;
import app.activity.BaseActivity;
import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import app.presenter.BasePresenter;

import java.util.List;

public class AtUserListFragment extends BaseRecyclerFragment<AtUserInfo> {
  public final CategoryInfo model = new CategoryInfo();
  public final AtUserParams2 state = new AtUserParams2();

  public BasePresenter contentPresenter;

  // Collects the position where each category starts
  public final void updateSectionHeaders() {
    // Reuses the list owned by the shared state so the adapter sees the new indexes; categories A,
    // A, B, C give 0, 2, 3, and an empty page leaves the list empty.
    List<Integer> sectionHeaders = state.selected;
    sectionHeaders.clear();
    List<AtUserInfo> atList = getPresenter().getItems();
    int count = atList.size();
    for (int i = 0; i < count; ++i) {
      AtUserInfo item = atList.get(i);
      if(i == 0)
        sectionHeaders.add(0);
      else if(!TextUtils.equals(atList.get(i - 1).mCategory, item.mCategory))
        sectionHeaders.add(i);
    }
  }

  public final AtUserParams getParams() {
    // Reads the parcelable under key_params on every call; limit 0 picks the plain layout and a
    // done button, any other limit the share layout.
    return getArguments().getParcelable("key_params");
  }

  public final int getLayoutId() {
    if(getParams().limit == 0)
      return R.layout.fragment_at_user;
    return R.layout.share_fragment_at_user;
  }

  @Override
  public ItemAdapter<AtUserInfo> createAdapter() {
    return new AtUserAdapter(state);
  }

  @Override
  public DataSource<?, AtUserInfo> createPresenter() {
    return new AtUserListPager();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);
    contentPresenter = new AtUserContainerFragment(getParams().limit);
    contentPresenter.create(view);
    return view;
  }

  @Override
  public void onLoaded(boolean isRefresh, boolean hasMore) {
    super.onLoaded(isRefresh, hasMore);
    // Headers are recomputed before notifying the adapter so section positions match the freshly
    // loaded items.
    updateSectionHeaders();
    getAdapter().notifyDataSetChanged();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentPresenter.destroy();
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);

    state.presenter = (BaseActivity) getActivity();

    state.position = getParams().cursor;

    model.code = state.position;
    model.label = getParams().keyword;

    getAdapter().putExtra(2, state.position);

    contentPresenter.bind(model, state);
  }
}
