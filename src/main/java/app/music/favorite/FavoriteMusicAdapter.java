/*
 * Builds the rows of the favorites list from the shared music row parts plus a favorite button
 * controller. Every row is already a favorite, so tapping the button can only cancel it. That tap
 * sends the cancel request, reports the click, shows a toast and stops playback if this track is
 * current. It then posts a removal MusicChangeEvent, which FavoriteMusicFragment.onEvent uses to
 * drop the row from its list.
 */
package app.music.favorite;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.music.R;
import com.dalrario.kwik.util.ToastUtil;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.feed.report.MusicEventReporter;
import app.music.event.MusicChangeEvent;
import app.music.picker.MusicAdapter;
import app.music.picker.MusicItemFragment;
import app.music.picker.MusicPieceSelectFragment;
import app.music.picker.TagEntranceViewHolder;
import app.music.player.MusicPlayer;
import app.music.player.api.MusicApiProvider;
import app.net.handler.ThrowableLogger;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;

public class FavoriteMusicAdapter extends MusicAdapter {
    @Override
    public BaseViewHolder<Music> createPresenter(int viewType) {
        BaseViewHolder<Music> holder = new BaseViewHolder<>();
        holder.add(0, new MusicItemFragment());
        holder.add(0, new MusicAdapter.MusicViewHolder());
        holder.add(0, new MusicPieceSelectFragment());
        holder.add(R.id.fav_btn, new FavoriteButtonController());
        holder.add(R.id.musicTagEntrance, new TagEntranceViewHolder());
        return holder;
    }

    class FavoriteButtonController extends BaseViewHolder<Music> {
        public ImageView favButton;

        @Override
        public void initViews() {
            super.initViews();
            bindViews(getView());
        }

        @Override
        public void bindItem(Music item, HolderState state) {
            super.bindItem(item, state);

            // Every row here is a favorite, so the button is drawn selected whatever the item
            // holds.
            favButton.setSelected(true);
        }

        public void bindViews(final View itemView) {
            favButton = itemView.findViewById(R.id.fav_btn);
            favButton.setOnClickListener(v -> onFavoriteClick());
        }

        public void onFavoriteClick() {
            // The cancel request is subscribed but not awaited, so the stop and the removal event
            // below happen at once, without waiting for the server's reply.
            cancelFavorite();
            final Music m = getModel();
            MusicPlayer.getInstance().stopIfCurrent(m);
            // isAdd false makes FavoriteMusicFragment remove this music from its list; the source
            // string is not checked there.
            EventBus.getDefault().post(new MusicChangeEvent(m, false, "FAVORITE"));
        }

        @SuppressLint("CheckResult")
        public void cancelFavorite() {
            Music m = this.getModel();
            // Success is ignored through an empty consumer, and a failure is only logged by
            // ThrowableLogger; the toast below appears either way.
            MusicApiProvider.getService()
                    .cancelFavorite(m.mId, m.mType)
                    .subscribe(Functions.emptyConsumer(),
                            new ThrowableLogger());

            int position = getPosition();
            // false records the click as an un-favorite, together with the row's position.
            MusicEventReporter.reportFavClick(m.mId, m, false, position);
            ToastUtil.normal(R.string.cancel_fav);
        }
    }


}
