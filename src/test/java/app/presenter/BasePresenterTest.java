/*
 * Pins down BasePresenter's lifecycle with small subclasses that record calls into lists. A parent
 * that adds a child under a view id hands that view to the child, and passes create, bind and
 * destroy down to it. The tests fix the order of hooks, show that a rebind unbinds the previous
 * model and that bind after destroy does nothing, and check when isBound turns true. A presenter
 * that was never bound must still be destroyable.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;
import app.feed.player.control.PlayBaseLayoutPresenter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BasePresenterTest {

  /**
   * Finds its TextView by id 42 and logs each bind and unbind into the List passed to bind, which
   * getCallerContext returns.
   */
  static class TitlePresenter extends BasePresenter<String, List<String>> {
    TextView title;

    @Override
    public void bindViews() {
      title = findView(42);
    }

    @Override
    public void onBind(String model, List<String> log) {
      title.setText(model);
      log.add("bind " + model);
    }

    @Override
    public void onUnbind() {
      // Unbind still reads the model being replaced: the log expects "unbind a" before "bind b".
      getCallerContext().add("unbind " + getModel());
    }
  }

  @Test
  public void childTakesItsViewAndFollowsTheParentThroughRebindAndDestroy() {
    FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
    TextView titleView = new TextView(root.getContext());
    titleView.setId(42);
    root.addView(titleView);
    TitlePresenter child = new TitlePresenter();
    BasePresenter<String, List<String>> parent = new BasePresenter<>();
    // The child is registered under id 42 and is later asserted to hold the TextView with that id
    // as its view.
    parent.add(42, child);
    List<String> log = new ArrayList<>();

    parent.create(root);
    parent.bind("a", log);
    parent.bind("b", log);
    // Destroy unbinds b; the later bind of c neither reaches the child's log nor changes the text.
    parent.destroy();
    parent.bind("c", log);

    assertSame(titleView, child.getView());
    assertEquals("b", titleView.getText().toString());
    assertEquals(List.of("bind a", "unbind a", "bind b", "unbind b"), log);
    assertEquals(true, child.isDestroyed());
  }

  /**
   * Records each overridable hook; release and onDestroy also note whether the presenter still
   * counts as bound.
   */
  static class HookPresenter extends BasePresenter<String, List<String>> {
    final List<String> calls = new ArrayList<>();

    @Override
    public void findViews() {
      calls.add("findViews");
    }

    @Override
    public void initViews() {
      calls.add("initViews");
    }

    @Override
    public void onInit() {
      calls.add("onInit");
    }

    @Override
    public void onInit(String model, List<String> log) {
      calls.add("onInit " + model);
    }

    @Override
    public void bindData(String model, List<String> log) {
      calls.add("bindData " + model + (isBound() ? " again" : ""));
    }

    @Override
    public void onFirstBind(String model, List<String> log) {
      calls.add("first " + model);
    }

    @Override
    public void release() {
      // super.release runs first, so the recorded isBound is the state after the base release,
      // which the test expects still bound.
      super.release();
      calls.add("release" + (isBound() ? " bound" : ""));
    }

    @Override
    public void onDestroy() {
      calls.add("onDestroy" + (isBound() ? " bound" : ""));
    }
  }

  @Test
  public void hooksRunInLifecycleOrderAndReleaseStillSeesTheModel() {
    HookPresenter presenter = new HookPresenter();
    presenter.create(new FrameLayout(RuntimeEnvironment.getApplication()));
    presenter.bind("a", new ArrayList<>());
    presenter.bind("b", new ArrayList<>());
    presenter.destroy();

    // Create runs findViews, initViews and onInit; the first bind runs onInit with the model, then
    // bindData and onFirstBind; a rebind runs only bindData, now bound; destroy runs release
    // before onDestroy, both while bound.
    assertEquals(List.of("findViews", "initViews", "onInit", "onInit a", "bindData a", "first a", "bindData b again",
        "release bound", "onDestroy bound"), presenter.calls);
  }

  static class OnceAfterBindPresenter extends BasePresenter<String, List<String>> {
    @Override
    public void bind(String model, List<String> log) {
      super.bind(model, log);
      // isBound is still false right after the first super.bind and true on the next, so the setup
      // is logged once and b adds nothing.
      if (!isBound()) {
        log.add("set up for " + model);
      }
    }
  }

  @Test
  public void aChildOverridingBindSetsUpOnceAfterSuperBind() {
    BasePresenter<String, List<String>> parent = new BasePresenter<>();
    parent.add(0, new OnceAfterBindPresenter());
    List<String> log = new ArrayList<>();
    parent.create(new FrameLayout(RuntimeEnvironment.getApplication()));
    parent.bind("a", log);
    parent.bind("b", log);

    assertEquals(List.of("set up for a"), log);
  }

  @Test
  public void aPresenterNeverBoundIsDestroyedWithoutUnbinding() {
    // a feed tab's player controls, torn down before any video was bound to them
    PlayBaseLayoutPresenter controls = new PlayBaseLayoutPresenter();
    // Destroying right after create, with no bind, must not fail and must mark the presenter
    // destroyed.
    controls.create(new FrameLayout(RuntimeEnvironment.getApplication()));
    controls.destroy();

    assertEquals(true, controls.isDestroyed());
  }
}
