/*
 * Shows a city picker page that binds a LocationPermissionFlow to the fragment's view, seeded with
 * the city from the current_city argument or an empty name. setupCityPicker releases any previous
 * flow before building a new one, and onDestroy releases the last one built.
 */
package find.friends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.homepage.R;

import app.activity.BaseActivity;
import app.findfriends.location.LocationPermissionFlow;
import app.findfriends.model.CityInfo;
import app.sheet.ListeningBaseFragment;

public class SelectLocationFragment extends ListeningBaseFragment {
    public String currentCity = "";
    public LocationPermissionFlow locationPresenter;

    public final void setupCityPicker() {
        LocationRequest params = new LocationRequest();
        params.host = (BaseActivity) getActivity();
        CityInfo cityInfo = new CityInfo();
        cityInfo.mCityName = this.currentCity;
        // Releasing first lets setupCityPicker run again without leaving the old flow bound to the
        // view.
        if (this.locationPresenter != null) {
            this.locationPresenter.release();
        }
        this.locationPresenter = new LocationPermissionFlow();
        this.locationPresenter.create(getView());
        this.locationPresenter.bind(cityInfo, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the XML root are not applied here; the
        // fragment system attaches the returned view.
        return LayoutInflater.from(getActivity()).inflate(R.layout.activity_select_location, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null arguments, a missing key or an empty value all keep the default empty city.
        if (!(getArguments() == null || TextUtils.isEmpty(getArguments().getString("current_city")))) {
            this.currentCity = getArguments().getString("current_city");
        }
        setupCityPicker();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the flow built by the most recent setupCityPicker call.
        this.locationPresenter.release();
    }

    @Override
    public String getPageUrl() {
        return "ks://home";
    }

    @Override
    public int getUiFlags() {
        return 30076;
    }
}
