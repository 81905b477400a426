/*
 * ViewPager listener that reports tab switches on the music tabs screen. onPageScrollStateChanged
 * records the first non-idle scroll state of a gesture. onPageSelected maps the selected
 * fragment's music_channel type to a report entity and reports the switch with a code chosen from
 * that recorded state, then clears it.
 */
package app.music.player;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.model.MusicTab;

import app.feed.report.MusicEventReporter;

import java.util.Locale;

public class MusicPageChangeListener implements ViewPager.OnPageChangeListener {

  public final MusicTabsFragment fragment;
  /**
   * Keeps the first non-idle state since the last reset; a later change from dragging to settling
   * does not overwrite it, so a drag stays recorded as dragging.
   */
  public int scrollState;

  public MusicPageChangeListener(MusicTabsFragment fragment) {
    this.fragment = fragment;
    // -1 means no scroll state has been recorded since the last page selection or idle state.
    this.scrollState = -1;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (this.scrollState == -1 && state != ViewPager.SCROLL_STATE_IDLE) {
      this.scrollState = state;
    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
      this.scrollState = -1;
    }
  }

  @Override
  public void onPageSelected(int position) {
    Fragment selectedFragment = fragment.getCurrentFragment();
    if (selectedFragment != null) {
      // Expects each tab fragment to carry a MusicTab under "music_channel"; the type is
      // lowercased with Locale.US so matching does not depend on the device locale.
      MusicTab channel = (MusicTab) selectedFragment.getArguments().getParcelable("music_channel");
      String localChannel = channel.mType.toLowerCase(Locale.US);
      String entity;
      switch (localChannel) {
        case "favorite":
          entity = "cloud_music_like";
          break;
        case "local":
          entity = "cloud_music_local";
          break;
        default:
          entity = "cloud_music_recommed";
          break;
      }
      // Settling with no drag before it (a smooth programmatic change) reports 1 and a drag
      // reports 5; a selection with no recorded state reports nothing.
      if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
        MusicEventReporter.reportSwitchTab(entity, 1);
      } else if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
        MusicEventReporter.reportSwitchTab(entity, 5);
      }
    }
    // Cleared after every selection so the next switch starts from no recorded state.
    this.scrollState = -1;
  }
}
