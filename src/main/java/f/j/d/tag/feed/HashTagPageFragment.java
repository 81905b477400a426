/*
 * Tag page with two tabs in a fixed order: hot, backed by TrendingTagFragment, then new, backed by
 * RecentTagFragment. Each title is an uppercased string resource. Both children get this
 * fragment's own arguments, so they read the same tag params. The page's presenter is a
 * TagDetailPresenter.
 */
package f.j.d.tag.feed;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.common.ResourceUtils;
import app.fragment.tab.pager.adapter.TabInfo;
import app.tag.ui.BaseTagFragment;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagFragmentFactory;
import f.j.d.la.c.presenter.TagDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class HashTagPageFragment extends BaseTagFragment<HashTagIntentParams> {
  @Override
  public int getLayoutId() {
    return R.layout.fragment_hash_tag;
  }

  @Override
  public List<TabInfo> createTabs() {
    List<TabInfo> tabInfos = new ArrayList<>();

    TabInfo hot = new TagFragmentFactory(createTab("hot", ResourceUtils.getFormattedString(R.string.hot).toUpperCase()), TrendingTagFragment.class, getArguments());
    TabInfo news = new TagFragmentFactory(createTab("new", ResourceUtils.getFormattedString(R.string.newest).toUpperCase()), RecentTagFragment.class, getArguments());

    tabInfos.add(hot);
    tabInfos.add(news);
    return tabInfos;
  }

  @Override
  public BaseTagPresenter<HashTagIntentParams> createPresenter() {
    return new TagDetailPresenter();
  }
}
