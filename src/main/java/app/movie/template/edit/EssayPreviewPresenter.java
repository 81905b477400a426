/*
 * Shows the essay text overlay on the preview. loadEssay gets text templates on a background
 * scheduler, first from TemplateList and otherwise from the template's essay config JSON. On first
 * load it fills the model's essay items, one per template, seeds them from the essay text file
 * when present, and snapshots them as defaults; then, on the main thread, it hands templates,
 * texts and player to the preview view. onBind sets a snapshot placeholder creator and registers
 * handlers for BuildStepDone and BuildStepCancelled. It also loads the essay when preview files
 * exist.
 */
package app.movie.template.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.briledex.R;
import com.dalrario.kwik.briledex.essay.MVEssayPreviewView;
import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;

import app.activity.pagestats.ErrorReporter;
import app.movie.template.data.Essay;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.mv.export2.MvFileLocator;
import app.net.api.JsonUtils;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import app.util.file.FileUtils2;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import mv.essay.template.EssayTextSplitter;
import mv.essay.template.TemplateList;
import mv.essay.template.TextTemplate;

public final class EssayPreviewPresenter extends EditPresenterBase {
    public MVEssayPreviewView previewView;

    @Override
    public void onCreate() {
        super.onCreate();

        this.previewView = findViewById(R.id.essay_preview_view);
    }

    /**
     * Returns each essay item's text in model order, or an empty immutable list when the model has
     * no essay items.
     */
    public List<String> getEssayTexts() {
        if (!CollectionUtils.isEmpty(getModel().mEssayItems)) {
            List<String> texts = new ArrayList<>();
            for (MVEssayItem item : getModel().mEssayItems) {
                texts.add(item.mText);
            }
            return texts;
        }
        return Collections.emptyList();
    }

    public final void loadEssay() {
        // fromCallable and doOnNext both run on the async scheduler, so the model's essay fields
        // are read and replaced off the main thread; only the final subscriber touches views.
        Observable
                .fromCallable(() -> {
                    // Templates from TemplateList take precedence; the config file is read only
                    // when that list is empty.
                    List<TextTemplate> items = TemplateList.getTemplates();
                    if (CollectionUtils.isEmpty(items)) {
                        File contentFile = MvFileLocator.essayConfigFile(this.getModel().mTemplate);
                        if (contentFile.exists()) {
                            String content = FileUtils2.readFileToString(contentFile);
                            // EssayItemListType supplies the List<TextTemplate> generic type that
                            // Gson needs to build typed elements.
                            items = JsonUtils.GSON.fromJson(content, new EssayItemListType(this).getType());
                        } else {
                            // With no templates and no config file the result is an empty list, so
                            // no essay items are created.
                            return Collections.<TextTemplate>emptyList();
                        }
                    }
                    return items;
                })
                .doOnNext(items -> {
                    // Items are built only when the model has none, so essays already edited or
                    // switched survive a reload triggered by BuildStepCancelled.
                    if (CollectionUtils.isEmpty(this.getModel().mEssayItems)) {
                        this.getModel().mEssayItems = new ArrayList<>();
                        for (int i = 0; i < items.size(); ++i) {
                            TextTemplate item = items.get(i);
                            // Each item starts with empty text and its template's maximum length.
                            // For example, three templates give three empty items with three
                            // length limits.
                            this.getModel().mEssayItems.add(new MVEssayItem("", item.mViewParams.mMaxLength));
                        }

                        File contentFile = MvFileLocator.essayTextFile(this.getModel().mTemplate);
                        if (contentFile.exists()) {
                            String content = FileUtils2.readFileToString(contentFile);
                            // The text file is a JSON list of strings; it is wrapped in an Essay
                            // so EssayTextSplitter can spread the strings across the items just
                            // created.
                            List<String> texts = JsonUtils.GSON.fromJson(content, new EssayTextListType(this).getType());
                            Essay essay = new Essay();
                            //noinspection unchecked
                            essay.mEssayTexts = (List) texts;
                            EssayTextSplitter.distribute(essay, this.getModel().mEssayItems);
                            // Marks the loaded text as the default essay, not yet edited by the
                            // user.
                            this.getModel().mEssayId = "default";
                            this.getModel().mIsEssayEdited = false;
                        }

                        // Runs whether or not the text file exists. The defaults are a new list
                        // holding the same item objects.
                        this.getModel().mDefaultEssayItems = new ArrayList<>(this.getModel().mEssayItems);
                    }
                })
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(
                        items -> {
                            // The background load can finish after the presenter is destroyed, and
                            // then the views must not be touched.
                            if (this.isDestroyed()) {
                                return;
                            }
                            this.previewView.setEssayItems(items, this.getModel().mTemplate);
                            this.previewView.setEssayTexts(this.getEssayTexts());
                            this.previewView.setEditPlayer(this.getCallerContext().player);
                        },
                        ErrorReporter::reportError
                );
    }

    @Override
    public void onBind(MvProjectData model, MvBuildContext context) {
        super.onBind(model, context);

        this.previewView.setEnabled(getModel().mIsEssayOpen);
        // The placeholder is a plain view whose background is a bitmap of the content area as it
        // looks now; once the presenter is destroyed the creator returns null.
        this.previewView.setPlaceholderCreator(() -> {
            if (this.isDestroyed()) {
                return null;
            }

            Activity activity = this.getCallerContext().activity;
            ViewGroup contentView = (ViewGroup) this.previewView.getParent();
            View placeholderView = new View(activity);

            TextureView textureView = contentView.findViewById(R.id.preview_view);
            // The bitmap takes the parent's measured size; a parent not yet measured has zero
            // size, and createBitmap rejects zero dimensions.
            Bitmap bitmap = Bitmap.createBitmap(
                    contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(bitmap);
            // A TextureView's frame is not drawn by View.draw onto a software canvas, so its
            // bitmap is painted first and the view hierarchy is drawn over it.
            canvas.drawBitmap(textureView.getBitmap(), 0f, 0f, null);
            contentView.draw(canvas);
            placeholderView.setBackground(
                    new BitmapDrawable(activity.getResources(), bitmap)
            );

            return placeholderView;
        });

        // BuildStepDone refreshes the preview texts, while BuildStepCancelled reruns loadEssay.
        getCallerContext().eventSource.register(new EssayTextsEventHandler(this));
        getCallerContext().eventSource.register(new EssayReloadEventHandler(this));

        // Without files in the template directory there is nothing to preview, so no load starts.
        if (hasPreviewFiles()) {
            loadEssay();
        }
    }
}
