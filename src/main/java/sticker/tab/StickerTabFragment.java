/*
 * Builds the sticker tab pager. createTabs turns the list from StickerTabs into TabInfo entries
 * and picks each tab's fragment class by name, and onCreate chooses the tab shown first. The
 * fragment also owns one StickerEditPresenter, which is created and bound in onViewCreated and
 * destroyed in onDestroyView. That presenter is bound with a PresenterContext holding the
 * activity, this fragment and the event bus. setEventBus writes into the same context, so a bus
 * set before the view exists is the one the presenter receives.
 */
package sticker.tab;

import android.os.Bundle;
import android.view.View;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.sticker.R;

import app.bridge.DeviceConfig;
import app.activity.BaseActivity;
import app.fragment.tab.pager.BaseFeedPresenter;
import app.fragment.tab.pager.adapter.TabInfo;
import app.sticker.icon.search.StickerSearchFragment;
import app.sticker.media.StickerLoaderFactory;
import app.sticker.recent.RecentStickerFragment;
import f.j.d.ka.c.j.edit.PresenterContext;
import f.j.d.ka.c.j.edit.StickerEditPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StickerTabFragment extends BaseFeedPresenter {
  public StickerEditPresenter presenter;
  /**
   * Lives as long as the fragment, not the view, so a bus set here survives onDestroyView.
   */
  public PresenterContext adapterConfig = new PresenterContext();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    tabStrip.setInitScrollOffsetPosition(2);
    // The null check stops a second presenter being created and bound while one exists; onDestroyView()
    // destroys and clears it, so a recreated view gets a new presenter.
    if (presenter == null) {
      presenter = new StickerEditPresenter();
      presenter.create(view);
      // The hosting activity must be a BaseActivity, or this cast fails.
      adapterConfig.stickerManager = (BaseActivity) getActivity();
      adapterConfig.host = this;
      presenter.bind(null, adapterConfig);
    }
  }

  public final List<TabInfo> createTabs(List<StickerTab> tabs) {
    List<TabInfo> tabInfos = new ArrayList<>();
    for (StickerTab tab : tabs) {
      // Each tab gets search arguments built from its name and default keyword, including Recent
      // and Photo, whose keyword is empty.
      Bundle arguments = StickerSearchFragment.createArguments(tab.name, tab.defaultKeyword);
      Class fragmentClass;
      // Only "Recent" and "Photo" get their own fragments; every other name, including remote tab
      // ids, opens a search fragment.
      switch (tab.name) {
        case "Recent":
          fragmentClass = RecentStickerFragment.class;
          break;
        case "Photo":
          fragmentClass = StickerLoaderFactory.class;
          break;
        default:
          fragmentClass = StickerSearchFragment.class;
          break;
      }
      tabInfos.add(new TabInfo(
          new PagerSlidingTabStrip.Tab(tab.name, tab.title),
          fragmentClass,
          arguments
      ));
    }
    return tabInfos;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // "Greetings" and "Viral" are the first default tab names under each isUVideo setting.
    if (DeviceConfig.isUVideo) {
      setInitialTabId("Greetings");
    } else {
      setInitialTabId("Viral");
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.icon_sticker_tab_fragment;
  }

  @Override
  public List<TabInfo> createTabs() {
    // The list is rebuilt on each call, so whether Recent appears depends on the recent-sticker
    // state at that moment.
    return createTabs(StickerTabs.buildTabList());
  }

  public EventBus getEventBus() {
    return adapterConfig.eventBus;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (presenter != null) {
      presenter.destroy();
      presenter = null;
    }
  }

  public void setEventBus(EventBus eventBus) {
    adapterConfig.eventBus = eventBus;
  }
}
