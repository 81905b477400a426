/*
 * Serves the poster module. It builds the PosterActivity intent, creates the poster init module,
 * and checks the disk cache for any poster draft marked new. hasNewPoster reads only cached data
 * and returns false when the cache entry is missing or its item list is empty.
 */
package com.dalrario.kwik.poster;

import android.content.Intent;

import com.dalrario.kwik.module.impl.poster.PosterIntentParams;
import com.dalrario.kwik.module.impl.poster.PosterModuleBridge;

import app.core.bridge.context.AppContext;
import app.init.InitModule;
import app.poster.PosterLoadingFragment;
import app.poster.draft.list.PosterDraftList;
import f.j.d.W.f.PosterInfo;
import app.util.CollectionUtils;
import app.diskcache.JsonDiskCache;

import java.util.Iterator;
import java.util.List;

public class PosterModuleBridgeImpl implements PosterModuleBridge {
    @Override
    public Intent buildPosterIntent(PosterIntentParams params) {
        Intent intent = new Intent(AppContext.getContext(), PosterActivity.class);
        // The params go under key_intent_params. The four animation extras pair a slide in from
        // the bottom with a scale down on start, and a scale up with a slide out to the bottom on
        // finish.
        intent.putExtra("key_intent_params", params);
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
        return intent;
    }

    @Override
    public InitModule createPosterInitModule() {
        return new PosterLoadingFragment();
    }

    @Override
    public boolean hasNewPoster() {
        PosterDraftList posterDraftList = JsonDiskCache.get("cache_poster_resource", PosterDraftList.class);
        if (posterDraftList == null) {
            return false;
        }
        List<PosterInfo> posterInfoList = posterDraftList.getItems();
        if (CollectionUtils.isEmpty(posterInfoList)) {
            return false;
        }
        Iterator<PosterInfo> iterator = posterInfoList.iterator();
        // Returns true at the first item with mIsNew set; a list with no such item returns false.
        while (iterator.hasNext()) {
            PosterInfo posterInfo = iterator.next();
            if (posterInfo.mIsNew) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
