/*
 * Backs a three-column grid of drafts that has a prompt header above it, and supports a selection
 * mode for picking drafts to delete. The constructor stores three shared objects as adapter
 * extras: the selected-id list, the selection flag and the listener registry. Every row presenter
 * fetches them with getExtra, so a change made in one place is seen by all rows at their next bind
 * or callback. A draft row is bound by five presenters, each attached to one child view. Selection
 * changes flow through ListenerRegistry to the fragment and to each row's checkbox, and a long
 * press reaches the fragment through the delete listeners.
 */
package app.draft;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dalrario.kwik.draft.model.Draft;
import com.dalrario.kwik.draft.ui.R;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.publish.PublishModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.draft.analytics.DraftAnalytics;
import app.draft.event.DraftNameEvent;
import app.draft.store.DraftPaths;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.ScreenUtils;
import app.util.ViewUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DraftAdapter extends ItemAdapter {
    /**
     * Computed once when the class loads, as one third of the real screen width. On a 1080 px wide
     * screen that is 360 px, which is used both as the cell height and as the decode size for each
     * cover.
     */
    public static final int THUMB_SIZE = ScreenUtils.getRealScreenWidth() / 3;
    /**
     * getItemViewType returns 0 for Draft items and 1 for everything else. DraftSpanSizeLookup
     * tests for 1 to give the header the full row width, so it must stay in step with these
     * values.
     */
    private static final int TYPE_DRAFT = 0;
    private static final int TYPE_TITLE = 1;
    /**
     * These keys must match the putExtra calls in the constructor and every getExtra lookup in the
     * presenters. They must also stay distinct from one another, or one shared object would
     * overwrite another.
     */
    static final int KEY_SELECTED_IDS = 2;
    static final int KEY_SELECTION_STATE = 1;
    static final int KEY_LISTENER_REGISTRY = 3;
    /**
     * Edited in place by the adapter and by row click handlers. The field is final, so the object
     * registered as an extra is always the one being edited.
     */
    public final List<String> selectedIds = new ArrayList<>();
    public final SelectionState selectionState = new SelectionState();
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public DraftAdapter() {
        putExtra(KEY_SELECTED_IDS, selectedIds);
        putExtra(KEY_SELECTION_STATE, selectionState);
        putExtra(KEY_LISTENER_REGISTRY, listenerRegistry);
    }

    /**
     * Inserts the string resource id of the prompt at index 0 of the caller's own list, so the
     * list must be modifiable. getItemViewType maps that Integer to TYPE_TITLE, and TitleHolder
     * binds it.
     */
    @Override
    public void setItems(List list) {
        // The prompt header is only shown above a non-empty list
        if (!CollectionUtils.isEmpty(list)) {
            list.add(0, R.string.draft_prompt);
        }
        super.setItems(list);
    }

    /**
     * Walks the items with an explicit iterator so that matching drafts can be removed while
     * looping. Non-draft items such as the prompt header are kept, which means a list emptied of
     * drafts still holds its header. The whole grid is then rebound.
     */
    public void removeDeletedDrafts(List<String> deletedIds) {
        Iterator iterator = getItems2().iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof Draft) {
                if (deletedIds.contains(((Draft) item).mId)) {
                    iterator.remove();
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * A draft row gets the thumbnail presenter on its root view (id 0) and one presenter per child
     * view id. A title row gets only TitleHolder on its root.
     */
    @Override
    public BaseViewHolder createPresenter(int viewType) {
        BaseViewHolder holder = new BaseViewHolder<>();
        if (viewType == TYPE_DRAFT) {
            holder.add(0, new ThumbnailHolder())
                    .add(R.id.date_view, new DateHolder())
                    .add(R.id.select_view, new SelectBoxHolder())
                    .add(R.id.cover_view, new DraftViewHolder())
                    .add(R.id.type_view, new TypeIconHolder());
        } else if (viewType == TYPE_TITLE) {
            holder.add(0, new TitleHolder());
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Every non-Draft item is treated as a title; in practice that is only the prompt Integer
        // added by setItems.
        if (item instanceof Draft) {
            return TYPE_DRAFT;
        } else {
            return TYPE_TITLE;
        }
    }

    /**
     * Counts only Draft items, so a list holding just the prompt header is empty. DraftFragment
     * relies on this after a deletion to decide whether to finish the activity.
     */
    @Override
    public boolean isEmpty() {
        List items = getItems2();
        for (Object item : items) {
            if (item instanceof Draft) {
                return false;
            }
        }
        return true;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public boolean isSelectionMode() {
        return selectionState.selecting;
    }

    /**
     * Sets the flag directly instead of calling setSelectionMode, because that method would clear
     * the list that was just filled. No select listener is notified, so the caller must update its
     * own title, buttons and delete bar.
     */
    public void selectAll() {
        selectedIds.clear();
        List items = getItems2();
        for (Object item : items) {
            if (item instanceof Draft) {
                selectedIds.add(((Draft) item).mId);
            }
        }
        selectionState.selecting = true;
        notifyDataSetChanged();
    }

    /**
     * Adds the first draft whose id matches and notifies the select listeners, which refresh that
     * row's checkbox and the fragment's title and delete bar. Nothing happens if no draft matches.
     * The selection flag is left as it is, so the caller turns on selection mode first.
     */
    public void selectDraft(String id) {
        List items = getItems2();
        for (Object item : items) {
            if (item instanceof Draft) {
                Draft draft = (Draft) item;
                if (TextUtils.equals(draft.mId, id)) {
                    selectedIds.add(draft.mId);
                    listenerRegistry.notifySelected(id);
                    break;
                }
            }
        }
    }

    /**
     * Calling this with the current mode does nothing, so the selection survives. A real switch in
     * either direction clears the selection and rebinds every row, which shows or hides the
     * checkboxes and dates.
     */
    public void setSelectionMode(boolean selecting) {
        if (selectionState.selecting == selecting) {
            return;
        }
        selectedIds.clear();
        selectionState.selecting = selecting;
        notifyDataSetChanged();
    }

    public void addSelectListener(SelectCallback listener) {
        listenerRegistry.addSelectListener(listener);
    }

    public void addDeleteListener(DeleteCallback listener) {
        listenerRegistry.addDeleteListener(listener);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DRAFT) {
            return ViewUtils.inflate(parent, R.layout.draft_list_item);
        } else {
            return ViewUtils.inflate(parent, R.layout.draft_list_item_prompt);
        }
    }

    public interface SelectCallback {
        void onSelected(String id);
    }

    public interface DeleteCallback {
        void onDeleted(String id);
    }

    /**
     * Binds the cover image of a draft row and owns its click and long-press behaviour. It also
     * reloads the cover when a DraftNameEvent names the bound draft.
     */
    static class DraftViewHolder extends BaseViewHolder<Draft> {
        @Override
        public void onBind(final Draft item, PresenterViewHolder.HolderState state) {
            super.onBind(item, state);
            // The cover file path comes from the draft id alone, and the image is decoded at
            // THUMB_SIZE by THUMB_SIZE.
            File thumbFile = DraftPaths.coverFile(item.mId);
            KwaiBindableImageView imageView = (KwaiImageView) getView();
            imageView.loadUri(UriUtil.getUriForFile(thumbFile), THUMB_SIZE, THUMB_SIZE, null);
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection state is read when the click happens rather than at bind time,
                    // so the click always acts on the current mode.
                    SelectionState selectionState = (SelectionState) getExtra(KEY_SELECTION_STATE);
                    if (selectionState.selecting) {
                        List<String> selectedIds = (List<String>) getExtra(KEY_SELECTED_IDS);
                        // Toggles the draft: a second tap on a selected draft removes it again.
                        if (selectedIds.contains(item.mId)) {
                            selectedIds.remove(item.mId);
                        } else {
                            selectedIds.add(item.mId);
                        }
                        ListenerRegistry listenerRegistry = (ListenerRegistry) getExtra(KEY_LISTENER_REGISTRY);
                        // Listeners are notified after both adding and removing, so they read the
                        // list again instead of assuming a draft was added.
                        listenerRegistry.notifySelected(item.mId);
                    } else {
                        File compatibleDraftFile = DraftPaths.compatibleDraftFile(item.mId);
                        // When a compatible-draft file exists for this id, the draft is not opened
                        // and an error toast is shown instead.
                        if (compatibleDraftFile.exists()) {
                            ToastUtil.error(R.string.draft_migrate_prompt);
                        } else {
                            PublishModuleBridge publishModuleBridge = ProxyRegistry.get(PublishModuleBridge.class);
                            getActivity().startActivity(publishModuleBridge.buildPublishIntent(new PublishIntentParams(item.mId)));
                            // This must follow startActivity so that the slide-in and scale-down
                            // animation applies to that transition.
                            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
                            DraftAnalytics.reportDraftClick();
                        }
                    }
                }
            });
            // A new long-click listener is made on every bind, so it always holds the draft from
            // the latest bind.
            getView().setOnLongClickListener(new DraftLongClickListener(this, item));
        }

        @Override
        public void onCreate() {
            super.onCreate();
            // Paired with the unregister in onDestroy, so destroyed presenters stop receiving
            // DraftNameEvent.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        /**
         * Runs on the main thread. The cached cover is evicted before the reload, so a cover file
         * rewritten under the same path is decoded again instead of being served from the Fresco
         * cache.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(DraftNameEvent event) {
            File file = DraftPaths.coverFile(event.name);
            if (TextUtils.equals(event.name, ((Draft) getModel()).mId)) {
                Fresco.getImagePipeline().evictFromCache(Uri.fromFile(file));
                KwaiBindableImageView imageView = (KwaiImageView) getView();
                imageView.loadUri(UriUtil.getUriForFile(file), THUMB_SIZE, THUMB_SIZE, null);
            }
        }
    }

    /**
     * Shows the checkbox of a draft row. While selecting, it keeps the checked state in step with
     * the shared selection list.
     */
    static class SelectBoxHolder extends BaseViewHolder<Draft> {
        public SelectCallback selectListener;

        @Override
        public void onBind(final Draft item, PresenterViewHolder.HolderState state) {
            super.onBind(item, state);
            SelectionState selectionState = (SelectionState) getExtra(KEY_SELECTION_STATE);
            if (selectionState.selecting) {
                // Two stacked icons, unchecked and checked, and the view's selected state (set
                // below) decides which one shows.
                Drawable drawable = DrawableFactory.createDualLayerFromRes(R.drawable.ic_universal_unchecked_24, R.drawable.ic_universal_checked_24, false, true);
                ImageView imageView = (ImageView) getView();
                imageView.setImageDrawable(drawable);
                getView().setVisibility(View.VISIBLE);
                List<String> selectedIds = (List<String>) getExtra(KEY_SELECTED_IDS);
                getView().setSelected(selectedIds.contains(item.mId));
            } else {
                ((ImageView) getView()).setImageDrawable(null);
                getView().setVisibility(View.GONE);
            }

            // Created once per holder and removed in onDestroy. It reads getHelper() when called, so it
            // follows whichever draft is bound at that moment, and only the matching row updates.
            if (selectListener == null) {
                ListenerRegistry listenerRegistry = (ListenerRegistry) getExtra(KEY_LISTENER_REGISTRY);
                selectListener = new SelectCallback() {
                    @Override
                    public void onSelected(String id) {
                        if (TextUtils.equals(id, ((Draft) getModel()).mId)) {
                            List<String> selectedIds = (List<String>) getExtra(KEY_SELECTED_IDS);
                            getView().setSelected(selectedIds.contains(((Draft) getModel()).mId));
                        }
                    }
                };
                // This listener shares the registry with the fragment's own select listener, and
                // notifySelected calls them in the order they were added.
                listenerRegistry.addSelectListener(selectListener);
            }
        }

        /**
         * Removes the listener from the registry list itself so a destroyed presenter is no longer
         * called. Resetting the field means a later bind registers a fresh listener.
         */
        @Override
        public void onDestroy() {
            if (selectListener != null) {
                ListenerRegistry listenerRegistry = (ListenerRegistry) getExtra(KEY_LISTENER_REGISTRY);
                listenerRegistry.selectListeners.remove(selectListener);
                selectListener = null;
            }
            super.onDestroy();
        }
    }

    /**
     * Sets the cell height to a third of the screen width so that cells in the three-column grid
     * come out roughly square.
     */
    static class ThumbnailHolder extends BaseViewHolder<Draft> {
        @Override
        public void onBind(Draft item, PresenterViewHolder.HolderState state) {
            super.onBind(item, state);
            getView().getLayoutParams().height = THUMB_SIZE;
        }
    }

    static class DateHolder extends BaseViewHolder<Draft> {
        /**
         * One formatter is shared by all rows. SimpleDateFormat keeps mutable state, so it is only
         * used from bind, which runs on the UI thread. Locale.US keeps the digits ASCII whatever
         * the device locale is.
         */
        public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        @Override
        public void onBind(Draft item, PresenterViewHolder.HolderState state) {
            super.onBind(item, state);
            SelectionState selectionState = (SelectionState) getExtra(KEY_SELECTION_STATE);
            if (selectionState.selecting) {
                // INVISIBLE rather than GONE keeps the date's space, so the cell layout does not
                // shift when selection mode toggles.
                getView().setVisibility(View.INVISIBLE);
            } else {
                getView().setVisibility(View.VISIBLE);
                // The gradient runs top to bottom from transparent to the color_000000_alpha_38
                // color, so the text sits on the darker lower edge.
                int[] colors = {ResourceUtils.getColorValue(R.color.color_transparent),
                        ResourceUtils.getColorValue(R.color.color_000000_alpha_38)};
                Drawable gradientDrawable = DrawableFactory.createGradientDrawable(colors, 0, GradientDrawable.Orientation.TOP_BOTTOM);
                getView().setBackground(gradientDrawable);
                TextView textView = (TextView) getView();
                // The draft id is its creation time in milliseconds
                Date date = new Date(Long.parseLong(item.mId));
                // An id that is not a decimal number makes Long.parseLong throw
                // NumberFormatException during bind.
                textView.setText(DATE_FORMAT.format(date));
            }
        }
    }

    /**
     * The item is the string resource id that setItems inserted, so setText(int) resolves it as a
     * resource instead of printing the number.
     */
    static class TitleHolder extends BaseViewHolder<Integer> {
        @Override
        public void onBind(Integer item, PresenterViewHolder.HolderState state) {
            super.onBind(item, state);
            TextView textView = (TextView) getView();
            textView.setText((int) item);
        }
    }

    static class TypeIconHolder extends BaseViewHolder<Draft> {
        @Override
        public void onBind(Draft item, PresenterViewHolder.HolderState state) {
            super.onBind(item, state);
            Draft draft = (Draft) getModel();
            // Reads the bound model, which is the same draft as item. A media type of 3 shows the
            // picture mark, and any other value clears the icon.
            if (draft.mMediaType == 3) {
                ((ImageView) getView()).setImageDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_feed_mark_pic));
            } else {
                ((ImageView) getView()).setImageDrawable(null);
            }
        }
    }

    /**
     * The flag lives in an object, not a plain boolean, so every presenter that fetches this extra
     * sees changes made to the same instance.
     */
    public static class SelectionState {
        public boolean selecting;
    }

    /**
     * Select listeners are removed when their holder is destroyed; delete listeners are only ever
     * added. notify calls them in registration order on the calling
     * thread.
     */
    public static class ListenerRegistry {
        /**
         * Iterated directly by notifySelected. A listener that adds or removes select listeners
         * from inside onSelected would hit ConcurrentModificationException, since this is an
         * ArrayList.
         */
        public final List<SelectCallback> selectListeners = new ArrayList<>();
        public final List<DeleteCallback > deleteListeners = new ArrayList<>();

        public void addSelectListener(SelectCallback listener) {
            selectListeners.add(listener);
        }

        /**
         * Each listener filters by id itself. For example, a row presenter only refreshes when the
         * id matches its bound draft.
         */
        public void notifySelected(String id) {
            for (SelectCallback listener : selectListeners) {
                listener.onSelected(id);
            }
        }

        public void addDeleteListener(DeleteCallback listener) {
            deleteListeners.add(listener);
        }

        /**
         * Fired by DraftLongClickListener outside selection mode. The fragment's listener turns it
         * into entering selection mode with that draft selected.
         */
        public void notifyDeleted(String id) {
            for (DeleteCallback listener : deleteListeners) {
                listener.onDeleted(id);
            }
        }


    }
}
