/*
 * Shows another user's profile in a GuestProfileFragment. onCreate takes the user from
 * GuestProfileIntentParams passed as an extra or, failing that, from the intent's link. It
 * registers fragment lifecycle callbacks before super.onCreate, then stores the user in the
 * fragment's arguments under "QUSER". The page URL and page params read those params without a
 * check, so a launch needs either the extra or a link.
 */
package com.dalrario.kwik.profile.guest;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;

import app.common.main.base.activity.SingleFragmentActivity;
import app.entity.UserProfile2;
import app.feed.report.EventParams2;
import app.profile.guest.GuestFragmentLifecycleCallbacks;
import app.profile.guest.GuestProfileFragment;

public class GuestProfileActivity extends SingleFragmentActivity {
    public FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks;
    public GuestProfileIntentParams intentParams;

    public static GuestProfileIntentParams getIntentParams(GuestProfileActivity activity) {
        return activity.intentParams;
    }

    @Override
    public String getPageUrl() {
        QUser user = this.intentParams.user;
        return buildProfileUrl(user == null ? "-1" : user.getUserId(), "-1", "-1", getSubPageId());
    }

    @Override
    public String getPageName() {
        return "PROFILE";
    }

    @Override
    public Fragment createFragment() {
        return GuestProfileFragment.newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.intentParams = (GuestProfileIntentParams) getIntent().getParcelableExtra("guest_profile_intent_params");
        Uri link = getIntent().getData();
        if (this.intentParams == null && link != null) {
            // Opened by a link (ks://profile/<id>, a name's ikwai://profile/<id>, or ikwai://myprofile
            // for the signed-in user): the user is the link's id.
            String userId = link.getPathSegments().isEmpty() ? Me.getInstance().getUserId() : link.getPathSegments().get(0);
            this.intentParams = new GuestProfileIntentParams(QUser.fromUserInfo(new UserProfile2(userId)));
        }
        // Registering before super.onCreate lets the callbacks see fragments that super.onCreate
        // creates or restores. The false limits them to fragments of this manager, not their child
        // fragments.
        this.lifecycleCallbacks = new GuestFragmentLifecycleCallbacks(this);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(this.lifecycleCallbacks, false);
        super.onCreate(savedInstanceState);
        if (getFragment().getArguments() != null) {
            getFragment().getArguments().putParcelable("QUSER", this.intentParams.user);
        }
    }

    /**
     * Unregistering after super.onDestroy keeps the callbacks active while fragments are torn down
     * during it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.lifecycleCallbacks);
    }

    /**
     * Copies the base page params and adds the launch params' extraText under "source".
     */
    @Override
    public EventParams2 getPageParams() {
        EventParams2.ParamsBuilder paramsBuilder = super.getPageParams().builder();
        paramsBuilder.put("source", this.intentParams.extraText);
        return paramsBuilder.getParams();
    }

    public final String buildProfileUrl(String userId, String second, String third, String source) {
        if (source == null) {
            return String.format("ks://profile/%s/%s/%s", userId, second, third);
        }
        return String.format("ks://profile/%s/%s/%s/%s", userId, second, third, source);
    }
}
