/*
 * Drives the city picker screen, which has three grid sections: the detected current city,
 * recently picked cities and popular cities. Binding shows only the history read from disk in
 * onCreate. A LocationGrantedEvent triggers loadPopularCities, and its result fills all three
 * sections. A CitySelectedEvent inserts or moves that city to the front of the history, writes the
 * list back to disk and finishes the host activity. Registration on the EventBus happens in
 * onCreate and is undone in onDestroy, which also disposes any pending popular-city request.
 */
package app.findfriends.location;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalrario.kwik.app.fragment.recycler.widget.CustomRecyclerView;
import com.dalrario.kwik.homepage.R;

import app.card.base.ItemAdapter;
import app.common.PermissionChecker;
import app.diskcache.JsonDiskCache;
import app.feed.home.api.FeedApis;
import app.findfriends.event.CitySelectedEvent;
import app.findfriends.event.LocationGrantedEvent;
import app.findfriends.model.CityInfo;
import app.findfriends.model.CityListResponse;
import app.network2.SchedulerPools;
import app.presenter.BasePresenter;
import app.network.ResponseMapper;
import find.friends.LocationRequest;
import find.friends.adapter.HashTagAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class CityListPresenter extends BasePresenter<CityInfo, LocationRequest> {
    private static final String CACHE_HISTORY_CITY = "cache_history_city";

    public View currentLocationView;
    public CustomRecyclerView currentLocationRecycler;
    public ViewGroup historyContainer;
    public CustomRecyclerView historyRecycler;
    public ViewGroup popularContainer;
    public CustomRecyclerView popularRecycler;
    /**
     * Set on bind and sent with the popular-city request.
     */
    public String selectedCity;
    /**
     * Ordered most recent first and capped at 10 entries; null until something has been cached.
     */
    public List<CityInfo> historyCities;
    private Disposable popularCitiesDisposable;
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        Type typeToken = new CachedCityListTypeToken(this).getType();
        // Loaded before any bind, since showHistory reads it.
        historyCities = (List<CityInfo>) JsonDiskCache.get(CACHE_HISTORY_CITY,typeToken);
        currentLocationView = findView(R.id.current_location);
        currentLocationRecycler = (CustomRecyclerView) findView(R.id.rv_current_location);
        historyContainer = (ViewGroup) findView(R.id.history_location);
        historyRecycler = (CustomRecyclerView) findView(R.id.rv_history_location);
        popularContainer = (ViewGroup) findView(R.id.popular_location);
        popularRecycler = (CustomRecyclerView) findView(R.id.rv_popular_location);
    }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (popularCitiesDisposable != null) {
      popularCitiesDisposable.dispose();
    }
  }

    public final void loadPopularCities() {
        // The request runs on the async scheduler, is mapped through ResponseMapper and is
        // delivered on the main thread because the handlers touch views; errors are only printed.
        // The current fine-location permission state is sent along with the selected city.
        popularCitiesDisposable = FeedApis.getFeedApis().fetchHotCity(selectedCity,PermissionChecker.hasPermission(getContext(),Manifest.permission.ACCESS_FINE_LOCATION))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe((result)->{
                    // History and popular both receive the located city's name taken from the same
                    // response.
                    showCurrentLocation(result);
                    showHistory(result);
                    showPopular(result);
                },Throwable::printStackTrace);
    }

    @Override
    public void onBind(CityInfo cityInfo, LocationRequest request) {
        super.onBind(cityInfo, request);
        selectedCity = cityInfo.mCityName;
        // Popular and current-location sections stay hidden until a request started by a
        // LocationGrantedEvent returns.
        popularContainer.setVisibility(View.GONE);
        currentLocationView.setVisibility(View.GONE);
        // A null response means history renders with an empty location name.
        showHistory(null);
    }

    public final void showPopular(CityListResponse response) {
        popularContainer.setVisibility(View.VISIBLE);
        // An empty location name is passed when the response has no located city.
        bindCities(popularRecycler,response.mCities,response != null && response.mLocationCity != null ? response.mLocationCity.mCityName : "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationGrantedEvent event) {
      loadPopularCities();
    }

    public final void showHistory(CityListResponse response) {
        if (historyCities == null) {
            historyContainer.setVisibility(View.GONE);
            return;
        }

        historyContainer.setVisibility(View.VISIBLE);
        bindCities(historyRecycler,historyCities,response != null && response.mLocationCity != null ? response.mLocationCity.mCityName : "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CitySelectedEvent cityEvent) {
        // Example: with [A, B, C], picking C gives [C, A, B]. Picking a new D into a full list of
        // 10 puts D first and drops the 11th entry. Picking the first entry leaves the order
        // unchanged. Cities compare by name only.
        if (historyCities == null) historyCities = new ArrayList<>();
        if (!historyCities.contains(cityEvent.city)) {
            historyCities.add(0,cityEvent.city);
            if (historyCities.size() > 10) {
                historyCities.remove(10);
            }
        } else {
            int oldIndex = historyCities.indexOf(cityEvent.city);
            if (oldIndex > 0) {
                historyCities.remove(oldIndex);
                historyCities.add(0,cityEvent.city);
            }
        }
        // The updated list is written before the host is finished, so the next picker opens with
        // it.
        JsonDiskCache.put(CACHE_HISTORY_CITY,historyCities,new CityListWriteTypeToken(this).getType(),-1L);
        getCallerContext().host.finish();
    }

    public final void showCurrentLocation(CityListResponse response) {
        // The single located city is wrapped in a one-item list so it reuses the same grid
        // binding.
        if (response.mLocationCity != null) {
            currentLocationView.setVisibility(View.VISIBLE);
            List<CityInfo> infos = new ArrayList<>();
            infos.add(response.mLocationCity);
            bindCities(currentLocationRecycler,infos,"");
        } else {
            currentLocationView.setVisibility(View.GONE);
        }
    }

    public final void bindCities(CustomRecyclerView recycler,List<CityInfo> cities,String locationCityName) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        ItemAdapter itemAdapter;
        // A previous ItemAdapter releases its presenters before it is replaced, since every call
        // creates a new adapter and layout manager.
        if (adapter instanceof ItemAdapter) {
            itemAdapter = (ItemAdapter)adapter;
            itemAdapter.releasePresenters();
        }

        // Three columns in a vertical staggered grid.
        recycler.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        itemAdapter = new HashTagAdapter(locationCityName);
        recycler.setAdapter(itemAdapter);

        itemAdapter.addItems(cities);
    }
}
