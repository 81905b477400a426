/*
 * Renders the "more" cell of a horizontal recommend list and opens the music tag page when it is
 * tapped. onInit finds the root and button views and styles them once. onBind reads the tag group
 * that AttachAdapterTask put in adapter extra slot 10, then installs a click listener that uses
 * that group's music.
 */
package app.search.recommend.item;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;
import com.dalrario.kwik.search.R;

import app.proxy.ProxyRegistry;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.feed.model.FeedTagGroup;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class MusicTagMoreHolder extends BaseViewHolder<Feed> {
    /**
     * 5dp converted to pixels once, when the class is loaded, and shared by every instance.
     */
    public static final int CORNER_RADIUS = DensityUtils.dpToPx(5.0F);

    public ImageView moreButton;
    public View rootView;
    public FeedTagGroup tagFeed;

    @Override
    public void onInit() {
        super.onInit();
        rootView = findView(R.id.item_root);
        moreButton = (ImageView) findView(R.id.item_more);
        moreButton.setImageDrawable(DrawableFactory
                .createTintedDrawable(R.drawable.ic_titlebar_more,
                        R.color.color_000000_alpha_12));

        // Only two of the four radii are non-zero, so this cell's background is rounded on two
        // corners and square on the other two.
        rootView.setBackgroundDrawable(DrawableFactory
                .createColorRoundRectFromRes(R.color.color_000000_alpha_8,
                        0, CORNER_RADIUS, CORNER_RADIUS, 0));
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void onBind(Feed item, HolderState holderState) {
        super.onBind(item, holderState);
        // extra slot 10 carries the tag group this list belongs to
        tagFeed = (FeedTagGroup) getExtra(10);
        // The lambda reads the tagFeed field when tapped, not when bound, so it uses whatever
        // group the latest onBind stored.
        rootView.setOnClickListener(v -> {
            final MusicTagIntentParams mParams = new MusicTagIntentParams();
            mParams.mMusic = tagFeed.mTagInfo.mMusic;
            getActivity().startActivity(
                    ProxyRegistry.get(TagModuleBridge.class).buildTagMusicIntent(mParams));
        });
    }

}
