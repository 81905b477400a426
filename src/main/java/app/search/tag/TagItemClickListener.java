/*
 * Handles a tap on one hashtag search result. When the holder state has a presenter with an
 * activity, it logs the tap and opens the hashtag screen with the tag's id, name and count. Unlike
 * the music listener, it releases no data source before starting the activity.
 */
package app.search.tag;

import android.view.View;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;

import app.card.base.PresenterViewHolder;
import app.proxy.ProxyRegistry;
import f.j.d.fa.search2.SearchLogger;
import app.search.result.SearchResultBaseFragment;
import f.j.d.fa.search3.SearchUtil;

import java.util.List;

public class TagItemClickListener implements View.OnClickListener {
    public final TagViewHolder holder;
    public final TagItem tagItem;

    public TagItemClickListener(TagViewHolder holder, TagItem tagItem) {
        this.holder = holder;
        this.tagItem = tagItem;
    }

    @Override
    public void onClick(View v) {
        // This is the same guard as the music listener. The accessors share one holder state and
        // the checks short-circuit, so a holder without a presenter or activity makes the tap do
        // nothing.
        if (TagViewHolder.getSelection(this.holder) != null && ((PresenterViewHolder.HolderState) TagViewHolder.getPlayer(this.holder)).getPresenter() != null && ((PresenterViewHolder.HolderState) TagViewHolder.getContext(this.holder)).getPresenter().getActivity() != null) {
            SearchLogger.sendInitiative(TagViewHolder.getSource(this.holder), String.valueOf(this.tagItem.mTagId), SearchUtil.getItemPosition(this.tagItem, (List) ((PresenterViewHolder.HolderState) TagViewHolder.getAdapter(this.holder)).getExtra(1)), ((SearchResultBaseFragment) this.holder.getFragment()).getKeyword(), this.tagItem.mTag, ((SearchResultBaseFragment) this.holder.getFragment()).getPageType());
            HashTagIntentParams params = new HashTagIntentParams();
            // The numeric id is converted to a string, both here and for the log call above.
            params.mTagId = String.valueOf(this.tagItem.mTagId);
            params.mTagName = this.tagItem.mTag;
            params.mTagCount = this.tagItem.mCount;
            ((PresenterViewHolder.HolderState) TagViewHolder.getPresenter(this.holder)).getPresenter().getActivity().startActivity(ProxyRegistry.get(TagModuleBridge.class).buildHashTagIntent(params));
        }
    }
}
