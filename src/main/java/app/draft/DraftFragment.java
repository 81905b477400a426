/*
 * Shows the drafts in a three-column grid that switches between browsing and selection mode.
 * Selection state lives in DraftAdapter. Each mode change calls the adapter first and then
 * updateLeftButton, updateRightButton and updateTitle, which read the new state back, so that
 * order must be kept. The delete bar slides in while drafts are selected and out otherwise, driven
 * by the adapter's select listener and by the mode methods. Confirmed deletion runs on the async
 * scheduler and updates the adapter on the main scheduler. EventBus events either finish the
 * screen or reload the list.
 */
package app.draft;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.draft.model.Draft;
import com.dalrario.kwik.draft.ui.R;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.dalrario.widget.NpaGridLayoutManager;

import app.activity.BackPressCallback;
import app.activity.BaseActivity;
import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import f.j.d.theme.view.ThemeViews;
import app.ui.dialog.DesignAlertDialog;
import app.ui.dialog.OptionsMenuDialog;
import app.ui.drawable.DrawableFactory;
import app.draft.store.DraftManager;
import app.draft.store.ViewSlideAnimator;
import app.draft.analytics.DraftAnalytics;
import app.data.model.Nothing;
import app.common.ResourceUtils;
import app.draft.event.DraftPathEvent;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.DialogUtils;
import app.ui.decoration.GridSpacingDecoration;
import app.core.data.source.DataSource;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;


import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DraftFragment extends BaseRecyclerFragment<Draft> implements BackPressCallback {

    /**
     * These views are bound in onViewCreated and are null before that.
     */
    public ImageView leftButton;
    public ImageView rightButton;
    public TextView titleView;
    public ViewGroup deleteLayout;
    public ViewGroup deleteAssistLayout;
    public TextView deleteView;

    /**
     * Records how selection was started and is passed to analytics when the delete dialog opens.
     * The menu sets it to 1 and a long press sets it to 4.
     */
    public int selectionSource;

    public void selectAll() {
        ((DraftAdapter) getAdapter()).selectAll();
        updateLeftButton();
        updateRightButton();
        updateTitle();
        // The bar is slid in here because adapter.selectAll notifies no select listener, which
        // would otherwise do it.
        ViewSlideAnimator.slideIn(deleteLayout);
    }

    public final void updateLeftButton() {
        if (((DraftAdapter) getAdapter()).isSelectionMode()) {
            // The close icon is shown while selecting, and pressing back then leaves selection
            // mode through onBackPressed.
            ThemeViews.applyImageRes(leftButton, R.drawable.ic_titlebar_close);
        } else {
            ThemeViews.applyImageRes(leftButton, R.drawable.ic_titlebar_back);
        }
    }

    public final void updateRightButton() {
        if (((DraftAdapter) getAdapter()).isSelectionMode()) {
            // INVISIBLE keeps the button's space in the title bar while the more menu is
            // unavailable.
            rightButton.setVisibility(View.INVISIBLE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    public void updateTitle() {
        DraftAdapter adapter = (DraftAdapter) getAdapter();
        // With 3 drafts selected, the title is selected_xx formatted with 3. With none selected,
        // it is selecting_ellipsis. Outside selection mode, it is draft.
        if (adapter.isSelectionMode()) {
            List<String> selectedIds = adapter.getSelectedIds();
            if (!CollectionUtils.isEmpty(selectedIds)) {
                int id = selectedIds.size();
                CharSequence title = ResourceUtils.getFormattedString(R.string.selected_xx, id);
                titleView.setText(title);
            } else {
                titleView.setText(getString(R.string.selecting_ellipsis));
            }
        } else {
            titleView.setText(R.string.draft);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on each view creation and unregistered in onDestroyView, so registration
        // follows the view's lifetime.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.draft_fragment_layout, container, false);
    }

    @Override
    public ItemAdapter<Draft> createAdapter() {
        return new DraftAdapter();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only to leave selection mode; returning false lets the activity handle
        // it as usual.
        DraftAdapter adapter = (DraftAdapter) getAdapter();
        if (adapter.isSelectionMode()) {
            exitSelectionMode();
            return true;
        } else {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Nothing event) {
        // The finishing check avoids calling finish on an activity that is already closing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three spans, one per draft cell. DraftSpanSizeLookup gives the prompt header all three.
        GridLayoutManager layoutManager = new NpaGridLayoutManager(getActivity(), 3);
        DraftSpanSizeLookup spanSizeLookup = new DraftSpanSizeLookup(this);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        return layoutManager;
    }

    @Override
    public DataSource<?, Draft> createPresenter() {
        return new DraftListLoader();
    }

    public void confirmDelete() {

        int deleteText = R.string.delete;
        int confirmText = R.string.sure_to_delete_file;
        // More than one selected draft switches both the message and the button to their plural
        // wording.
        if (((DraftAdapter) getAdapter()).getSelectedIds().size() > 1) {
            confirmText = R.string.sure_to_delete_all_choosed_files;
            deleteText = R.string.delete_all;
        }

        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        String formattedString = ResourceUtils.getFormattedString(confirmText, new Object[0]);
        builder.setMessage(formattedString);
        builder.setNegativeButton(getString(R.string.cancel), dialog -> dialog.dismiss());
        builder.setNegativeTextColor(R.color.color_177fe2);
        String text = getString(deleteText);
        builder.setPositiveButton(text, dialog -> {
            Observable<List<String>> deletionObservable = Observable.fromCallable((Callable<List<String>>) () -> {
                // This is the adapter's own selection list, not a copy. It is read on the async
                // scheduler and returned unchanged to the subscriber.
                List deletedIds = ((DraftAdapter) getAdapter()).getSelectedIds();
                Iterator deletedIter = deletedIds.iterator();
                while (deletedIter.hasNext()) {
                    String draftId = (String) deletedIter.next();
                    DraftManager.deleteDraft(draftId);
                }
                return deletedIds;
            });
            // Deletion happens off the main thread, and the result is handled on the main
            // scheduler because it touches the adapter and views.
            Observable deletionObservable2 = deletionObservable.subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
            Observable afterObservable = deletionObservable2.observeOn(SchedulerPools.MAIN_SCHEDULER);
            Observable loadingObservable = afterObservable.compose(new RxLoadingTransformer());
            loadingObservable.subscribe((Consumer<List<String>>) list -> {
                DraftAdapter adapter = (DraftAdapter) getAdapter();
                // This must run before exitSelectionMode, because that call clears the same list
                // and would leave nothing to remove.
                adapter.removeDeletedDrafts(list);
                exitSelectionMode();
                // Once no Draft is left (adapter.isEmpty ignores the header), the screen closes
                // itself.
                if (adapter.isEmpty() && getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }, (Consumer<Throwable>) error -> {
                // Some drafts may already be gone, so leave selection mode and reload the list.
                exitSelectionMode();
                refresh();
            });
        });
        builder.setPositiveTextColor(R.color.color_e52556);
        DesignAlertDialog dialog = builder.build();
        DialogUtils.showDialog((BaseActivity) getActivity(), dialog);
        // Reported when the dialog is shown, whether or not the user confirms, using the count at
        // that moment.
        int selectedCount = ((DraftAdapter) getAdapter()).getSelectedIds().size();
        DraftAnalytics.reportDraftDelete(selectedCount, selectionSource);
    }

    /**
     * The delete bar is not slid in here because nothing is selected yet. The select listener
     * slides it in once a draft is picked.
     */
    public void enterSelectionMode() {
        ((DraftAdapter) getAdapter()).setSelectionMode(true);
        updateLeftButton();
        updateRightButton();
        updateTitle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void exitSelectionMode() {
        ((DraftAdapter) getAdapter()).setSelectionMode(false);
        updateLeftButton();
        updateRightButton();
        updateTitle();
        ViewSlideAnimator.slideOut(deleteLayout);
    }

    public void onLeftClick() {
        // The left button behaves like system back, so in selection mode it leaves selection
        // instead of closing the screen.
        getActivity().onBackPressed();
    }

    public void showMoreMenu() {
        OptionsMenuDialog.Builder optionBuilder = new OptionsMenuDialog.Builder();

        OptionsMenuDialog.Option option = new OptionsMenuDialog.Option(R.string.selecting_ellipsis);
        optionBuilder.addOption(option);
        option = new OptionsMenuDialog.Option(R.string.select_all);
        optionBuilder.addOption(option);
        // Options are identified by the string resource ids they were built with, so the
        // comparisons below must use the same ids.
        optionBuilder.setClickListener(id -> {
            if (id == R.string.selecting_ellipsis) {
                enterSelectionMode();
                selectionSource = 1;
            } else if (id == R.string.select_all) {
                selectAll();
                selectionSource = 1;
            }
            updateTitle();
        });

        DialogUtils.showDialog((BaseActivity) getActivity(), optionBuilder.build());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        deleteView = (TextView) view.findViewById(R.id.delete_view);
        deleteAssistLayout = (ViewGroup) view.findViewById(R.id.delete_assist_layout);
        deleteLayout = (ViewGroup) view.findViewById(R.id.delete_layout);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        rightButton = (ImageView) view.findViewById(R.id.right_btn);
        // The more button stays hidden until onLoaded reports a non-empty list.
        rightButton.setVisibility(View.INVISIBLE);
        leftButton = (ImageView) view.findViewById(R.id.left_btn);
        leftButton.setOnClickListener(it -> onLeftClick());
        rightButton.setOnClickListener(it -> showMoreMenu());
        deleteLayout.setOnClickListener(it -> confirmDelete());

        ThemeViews.applyDefaultImage(leftButton);
        ThemeViews.applyImageRes(rightButton, R.drawable.ic_titlebar_more);
        ThemeViews.applyTextRes(titleView, R.string.drafts);

        // No item animator is set, so rebinding every row on a mode switch does not animate.
        getRecyclerView().setItemAnimator(null);
        getRecyclerView().setVerticalScrollBarEnabled(false);

        // A 1 dp gap between cells.
        int decorationSize = DensityUtils.dpToPx(1.0F);
        GridSpacingDecoration decoration = new GridSpacingDecoration(decorationSize);
        getRecyclerView().addItemDecoration(decoration);

        int tintRes = R.color.color_000000_alpha_54;
        int drawableRes = R.drawable.ic_universal_trashbin;
        Drawable trashbinIcon = DrawableFactory.createTintedDrawable(drawableRes, tintRes);
        // The order is left, top, right, bottom, so the trash icon sits above the delete text.
        Drawable[] deleteDrawables = {null, trashbinIcon, null, null};
        deleteView.setCompoundDrawablesWithIntrinsicBounds(deleteDrawables[0], deleteDrawables[1],
                deleteDrawables[2], deleteDrawables[3]);
        int bgColor = R.color.color_ffffff;
        Drawable arcDrawable = DrawableFactory.createArcDrawableBasic(bgColor, 0);
        deleteAssistLayout.setBackground(arcDrawable);

        // Keep the delete bar hidden below the screen until something is selected
        deleteLayout.post(() -> {
            // Posting waits until the bar has been measured; before layout its measured height
            // would still be 0.
            deleteLayout.setTranslationY(deleteLayout.getMeasuredHeight());
        });

        ((DraftAdapter) getAdapter()).addSelectListener(id -> {
            // Runs on every selection change: the bar slides in or out depending on whether the
            // list is empty, and the title shows the new count.
            List selectedIds = ((DraftAdapter) getAdapter()).getSelectedIds();
            if (CollectionUtils.isEmpty(selectedIds)) {
                ViewSlideAnimator.slideOut(deleteLayout);
            } else {
                ViewSlideAnimator.slideIn(deleteLayout);
            }
            updateTitle();
        });
        ((DraftAdapter) getAdapter()).addDeleteListener(id -> {
            // A long press only arrives outside selection mode, so entering the mode clears the
            // selection first and the pressed draft then becomes the only one selected.
            enterSelectionMode();
            ((DraftAdapter) getAdapter()).selectDraft(id);
            selectionSource = 4;
        });
    }

    @Override
    public void onLoaded(boolean isReload, boolean noMoreItems) {
        super.onLoaded(isReload, noMoreItems);
        // The more button is shown only when the load produced at least one draft.
        if (CollectionUtils.isEmpty(getPresenter().getItems())) {
            rightButton.setVisibility(View.INVISIBLE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DraftPathEvent event) {
        // Any DraftPathEvent reloads the whole list from the loader.
        refresh();
    }

    @Override
    public void onError(boolean isReload, Throwable e) {
        super.onError(isReload, e);
        // After a failed load there is nothing to select, so the more button is hidden.
        rightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getWindowFlags() {
        return 1;
    }

    @Override
    public int getUiFlags() {
        return 154;
    }

    @Override
    public boolean hasOptionalController() {
        return false;
    }
}
