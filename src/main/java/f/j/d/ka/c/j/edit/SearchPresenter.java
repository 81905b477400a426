/*
 * Opens a search screen when a KeywordHolder arrives on the shared event bus. The presenter
 * registers on bind and unregisters on unbind, and each keyword replaces the search container with
 * a new search fragment.
 */
package f.j.d.ka.c.j.edit;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.sticker.R;

import app.sticker.icon.model.KeywordHolder;
import app.sticker.icon.search.StickerSearchFragment;

import app.presenter.BasePresenter;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class SearchPresenter extends BasePresenter<Object, PresenterContext> {
    @Override
    public void onUnbind() {
        super.onUnbind();
        if (getCallerContext().eventBus != null) {
            getCallerContext().eventBus.unregister(this);
        }
    }

    @Override
    public void onBind(Object model, PresenterContext context) {
        super.onBind(model, context);
        if (getCallerContext().eventBus != null) {
            getCallerContext().eventBus.register(this);
        }
    }

    /**
     * MAIN delivery keeps the fragment transaction on the UI thread, whatever thread posted the
     * keyword.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KeywordHolder holder) {
        showSearch(holder.keyword);
    }

    public final void showSearch(String keyword) {
        // Uses the host's parent fragment manager, so the search container must be in that
        // manager's layout.
        FragmentTransaction transaction = getCallerContext().host.getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.icon_sticker_search_container, StickerSearchFragment.newInstance(keyword));
        transaction.commit();
    }
}
