/*
 * Like page of the comment sheet: a recycler list of users, loaded through CommentLoader and shown
 * by LikeAdapter, both built from the feed and the optional comment in the arguments. While its
 * view exists, it is registered on the default EventBus and reloads its data on every
 * LikeUpdateEvent. When shown, it sends a task log with page name "like" and an analytics event
 * named COMMENT_SHOW whose params are the plain string "like".
 */
package app.detail.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.activity.BaseActivity;
import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import app.detail.comment2.LikeAdapter;
import app.detail.comment.event.LikeUpdateEvent;
import sdk.report.base.ReportBuilderBase;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.core.data.source.DataSource;
import app.log.proto.ClickEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LikeListFragment extends BaseRecyclerFragment<User> {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
    return inflater.inflate(R.layout.fragment_photo_comment_like_tab, viewGroup, false);
  }

  @Override
  public ItemAdapter<User> createAdapter() {
    return new LikeAdapter((Feed) this.getArguments().getParcelable("key_feed"));
  }

  /**
   * ThreadMode.MAIN delivers the event on the main thread, whichever thread posted it, so loadData
   * runs there.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LikeUpdateEvent event) {
    this.loadData();
  }

  @Override
  public DataSource createPresenter() {
    // The comment argument is optional; when key_comment is absent, the loader receives null.
    return new CommentLoader((Feed) this.getArguments().getParcelable("key_feed"), (Comment) this.getArguments().getParcelable("key_comment"));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Matches the registration in onViewCreated, so events stop while the fragment has no view.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    // EventBus throws if the same subscriber registers twice, so each registration here must be
    // paired with the unregister in onDestroyView.
    EventBus.getDefault().register(this);
  }

  @Override
  public boolean canForwardCallbacks() {
    return false;
  }

  @Override
  public void onFragmentShown() {
    ClickEvent click = new ClickEvent();

    click.page = ((BaseActivity)this.getActivity()).getPageId();
    click.params = ((BaseActivity)this.getActivity()).getPageParams().toString();
    click.pageName = "like";

    ReportBuilderBase taskLogBuilder = LogBuilders.newTaskBuilder();
    taskLogBuilder.setConfig(click);
    ((TaskLogBuilder) taskLogBuilder).send();
    Analytics analytics = Analytics.getInstance();
    AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
    eventBuilder.setName("COMMENT_SHOW");
    // Params here are the raw string, not a built EventParams2 as on the comment page.
    eventBuilder.setParams("like");
    analytics.logEvent(eventBuilder.build());
  }
}
