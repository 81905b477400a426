/*
 * Adapter for the local music list that builds each row holder from four presenters, the last
 * being MusicItemHolder. MusicItemHolder finds its views once in onViewCreated. It then loads a
 * cover on bind, for special source types only. MusicCoverListener reports the load result back to
 * the holder, which turns the cover and play button back on.
 */
package app.music.local;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.music.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.music.MusicSourceType;
import app.music.picker.MusicAdapter;
import app.music.picker.MusicItemFragment;
import app.music.picker.MusicPieceSelectFragment;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ViewUtils;

public class LocalMusicAdapter extends MusicAdapter {

    @Override
    public BaseViewHolder<Music> createPresenter(int rowType) {
        // Each call builds a new holder, so every row gets its own presenter instances.
        BaseViewHolder<Music> holder = new BaseViewHolder<>();
        holder.add(0, new MusicItemFragment());
        holder.add(0, new MusicAdapter.MusicViewHolder());
        holder.add(0, new MusicPieceSelectFragment());
        holder.add(0, new MusicItemHolder());
        return holder;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.music_item_category);
    }

    /**
     * Holds the cover, play toggle and operation panel views of one row. Its fields are public
     * because MusicCoverListener updates them from outside.
     */
    class MusicItemHolder extends BaseViewHolder<Music> {
        public KwaiImageView coverImage;
        public ToggleButton playButton;

        public View operationPanel;

        @Override
        public void onViewCreated() {
            super.onViewCreated();

            findViews(getView());

            // The ring drawable takes the play and stop images, so the toggle's checked state
            // switches between them.
            playButton.setBackgroundDrawable(DrawableFactory.createRingDrawable(R.drawable.edit_music_btn_play_normal, R.drawable.edit_music_btn_stop_normal));
        }

        public final void loadCover(Music music) {
            // The cover stays disabled while a load is running. MusicCoverListener enables it
            // again on success or failure, and a missing URL enables it right away.
            coverImage.setEnabled(false);
            if (music.mAvatarUrl != null) {
                Uri cover = Uri.parse(music.mAvatarUrl);
                // Requests a 40dp by 40dp image, sized in pixels for the current screen density.
                int width = DensityUtils.dpToPx(40f);
                int height = DensityUtils.dpToPx(40f);
                coverImage.loadUri(cover, width, height, new MusicCoverListener(this));
            } else {
                coverImage.setEnabled(true);
            }
        }

        public final void findViews(View v) {
            coverImage = (KwaiImageView) v.findViewById(R.id.cover_image);
            playButton = (ToggleButton) v.findViewById(R.id.play_btn);
            operationPanel = v.findViewById(R.id.operation_btn_panel);
        }

        @Override
        public void onBind(Music item, PresenterViewHolder.HolderState prevState) {
            super.onBind(item, prevState);

            // Rows with no item or an empty name are left as the parent bind set them.
            if (item == null || TextUtils.isEmpty(item.mName)) {
                return;
            }

            // Only special source types load a cover and hide the operation panel; other types
            // keep the layout's default visibility.
            if (MusicSourceType.isSpecialType(item.mType)) {
                loadCover(item);
                operationPanel.setVisibility(View.GONE);
            }
        }
    }
}
