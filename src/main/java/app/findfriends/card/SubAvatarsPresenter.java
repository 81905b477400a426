/*
 * Fills up to five avatar image views with the group's sub-avatar URLs in order and clears any
 * slot beyond the URL count, so a recycled card shows no stale avatars.
 */
package app.findfriends.card;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SubAvatarsPresenter extends BaseViewHolder<Feed> {
    /**
     * Holds the five slot views in layout order, filled once in onInitViews.
     */
    public List<KwaiImageView> subAvatars = new ArrayList<>();

    @Override
    public void onInitViews() {
        super.onInitViews();
        subAvatars.add(findViewById(R.id.iv_sub_avatar1));
        subAvatars.add(findViewById(R.id.iv_sub_avatar2));
        subAvatars.add(findViewById(R.id.iv_sub_avatar3));
        subAvatars.add(findViewById(R.id.iv_sub_avatar4));
        subAvatars.add(findViewById(R.id.iv_sub_avatar5));
    }

    @Override
    public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        List<String> urls = feed.mOperation.mMessageGroup.mSubAvatars;
        // The first loop assumes at most five URLs, one per slot. Example: 3 URLs fill slots 0–2
        // and slots 3–4 are set to null; 0 URLs clears all five.
        int size = urls.size();
        // Slots past the URL count are cleared here.
        for (int i = 0; i < size; i++) {
            subAvatars.get(i).setImageUrl(urls.get(i));
        }
        for (int i = size; i < subAvatars.size(); i++) {
            subAvatars.get(i).setImageUrl((String) null);
        }
    }
}
