/*
 * Turns the detail screen's root image into a back control: bindData, unless hidden, styles the
 * image and sets a tap to finish the hosting activity.
 */
package app.detail.bottombar;

import android.widget.ImageView;

import com.dalrario.kwik.detail.DetailFeed;

import app.detail.card.DetailCardBase;
import f.j.d.theme.view.ThemeViews;

public class BackButtonPresenter extends BaseDetailPresenter {
    public ImageView backView;

    @Override
    public void onCreate() {
        super.onCreate();
        // Throws ClassCastException if the root view is not an ImageView.
        backView = (ImageView) getRootView();
    }

    public void closeDetail(){
        getActivity().finish();
    }

    @Override
    public void bindData(DetailFeed entity, DetailCardBase card) {
        super.bindData(entity, card);
        if(!isHidden()){
            ThemeViews.applyDefaultImage(backView);
            backView.setOnClickListener(v -> closeDetail());
        }
    }
}
