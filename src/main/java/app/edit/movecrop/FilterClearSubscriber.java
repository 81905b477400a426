/*
 * On each PeldaLiaSeekEvent, reports the filters gathered in the presenter's filter cache and then
 * empties it. Each report therefore covers only filters loaded since the previous seek event.
 */
package app.edit.movecrop;

import app.core.main.event.bus.Subscriber;
import app.edit.duration.placeholder.EditReporter;
import app.edit.movecrop.event.PeldaLiaSeekEvent;

public class FilterClearSubscriber extends Subscriber<PeldaLiaSeekEvent> {

  public final FilterPresenter presenter;

  public FilterClearSubscriber(FilterPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(PeldaLiaSeekEvent event) {
    // 上报一下滤镜选择情况
    EditReporter.reportShowFilter(FilterPresenter.getFilterCache(presenter));
    // 清除掉滤镜的缓存
    FilterPresenter.getFilterCache(presenter).clear();
  }
}
