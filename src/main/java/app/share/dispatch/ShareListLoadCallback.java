/*
 * Carries the presenter and the sheet it opened, so that once the contact list is ready,
 * showShareList adds up to three contacts to that same sheet.
 */
package app.share.dispatch;

import app.share.helper.ShareListRepository;
import app.ui.dialog.ShareDialog2;
import com.dalrario.kwik.share.model.ShareListInfo;

import java.util.List;

public class ShareListLoadCallback implements ShareListRepository.ShareListReadyListener {
  public final FeedSharePresenter presenter;
  public final ShareDialog2 shareSheet;

  public ShareListLoadCallback(FeedSharePresenter presenter, ShareDialog2 shareSheet) {
    this.presenter = presenter;
    this.shareSheet = shareSheet;
  }

  @Override
  public void onShareListReady(List<ShareListInfo> list) {
    FeedSharePresenter.showShareList(this.presenter, list, this.shareSheet);
  }
}
