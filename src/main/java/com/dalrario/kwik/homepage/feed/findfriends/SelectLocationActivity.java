/*
 * Hosts a SelectLocationFragment in a single-fragment activity and passes on the launching
 * intent's "current_city" extra as the fragment's argument when it is non-empty. It also turns off
 * swipe-back and reports the page to analytics. onCreate tracks the page name once per creation,
 * while onResume logs a page-show event each time the activity comes back to the foreground.
 */
package com.dalrario.kwik.homepage.feed.findfriends;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import find.friends.SelectLocationFragment;
import app.analytics.Analytics;
import f.log.client.params.PageParams;
import f.log.client.params.ElementParams;

public class SelectLocationActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        Fragment fragment = new SelectLocationFragment();
        // The fragment gets an arguments bundle only when the intent, its extras and a non-empty
        // "current_city" string all exist; otherwise it is created with no arguments at all.
        if (getIntent() != null && getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("current_city"))) {
            Bundle args = new Bundle();
            args.putString("current_city", getIntent().getExtras().getString("current_city"));
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public String getPageUrl() {
        return "ks://home";
    }

    @Override
    public int getPageId() {
        return 30076;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackPage(getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().logPageShow(PageParams.builder().setName("SELECT_LOCATION").build(), ElementParams.builder().setAction("SELECT_LOCATION").build(this));
    }

    @Override
    public String getPageName() {
        return "SELECT_LOCATION";
    }
}
