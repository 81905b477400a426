/*
 * Controls the lifetime of the search page. On bind it enters search mode, installs a
 * SearchLayoutListener, registers for back presses and subscribes to the event bus if one is
 * present. Back presses, the layout's back action and any StickerInfoHolder event all call
 * closePage. closePage leaves search mode, hides the keyboard and removes the host fragment.
 * onDestroy undoes both registrations.
 */
package sticker.search.ui;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.sticker.R;
import com.dalrario.widget.SearchLayout;

import app.activity.BackPressCallback;
import app.presenter.BasePresenter;
import app.sticker.icon.model.StickerInfoHolder;
import app.util.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class SearchPresenter extends BasePresenter<Object, SearchPresenterContext>
    implements BackPressCallback {
  public SearchLayout searchLayout;

  @Override
  public void onCreate() {
    super.onCreate();
    searchLayout = (SearchLayout) findViewById(R.id.search_layout);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SearchPresenterContext context = getCallerContext();
    context.controller.removeBackPressCallback(this);
    EventBus eventBus = context.eventBus;
    // The bus is optional in the context; the same null check in onBind keeps register and
    // unregister paired.
    if (eventBus != null) {
      eventBus.unregister(this);
    }
  }

  public void closePage() {
    searchLayout.exitSearch();
    KeyboardUtils.hideSoftInput(getCallerContext().controller);
    // The host fragment is removed through its own parent fragment manager; commit schedules the
    // removal rather than running it at once.
    FragmentTransaction transaction = getCallerContext().host.getParentFragmentManager().beginTransaction();
    transaction.remove(getCallerContext().host);
    transaction.commit();
  }

  @Override
  public void onBind(Object object, SearchPresenterContext context) {
    super.onBind(object, context);
    searchLayout.enterSearch();
    searchLayout.setSearchListener(new SearchLayoutListener(this));

    context.controller.addBackPressCallback(this);
    EventBus eventBus = context.eventBus;
    if (eventBus != null) {
      eventBus.register(this);
    }
  }

  @Override
  public boolean onBackPressed() {
    closePage();
    // Returning true marks the back press as handled.
    return true;
  }

  /**
   * Delivered on the main thread because closePage touches views and fragments; any posted
   * StickerInfoHolder ends the search.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(StickerInfoHolder holder) {
    closePage();
  }
}
