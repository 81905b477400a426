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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BasePresenterTest {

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
    parent.add(42, child);
    List<String> log = new ArrayList<>();

    parent.create(root);
    parent.bind("a", log);
    parent.bind("b", log);
    parent.destroy();
    parent.bind("c", log);

    assertSame(titleView, child.getView());
    assertEquals("b", titleView.getText().toString());
    assertEquals(List.of("bind a", "unbind a", "bind b", "unbind b"), log);
    assertEquals(true, child.isDestroyed());
  }
}
