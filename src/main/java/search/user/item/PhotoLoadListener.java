/*
 * Image-load listener for a star photo tile that logs a show event only once the final image has
 * been set, so tiles whose image never finishes loading are not logged. The position is read when
 * loading finishes, not when it began.
 */
package search.user.item;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.dalrario.kwik.model.NewRecommendUser;

import app.search.logging.UstarLogger;

public class PhotoLoadListener extends BaseControllerListener {
    public final StarPhotoAdapter.StarPhotoHolder holder;
    public final NewRecommendUser user;

    public PhotoLoadListener(StarPhotoAdapter.StarPhotoHolder holder, NewRecommendUser user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        UstarLogger.logUstarTabShow(user, holder.getPosition());
    }
}
