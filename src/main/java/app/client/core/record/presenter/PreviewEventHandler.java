/*
 * Listens for VisibilityEvent and applies its visibility to the host presenter's photo layout, but
 * only while the host's draft has no recorded segments; once any segment exists the event is
 * ignored.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.util.CollectionUtils;
import app.util.ViewUtils;

public class PreviewEventHandler extends Subscriber<VisibilityEvent> {
  public final ImportPhotoPresenter host;

  public PreviewEventHandler(ImportPhotoPresenter host) {
    this.host = host;
  }

  @Override
  public void onEvent(VisibilityEvent event) {
    Draft2 draft2 = host.getModel();
    // The photo entry is only toggled while nothing has been recorded yet.
    if (!CollectionUtils.isEmpty(draft2.mVideoProject.getSegments())) return;
    ViewUtils.setVisibility(host.photoLayout, event.visibility, true);
  }
}
