/*
 * Handles leaving the poster editor from the title-bar back button and from the system back press.
 * Both routes run handleBack. It closes the activity at once when nothing has changed, and
 * otherwise asks through a discard dialog first. The view fields are looked up in onCreate and
 * must be set before onBind wires the listeners.
 */
package app.poster.edit;

import android.view.View;
import android.widget.ImageButton;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.poster.R;
import com.dalrario.kwik.poster.widget.PosterLayout;

import app.activity.BaseActivity;
import app.poster.cache.PosterDialogHelper;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import app.presenter.BasePresenter;
import app.util.TouchFeedback;

import java.util.Objects;

public class BackButtonPresenter extends BasePresenter<PosterEditParams, PosterEditContext> {

    public ImageButton backButton;

    public PosterLayout posterLayout;

    @Override
    public void onCreate() {
        super.onCreate();
        this.backButton = (ImageButton) findViewById(R.id.back);
        this.posterLayout = (PosterLayout) findViewById(R.id.poster_layout);
    }

    /**
     * Treats the poster as unchanged only when the layout is not dirty and the current music
     * equals the pass-through music. Objects.equals counts two null musics as equal, so a poster
     * with no music on either side can exit without a prompt. Confirming the dialog finishes the
     * activity.
     */
    public void handleBack() {
        BaseActivity activity = getEditContext().config;
        PosterEditParams posterEditParams = getModel();
        MusicInfo musicInfo = posterEditParams.mMusicInfo;
        Music music = musicInfo != null ? musicInfo.mMusic : null;
        MusicInfo passThroughMusicInfo = posterEditParams.mPassThroughParams.mMusicInfo;
        Music passThroughMusic = passThroughMusicInfo != null ? passThroughMusicInfo.mMusic : null;
        if (!this.posterLayout.isDirty() && Objects.equals(passThroughMusic, music)) {
            activity.finish();
        } else {
            PosterDialogHelper.showDiscardDialog(activity, dialog -> activity.finish());
        }
    }

    @Override
    public void onBind(PosterEditParams posterEditParams, PosterEditContext posterEditContext) {
        super.onBind(posterEditParams, posterEditContext);
        if (!isRestored()) {
            this.backButton.setImageResource(R.drawable.ic_titlebar_back);
            // Registered only on a non-restored bind, while the click listener below is set on
            // every bind. The callback sends the press to handleBack and returns true after doing
            // so.
            posterEditContext.config.addBackPressCallback(() -> {
                handleBack();
                return true;
            });
        }
        this.backButton.setOnClickListener(view -> handleBack());
        TouchFeedback.setPressAlpha(this.backButton);
    }
}
