/*
 * Search layout configuration that names its page music_page and keeps a reference to the owning
 * MusicTabsFragment.
 */
package app.music.player;

import com.dalrario.kwik.music.widget.search.SearchLayout;

public class MusicSearchLayoutConfig extends SearchLayout.Config {
  public final MusicTabsFragment fragment;

  public MusicSearchLayoutConfig(MusicTabsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public String getPageName() {
    return "music_page";
  }

}
