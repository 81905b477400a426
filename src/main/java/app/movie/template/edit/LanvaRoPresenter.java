/*
 * Opens the LanvaRo picker from its button, seeded with the model's current mLanvaRo. A selection
 * is stored back in the model and announced with BuildStepRunning. Showing and hiding the sheet
 * post BuildProgress 2 and BuildProgress 1 on the same event source. In this package,
 * PreviewDisposeHandler answers BuildStepRunning by flushing the export filter's renderer.
 */
package app.movie.template.edit;

import android.widget.ImageView;

import com.dalrario.kwik.briledex.R;

import kwik.lanvaro.LanvaRoPicker;

import app.lyrics.report.LyricsLogReporter;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.briledex.build.state.BuildProgress;
import app.briledex.build.state.BuildStepRunning;
import app.sheet.BottomSheetFragment;
import app.ui.drawable.DrawableFactory;
import app.util.TouchFeedback;

public final class LanvaRoPresenter extends EditPresenterBase {
    public ImageView lanvaRoView;

    @Override
    public void onCreate() {
        super.onCreate();
        this.lanvaRoView = findViewById(R.id.music_effect_view);
    }

    @Override
    public void onBind(MvProjectData model, MvBuildContext context) {
        super.onBind(model, context);

        this.lanvaRoView.setImageDrawable(DrawableFactory.createCircleProgressDrawable(R.drawable.ic_edit_musical_shadow, 0, 0, true, false));
        this.lanvaRoView.setOnClickListener(v -> {
            // Each click builds a new picker from the model's current value, so a new click starts
            // from the latest selection.
            LanvaRoPicker.Builder picker = new LanvaRoPicker.Builder(this.getModel().mLanvaRo);
            picker.setOnEffectSelectedListener(lanvaRo -> {
                this.getModel().mLanvaRo = lanvaRo;
                // The value is stored before posting, so subscribers that read the model see the
                // new selection.
                this.getCallerContext().eventSource.post(new BuildStepRunning());
            });

            BottomSheetFragment sheet = picker.build();
            // Show and hide each post a progress event, so listeners can track whether the sheet
            // is open.
            sheet.addShowListener(fragment -> this.getCallerContext().eventSource.post(new BuildProgress(2)));
            sheet.addHideListener(fragment -> this.getCallerContext().eventSource.post(new BuildProgress(1)));
            sheet.showIn(this.getCallerContext().activity);

            LyricsLogReporter.reportClickLanvaRo();
        });
        TouchFeedback.setPressScale(this.lanvaRoView);
    }
}
