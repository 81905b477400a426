/*
 * Registers a fragment lifecycle callback on the activity's support fragment manager while bound
 * and removes it on unbind. That callback uses showCoverRunnable to post a CoverEvent of type 0 on
 * the page event bus. The hasRegistered flag keeps the single callback object from being
 * registered twice.
 */
package app.detail.cover;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.detail.DetailFeed;

import app.detail.cover.state.CoverEvent;
import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;

public class CoverPresenter extends BaseDetailPresenter {

    public boolean hasRegistered;

    public Runnable showCoverRunnable = () -> {
        // The runnable may run after a delay, so it checks for a context before using it.
        if (getCallerContext() != null) {
            getCallerContext().eventBus.post(new CoverEvent());
        }
    };
    public FragmentManager.FragmentLifecycleCallbacks fragmentCallback = new CoverFragmentCallback(this);

    @Override
    public void unbind() {
        super.unbind();
        getCallerContext().activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallback);
        hasRegistered = false;
    }

    @Override
    public void onBind(final DetailFeed detailFeed, final DetailPageContext detailPageContext) {
        super.onBind(detailFeed, detailPageContext);
        // hasRegistered is reset on unbind, so the fragment callback is handed to the manager at most
        // once between an unbind and the next.
        if (hasRegistered) {
            return;
        }
        hasRegistered = true;
        // Passing false limits the callbacks to fragments of this manager and leaves out their
        // child fragments.
        getCallerContext().activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallback, false);
    }

}
