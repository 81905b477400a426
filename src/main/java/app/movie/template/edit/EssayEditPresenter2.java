/*
 * Drives the essay edit button. At bind the button is enabled only if the template has an essay
 * config file. A click opens the essay edit activity with the template and the current and default
 * essay items, and waits for its result under request code 4. A ButtonEnableSubscriber built on
 * this presenter is registered on the context's event source at each bind.
 */
package app.movie.template.edit;

import android.content.Intent;
import android.widget.ImageView;

import com.dalrario.kwik.briledex.R;
import com.dalrario.kwik.briledex.essay.edit.MVEssayEditActivity;

import app.lyrics.report.LyricsLogReporter;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.ui.drawable.DrawableFactory;
import app.util.TouchFeedback;

public final class EssayEditPresenter2 extends EditPresenterBase {
    public ImageView editView;

    @Override
    public void onCreate() {
        super.onCreate();
        this.editView = findViewById(R.id.essay_edit_view);
    }

    @Override
    public void onBind(MvProjectData model, MvBuildContext context) {
        super.onBind(model, context);
        this.editView.setImageDrawable(DrawableFactory.createCircleProgressDrawable(R.drawable.ic_edit_text_shadow, 0, 0, true, false));
        // The enabled state reflects the essay file as it is at bind time; later changes come
        // through the subscriber registered below.
        this.editView.setEnabled(hasEssayFile());

        this.editView.setOnClickListener(v -> {
            // The intent is built from the model at click time, so it carries whatever essay items
            // the preview or switch presenters last stored.
            Intent intent = MVEssayEditActivity.buildMVEssayEditIntent(this.getModel().mTemplate, this.getModel().mEssayItems, this.getModel().mDefaultEssayItems);
            // Request code 4 pairs the activity result with EssayResultCallback, which receives
            // this presenter.
            getCallerContext().activity.startActivityForCallback(
                    intent,
                    4,
                    new EssayResultCallback(this)
            );
            LyricsLogReporter.reportClickEditText();
        });
        TouchFeedback.setPressScale(this.editView);

        context.eventSource.register(new ButtonEnableSubscriber(this));
    }
}
