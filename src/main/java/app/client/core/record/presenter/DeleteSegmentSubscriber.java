/*
 * Animates the delete button to a bus event's visibility, reading the project through
 * DeleteSegmentPresenter.getHostForDelete. When the segment list is empty the event is ignored, so
 * a show request cannot reveal a button with nothing to delete.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.util.CollectionUtils;
import app.util.ViewUtils;

public class DeleteSegmentSubscriber extends Subscriber<VisibilityEvent> {
  public final DeleteSegmentPresenter deletePresenter;

  public DeleteSegmentSubscriber(DeleteSegmentPresenter deletePresenter) {
    this.deletePresenter = deletePresenter;
  }

  @Override
  public void onEvent(VisibilityEvent event) {
    // 没有片段时不改变删除按钮
    if (CollectionUtils.isEmpty(
        ((Draft2) DeleteSegmentPresenter.getHostForDelete(deletePresenter)).mVideoProject.getSegments())) {
      return;
    }
    ViewUtils.setVisibilityAnimated(deletePresenter.deleteButton, event.visibility, true);
  }
}
