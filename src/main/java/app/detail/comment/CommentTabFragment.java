/*
 * Comment page of the sheet: it keeps DetailCommentFragment's list and uses its own layout. When
 * the page is shown, it sends a task log with the activity's page id, its page params and the page
 * name "comment". It also logs an analytics event named COMMENT_SHOW whose params carry a subPage
 * of "comment".
 */
package app.detail.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.detail.R;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.activity.BaseActivity;
import app.detail.fragment.holder.CommentPagePresenters;
import app.feed.report.EventParams2;
import sdk.report.base.ReportBuilderBase;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.presenter.BasePresenter;
import app.log.proto.ClickEvent;

public class CommentTabFragment extends DetailCommentFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup listContainer, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_photo_detail_comment, listContainer, false);
  }

  @Override
  public boolean canForwardCallbacks() {
    return false;
  }

  @Override
  public void onFragmentShown() {
    ClickEvent click = new ClickEvent();
    // Both casts require the host to be a BaseActivity; any other host throws ClassCastException
    // here.
    click.page = ((BaseActivity)this.getActivity()).getPageId();
    click.params = ((BaseActivity)this.getActivity()).getPageParams().toString();
    click.pageName = "comment";
    ReportBuilderBase taskBuilder = LogBuilders.newTaskBuilder();
    taskBuilder.setConfig(click);
    ((TaskLogBuilder) taskBuilder).send();
    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("subPage", "comment");
    // The analytics params are the string form of the built EventParams2, unlike the plain "like"
    // string the like page sends.
    EventParams2 params = paramsBuilder.getParams();
    Analytics analytics = Analytics.getInstance();
    AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
    eventBuilder.setName("COMMENT_SHOW");
    eventBuilder.setParams(params.toString());
    analytics.logEvent(eventBuilder.build());
  }

  @Override
  public BasePresenter createPagePresenter() {
    return new CommentPagePresenters();
  }
}
