/*
 * Turns tab events from the tab container into controller calls. Selecting a tab switches the
 * album, or releases state, and logs the switch. Collapsing a tab signals a load start, and
 * expanding one pauses the controller and logs the chosen tab. It holds the controller passed in
 * by TabsPresenter.bind.
 */
package app.talrolia.edit;

import android.text.TextUtils;

import com.dalrario.kwik.talrolia.widget.TalroLiaTabContainer;

import app.common.AlbumRepository;
import app.talrolia.state.PickerController;
import app.picker.logging.PickerLogger;
import pick.model.TalroLiaState;

public class TabSwitchListener implements TalroLiaTabContainer.TabListener {
  public final TabsPresenter tabs;
  public final PickerController env;

  public TabSwitchListener(TabsPresenter tabs, PickerController env) {
    this.tabs = tabs;
    this.env = env;
  }

  @Override
  public void onTabSelected(String title) {
    // Titles are matched against the TalroLiaState labels, and an unknown title does nothing.
    // Gallery releases state instead of selecting an album.
    if (TextUtils.equals(TalroLiaState.VIDEO_LABEL, title)) {
      env.selectAlbum(AlbumRepository.getVideoAlbum());
      PickerLogger.logSwitchTab("video");
    } else if (TextUtils.equals(TalroLiaState.PHOTO_LABEL, title)) {
      env.selectAlbum(AlbumRepository.getPhotoAlbum());
      PickerLogger.logSwitchTab("photo");
    } else if (TextUtils.equals(TalroLiaState.GALLERY_LABEL, title)) {
      env.releaseState();
      PickerLogger.logSwitchTab("gallery");
    }
  }

  @Override
  public void onTabCollapsed(String title) {
    env.notifyLoadStart();
  }

  @Override
  public void onTabExpanded(String title) {
    // Expansion only pauses and logs; the album changes only in onTabSelected.
    env.notifyPause();
    PickerLogger.logSelectTab(title);
  }
}
