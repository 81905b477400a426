/*
 * Handles a click on a music tag header. It logs a recommend event with the music id, the group's
 * position and the music name, then starts the music tag page. That page's intent is built by the
 * TagModuleBridge proxy from the group's music.
 */
package app.search.recommend.item;

import android.view.View;

import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;

import app.proxy.ProxyRegistry;
import app.feed.model.FeedTagGroup;
import f.j.d.fa.search2.SearchLogger;

public class MusicTagClickListener implements View.OnClickListener {
    public final TagHeaderHolder owner;
    public final FeedTagGroup data;

    public MusicTagClickListener(TagHeaderHolder owner, FeedTagGroup data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The position comes from findItemPosition, which counts tag groups from 1 and gives 0
        // when this group is not in the data source.
        SearchLogger.sendRecommendLog(data.mTagInfo.mMusic.mId,
                TagHeaderHolder.getItemPosition(owner), data.mTagInfo.mMusic.mName);
        final MusicTagIntentParams mParams = new MusicTagIntentParams();
        mParams.mMusic = data.mTagInfo.mMusic;
        owner.getActivity()
                .startActivity(ProxyRegistry.get(TagModuleBridge.class)
                        .buildTagMusicIntent(mParams));

    }
}
