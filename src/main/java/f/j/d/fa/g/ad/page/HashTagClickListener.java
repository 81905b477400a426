/*
 * Opens the hash tag page when a hash tag row is tapped. onClick first logs the tag id of the
 * object HashTagViewHolder.getItem returns, cast to FeedTagGroup. It then fills
 * HashTagIntentParams from the tag captured at construction and starts the TagModuleBridge intent
 * from the holder's activity.
 */
package f.j.d.fa.g.ad.page;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;

import app.feed.model.FeedTagGroup;
import app.proxy.ProxyRegistry;
import app.search.logging.ChallengeTabLogger;

public class HashTagClickListener implements View.OnClickListener {

    public HashTagClickListener(HashTagViewHolder viewHolder, FeedTagGroup hashTag) {
        this.holder = viewHolder;
        this.tag = hashTag;
    }

    @Override
    public void onClick(View view) {

        ChallengeTabLogger.logPostsClick(
                String.valueOf(((FeedTagGroup) HashTagViewHolder.getItem(holder)).mTagInfo.mTagId));

        HashTagIntentParams params = new HashTagIntentParams();

        params.mTagId = String.valueOf(tag.mTagInfo.mTagId);
        params.mTagName = tag.mTagInfo.mName;
        // mTagCount takes the group's photo count, the same number the row's count text shows.
        params.mTagCount = tag.mPhotoCount;

        Context c = holder.getActivity();
        Intent intent = ProxyRegistry.get(TagModuleBridge.class).buildHashTagIntent(params);

        c.startActivity(intent);
    }

    public final FeedTagGroup tag;
    public final HashTagViewHolder holder;
}
