/*
 * Handles the title bar back tap on the photo detail page by recording exit reason 4 on the
 * activity and then running the activity's default back handling.
 */
package app.photodetail.presenters;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.PhotoDetailActivity;

public class BackButtonPresenter extends app.detail.titlebar.BackButtonPresenter<DetailFeed, PhotoDetailState> {
    @Override
    public void onBackClicked() {
        PhotoDetailActivity activity = (PhotoDetailActivity) getActivity();
        activity.setExitReason(4);
        activity.callSuperBackPressed();
    }
}
