/*
 * Hosts NoticeTabFragment as the single fragment of a notice screen, opening it on the tab given
 * by the "message_tab" extra. The layout's left button is themed through ThemeViews and wired to a
 * BackClickListener. Every resume asks the message module, found through ProxyRegistry, to clear
 * its message push.
 */
package com.dalrario.kwik.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.module.impl.message.MessageModuleBridge;

import app.activity.BaseActivity;
import app.common.main.base.activity.SingleFragmentActivity;
import app.proxy.ProxyRegistry;
import profile.notice.BackClickListener;
import profile.notice.NoticeTabFragment;
import f.j.d.theme.view.ThemeViews;

public class NoticeActivity extends SingleFragmentActivity {
    public ImageView backButton;

    @Override
    public int getPageCategory() {
        return 1;
    }

    @Override
    public String getPageUrl() {
        return "";
    }

    @Override
    public String getPageName() {
        return "NOTICE";
    }

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, NoticeActivity.class));
    }

    /**
     * The tab index is copied from the launch extra into the fragment argument "key_init_tab"; it
     * is 0 when the extra is missing, as with start().
     */
    @Override
    public Fragment createFragment() {
        int mSelectTab = getIntent().getIntExtra("message_tab", 0);
        Bundle args = new Bundle();
        args.putInt("key_init_tab", mSelectTab);
        Fragment fragment = NoticeTabFragment.newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentContainerId() {
        return com.dalrario.kwik.R.id.fragment_container;
    }

    @Override
    public int getLayoutResId() {
        return com.dalrario.kwik.R.layout.activity_notice;
    }

    /**
     * left_btn is looked up only after super.onCreate, since findViewById returns null before a
     * content view is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.backButton = (ImageView) findViewById(com.dalrario.kwik.R.id.left_btn);
        ThemeViews.applyDefaultImage(this.backButton);
        this.backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        ProxyRegistry.get(MessageModuleBridge.class).clearMessagePush();
    }
}
