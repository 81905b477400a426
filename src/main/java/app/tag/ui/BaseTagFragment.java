/*
 * Tabbed pager fragment that pairs itself with a presenter built by the subclass. The presenter is
 * created and given the root view in onCreateView. It is then bound in onActivityCreated to the
 * parcelable read from arguments in onCreate and to a holder that links this fragment and its host
 * activity. It is destroyed and dropped in onDestroyView.
 */
package app.tag.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.wire.message.RootMessage;
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import app.fragment.tab.pager.BaseFeedPresenter;

public abstract class BaseTagFragment<T> extends BaseFeedPresenter {
  public BaseTagPresenter<T> presenter;
  public T intentParams;

  public static PagerSlidingTabStrip.Tab createTab(String type, String head) {
    return new PagerSlidingTabStrip.Tab(type, head);
  }

  @Override
  public RootMessage getOverlay() {
    RootMessage result = null;
    // When a parent exists it must be a TagFeedListFragment or the cast throws; the fallback below
    // means callers never get null.
    if (getParentFragment() != null) {
      result = ((TagFeedListFragment) getParentFragment()).getOverlay();
    }
    if (result == null) {
      result = new RootMessage();
    }
    return result;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    TagPageHolder tagPageHolder = new TagPageHolder();
    tagPageHolder.presenter = this;
    tagPageHolder.activity = (TagBaseActivity) getActivity();
    // This relies on onCreate having set intentParams and onCreateView having created the
    // presenter; the host activity must be a TagBaseActivity.
    this.presenter.bind(intentParams, tagPageHolder);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // BaseHashTagFragment children read the same key, because HashTagPageFragment hands them this
    // fragment's arguments.
    intentParams = getArguments().getParcelable("tag_intent_params");
  }

  @Override
  public void onDestroyView() {
    this.presenter.destroy();
    this.presenter = null;
    super.onDestroyView();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View result = super.onCreateView(inflater, container, savedInstanceState);
    // onDestroyView nulls the presenter, so a recreated view gets a fresh one.
    if (presenter == null) {
      presenter = createPresenter();
      presenter.create(result);
    }
    return result;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    tabStrip.setGravity(Gravity.CENTER);
    tabStrip.setMode(1);
    viewPager.addOnPageChangeListener(new TagPageChangeListener(this));
  }

  public abstract BaseTagPresenter<T> createPresenter();
}
