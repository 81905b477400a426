package feed.tagrecommend.item;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.model.FeedTagGroup;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class TagMorePresenter extends BaseViewHolder<Feed> {
    /**
     * 5dp in pixels, computed once when the class loads.
     */
    public static final int CORNER_RADIUS = DensityUtils.dpToPx(5.0f);
    public View rootView;
    public ImageView moreView;
    public FeedTagGroup tagGroup;

    public static void onMoreClick(TagMorePresenter tagMorePresenter) {
        tagMorePresenter.openTagPage();
    }

    /**
     * Needs onBind to have set tagGroup first. The tag id is sent as a decimal string.
     */
    public final void openTagPage() {
        HashTagIntentParams hashTagIntentParams = new HashTagIntentParams();
        hashTagIntentParams.mTagId = String.valueOf(this.tagGroup.mTagInfo.mTagId);
        hashTagIntentParams.mTagName = this.tagGroup.mTagInfo.mName;
        hashTagIntentParams.mTagCount = this.tagGroup.mPhotoCount;
        getActivity().startActivity(ProxyRegistry.get(TagModuleBridge.class).buildHashTagIntent(hashTagIntentParams));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.rootView = findView(R.id.item_root);
        this.moreView = (ImageView) findView(R.id.item_more);
        this.moreView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_titlebar_more, R.color.color_000000_alpha_12));
        // Two of the four background corners use CORNER_RADIUS and the other two stay square.
        this.rootView.setBackgroundDrawable(DrawableFactory.createCornerDrawable(R.color.color_000000_alpha_8, 0, CORNER_RADIUS, CORNER_RADIUS, 0));
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        // Extra key 10 holds the FeedTagGroup that TagAdapterUpdater stores on the adapter. The
        // Feed bound here is only the placeholder.
        this.tagGroup = (FeedTagGroup) getExtra(10);
        // The listener reads tagGroup through the presenter when clicked, so it follows the latest
        // bind.
        this.rootView.setOnClickListener(new TagMoreClickListener(this));
    }
}
