package app.detail.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.detail.R;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.activity.BaseActivity;
import app.kit.base.detail.comment.presenter.CommentTabPresenter;
import app.kit.base.log.EventParams;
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

  /**
   * Sends a task log and an analytics show event. Both tabs use action COMMENT_SHOW, so only
   * subPage and params tell them apart. position is not used.
   */
  @Override
  public void logShow(int position) {
    ClickEvent click = new ClickEvent();
    click.page = ((BaseActivity)this.C()).getPage();
    click.pageParams = ((BaseActivity)this.C()).getPageParams();
    click.subPage = "comment";
    ReportBuilderBase taskBuilder = LogBuilders.newTaskBuilder();
    taskBuilder.setConfig(click);
    ((TaskLogBuilder) taskBuilder).send();
    EventParams.ParamsBuilder paramsBuilder = EventParams.builder();
    paramsBuilder.put("subPage", "comment");
    EventParams params = paramsBuilder.build();
    Analytics analytics = Analytics.getInstance();
    AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
    eventBuilder.setName("COMMENT_SHOW");
    eventBuilder.setParams(params.toString());
    analytics.logEvent(eventBuilder.build());
  }

  @Override
  public BasePresenter createPagePresenter() {
    return new CommentTabPresenter();
  }
}
