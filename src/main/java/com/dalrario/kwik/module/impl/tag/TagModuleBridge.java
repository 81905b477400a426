/*
 * Builds Intents from parameter objects for hashtag, music tag, UGC music tag and tag search
 * pages. TAG_SEARCH_INTENT_PARAMS is a shared constant string.
 */
package com.dalrario.kwik.module.impl.tag;

import android.content.Intent;

import app.proxy.Availability;

public interface TagModuleBridge extends Availability {
    public static final String TAG_SEARCH_INTENT_PARAMS = "tag_search_intent_params";

    Intent buildHashTagIntent(HashTagIntentParams hashTagIntentParams);

    Intent buildTagMusicIntent(MusicTagIntentParams musicTagIntentParams);

    Intent buildTagSearchIntent(TagSearchIntentParams tagSearchIntentParams);

    Intent buildUgcTagMusicIntent(MusicTagIntentParams musicTagIntentParams);
}
