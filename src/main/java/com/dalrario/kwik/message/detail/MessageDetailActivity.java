/*
 * Opens one chat. createIntent stores the target user id as an intent extra, and the
 * createFragment override copies it into the arguments of a new MessageDetailFragment under the
 * same key.
 */
package com.dalrario.kwik.message.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import message.detail.ui.MessageDetailFragment;

/** The chat with one user: hosts MessageDetailFragment for the target user id of its intent. */
public class MessageDetailActivity extends SingleFragmentActivity {
    /**
     * This one key names both the intent extra and the fragment argument.
     */
    public static final String KEY_TARGET_USER = "target_user";

    public static Intent createIntent(Context context, String targetUserId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra(KEY_TARGET_USER, targetUserId);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        MessageDetailFragment fragment = new MessageDetailFragment();
        Bundle args = new Bundle();
        // A missing extra reads as null and is passed on as null.
        args.putString(KEY_TARGET_USER, getIntent().getStringExtra(KEY_TARGET_USER));
        fragment.setArguments(args);
        return fragment;
    }
}
