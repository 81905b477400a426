/*
 * Click handler for one photo tile in a star user's grid: it opens the detail pager at the tile's
 * current position, then logs the tap with that user and position.
 */
package search.user.item;

import android.view.View;

import com.dalrario.kwik.model.NewRecommendUser;

import app.search.logging.UstarLogger;

public class PhotoClickListener implements View.OnClickListener {
    public final StarPhotoAdapter.StarPhotoHolder holder;
    public final NewRecommendUser user;

    public PhotoClickListener(StarPhotoAdapter.StarPhotoHolder holder, NewRecommendUser user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        holder.openDetail(holder.getPosition());
        UstarLogger.logUstarTabClick(user, holder.getPosition());
    }
}
