/*
 * Shows a bottom share sheet with an optional title, two horizontal rows of ShareItem2 entries and
 * a cancel button. ShareBuilder gathers the title, both item lists, their listeners and the cancel
 * and dismiss listeners, and build copies them into a new dialog. onViewCreated binds the views,
 * attaches the swipe gesture through ShareGestureListener and gives each row its own ShareAdapter.
 * A tap dismisses the dialog and then passes the whole item to that row's listener. addTopItems
 * can extend the top row once the view exists.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.dalrario.kwik.design.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.util.gesture.GestureFrameLayout;

import f.j.d.theme.ThemeProvider;
import app.util.ViewUtils;
import ui.swipe.SwipeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ShareDialog2 extends DialogFragment {

    @Nullable
    public CharSequence title;
    /**
     * There are two separate lists, each shown in its own horizontal RecyclerView with its own
     * listener. Each adapter copies its list, so edits only show once a new adapter is set, as
     * addTopItems does.
     */
    public final List<ShareItem2> topItems = new ArrayList<>();
    public final List<ShareItem2> bottomItems = new ArrayList<>();
    /**
     * These listeners are called from onCancel and onDismiss, because DialogFragment itself is the
     * Dialog's cancel and dismiss listener.
     */
    @Nullable
    public DialogInterface.OnDismissListener dismissListener;
    @Nullable
    public DialogInterface.OnCancelListener cancelListener;
    @Nullable
    public DialogInterface.OnKeyListener keyListener;
    @Nullable
    public ShareItemListener topItemListener;
    @Nullable
    public ShareItemListener bottomItemListener;

    /**
     * The view fields are null until onViewCreated binds them. addTopItems relies on
     * topRecyclerView being set.
     */
    @Nullable
    public GestureFrameLayout gestureLayout;
    @Nullable
    public View contentView;
    @Nullable
    public TextView titleView;
    @Nullable
    public TextView cancelView;
    @Nullable
    public RecyclerView topRecyclerView;

    @Nullable
    public RecyclerView bottomRecyclerView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // Runs after super, so the window exists. It is placed at the bottom, at full width, with
        // a height that follows the content.
        if (window != null) {
            window.setWindowAnimations(ThemeProvider.getColorConfig().windowAnimations);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        dialog.setOnKeyListener(keyListener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(true);
        setShowsDialog(true);
        // setStyle has to come before super.onCreateDialog builds the Dialog, or the style is not
        // applied.
        setStyle(STYLE_NO_TITLE, R.style.Design_Widget_Dialog_Translucent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.design_bottom_share_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gestureLayout = (GestureFrameLayout) view.findViewById(R.id.gesture_layout);
        contentView = view.findViewById(R.id.content_layout);
        titleView = (TextView) view.findViewById(R.id.title_view);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel_share);
        topRecyclerView = view.findViewById(R.id.recycler_view);
        bottomRecyclerView = view.findViewById(R.id.recycler_view_2);
        // The cancel button only dismisses. This goes through onDismiss but not onCancel, so
        // cancelListener is not called for it.
        cancelView.setOnClickListener((v) -> {
            dismiss();
        });
        // Dim the cancel button while it is pressed
        cancelView.setOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_DOWN) {
                cancelView.setAlpha(1.0f);
            } else {
                cancelView.setAlpha(0.4f);
            }
            // Returning false leaves the event unconsumed, so the click listener still gets the
            // tap. UP, CANCEL and any other action restore full opacity.
            return false;
        });

        gestureLayout.setCanScrollVertically(true);

        // ShareGestureListener moves contentView with the swipe and dismisses the dialog when
        // SwipeHelper reports the shown state.
        SwipeHelper.attach(gestureLayout, new ShareGestureListener(this));

        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        // Both rows get a horizontal layout and an adapter even when their list is empty. An empty
        // row just has no children.
        LinearLayoutManager topManager = new LinearLayoutManager(view.getContext());
        topManager.setOrientation(RecyclerView.HORIZONTAL);
        topRecyclerView.setLayoutManager(topManager);
        // Dismisses first and then reports the item to topItemListener, if one is set. The bottom
        // row below follows the same order with bottomItemListener.
        topRecyclerView.setAdapter(new ShareAdapter(topItems, shareItem -> {
            dismiss();
            if (topItemListener != null) {
                topItemListener.onItemSelected(shareItem);
            }
        }));

        LinearLayoutManager bottomManager = new LinearLayoutManager(view.getContext());
        bottomManager.setOrientation(RecyclerView.HORIZONTAL);
        bottomRecyclerView.setLayoutManager(bottomManager);
        bottomRecyclerView.setAdapter(new ShareAdapter(bottomItems, shareItem -> {
            dismiss();
            if (bottomItemListener != null) {
                bottomItemListener.onItemSelected(shareItem);
            }
        }));
    }


    public interface ShareItemListener {
        void onItemSelected(ShareItem2 item);
    }

    /**
     * The id and text are fixed at construction, and label, icon and iconUrl are set by chained
     * setters. When both icon and iconUrl are set, the adapter shows icon.
     */
    public static final class ShareItem2 {
        public final int id;
        public final CharSequence text;
        public String label;
        public Drawable icon;
        public String iconUrl;

        public ShareItem2(int id, CharSequence text) {
            this.id = id;
            this.text = text;
        }

        /**
         * Uses the string resource id as the item id and resolves its text once through
         * ThemeProvider's context.
         */
        public ShareItem2(@StringRes int resId) {
            this(resId, ThemeProvider.getContext().getText(resId));
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public ShareItem2 setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public ShareItem2 setLabel(String label) {
            this.label = label;
            return this;
        }

        public ShareItem2 setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

    }

    /**
     * Works like MenuBuilder: build copies the fields into a new dialog, the item lists are
     * copied, and cancelable defaults to true and goes to setCancelable.
     */
    public static final class ShareBuilder {
        public final List<ShareItem2> topItems = new ArrayList<>();
        public final List<ShareItem2> bottomItems = new ArrayList<>();
        @Nullable
        public CharSequence title;
        @Nullable
        public DialogInterface.OnDismissListener dismissListener;
        @Nullable
        public DialogInterface.OnCancelListener cancelListener;
        public ShareItemListener topItemListener;
        public ShareItemListener bottomItemListener;
        public boolean cancelable = true;

        public ShareBuilder() {
        }

        public ShareBuilder setTitleRes(@StringRes int titleRes) {
            setTitle(ThemeProvider.getContext().getText(titleRes));
            return this;
        }

        public ShareBuilder setTopItemListener(ShareItemListener listener) {
            this.topItemListener = listener;
            return this;
        }

        public ShareBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Null items are ignored, and items appear in the row in the order they are added.
         * addBottomItem behaves the same way.
         */
        public ShareBuilder addTopItem(ShareItem2 item) {
            if (item == null) {
                return this;
            }
            topItems.add(item);
            return this;
        }

        public ShareBuilder setBottomItemListener(ShareItemListener listener) {
            this.bottomItemListener = listener;
            return this;
        }

        public ShareBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public ShareBuilder addBottomItem(ShareItem2 item) {
            if (item == null) {
                return this;
            }
            bottomItems.add(item);
            return this;
        }

        public ShareDialog2 build() {
            ShareDialog2 dialog = new ShareDialog2();
            dialog.title = title;
            dialog.dismissListener = dismissListener;
            dialog.cancelListener = cancelListener;
            dialog.topItems.addAll(topItems);
            dialog.bottomItems.addAll(bottomItems);
            dialog.setCancelable(cancelable);
            dialog.topItemListener = topItemListener;
            dialog.bottomItemListener = bottomItemListener;
            return dialog;
        }
    }

    // Inserts the given items before the last top item and rebuilds the top list
    public void addTopItems(List<ShareItem2> items) {
        // Must run after onViewCreated, because topRecyclerView is used, and with at least one top
        // item. With an empty list the index is -1 and addAll throws IndexOutOfBoundsException.
        // Example: [A, B, C] plus [X, Y] becomes [A, B, X, Y, C].
        topItems.addAll(topItems.size() - 1, items);
        // A new adapter is needed because ShareAdapter keeps its own copy of the list, so
        // notifying the old adapter would not show the added items.
        topRecyclerView.setAdapter(new ShareAdapter(topItems, shareItem -> {
            dismiss();
            if (topItemListener != null) {
                topItemListener.onItemSelected(shareItem);
            }
        }));
    }

    /**
     * Holds its own copy of the items and passes the whole tapped ShareItem2 to the listener.
     */
    static final class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

        public final List<ShareItem2> items = new ArrayList<>();
        public final ShareItemListener listener;

        public ShareAdapter(List<ShareItem2> items, ShareItemListener listener) {
            this.items.addAll(items);
            this.listener = listener;
        }

        @Override
        @SuppressLint("CheckResult")
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            ShareItem2 item = items.get(position);
            // Dims the whole cell to 0.4 alpha on DOWN and MOVE and restores it for any other
            // action. Returning false lets the click reach the RxView subscription below.
            holder.itemView.setOnTouchListener((v, even) -> {
                if (even.getAction() != MotionEvent.ACTION_MOVE && even.getAction() != MotionEvent.ACTION_DOWN) {
                    holder.itemView.setAlpha(1.0f);
                } else {
                    holder.itemView.setAlpha(0.4f);
                }
                return false;
            });
            // Clicks within 500 ms after an accepted one are dropped, so a quick double tap
            // selects only once. Errors are only printed.
            com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }
                    }, Throwable::printStackTrace);

            if (TextUtils.isEmpty(item.text)) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(item.text, TextView.BufferType.SPANNABLE);
            }
            // The placeholder is set on every bind. A local icon takes priority, and the URL is
            // loaded only when there is no icon and iconUrl is non-empty.
            holder.iconView.setPlaceHolderImage(R.drawable.img_placeholder_avatar);
            if (item.icon != null) {
                holder.iconView.setImageDrawable(item.icon);
            } else if (!TextUtils.isEmpty(item.iconUrl)) {
                holder.iconView.setImageUrl(item.iconUrl);
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShareViewHolder(ViewUtils.inflate(parent, R.layout.design_bottom_share_item));
        }

        static final class ShareViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;
            public KwaiImageView iconView;

            public ShareViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text_view);
                iconView = (KwaiImageView) itemView.findViewById(R.id.icon_view);
            }

        }
    }
}
