/*
 * Hosts MyDownloadFragment on the download management page. On each creation it clears the
 * new-download flag in AppPreferences and posts a ProfileEmptyStateOne event on the default
 * EventBus.
 */
package com.dalrario.kwik.profile.download;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.download2.MyDownloadFragment;
import app.profile.model.ProfileEmptyStateOne;
import app.common.main.base.activity.SingleFragmentActivity;
import app.bridge.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class MyDownLoadActivity extends SingleFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared before the event is posted, so a subscriber that reads it on
        // delivery already sees false.
        AppPreferences.setHasNewDownload(false);
        EventBus.getDefault().post(new ProfileEmptyStateOne());
    }

    @Override
    public String getPageUrl() {
        return "ks://my/download";
    }

    @Override
    public String getPageName() {
        return "DOWNLOAD_MANAGEMENT";
    }

    @Override
    public Fragment createFragment() {
        return new MyDownloadFragment();
    }
}
