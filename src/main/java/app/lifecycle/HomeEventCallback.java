/*
 * Routes two bus events to the home tab of the activity it is attached to. It registers with the
 * event bus on create and keeps that activity, then unregisters on destroy. While registered, a
 * Blank or a Nothing event each select the "home" tab on the main thread.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.dalrario.kwik.homepage.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.activity.callback.ActivityCallbacks;
import app.data.model.Blank;
import app.data.model.Nothing;

public final class HomeEventCallback extends ActivityCallbacks {

    public HomeActivity homeActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);

        // Guarded because registering an object that is already registered makes EventBus throw,
        // which could happen on a repeated create.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The cast assumes this callback is only attached to a HomeActivity; any other activity
        // type throws here.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);

        // Unguarded, unlike the register call; this relies on create having run first for this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank blank) {
        homeActivity.selectTab("home");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Nothing nothing) {
        homeActivity.selectTab("home");
    }
}
