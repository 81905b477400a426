package app.sticker.icon.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.sticker.R;

import app.activity.BaseActivity;
import app.sheet.PlaceholderManager;
import app.page.state.EmptyStatePresenter;
import app.core.data.source.DataSource;
import app.sticker.icon.list.StickerListFragment;
import sticker.search.data.StickerSearchSource;
import sticker.search.ui.SearchPresenterContext;
import sticker.search.ui.SearchPresenterSet;

public class StickerSearchFragment extends StickerListFragment {
    /**
     * The keyword passed to newInstance is stored under this key and read back in createPresenter.
     */
    private static final String KEY_DEFAULT_SEARCH_KEYWORD = "key_default_search_keyword";
    public SearchPresenterSet presenter3;

    public static StickerSearchFragment newInstance(String defaultSearchKeyword) {
        StickerSearchFragment fragment = new StickerSearchFragment();

        Bundle args = new Bundle();
        args.putString(KEY_DEFAULT_SEARCH_KEYWORD, defaultSearchKeyword);
        fragment.m(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.icon_sticker_search_fragment, container, false);
    }

    @Override
    public DataSource createPresenter() {
        return new StickerSearchSource(H().getString(KEY_DEFAULT_SEARCH_KEYWORD));
    }

    /**
     * Assumes the parent returns a PlaceholderManager; any other type makes the cast throw.
     */
    @Override
    public EmptyStatePresenter createStateView() {
        PlaceholderManager placeholderManager = (PlaceholderManager) super.createStateView();
        placeholderManager.enableErrorTips(true);
        return placeholderManager;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The null check keeps a kept instance from binding a second presenter set. va() clears
        // the field, so the next view gets a new set.
        if (presenter3 == null) {
            presenter3 = new SearchPresenterSet();
            presenter3.bindView(view);
            SearchPresenterContext context = new SearchPresenterContext();
            context.controller = (BaseActivity) C();
            context.host = this;
            context.eventBus = eventBus;
            presenter3.bind(null, context);
        }
    }

    @Override
    public void va() {
        super.va();
        // Destroyed and cleared so the next onViewCreated binds a new set to the new view.
        if (presenter3 != null) {
            presenter3.destroy();
            presenter3 = null;
        }
    }
}
