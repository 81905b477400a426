/*
 * Builds explicit intents for the hashtag, tag music, user-generated tag music and tag search
 * screens, using the application context from AppContext. Each intent carries its parameter object
 * as an extra. The receiving activity must read that extra under the same key. isAvailable always
 * reports true.
 */
package com.dalrario.kwik.tag;

import android.content.Intent;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;
import com.dalrario.kwik.module.impl.tag.TagSearchIntentParams;
import com.dalrario.kwik.tag.hash.HashTagActivity;
import com.dalrario.kwik.tag.music.TagMusicActivity;
import com.dalrario.kwik.tag.music.TagUgcMusicActivity;
import com.dalrario.kwik.tag.search.TagSearchActivity;

import app.core.bridge.context.AppContext;

public final class TagModuleBridgeImpl implements TagModuleBridge {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Intent buildHashTagIntent(HashTagIntentParams hashTagIntentParams) {
        Intent intent = new Intent(AppContext.getContext(), HashTagActivity.class);
        // HashTagActivity reads its parameters back under this same key.
        intent.putExtra("tag_intent_params", hashTagIntentParams);
        return intent;
    }

    @Override
    public Intent buildTagMusicIntent(MusicTagIntentParams params) {
        Intent intent = new Intent(AppContext.getContext(), TagMusicActivity.class);
        intent.putExtra("tag_intent_params", params);
        return intent;
    }

    @Override
    public Intent buildTagSearchIntent(TagSearchIntentParams params) {
        Intent intent = new Intent(AppContext.getContext(), TagSearchActivity.class);
        // Search parameters use their own key, unlike the three other intents, which all use
        // tag_intent_params.
        intent.putExtra("tag_search_intent_params", params);
        return intent;
    }

    @Override
    public Intent buildUgcTagMusicIntent(MusicTagIntentParams params) {
        Intent intent = new Intent(AppContext.getContext(), TagUgcMusicActivity.class);
        intent.putExtra("tag_intent_params", params);
        return intent;
    }
}
