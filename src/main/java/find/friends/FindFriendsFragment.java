/*
 * Runs a nearby-feed page that tracks location permission and the current city and reloads its
 * list when either changes. onViewCreated records the starting permission, registers
 * locationListener with LocationManager2 and binds a LocationPagePresenter to a default city;
 * onDestroyView removes the listener and releases that presenter. Permission changes arrive
 * through onResume polling or a LocationChoiceEvent, city changes through a CitySelectedEvent, and
 * location updates through the listener; each path ends in refreshLocation, which pushes the
 * refreshing flag and city into the NearbyFeedFragment data source and reloads. onLoaded copies
 * the data source's city back to the title bar and, after the first non-empty load, shows a
 * location bubble.
 */
package find.friends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.activity.BaseActivity;
import app.bridge.DeviceConfig;
import app.card.base.ItemAdapter;
import app.common.PermissionChecker;
import app.common.ResourceUtils;
import app.dislike.SimilarPhotoReducer;
import app.feed.list3.BaseFeedFragment;
import app.findfriends.event.CitySelectedEvent;
import app.findfriends.event.LocationChoiceEvent;
import app.findfriends.feed.NearbyFeedFragment;
import app.findfriends.location.LocationPagePresenter;
import app.findfriends.model.CityInfo;
import app.geo.CoordinateListener;
import app.location.task.LocationManager2;
import app.core.data.source.DataSource;
import app.ui.bubble.BubblePopup;
import app.util.DensityUtils;
import find.friends.adapter.FindFriendsAdapter;
import app.analytics.Analytics;
import f.log.client.params.ElementParams;
import f.log.client.params.PageParams;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFriendsFragment extends BaseFeedFragment {
    /**
     * 3 seconds, that is 3000 ms, before the location bubble is dismissed.
     */
    public static final long tipDismissDelay = TimeUnit.SECONDS.toMillis(3);
    /**
     * A negative 12dp, converted to pixels, passed as the bubble's vertical offset.
     */
    public static final int tipOffset = (-DensityUtils.dpToPx(12.0f));
    public String cityName;
    public boolean hasLocationPermission;
    public LocationPagePresenter locationPresenter;
    /**
     * Set to true on first show and never reset, so each fragment instance shows the bubble at
     * most once.
     */
    public boolean tipShown = false;
    /**
     * Created with the field so the same instance is both added in onViewCreated and removed in
     * onDestroyView.
     */
    public CoordinateListener locationListener = new FindFriendsLocationListener(this);

    // Accessors used by FindFriendsLocationListener.
    public static boolean isLocationGranted(FindFriendsFragment fragment) {
        return fragment.hasLocationPermission;
    }

    public static void refreshLocationFor(FindFriendsFragment fragment, boolean granted) {
        fragment.refreshLocation(granted);
    }

    @Override
    public int getUiFlags() {
        return 66;
    }

    @Override
    public int getPageType() {
        return 30;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_friends, container, false);
    }

    @Override
    public String getPageKey() {
        return "state_26";
    }

    @Override
    public boolean shouldLoadOnCreate() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Default city shown until the data source reports one in onLoaded or a CitySelectedEvent
        // arrives.
        this.cityName = DeviceConfig.isUVideo ? "India" : "Brazil";
        // Arguments supplied by the caller are kept as they are; tag_id 26 is only added when none
        // were passed.
        if (getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("tag_id", 26);
            setArguments(bundle);
        }
        // Baseline for onResume, which acts only when the current permission state differs from
        // this value.
        this.hasLocationPermission = PermissionChecker.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION");
        LocationManager2.addListener(this.locationListener);
        LocationRequest params = new LocationRequest();
        params.host = (BaseActivity) getActivity();
        CityInfo cityInfo = new CityInfo();
        cityInfo.mCityName = this.cityName;
        this.locationPresenter = new LocationPagePresenter();
        this.locationPresenter.create(view);
        this.locationPresenter.bind(cityInfo, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().logPageShow(PageParams.builder().setName("FIND_FRIENDS").build(), ElementParams.builder().setAction("FIND_FRIENDS").build(getActivity()));
        boolean granted = PermissionChecker.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION");
        // Only a change since the last check does work: for example, granting permission in system
        // settings and returning turns false into true, which starts locating and then reloads
        // with refreshing set to true.
        if (this.hasLocationPermission != granted) {
            this.hasLocationPermission = granted;
            if (this.hasLocationPermission) {
                refreshFeed();
            }
            refreshLocation(granted);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocationManager2.removeListener(this.locationListener);
        // Releases the presenter created in onViewCreated.
        this.locationPresenter.release();
    }

    /**
     * Writes to a title-bar view found in the host activity, so it needs an attached activity,
     * then stores the name used by refreshLocation and the bubble message.
     */
    public final void setCityName(String cityName) {
        ((TextView) getActivity().findViewById(R.id.tv_title_bar_location)).setText(cityName);
        this.cityName = cityName;
    }

    public final void refreshFeed() {
        LocationManager2.startLocating();
    }

    /**
     * Casts the data source from createPresenter to NearbyFeedFragment and sets the refreshing
     * flag and city, then clears prefetch, all before refresh() so the reload sees the new values.
     */
    public final void refreshLocation(boolean granted) {
        ((NearbyFeedFragment) getPresenter()).setRefreshing(granted);
        ((NearbyFeedFragment) getPresenter()).setCity(this.cityName);
        ((NearbyFeedFragment) getPresenter()).clearPrefetch();
        refresh();
    }

    @Override
    public void onLoaded(boolean loaded, boolean isEmpty) {
        super.onLoaded(loaded, isEmpty);
        // A null or empty city from the data source keeps the current title and cityName.
        String city = ((NearbyFeedFragment) getPresenter()).getCity();
        if (!TextUtils.isEmpty(city)) {
            setCityName(city);
        }
        // An empty load keeps the refresh indicator on; a non-empty one scrolls back to the first
        // item and offers the bubble.
        if (loaded && isEmpty) {
            getRefreshLayout().setRefreshing(true);
        }
        if (loaded && !isEmpty) {
            this.recyclerView.scrollToPosition(0);
            showLocationTip();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationChoiceEvent event) {
        // Unlike onResume, this runs whether or not the permission state changed, and takes the
        // allowed flag from the event instead of asking the system.
        this.hasLocationPermission = event.allowed;
        if (this.hasLocationPermission) {
            refreshFeed();
        }
        refreshLocation(event.allowed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CitySelectedEvent event) {
        setCityName(event.city.mCityName);
        // Permission is checked again at event time, and setCityName runs first so refreshLocation
        // sends the chosen city.
        refreshLocation(PermissionChecker.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION"));
    }

    // Shows the location bubble once and hides it after a delay.
    public final void showLocationTip() {
        if (!this.tipShown) {
            this.tipShown = true;
            // The bubble is anchored to tv_fake_tip in the host activity's view tree.
            BubblePopup.Builder builder = new BubblePopup.Builder(getActivity().findViewById(R.id.tv_fake_tip));
            builder.setBackgroundRes(R.drawable.bubble_white_shadow);
            builder.setArrowRes(R.drawable.bubble_tips_triangle_white_shadow);
            builder.setMessageColor(R.color.color_000000);
            builder.setOffsetY(tipOffset);
            // With permission, the message is formatted with the current cityName; without it, a
            // fixed string resource is shown.
            if (PermissionChecker.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
                builder.setMessage(ResourceUtils.getFormattedString(R.string.location_permission_tip, this.cityName));
            } else {
                builder.setMessageRes(R.string.no_location_permission_tip);
            }
            BubblePopup popup = builder.build();
            popup.initAndShow();
            // The lambda holds the popup, and posting on the fragment's root view dismisses it
            // after tipDismissDelay.
            getView().postDelayed(() -> popup.dismiss(), tipDismissDelay);
        }
    }

    @Override
    public ItemAdapter createAdapter() {
        // Tab type 8 reaches the adapter's click presenters; extra 1 is set to 26, the same value
        // used for the default tag_id argument.
        ItemAdapter adapter = new FindFriendsAdapter(8, new SimilarPhotoReducer(this));
        adapter.putExtra(1, Integer.valueOf(26));
        return adapter;
    }

    @Override
    public DataSource<?, Feed> createPresenter() {
        // refreshLocation and onLoaded cast getPresenter() to NearbyFeedFragment, which matches
        // the type built here with the same UI flags.
        return new NearbyFeedFragment(getUiFlags());
    }
}
