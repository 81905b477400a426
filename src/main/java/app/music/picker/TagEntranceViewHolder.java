/*
 * Row presenter for the tag entrance button. A tap builds a tag intent for the row's music through
 * the TagModuleBridge held in ProxyRegistry and starts it from the row's activity. The tap is then
 * reported with the constructor flag, the item and the adapter position. On each bind, the button
 * is hidden for items whose type is 6 and shown for every other type.
 */
package app.music.picker;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;
import com.dalrario.kwik.music.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.feed.report.MusicEventReporter;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;

public class TagEntranceViewHolder extends BaseViewHolder<Music> {
    private ImageView tagButton;

    /**
     * Read only by the report sent on a tap; the no-argument constructor sets it to false.
     */
    private boolean tagFlag;

    public TagEntranceViewHolder(boolean showTagEntrance) {
        this.tagFlag = showTagEntrance;
    }

    public TagEntranceViewHolder() {
        this(false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindViews(getItemView());

        tagButton.setImageDrawable(
                DrawableFactory.createProgressRingDrawable(
                        R.drawable.ic_universal_hamburger,
                        R.color.color_000000_alpha_38,
                        R.color.color_f9d50e, false)
        );
    }

    protected void onTagClick() {
        MusicTagIntentParams tagParams = new MusicTagIntentParams();
        tagParams.mMusic = getItem();
        getActivity().startActivity(ProxyRegistry.get(TagModuleBridge.class).buildTagMusicIntent(tagParams));
        // The report is sent after startActivity returns, so an exception while building or
        // starting the intent skips it.
        MusicEventReporter.reportMusicTagEntrance(tagFlag, getItem(), getHolderState().getAdapterPosition());
    }

    private void bindViews(View view) {
        tagButton = view.findViewById(R.id.musicTagEntrance);
        tagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClick();
            }
        });
    }

    @Override
    protected void bindItem(Music item, HolderState holderState) {
        if (item.mType == 6) {
            tagButton.setVisibility(View.GONE);
        } else {
            tagButton.setVisibility(View.VISIBLE);
        }
    }
}
