/*
 * Toggles a music item's favorite state from the row's favorite button. A click first checks
 * login. If logged in, it flips the item's flag and the button at once, then calls the add or
 * cancel endpoint. Success posts a MusicChangeEvent tagged "RECOMMEND" and shows a toast. Failure
 * restores the flag and asks the adapter to redraw the row. The holder listens on EventBus so that
 * rows showing an equal music mirror changes made in other rows.
 */
package app.music.picker;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.music.R;
import com.dalrario.kwik.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.common.ErrorHandler;
import app.feed.report.MusicEventReporter;
import app.feed.response.EmptyResult;
import app.proxy.ProxyRegistry;
import app.music.event.MusicChangeEvent;
import app.music.player.api.MusicApiProvider;
import app.network2.response.ApiResponse;
import app.network2.SchedulerPools;

public class FavoriteViewHolder extends BaseViewHolder<Music> {
    private ImageView favButton;
    @Override
    protected void initViews() {
        super.initViews();
        favButton = (ImageView) findViewById(R.id.fav_btn);
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavButtonClick();
            }
        });
        // Subscribed here and again in bindItem, unsubscribed in onUnbind, so favorite changes from
        // other rows reach this one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The model flag is set before the request is sent, and the caller flips the button right
     * after, so the row shows the new state at once. The reported position is the adapter position
     * at the moment of the click.
     */
    @SuppressLint("CheckResult")
    private void addFavorite() {
        Music music = getItem();
        music.mHasFavorite = true;
        MusicApiProvider.getService().addFavorite(music.mId, music.mType)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(
                        this::onAddSuccess,
                        e -> onFavoriteError(e, false)
                );
        MusicEventReporter.reportFavClick(music.mId, music,true, this.getHolderState().getAdapterPosition());
    }

    /**
     * Mirror of addFavorite for cancellation: the flag is cleared first, and a failure passes
     * removeFailed = true so the flag goes back to favorited.
     */
    @SuppressLint("CheckResult")
    private void removeFavorite() {
        Music music = getItem();
        music.mHasFavorite = false;
        MusicApiProvider.getService().cancelFavorite(music.mId, getItem().mType)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(
                        this::onRemoveSuccess,
                        e -> onFavoriteError(e, true)
                );
        MusicEventReporter.reportFavClick(music.mId, music,false, this.getHolderState().getAdapterPosition());
    }

    /**
     * The button's selected state, not the model flag, decides whether this click adds or removes.
     * A logged-out user is sent to login with a FavoriteLoginCallback, which calls this method
     * again once login returns OK.
     */
    protected void onFavButtonClick() {
        if (!Me.getInstance().isLoggedIn()) {
            ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(), 37, null, new FavoriteLoginCallback(this));
            return;
        }

        if (favButton.isSelected()) {
            removeFavorite();
            favButton.setSelected(false);
        } else {
            addFavorite();
            favButton.setSelected(true);
        }
    }

    @Override
    protected void bindItem(Music music, HolderState holderState) {
        super.bindItem(music, holderState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A recycled holder takes its button state from the newly bound item's flag, not from the
        // previous item.
        favButton.setSelected(music.mHasFavorite);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicChangeEvent event) {
        // Ignore events posted by this presenter when the row already shows that state
        if("RECOMMEND".equals(event.getSource()) && favButton.isSelected() == event.isAdd()){
            return;
        }
        // Matching uses equals, so a row holding a different but equal Music instance updates both
        // its model flag and its button.
        if (event.getMusic().equals(getItem())) {
            getItem().mHasFavorite = event.isAdd();
            favButton.setSelected(event.isAdd());
        }
    }


    /**
     * The broadcast lets other rows showing this music update. Its source tag lets a row of this
     * class skip it when that row already shows the new state.
     */
    protected void onAddSuccess(ApiResponse<EmptyResult> baseResponse) {
        Music music = getItem();
        music.mHasFavorite = true;
        EventBus.getDefault().post(new MusicChangeEvent(music, true, "RECOMMEND"));
        ToastUtil.normal(R.string.add_to_fav);
    }

    /**
     * Counterpart of onAddSuccess: it confirms the flag as not favorited and broadcasts a removal
     * with the same source tag.
     */
    protected void onRemoveSuccess(ApiResponse<EmptyResult> baseResponse) {
        Music music = getItem();
        music.mHasFavorite = false;
        EventBus.getDefault().post(new MusicChangeEvent(music, false, "RECOMMEND"));
        ToastUtil.normal(R.string.cancel_fav);
    }

    /**
     * removeFailed is the flag value from before the click: a failed cancel leaves the item
     * favorited (true), and a failed add leaves it not favorited (false). The button is not reset
     * here; notifyItemChanged rebinds the row, and bindItem then reads the restored flag. Each
     * null check returns before both the redraw and ErrorHandler, so an error that arrives after
     * the row lost its item, state, list or adapter is dropped without a message.
     */
    protected void onFavoriteError(Throwable throwable, boolean removeFailed) {
        Music music = getItem();
        if (music == null) {
            return;
        }

        music.mHasFavorite = removeFailed;

        HolderState holderState = getHolderState();
        if (holderState == null) {
            return;
        }

        RecyclerView recyclerView = holderState.getRecyclerView();
        if (recyclerView == null) {
            return;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }

        adapter.notifyItemChanged(holderState.getAdapterPosition());

        ErrorHandler.handleError(throwable);
    }

}
