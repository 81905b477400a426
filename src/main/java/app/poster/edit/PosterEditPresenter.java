/*
 * Loads the poster template list off the main thread and fills a horizontal category strip and a
 * horizontal poster strip from it. loadPosters reads the cached list, or parses the bundled
 * poster_template.json asset when the cache is missing or empty. It also merges any saved draft
 * into the params, then hands the list to onPosterTemplateLoaded on the main scheduler. That
 * callback copies the items into posters and derives the ordered category list, then runs
 * showCategories before restoreSelection; both read posters and both need the adapters that onBind
 * creates. The chosen poster is stored in the shared edit context and announced with a
 * PosterExportTask, and a PosterEmptyEvent on the bus starts a new load.
 */
package app.poster.edit;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.pagestats.ErrorReporter;
import app.card.base.ItemAdapter;
import app.core.bridge.context.AppContext;
import app.diskcache.JsonDiskCache;
import app.net.api.JsonUtils;
import app.network2.SchedulerPools;
import app.poster.adapter.CategoryAdapter;
import app.poster.adapter.PosterAdapter;
import app.poster.cache.PosterDraftStorage;
import app.poster.draft.list.PosterDraftList;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.c.PosterEmptyEvent;
import f.j.d.W.c.PosterExportTask;
import f.j.d.W.f.PosterInfo;
import app.presenter.BasePresenter;
import app.ui.decoration.SpacingDecoration;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.io.IoUtils;

import com.dalrario.kwik.poster.R;
import com.dalrario.kwik.poster.widget.PosterLayout;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosterEditPresenter extends BasePresenter<PosterEditParams, PosterEditContext> {
    /**
     * Pixel sizes converted from dp once, when the class loads; listPaddingStart is the third
     * SpacingDecoration argument for the poster strip, while the category strip passes 0 there.
     */
    public static final int listPaddingStart = DensityUtils.dpToPx(16.0F);
    public static final int categorySpacing = DensityUtils.dpToPx(8.0F);
    public static final int listSpacing = DensityUtils.dpToPx(16.0F);

    public CategoryAdapter categoryAdapter;
    public PosterAdapter posterAdapter;
    /**
     * Full, unfiltered template list from the last delivered load; filterByCategory,
     * showCategories and restoreSelection all search it, so it must be filled before they run.
     */
    public List<PosterInfo> posters = new ArrayList<>();
    public View bottomBarLayout;
    public RecyclerView categoryRecycler, posterRecycler;
    /**
     * Subscription of the running load, disposed in unbindViews so a late result or error is not
     * delivered after the views are released.
     */
    public Disposable loadDisposable;
    public PosterLayout posterLayout;

    @Override
    public void bindViews() {
        super.bindViews();
        bottomBarLayout = findView(R.id.bottom_bar_layout);
        categoryRecycler = (RecyclerView) findView(R.id.poster_category);
        posterRecycler = (RecyclerView) findView(R.id.poster_list);
        posterLayout = (PosterLayout) findView(R.id.poster_layout);
        // Pairs with the unregister in unbindViews, so onEvent(PosterEmptyEvent) can only fire
        // while the views are bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unbindViews() {
        super.unbindViews();
        EventBus.getDefault().unregister(this);
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        // Each adapter that is an ItemAdapter gets releasePresenters called before
        // setAdapter(null) detaches it from its recycler.
        if (categoryRecycler.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) categoryRecycler.getAdapter()).releasePresenters();
        }
        categoryRecycler.setAdapter(null);
        if (posterRecycler.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) posterRecycler.getAdapter()).releasePresenters();
        }
        posterRecycler.setAdapter(null);
    }

    public final void loadPosters() {
        // loadDisposable also guards against overlapping loads: calls made while it is non-null
        // are ignored. It is set back to null once the load has been delivered or has failed.
        if (loadDisposable != null) {
            return;
        }
        // subscribeOn puts the callable on ASYNC_SCHEDULER, so the disk cache and asset reads stay
        // off the main thread, while observeOn delivers the result and any error on
        // MAIN_SCHEDULER.
        loadDisposable = Observable.fromCallable(() -> {
            PosterDraftList draftList = JsonDiskCache.get("cache_poster_resource", PosterDraftList.class);
            // A missing or empty cache entry is removed and replaced by the bundled templates,
            // read as UTF-8 and parsed with Gson into the same PosterDraftList type.
            if (draftList == null || CollectionUtils.isEmpty(draftList.getItems())) {
                JsonDiskCache.remove("cache_poster_resource");
                String json = IoUtils.readToString(AppContext.getInstance().getAssets().open("poster_template.json"), "utf-8");
                draftList = JsonUtils.GSON.fromJson(json, PosterDraftList.class);
            }

            PosterEditParams params = getModel();
            // A draft found for mDraftId overwrites the poster, music, volume, pass-through params
            // and publish dir name in the params; a null draft leaves them as they are. This runs
            // on the background thread, before the main-thread callback reads mPoster in
            // showCategories and restoreSelection.
            if (!TextUtils.isEmpty(params.mDraftId)) { // 加载草稿数据
                final PosterEditParams draft = PosterDraftStorage.loadDraft(params.mDraftId);
                if (draft != null) {
                    params.mPoster = draft.mPoster;
                    params.mMusicInfo = draft.mMusicInfo;
                    params.mVolumeInfo = draft.mVolumeInfo;
                    params.mPassThroughParams = draft.mPassThroughParams;
                    params.mPublishDirName = draft.mPublishDirName;
                }
            }
            return draftList;
        })
                .compose(new RxLoadingTransformer<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .subscribe(this::onPosterTemplateLoaded, throwable -> {
                    // Clearing the guard on failure lets a later PosterEmptyEvent start a new
                    // load.
                    loadDisposable = null;
                    ErrorReporter.reportError(throwable);
                });
    }

    /**
     * Every PosterEmptyEvent asks for a reload, and the guard in loadPosters drops it while a load
     * is still running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterEmptyEvent event) {
        loadPosters();
    }

    @Override
    public void onBind(PosterEditParams posterEditParams, PosterEditContext posterEditContext) {
        super.onBind(posterEditParams, posterEditContext);
        // Both strips use horizontal LinearLayoutManagers with reverse layout off, so items run in
        // adapter order from the start edge. Change animations are disabled on both recyclers, so
        // item change notifications redraw in place instead of cross-fading.
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        categoryLayoutManager.setReverseLayout(false);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        categoryRecycler.addItemDecoration(new SpacingDecoration(0, categorySpacing, 0));
        categoryAdapter = new CategoryAdapter(new MusicExitGuard(this, posterEditParams));
        categoryRecycler.setAdapter(categoryAdapter);
        ((androidx.recyclerview.widget.SimpleItemAnimator) categoryRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        LinearLayoutManager posterLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        posterLayoutManager.setReverseLayout(false);
        posterRecycler.setLayoutManager(posterLayoutManager);
        posterAdapter = new PosterAdapter(new ModelExitGuard(this, posterEditParams));
        posterRecycler.addItemDecoration(new SpacingDecoration(0, listSpacing, listPaddingStart));
        posterRecycler.setAdapter(posterAdapter);
        ((androidx.recyclerview.widget.SimpleItemAnimator) posterRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Picks which category's posters to show and which poster to select. The target is mPoster
     * from the params if set, otherwise the poster whose mId equals workDir parsed as an integer,
     * otherwise none. The category comes from that target, or else from the first entry of
     * categories. Example: with no mPoster and workDir "12", a poster with mId 12 in category B
     * selects category B and that poster; if no id matches, the first category and its first
     * poster are used.
     */
    public final void restoreSelection(List<String> categories) {
        // An empty category list returns early and leaves the poster strip and the selection
        // untouched.
        if (CollectionUtils.isEmpty(categories)) {
            return;
        }
        List<PosterInfo> list = new ArrayList<>();
        PosterInfo targetPoster;
        String category;
        PosterInfo info = getModel().mPoster;
        if (info != null) { // 还原上一次数据
            category = info.mCategory;
            targetPoster = info;
        } else {
            String workDir = getModel().workDir;
            if (!TextUtils.isEmpty(workDir)) {
                targetPoster = null;
                for (PosterInfo posterInfo : posters) {
                    if (posterInfo.mId == Integer.parseInt(workDir)) {
                        targetPoster = posterInfo;
                        break;
                    }
                }
                category = targetPoster != null ? targetPoster.mCategory : null;
            } else {
                category = null;
                targetPoster = null;
            }
        }
        if (category == null) {
            category = categories.get(0);
        }

        for (PosterInfo posterInfo : posters) {
            if (TextUtils.equals(posterInfo.mCategory, category)) {
                list.add(posterInfo);
            }
        }
        if (targetPoster == null) {
            targetPoster = list.get(0);
        }
        // The index is the target's position in the filtered category list, not in posters, which
        // matches what posterAdapter holds after setItems.
        int index = list.indexOf(targetPoster);

        posterAdapter.setItems(list);
        posterAdapter.setSelectedIndex(index);
        posterRecycler.scrollToPosition(index);
        // The selection is published last, after the adapter and the scroll position already show
        // it.
        selectPoster(targetPoster);
    }

    /**
     * Highlights the category of mPoster, or of the poster matching workDir, and defaults to index
     * 0. Math.max turns indexOf's -1 for an unknown category into 0. Example: with categories [A,
     * B, C], mPoster in C gives index 2, and mPoster in a category not in the list gives 0.
     */
    public final void showCategories(List<String> categories) {
        categoryAdapter.setItems(categories);
        int index = 0;
        PosterInfo info = getModel().mPoster;
        if (info != null) { // 还原上一次数据
            index = Math.max(0, categories.indexOf(info.mCategory));
        } else {
            String workDir = getModel().workDir;
            if (!TextUtils.isEmpty(workDir)) {
                for (PosterInfo posterInfo : posters) {
                    if (posterInfo.mId == Integer.parseInt(workDir)) {
                        index = Math.max(0, categories.indexOf(posterInfo.mCategory));
                        break;
                    }
                }
            }
        }
        categoryAdapter.setSelectedIndex(index);
        categoryRecycler.scrollToPosition(index);
    }

    /**
     * Rebuilds the poster strip with only the posters whose mCategory equals category
     * (TextUtils.equals, so null matches null), then selects and scrolls to the first one and
     * publishes it through selectPoster.
     */
    public void filterByCategory(String category) {
        List<PosterInfo> list = new ArrayList<>();
        for (PosterInfo posterInfo : posters) {
            if (TextUtils.equals(posterInfo.mCategory, category)) {
                list.add(posterInfo);
            }
        }
        posterAdapter.setItems(list);
        posterAdapter.setSelectedIndex(0);
        posterRecycler.scrollToPosition(0);
        selectPoster(list.get(0));
    }

    /**
     * posters is cleared before the empty check, so an empty result leaves it empty and returns
     * without touching either adapter. The bottom bar is shown in both cases.
     */
    public void onPosterTemplateLoaded(PosterDraftList draftList) {
        bottomBarLayout.setVisibility(View.VISIBLE);
        posters.clear();
        List<PosterInfo> items = draftList.getItems();
        if (CollectionUtils.isEmpty(items)) {
            loadDisposable = null;
            return;
        }
        posters.addAll(items);
        // LinkedHashSet drops repeated categories but keeps the order in which they first appear;
        // items in categories A, B, A, C give [A, B, C].
        Set<String> categories = new LinkedHashSet<>();
        for (PosterInfo posterInfo : items) {
            categories.add(posterInfo.mCategory);
        }
        List<String> categoryList = new ArrayList<>(categories);
        // showCategories and restoreSelection look for the category in the same order of sources:
        // mPoster, then the workDir match, then the first category.
        showCategories(categoryList);
        restoreSelection(categoryList);

        // The guard is cleared only after the strips are filled; from here on a PosterEmptyEvent
        // starts a fresh load.
        loadDisposable = null;
    }

    /**
     * On the PosterExportTask this posts, PosterLayoutPresenter resets its layout and
     * PosterLoadFailPresenter hides its panel.
     */
    public void selectPoster(PosterInfo info) {
        getEditContext().poster = info;
        EventBus.getDefault().post(new PosterExportTask(info));
    }
}
