/*
 * Hosts a HashTagPageFragment for one hashtag. The launching intent's HashTagIntentParams are read
 * before the base onCreate runs and are passed on to the fragment as arguments. The activity
 * finishes when the params are missing or carry neither a tag id nor a tag name. The page-identity
 * getters return fixed values, and each resume runs the rating trigger checks.
 */
package com.dalrario.kwik.tag.hash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;

import f.j.d.tag.feed.HashTagPageFragment;
import app.tag.ui.TagBaseActivity;
import app.rating.RatingTrigger;

public class HashTagActivity extends TagBaseActivity {

    public HashTagIntentParams intentParams;

    @Override
    public Fragment createFragment() {
        Bundle bundle = new Bundle();
        // The fragment gets the params under the same key the intent used.
        bundle.putParcelable("tag_intent_params", intentParams);
        Fragment hashTagPageFragment = new HashTagPageFragment();
        hashTagPageFragment.setArguments(bundle);
        return hashTagPageFragment;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getPageCategory() {
        return 1;
    }

    @Override
    public String getSubPageId() {
        return "HASH_TAG";
    }

    @Override
    public int getPageId() {
        return 27;
    }

    public final void readIntentParams(Intent intent) {
        if (intent == null) {
            finish();
        }
        intentParams = intent.getParcelableExtra("tag_intent_params");
        // Either a tag id or a tag name is enough to keep the activity open; finishing happens
        // only when both are empty.
        if (intentParams == null) {
            finish();
        } else if (TextUtils.isEmpty(intentParams.mTagId) && TextUtils.isEmpty(intentParams.mTagName)) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Params are read before super.onCreate, so intentParams is already set when the base
        // class's creation work runs.
        readIntentParams(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, checking the session threshold before passing this activity to the
        // session-count callback.
        RatingTrigger.checkSessionThreshold();
        RatingTrigger.onSessionCountReached(this);
    }
}
