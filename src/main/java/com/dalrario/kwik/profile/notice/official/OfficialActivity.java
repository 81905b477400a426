/*
 * Hosts the official-notice fragment as a single-fragment screen and supplies the page id, name,
 * category and route the base activity asks for. Callers open it through start.
 */
package com.dalrario.kwik.profile.notice.official;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.model.User;

import app.common.main.base.activity.SingleFragmentActivity;
import app.notice.official.OfficialNoticeFragment;

public class OfficialActivity extends SingleFragmentActivity {

    public static void start(Activity activity, User user) {
        Intent intent = new Intent(activity, OfficialActivity.class);
        // The user travels only as an intent extra; createFragment builds the fragment with no
        // arguments.
        intent.putExtra("arg_user", user);
        activity.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        return new OfficialNoticeFragment();
    }

    @Override
    public int getPageId() {
        return 30162;
    }

    @Override
    public String getPageName() {
        return "OFFICIAL_NOTICE";
    }

    @Override
    public int getPageCategory() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "ks://official/message";
    }
}
