/*
 * Handles a tap on one music search result. When the holder's state has a presenter with an
 * activity, it logs the tap, releases the state's data source and opens the music tag screen for
 * the tapped item. MusicViewHolder.bindMusic builds a new listener on each bind, so the listener
 * always carries the item bound at that moment.
 */
package app.search.music;

import android.view.View;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;

import app.card.base.PresenterViewHolder;
import app.proxy.ProxyRegistry;
import f.j.d.fa.search2.SearchLogger;
import app.search.result.SearchResultBaseFragment;
import f.j.d.fa.search3.SearchUtil;

import java.util.List;

public class MusicItemClickListener implements View.OnClickListener {
    public final MusicViewHolder holder;
    public final Music music;

    public MusicItemClickListener(MusicViewHolder holder, Music music) {
        this.holder = holder;
        this.music = music;
    }

    @Override
    public void onClick(View v) {
        // All four accessors return the same holder state. The checks short-circuit, so
        // getActivity is only reached when a presenter exists, and a holder without one makes the
        // tap do nothing.
        if (MusicViewHolder.getSelection(this.holder) != null && ((PresenterViewHolder.HolderState) MusicViewHolder.getPlayer(this.holder)).getPresenter() != null && ((PresenterViewHolder.HolderState) MusicViewHolder.getContext(this.holder)).getPresenter().getActivity() != null) {
            SearchLogger.sendInitiativeLog(MusicViewHolder.getSource(this.holder), this.music.mId, SearchUtil.getItemPosition(this.music, (List) ((PresenterViewHolder.HolderState) MusicViewHolder.getAdapter(this.holder)).getExtra(1)), ((SearchResultBaseFragment) this.holder.getFragment()).getKeyword(), this.music.mName, ((SearchResultBaseFragment) this.holder.getFragment()).getPageType());
            ((app.pagelist.FeedList) ((PresenterViewHolder.HolderState) MusicViewHolder.getPresenter(this.holder)).getDataSource()).release();
            MusicTagIntentParams params = new MusicTagIntentParams();
            params.mMusic = this.music;
            ((PresenterViewHolder.HolderState) MusicViewHolder.getHost(this.holder)).getPresenter().getActivity().startActivity(ProxyRegistry.get(TagModuleBridge.class).buildTagMusicIntent(params));
        }
    }
}
