/*
 * Base presenter for the parts of a download list card. It binds a DownloadListItem with a
 * HolderState and, while attached, listens for video changes. The state supplies shared objects:
 * the EventBus under extra key 101, and the owning MyDownloadFragment as the presenter, which
 * gives the adapter's full item list. When a changed video equals the bound item's video,
 * subclasses are told through onBoundVideoChanged.
 */
package app.download.status;

import com.dalrario.kwik.model.Video;

import app.activity.BaseActivity;
import app.card.base.PresenterViewHolder.HolderState;
import app.presenter.BasePresenter;
import f.j.d.video.media.listener.VideoListener;
import f.j.d.video.media.listener.VideoListenerHelper;
import f.j.d.video.media.listener.VideoListenerRegistry;
import app.download2.MyDownloadFragment;
import app.download.list.DownloadListItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Objects;

public class BaseDownloadHolder extends BasePresenter<DownloadListItem, HolderState> implements VideoListener {
  @Override
  public void onAttach() {
    super.onAttach();
    // The listener is removed again in onDetach, so only attached holders receive video updates.
    VideoListenerRegistry.addListener(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    VideoListenerRegistry.removeListener(this);
  }

  public BaseActivity getActivityRef() {
    return (BaseActivity) getActivity();
  }

  public List<DownloadListItem> getDownloadItems() {
    return getAdapterRef().getAdapter().getItems2();
  }

  public EventBus getEventBus() {
    return (EventBus) getState().getExtra(101);
  }

  public MyDownloadFragment getAdapterRef() {
    return (MyDownloadFragment) getState().getPresenter();
  }

  @Override
  public final void onVideoChanged(Video video) {
    DownloadListItem itemModel = getModel();
    if (itemModel == null) {
      return;
    }
    // Matching uses Objects.equals, not identity; a null video or an unbound holder is ignored.
    // Subclasses override onBoundVideoChanged, since this method is final.
    if (video != null && Objects.equals(itemModel.video, video)) {
      onBoundVideoChanged(video);
    }
  }

  @Override
  public void onVideosChanged(List<Video> list) {
    VideoListenerHelper.onVideosUpdated(this, list);
  }

  /**
   * Empty by default; subclasses override it to refresh their view for the bound video.
   */
  public void onBoundVideoChanged(Video video) {
  }
}
