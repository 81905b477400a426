/*
 * Shows the current city in the title bar, in both the location label and the tip text. Tapping
 * the location icon opens SelectLocationActivity and passes the label's text as "current_city".
 * Between onCreate and onDestroy it listens on the EventBus for CitySelectedEvent. That event
 * updates only the location label, so the tip text keeps the city from the last bind.
 */
package app.findfriends.location;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.homepage.feed.findfriends.SelectLocationActivity;

import app.feed.report.StatLogger;
import app.findfriends.event.CitySelectedEvent;
import app.findfriends.model.CityInfo;
import app.presenter.BasePresenter;
import find.friends.LocationRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitleBarPresenter extends BasePresenter<CityInfo,LocationRequest> {
    public TextView locationText;
    public TextView fakeTipText;
    @Override
    public void onCreate() {
        super.onCreate();
        locationText = (TextView) findView(R.id.tv_title_bar_location);
        fakeTipText = (TextView) findView(R.id.tv_fake_tip);
        EventBus.getDefault().register(this);
    }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

    @Override
    public void onBind(CityInfo cityInfo, LocationRequest request) {
        super.onBind(cityInfo, request);
        locationText.setText(cityInfo.mCityName);
        fakeTipText.setText(cityInfo.mCityName);
        // The label is read at tap time, so a city picked since binding is the one passed on.
        findView(R.id.icon_location_click).setOnClickListener((view)->{
            StatLogger.log("FIND_FRIENDS","CLICK_LOCATION_AUTHORIZE");
            Intent intent = new Intent(request.host,SelectLocationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("current_city",locationText.getText().toString());
            intent.putExtras(bundle);
            // The picker is started from the request's host activity.
            request.host.startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CitySelectedEvent event) {
        locationText.setText(event.city.mCityName);
    }
}
