/*
 * When the dispatcher reports an OK result, repeats the holder's favorite click, which had been
 * put off to go through login.
 */
package app.music.picker;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class FavoriteLoginCallback extends ActivityResultDispatcher {
    private final FavoriteViewHolder holder;

    public FavoriteLoginCallback(FavoriteViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResultOk(Intent data) {
        holder.onFavButtonClick();
    }
}
