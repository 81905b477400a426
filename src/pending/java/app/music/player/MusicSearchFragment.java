package app.music.player;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalrario.kwik.model.Music;

import app.feed.report.MusicEventReporter;
import app.music.picker.MusicAdapter;
import app.music.remote.SearchMusicLoader;
import app.card.base.ItemAdapter;
import app.page.controller.PageController;
import app.page.controller.SearchHeaderController;
import app.page.controller.SearchHistoryController;
import app.page.controller.SearchLoadingController;
import app.page.controller.SearchResultController;
import app.page.controller.SearchSuggestController;
import app.pagelist.FeedList;

import java.util.ArrayList;
import java.util.List;

public class MusicSearchFragment extends MusicListFragment {

  public SearchMusicLoader searchLoader;
  public int sceneType;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Defaults to 0 when absent; createPresenter passes this value to the loader.
    sceneType = getArguments().getInt("scene", 0);
  }

  public void updateKeyword(String newKeyword) {
    // Playback of a track from the old results stops before they are replaced. searchLoader must
    // already exist, so call this only after createPresenter.
    MusicPlayer.getInstance().stopIfInList(searchLoader.getItems());
    searchLoader.setKeyword(newKeyword);
    refresh();
  }

  @Override
  public List<PageController> createControllers(Bundle savedInstanceState) {
    List<PageController> controllers = new ArrayList<>();

    controllers.add(new SearchHeaderController(this));

    controllers.add(new SearchSuggestController(this));

    controllers.add(new SearchHistoryController(this));

    controllers.add(new SearchResultController(this));

    controllers.add(new SearchLoadingController(this));

    // Active only while no keyword is set.
    PageController emptyViewController = index -> TextUtils.isEmpty(
      searchLoader.getKeyword());
    controllers.add(emptyViewController);

    return controllers;
  }

  @Override
  public ItemAdapter<Music> createAdapter() {
    // The click report carries the adapter position of the tapped result.
    return new MusicAdapter(
      (music, position) -> MusicEventReporter.reportSearchResultClick(music.mId, music.mName,
        position));
  }

  @Override
  public FeedList<?, Music> createPresenter() {
    // A new loader is made on every call, and searchLoader always points to the latest one.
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
