/*
 * Music tab of the search results: it gives SearchResultBaseFragment a MusicSearchAdapter and a
 * MusicSearchPresenter, and reports the fixed text "music".
 */
package app.search.music;

import com.dalrario.kwik.model.Music;

import app.core.data.source.DataSource;
import app.card.base.ItemAdapter;
import app.search.result.SearchResultBaseFragment;

public class MusicSearchFragment extends SearchResultBaseFragment<Music> {
    @Override
    public ItemAdapter<Music> createAdapter() {
        return new MusicSearchAdapter();
    }

    @Override
    public DataSource<?, Music> createPageList() {
        return new MusicSearchPresenter();
    }

    @Override
    public String getText() {
        return "music";
    }
}
