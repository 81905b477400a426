/*
 * Builds the presenter set for the download page and turns DownloadPageParams bus events into a
 * rebind with the new SelectState. Posting DownloadPageParams is how the presenters here request a
 * switch between normal and edit mode.
 */
package app.download.ui;

import com.dalrario.kwik.profile.R;

import app.presenter.BasePresenter;
import app.download.item.DownloadPageParams;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadRootPresenter extends BasePresenter<SelectState, DownloadContext> {

    public DownloadRootPresenter() {
        addPresenter(R.id.recycler_view, new SelectModePresenter());
        addPresenter(R.id.title_root, new TitleCloseButtonPresenter());
        addPresenter(R.id.title_root, new TitleTextPresenter());
        addPresenter(R.id.title_root, new MoreMenuPresenter());
        addPresenter(R.id.layout_edit_bottom, new BottomBarPresenter());
        addPresenter(R.id.tv_edit_delete, new DeleteButtonPresenter());
        // Registered under id 0, since it looks up no view and works only from the bus and the
        // bound state.
        addPresenter(0, new EditExitController());
    }

    @Override
    public void onBind(SelectState model, DownloadContext context) {
        super.onBind(model, context);
        if (!isBound()) {
            getCallerContext().eventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBound()) {
            getCallerContext().eventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadPageParams params) {
        // Rebinds with the event's state but the same context, so the bus, activity and fragment
        // stay the same across mode changes.
        DownloadRootPresenter.this.bind(params.pageParams, getCallerContext());
    }
}
