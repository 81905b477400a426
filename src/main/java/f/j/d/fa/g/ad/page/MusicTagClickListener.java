/*
 * Opens the music page when a music tag row is tapped. onClick logs the tag id of the object
 * MusicTagViewHolder.getItem returns. It then puts the tag's music, captured at construction, into
 * MusicTagIntentParams and starts the TagModuleBridge intent from the holder's activity.
 */
package f.j.d.fa.g.ad.page;

import android.view.View;

import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;

import app.feed.model.FeedTagGroup;
import app.proxy.ProxyRegistry;
import app.search.logging.ChallengeTabLogger;

public class MusicTagClickListener implements View.OnClickListener {
    public MusicTagClickListener(MusicTagViewHolder holder, FeedTagGroup tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        ChallengeTabLogger.logPostsClick(
                String.valueOf(((FeedTagGroup) MusicTagViewHolder.getItem(holder)).mTagInfo.mTagId));
        MusicTagIntentParams params = new MusicTagIntentParams();
        params.mMusic = tag.mTagInfo.mMusic;
        this.holder
                .getActivity()
                .startActivity(ProxyRegistry.get(TagModuleBridge.class).buildTagMusicIntent(params));
    }

    public final FeedTagGroup tag;
    public final MusicTagViewHolder holder;
}
