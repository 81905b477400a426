package com.dalrario.kwik.music;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.model.Channel;

import app.common.main.base.activity.SingleFragmentActivity;
import app.sheet.ListeningBaseFragment;
import app.music.picker.MusicChannelFragment;
import app.music.player.MusicTabsFragment;

/**
 * Hosts the music picker; the intent's extras ("scene", "clip_args") become the picker's
 * arguments.
 */
public class MusicActivity extends SingleFragmentActivity {

    @Override
    public Fragment createFragment() {
        return new MusicTabsFragment();
    }

    @Override
    public void onBackPressed() {
        if (!((MusicTabsFragment) getFragment()).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public String getUrl() {
        return getIntent().getIntExtra("scene", 0) == 1 ? "ks://online_music/edit" : "ks://online_music/record";
    }

    /** Opens one channel's music list over the picker; back returns to the picker. */
    public void showChannel(Channel channel, Bundle args) {
        MusicChannelFragment fragment = new MusicChannelFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(getFragmentContainerId(), fragment)
                .addToBackStack(channel.mName)
                .commitAllowingStateLoss();
    }

    /** Takes a page off the activity once its exit animation has ended. */
    public static void removeFragment(MusicActivity activity, ListeningBaseFragment page, FragmentTransaction transaction) {
        transaction.remove(page).commitAllowingStateLoss();
    }
}
