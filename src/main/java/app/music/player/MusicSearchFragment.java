/*
 * Music list fragment for search results, backed by a SearchMusicLoader that createPresenter
 * builds with the scene type and any initial keyword from the arguments. updateKeyword hands the
 * current results to MusicPlayer.stopIfInList, sets the new keyword and refreshes. An extra
 * refresh interceptor is tied to the keyword being empty, and result clicks are reported with id,
 * name and position.
 */
package app.music.player;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalrario.kwik.model.Music;

import app.feed.report.MusicEventReporter;
import app.music.picker.MusicAdapter;
import app.music.remote.SearchMusicLoader;
import app.card.base.ItemAdapter;
import app.page.controller.RefreshInterceptor;
import app.pagelist.FeedList;

import java.util.List;

public class MusicSearchFragment extends MusicListFragment {

  public SearchMusicLoader searchLoader;
  public int sceneType;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // createPresenter passes sceneType to the loader, so it must be set before the presenter is
    // created; without arguments it is 0.
    sceneType = args != null ? args.getInt("scene", 0) : 0;
  }

  public void updateKeyword(String newKeyword) {
    // Runs against the old results before the keyword changes, and needs createPresenter to have
    // set searchLoader already.
    MusicPlayer.getInstance().stopIfInList(searchLoader.getItems());
    searchLoader.setKeyword(newKeyword);
    refresh();
  }

  @Override
  public List<RefreshInterceptor> createControllers(Bundle savedInstanceState) {
    List<RefreshInterceptor> controllers = super.createControllers(savedInstanceState);

    // Active only while no keyword is set.
    RefreshInterceptor emptyViewController = index -> TextUtils.isEmpty(
      searchLoader.getKeyword());
    controllers.add(emptyViewController);

    return controllers;
  }

  @Override
  public ItemAdapter<Music> createAdapter() {
    return new MusicAdapter(
      (music, position) -> MusicEventReporter.reportSearchResultClick(music.mId, music.mName,
        position));
  }

  @Override
  public FeedList<?, Music> createPresenter() {
    // Each call builds a fresh loader and replaces the field, so the interceptor and updateKeyword
    // always use the latest one.
    searchLoader = new SearchMusicLoader(sceneType);
    if (getArguments() != null) {
      String keyword = getArguments().getString("keyword");
      if (keyword != null) {
        searchLoader.setKeyword(keyword);
      }
    }
    return searchLoader;
  }
}
