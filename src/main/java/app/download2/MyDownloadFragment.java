/*
 * Shows the download list in a 3-column grid, with rows supplied by a MyDownloadPageList created
 * as the presenter. onViewCreated makes the header presenter and an EventBus, and hands the bus
 * and a computed grid size to the adapter. Each completed load then binds the header with a new
 * DownloadContext that points back to this fragment. onDestroyView tears down the header presenter
 * and unregisters the list's video listener. When there is nothing to show, an empty-state view
 * offers a button that opens the home page on its "hot" tab.
 */
package app.download2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.profile.download.MyDownLoadActivity;
import com.dalrario.widget.NpaGridLayoutManager;

import app.card.base.ItemAdapter;
import app.client.feature.profile.download.list.DownloadProfileAdapter;
import app.client.feature.profile.download.list.SpacingItemDecoration;
import app.download.list.MyDownloadPageList;
import app.download.ui.DownloadContext;
import app.download.ui.DownloadRootPresenter;
import app.download.ui.SelectState;
import app.core.data.source.DataSource;
import app.page.BaseRecyclerFragment;
import app.page.controller.LoadingInterceptor;
import app.page.controller.RefreshInterceptor;
import app.page.controller.ReportInterceptor;
import app.page.controller.StateInterceptor;
import app.page.state.EmptyStatePresenter;
import app.photo.cache.GridLayoutUtils;
import app.profile.empty.EmptyStateTips;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadFragment extends BaseRecyclerFragment {
    /**
     * Created once per view in onViewCreated and set to null in onDestroyView.
     */
    public DownloadRootPresenter headerPresenter;
    /**
     * Replaced with a new bus on every onViewCreated; the same bus reaches the adapter as extra
     * 101 and the header through DownloadContext.
     */
    public EventBus eventBus;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_my_download, viewGroup, false);
    }

    @Override
    public void onLoaded(boolean clear, boolean reachedEnd) {
        super.onLoaded(clear, reachedEnd);
        DownloadContext downloadContext = new DownloadContext();
        // The host activity must be a MyDownLoadActivity, or this cast throws ClassCastException.
        downloadContext.activity = (MyDownLoadActivity) getActivity();
        downloadContext.model = this;
        downloadContext.eventBus = this.eventBus;
        // A fresh context is built on every load. This needs onViewCreated to have already set
        // headerPresenter and eventBus.
        this.headerPresenter.bind(new SelectState(1), downloadContext);
    }

    @Override
    public List<RefreshInterceptor> createControllers(Bundle bundle) {
        List<RefreshInterceptor> interceptors = new ArrayList();
        interceptors.add(new LoadingInterceptor(this));
        interceptors.add(new StateInterceptor(this));
        interceptors.add(new ReportInterceptor(this));
        return interceptors;
    }

    @Override
    public ItemAdapter createAdapter() {
        return new DownloadProfileAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The 3 here must match the 3 used for the spacing decoration and grid sizes in
        // onViewCreated; headers fill all 3 spans through MyDownloadSpanSizeLookup.
        GridLayoutManager npaGridLayoutManager = new NpaGridLayoutManager(getActivity(), 3);
        npaGridLayoutManager.setSpanSizeLookup(new MyDownloadSpanSizeLookup(this));
        return npaGridLayoutManager;
    }

    @Override
    public DataSource createPresenter() {
        // The page list registers itself as a video listener when constructed; onDestroyView casts
        // getPresenter back to this type to unregister it.
        return new MyDownloadPageList(this);
    }

    @Override
    public EmptyStatePresenter createStateView() {
        HomeIntentParams params = new HomeIntentParams();
        params.tab = "hot";
        // The params object is captured by the button lambda, so every tap builds a home intent
        // for the "hot" tab.
        EmptyStateTips emptyStateTips = new EmptyStateTips(this, DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_download, R.color.color_000000_alpha_12), getString(R.string.no_download), getString(R.string.no_download_content), getString(R.string.go_to_download),
                () -> startActivity(ProxyRegistry.get(HomePageModuleBridge.class).buildHomeIntent(params)));
        emptyStateTips.setCentered();
        return emptyStateTips;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling lets the next onViewCreated create a new presenter instead of reusing the
        // destroyed one.
        this.headerPresenter.destroy();
        this.headerPresenter = null;
        ((MyDownloadPageList) getPresenter()).destroy();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Pull-to-refresh is turned off for this page.
        getRefreshLayout().setEnabled(false);
        // The null check keeps one header presenter per view. onDestroyView clears it so the next
        // view gets a fresh one.
        if (this.headerPresenter == null) {
            this.headerPresenter = new DownloadRootPresenter();
            this.headerPresenter.create(view);
        }
        this.eventBus = new EventBus();
        // Grid sizes are computed for 1dp spacing and 3 columns; index 0 sets the item decoration
        // spacing, and index 1 goes to the adapter as extra 100.
        int[] computeGridSizes = GridLayoutUtils.computeGridSizes(DensityUtils.dpToPx(1.0f), 3);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(computeGridSizes[0], 3));
        getAdapter().putExtra(100, Integer.valueOf(computeGridSizes[1]));
        getAdapter().putExtra(101, this.eventBus);
    }

    @Override
    public int getWindowFlags() {
        return 1;
    }

    @Override
    public int getUiFlags() {
        return 100;
    }
}
