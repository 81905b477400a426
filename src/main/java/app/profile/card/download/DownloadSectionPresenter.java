/*
 * Groups the section's three child presenters. The not-logged-in placeholder is added under id 0,
 * while the draft and download entries get their own view ids.
 */
package app.profile.card.download;

import app.presenter.BasePresenter;
import com.dalrario.kwik.profile.R;

public class DownloadSectionPresenter extends BasePresenter {

  public DownloadSectionPresenter() {
    addChild(0, new NotLoginDownloadPresenter());
    addChild(R.id.tv_draft, new DraftEntryPresenter());
    addChild(R.id.layout_download, new DownloadEntryPresenter());
  }
}
