/*
 * Binds one music result row. onCreate looks up the views once and sets the background. Each
 * onBind then fills the cover, name and optional subtitle, and attaches a new
 * MusicItemClickListener for that item. The static accessors give the listener the holder's source
 * and its holder state, and every state accessor returns the same object.
 */
package app.search.music;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.music.MusicSourceType;
import app.ui.drawable.DrawableFactory;
import app.util.StringUtils2;

public class MusicViewHolder extends BaseViewHolder<Music> {
    public KwaiImageView coverImage;
    public TextView descriptionText;
    public View itemRoot;
    public TextView nameText;
    public TextView postNumText;
    /**
     * MusicSearchAdapter passes in "search_music", and the click listener reads it for logging.
     */
    public String source;

    public MusicViewHolder(String source) {
        this.source = source;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // bindMusic writes to the fields set here without null checks, so onCreate must run before
        // any bind.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initViews() {
        this.itemRoot = findView(R.id.item_root);
        this.coverImage = (KwaiImageView) findView(R.id.item_music_cover);
        this.nameText = (TextView) findView(R.id.item_music_name);
        this.descriptionText = (TextView) findView(R.id.item_music_description);
        this.postNumText = (TextView) findView(R.id.item_post_num);
        this.itemRoot.setBackground(DrawableFactory.createArcDrawableBasic(17170443, 0));
    }

    @Override
    public void onBind(Music item, PresenterViewHolder.HolderState holderState) {
        super.onBind(item, holderState);
        bindMusic(item);
    }

    public final void bindMusic(Music item) {
        this.coverImage.setPlaceHolderImage(ResourceUtils.getDrawableRes(R.drawable.ic_default_music_cover));
        this.coverImage.setImageUrl(item.mAvatarUrl);
        this.nameText.setText(item.mName);
        // getSubtitle never returns null. An empty subtitle hides the description (GONE) so
        // it takes no space; otherwise it is shown.
        if (TextUtils.isEmpty(getSubtitle(item))) {
            this.descriptionText.setVisibility(View.GONE);
        } else {
            this.descriptionText.setVisibility(View.VISIBLE);
            this.descriptionText.setText(getSubtitle(item));
        }
        // A new listener replaces the old one on each bind, so a recycled row opens the item it
        // now shows.
        this.itemRoot.setOnClickListener(new MusicItemClickListener(this, item));
    }

    // type 3 shows the description, the other special types show the artist
    public final String getSubtitle(Music item) {
        // Example: a special type other than 3 with a null artist yields "", which hides the
        // description. A type that is not special always yields "".
        if (MusicSourceType.isSpecialType(item.mType)) {
            return item.mType != 3 ? StringUtils2.emptyIfNull(item.mArtist) : StringUtils2.emptyIfNull(item.mDescription);
        } else {
            return "";
        }
    }

    /**
     * The click listener tests this result for null before it uses the other state accessors.
     */
    public static Object getSelection(MusicViewHolder holder) {
        return holder.getHolderState();
    }

    public static Object getPlayer(MusicViewHolder holder) {
        return holder.getHolderState();
    }

    public static Object getContext(MusicViewHolder holder) {
        return holder.getHolderState();
    }

    public static String getSource(MusicViewHolder holder) {
        return holder.source;
    }

    public static Object getAdapter(MusicViewHolder holder) {
        return holder.getHolderState();
    }

    public static Object getPresenter(MusicViewHolder holder) {
        return holder.getHolderState();
    }

    public static Object getHost(MusicViewHolder holder) {
        return holder.getHolderState();
    }
}
