/*
 * Loads the status header items and broadcasts them, and reloads them whenever a related event
 * arrives. On first bind it listens to the host list and to fragment resumes in the host's parent
 * fragment manager, then starts a load. A load runs the loader on a background scheduler and posts
 * the result as a StatusHeaderList event on the main thread, which the preview and tips parts
 * receive. onDestroy undoes the listeners and registration and cancels any pending load.
 */
package f.j.d.v.c.h.header;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.module.impl.status.StatusHeaderItem;

import app.network2.SchedulerPools;
import app.home.status.model.StatusHeaderList;
import app.home.status.model.StatusModelHolder;
import app.home.status.model.StatusModelPlaceholder;
import f.j.d.v.c.h.loader.StatusHeaderLoader;
import app.presenter.BasePresenter;
import app.status.event.FeedRefreshEvent;
import app.status.event.StatusReloadEvent;
import app.status.event.StatusSelectionClearedEvent;
import app.status.event.StatusToggleEvent;
import app.list.ListRefreshListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatusHeaderPresenter extends BasePresenter<Object, StatusHeaderModel> implements ListRefreshListener {
    /**
     * Created with the presenter, so its permission baseline is read at construction time.
     */
    public FragmentManager.FragmentLifecycleCallbacks fragmentCallback = new StatusFragmentLifecycleCallback(this);
    public Disposable loadDisposable;

    @Override
    public void onBind(Object obj, StatusHeaderModel model) {
        super.onBind(obj, model);

        if (!isBound()) {
            model.host.addListener(this);
            // The false flag limits the callback to fragments directly in this manager, not nested
            // child fragments.
            model.host.getParentFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallback, false);
            loadStatuses();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reads the host from the bound model, so onDestroy relies on onBind having set the caller
        // context.
        getCallerContext().host.removeListener(this);
        getCallerContext().host.getParentFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallback);
        EventBus.getDefault().unregister(this);
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    @Override
    public void onLoading(boolean isEmpty, boolean isSlient) {

    }

    @Override
    public void onLoaded(boolean isEmpty, boolean isRefresh) {
        // An empty host list gets a placeholder event, while non-empty loads post nothing here.
        if (isEmpty) {
            EventBus.getDefault().post(new StatusModelPlaceholder());
        }
    }

    @Override
    public void onError(boolean isEmpty, Throwable e) {
    }

    public final void loadStatuses() {
        // Cancelling the previous load means only the newest request can post a result, so a stale
        // list never overwrites a newer one.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        loadDisposable = Observable.fromCallable(StatusHeaderLoader::loadStatusItems)
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(this::postStatuses, Throwable::printStackTrace);
    }

    public void postStatuses(List<StatusHeaderItem> items) {
        EventBus.getDefault().post(new StatusHeaderList(items));
    }

    /**
     * Events only trigger a reload while isBound() is true, which is the opposite case from the
     * one-time setup in onBind.
     */
    public final void reloadIfVisible() {
        if (isBound()) {
            loadStatuses();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusToggleEvent event) {
        Log.d("StatusHeader", "receive event: " + event);
        reloadIfVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedRefreshEvent event) {
        Log.d("StatusHeader", "receive event: " + event);
        reloadIfVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusSelectionClearedEvent event) {
        Log.d("StatusHeader", "receive event: " + event);
        reloadIfVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusReloadEvent event) {
        Log.d("StatusHeader", "receive event: " + event);
        reloadIfVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusModelHolder event) {
        Log.d("StatusHeader", "receive event: " + event);
        reloadIfVisible();
    }

    /**
     * Static entry point used by the fragment callback when the permission state changes.
     */
    public static void refresh(StatusHeaderPresenter presenter) {
        presenter.loadStatuses();
    }
}
