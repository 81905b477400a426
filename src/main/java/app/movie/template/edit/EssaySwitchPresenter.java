/*
 * Cycles the project through fetched essays. loadEssayTemplates appends copywriting essays to
 * essayTemplates, and each click distributes the next one into the model's essay items. The click
 * also resets the defaults and the edited flag, and posts BuildStepDone so the preview refreshes.
 * essayIndex only increases, and more essays are fetched when fewer than five remain or none are
 * left. onBind also sets the button's enabled state, registers a BuildStepCancelled handler and
 * tries the one-time guide.
 */
package app.movie.template.edit;

import android.widget.ImageView;

import com.dalrario.kwik.briledex.R;

import app.config.ConfigProvider;
import app.bridge.AppPreferences2;
import app.movie.template.data.Essay;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.briledex.build.state.BuildStepDone;
import app.net.handler.ThrowableLogger;
import app.network2.SchedulerPools;
import app.network.ResponseMapper;
import app.lyrics.report.LyricsLogReporter;
import app.ui.bubble.BubblePopup;
import app.ui.drawable.DrawableFactory;
import app.util.TouchFeedback;
import mv.essay.template.EssayTextSplitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EssaySwitchPresenter extends EditPresenterBase {
    /**
     * Grows with each fetch and is read by index on click; nothing in this class removes entries.
     */
    public final List<Essay> essayTemplates = new CopyOnWriteArrayList<>();
    public ImageView switchView;
    /**
     * Index of the next essay to apply; it advances on each successful click and is never reset
     * here.
     */
    public int essayIndex;

    @Override
    public void onCreate() {
        super.onCreate();
        this.switchView = findViewById(R.id.essay_switch_view);
    }

    public void loadEssayTemplates() {
        ConfigProvider.get().fetchCopywriting()
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(
                        response -> {
                            // Results are appended, so repeated fetches can add the same essay
                            // more than once.
                            essayTemplates.addAll(response.getItems());
                        },
                        new ThrowableLogger()
                );
    }

    public final void showGuide() {
        // The tip is shown at most once, because the flag is cleared right after showing.
        if (!AppPreferences2.isShowSwitchEssayTip()) {
            return;
        }
        // A disabled button gets no guide and keeps the flag, so a later call can still show it.
        if (!this.switchView.isEnabled()) {
            return;
        }

        BubblePopup.Builder builder = new BubblePopup.Builder(this.switchView);
        builder.setDirection(1);
        builder.setAlignment(1);
        builder.setTitleRes(R.string.mv_switch_essay_guide);
        builder.setMessageColor(R.color.color_ffffff_alpha_72);
        builder.setHasStatusBarOffset(true);
        builder.build().initAndShow();

        AppPreferences2.setShowSwitchEssayTip(false);
    }

    @Override
    public void onBind(MvProjectData model, MvBuildContext context) {
        super.onBind(model, context);

        this.loadEssayTemplates();

        this.switchView.setImageDrawable(DrawableFactory.createCircleProgressDrawable(R.drawable.ic_edit_text_change_shadow, 0, 0, true, false));
        this.switchView.setEnabled(hasEssayFile());
        this.switchView.setOnClickListener(v -> {
            // Applies an essay only when one is waiting; a click past the end just triggers
            // another fetch.
            if (this.essayIndex < this.essayTemplates.size()) {
                Essay essay = this.essayTemplates.get(this.essayIndex);

                EssayTextSplitter.distribute(essay, this.getModel().mEssayItems);
                // Applying an essay replaces the defaults, so the edit activity treats the
                // switched essay as the new baseline.
                this.getModel().mDefaultEssayItems = new ArrayList<>(this.getModel().mEssayItems);
                this.getModel().mEssayId = essay.mId;
                this.getModel().mIsEssayEdited = false;

                // For example, with 10 essays loaded, the sixth click leaves the index at 6 and 4
                // remaining, which is below 5 and starts a fetch.
                this.essayIndex++;
                // Prefetch more essays when few remain
                if (this.essayTemplates.size() - this.essayIndex < 5) {
                    this.loadEssayTemplates();
                }

                // BuildStepDone makes EssayTextsEventHandler push the new texts to the preview and
                // seek the player to the start.
                this.getCallerContext().eventSource.post(new BuildStepDone());
            } else {
                // No essay is applied on this click, but it is still reported below.
                this.loadEssayTemplates();
            }

            LyricsLogReporter.reportClickChangeQuotes();
        });
        TouchFeedback.setPressScale(this.switchView);

        context.eventSource.register(new EssaySwitchEnableHandler(this));

        // Tried at each bind; it shows only if the tip flag is set and the button was just
        // enabled.
        showGuide();
    }
}
