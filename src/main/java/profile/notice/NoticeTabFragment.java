/*
 * Hosts a two-tab pager, Notice then Message, whose red dots follow badge counts. onCreate reads
 * the start tab and the immersive flag from the arguments, and restores the flag from saved state.
 * onViewCreated registers with EventBus, styles the strip, sets both dots from current counts,
 * applies the transparent status bar and selects the start tab. BadgeChangeEvent then toggles the
 * dots on the main thread until onDestroyView unregisters. Message pushes are cleared when the
 * fragment becomes hidden, or on stop if it is still visible.
 */
package profile.notice;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.ResourceUtils;
import app.activity.statusbar.StatusBarHelper;
import app.base.list.BaseListResponse;
import app.fragment.tab.pager.adapter.TabInfo;
import app.fragment.tab.pager.BaseFeedPresenter;
import app.fragment.tab.pager.strip.DotTextView;
import app.notice.NoticeListFragment;
import app.proxy.ProxyRegistry;
import f.j.d.badge.BadgeChangeEvent;
import f.j.d.badge.BadgeManager;

import com.dalrario.kwik.R;
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.module.impl.message.MessageModuleBridge;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeTabFragment extends BaseFeedPresenter {
  public int initTab = 0;
  public boolean immersive;

  public boolean visible;
  public int notifyCount;

  public static NoticeTabFragment newInstance() {
    return new NoticeTabFragment();
  }

  /**
   * Before the base class builds the view, notifyCount becomes 1 if badge 99 has any count, else
   * 0.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
      //最上面的红点显示逻辑

      setNotifyCount(BadgeManager.getInstance().getCount(99) > 0 ? 1 : 0);

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onVisibleChanged(boolean isVisible) {
    super.onVisibleChanged(isVisible);
    visible = isVisible;

    // Message pushes are cleared on hiding. onStop clears them only if the fragment was still
    // visible.
    if (!isVisible) {
      ProxyRegistry.get(MessageModuleBridge.class).clearMessagePush();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Missing keys read as 0 and false, so by default the first tab opens without immersive
      // mode.
      initTab = getArguments().getInt("key_init_tab");
      immersive = getArguments().getBoolean("key_immersive");
    }

    // On recreation the saved flag overrides the argument. initTab is not saved, so it comes from
    // the arguments again.
    if (savedInstanceState != null) {
      immersive = savedInstanceState.getBoolean("key_immersive");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putBoolean("key_immersive", immersive);
  }

  @Override
  public int getLayoutId() {
    return R.layout.notice_tab_fragment;
  }

  @Override
  public List<TabInfo> createTabs() {
    List<TabInfo> list = new ArrayList<>();
    // Order matters: Notice is index 0 and Message index 1, the positions setTabDot uses for
    // badges 7 and 99.
    PagerSlidingTabStrip.Tab notice = new PagerSlidingTabStrip.Tab("Notice", "Notice");
    PagerSlidingTabStrip.Tab message = new PagerSlidingTabStrip.Tab("Message", "Message");

    // Only the class of this instance is stored in the TabInfo; the instance itself is not kept.
    BaseListResponse content = ProxyRegistry.get(MessageModuleBridge.class).createMessageFragment();
    list.add(new TabInfo(notice, NoticeListFragment.class, null));
    list.add(new TabInfo(message, content.getClass(), null));

    return list;
  }

  //启动界面是否透明标题
  public final void applyImmersive() {
    // Uses getView(), so it must run after the view exists, as it does from onViewCreated.
    if (immersive) {
      StatusBarHelper.applyTransparentStatusBar(getActivity(), new View[]{getView().findViewById(R.id.tabs)});
      StatusBarHelper.setStatusBarDarkMode(getActivity(), true);
    }
  }

  public void setNotifyCount(int count) {
    notifyCount = count;
  }

  public void selectTab(int tabIndex) {
    // Calls made before the pager exists are ignored.
    if (viewPager != null) {
      viewPager.setCurrentItem(tabIndex);
    }
  }

  /**
   * Badge id 7 drives the Notice dot and id 99 the Message dot. Event type 1 shows the dot, and
   * any other type hides it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BadgeChangeEvent event) {
      //通知 动态消息，红点显示类型
      if (event.badge.id == 7) {
          setTabDot(0, event.type == 1);
      }
    if (event.badge.id == 99) {
      setTabDot(1, event.type == 1);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Matches the register call in onViewCreated, so events stop once the views are gone.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onStop() {
    super.onStop();

    // If the fragment was still visible, onVisibleChanged(false) has not cleared pushes, so they are
    // cleared here.
    if (visible) {
      ProxyRegistry.get(MessageModuleBridge.class).clearMessagePush();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    EventBus.getDefault().register(this);
      //通知 tab 栏布局设置
    tabStrip.setMode(0);
    tabStrip.setGravity(Gravity.CENTER);
    tabStrip.setIndicatorColor(ResourceUtils.getColorValue(R.color.color_ff8000));

    // Sets the starting dot state from current counts, so the dots are right before any change
    // event arrives.
    setTabDot(0, BadgeManager.getInstance().getCount(7) > 0);
    setTabDot(1, BadgeManager.getInstance().getCount(99) > 0);
    applyImmersive();
    viewPager.setCurrentItem(initTab);
  }

  public final void setTabDot(int position, boolean visible) {
    // Dot changes made before the tab strip exists are dropped.
    if (tabStrip == null) return;
      //通知，消息 红点显示逻辑
    DotTextView tabView = (DotTextView) tabStrip.getTabView(position);
      //点颜色
    tabView.setDotColor(visible ? ResourceUtils.getColorValue(R.color.color_ff6000) : 0);
  }
}
