/*
 * Binds the page's back button: on bind it applies the default themed image and installs a click
 * handler that forwards to the holder activity's back press.
 */
package f.j.d.la.c.presenter;

import android.widget.ImageButton;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.R;

import f.j.d.theme.view.ThemeViews;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;

public class TagBackPresenter extends BaseTagPresenter<HashTagIntentParams> {
    public ImageButton backButton;

    @Override
    public void onCreate() {
        super.onCreate();
        backButton = findViewById(R.id.back_view);
    }

    @Override
    public void onBind(HashTagIntentParams params, TagPageHolder holder) {
        super.onBind(params, holder);
        ThemeViews.applyDefaultImage(backButton);
        backButton.setOnClickListener(view -> {
            // getHolder() can return null, and then the click does nothing instead of throwing.
            if (getHolder() != null) {
                getHolder().activity.onBackPressed();
            }
        });
    }
}
