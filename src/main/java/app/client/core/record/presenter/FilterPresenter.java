/*
 * Drives the filter controls on the record screen. On bind it registers a FilterLayoutCallback and
 * a visibility handler, builds a FilterItemView over the root view whose swipes pick filters, and
 * makes the filter layout open a FilterFragment sheet. The draft's mFilter field is the shared
 * state. Picks from the sheet go to the item view, the item view writes the chosen filter into the
 * draft, and FilterProvider turns each choice into a renderer call through applyFilter.
 */
package app.client.core.record.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.record.R;
import com.dalrario.widget.SwipeDetectorLayout;

import app.activity.pagestats.ErrorReporter;
import app.filter.FilterFragment;
import app.filter.FilterManager;
import app.filter.ui.FilterItemView;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import app.core.main.record.presenter.event.VisibilityEvent;
import camera.stats.CameraReporter;
import app.core.main.record.helper.RecordFeatures;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.TouchFeedback;
import app.util.file.MediaTypes;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.List;

public final class FilterPresenter extends RecordPanelBase {
    /**
     * Sheet height passed to FilterFragment, converted from 162 dp to pixels once when the class
     * loads.
     */
    public static final int FILTER_SHEET_HEIGHT = DensityUtils.dpToPx(162.0f);
    public ViewGroup filterLayout;
    public ViewGroup animateFilterLayout;
    public FilterItemView filterItemView;

    /**
     * Each static accessor below returns the bound draft, typed as Object, for the callbacks and
     * inner classes that cast it to Draft2.
     */
    public static Object stepDraft(FilterPresenter presenter) {
        return presenter.getModel();
    }

    public static Object stepFilterDraft(FilterPresenter presenter) {
        return presenter.getModel();
    }

    public static Object statusDraft(FilterPresenter presenter) {
        return presenter.getModel();
    }

    public static Object swipeDraft(FilterPresenter presenter) {
        return presenter.getModel();
    }

    public static Object reverseSwipeDraft(FilterPresenter presenter) {
        return presenter.getModel();
    }

    public static Object providerDraft(FilterPresenter presenter) {
        return presenter.getModel();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        this.filterLayout = (ViewGroup) findView(R.id.filter_layout);
        this.animateFilterLayout = (ViewGroup) findView(R.id.animate_filter_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending download of the draft's current filter. Only a bound panel has a draft
        // to read.
        if (isBound()) {
            FilterManager.getInstance().cancelDownload(((Draft2) getModel()).mFilter);
        }
    }

    public void showFilterChooser() {
        FilterFragment newInstance = FilterFragment.newInstance(FILTER_SHEET_HEIGHT, ((Draft2) getModel()).mFilter, false);
        newInstance.addSelectedListener(filter -> {
            this.filterItemView.switchFilter(filter);
            CameraReporter.reportFilterSelect(filter, 1);
        });
        // Other controls are hidden while the sheet is shown and restored when it is dismissed.
        newInstance.addShowListener(sheet -> this.eventBus.post(new VisibilityEvent(View.INVISIBLE)));
        newInstance.addHideListener(sheet -> this.eventBus.post(new VisibilityEvent(View.VISIBLE)));
        newInstance.showIn(this.activity);
        CameraReporter.reportFilterOpen();
    }

    @Override
    public void onBind(Draft2 draft, RecordContext recordContext) {
        super.onBind(draft, recordContext);
        this.recordDelegate.addListener(new FilterLayoutCallback(this, this));
        this.eventBus.register(new FilterVisibilityHandler(this));
        // The root view is cast to SwipeDetectorLayout, so the panel's layout must have one at its
        // root.
        this.filterItemView = new FilterItemView((SwipeDetectorLayout) getView(), getView(), new FilterProvider());
        this.filterItemView.addSwipeListener(new FilterSwipeListener(this));
        // Every filter the item view switches to is written into the draft, and FilterProvider and
        // the callbacks read it back from there.
        this.filterItemView.addFilterListener(filter -> ((Draft2) getModel()).mFilter = filter);
        this.filterLayout.setOnClickListener(view -> showFilterChooser());
        TouchFeedback.setPressScale(this.filterLayout);
        // Subscribes to FilterManager.fetchFilterResponse with empty consumers, so its result and
        // any error are dropped here.
        FilterManager.fetchFilterResponse().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    public void applyFilter(Filter filter) {
        // Only image files in the filter's folder count. With none, the renderer's filter is
        // cleared and nothing is added to the draft.
        File[] listFiles = FilterManager.getFilterFile(filter).listFiles((file, name) -> MediaTypes.isImage(name));
        if (CollectionUtils.isEmpty(listFiles)) {
            this.recordDelegate.getFilterRenderer().clearFilter();
            return;
        }
        try {
            // The first listed image goes to the renderer. A filter applied while recording is
            // also added to the draft's features.
            this.recordDelegate.getFilterRenderer().setFilter(listFiles[0].getAbsolutePath(), 0, 8, 0.8f);
            if (this.recordDelegate.isRecording()) {
                RecordFeatures.addFilter(getModel(), filter);
            }
        } catch (Throwable th) {
            ErrorReporter.reportError(th);
        }
    }

    /**
     * The source that FilterItemView reads filters from and reports choices to. After destroy it
     * returns null for both the list and the current filter.
     */
    class FilterProvider implements FilterItemView.FilterSource {
        public FilterProvider() {
        }

        @Override
        public List<Filter> getFilterList() {
            return FilterPresenter.this.isDestroyed() ? null : FilterManager.getFilterList();
        }

        @Override
        public Filter getFilter() {
            return FilterPresenter.this.isDestroyed() ? null : ((Draft2) FilterPresenter.providerDraft(FilterPresenter.this)).mFilter;
        }

        @Override
        public void setFilter(Filter filter) {
            FilterPresenter.this.applyFilter(filter);
        }
    }
}
