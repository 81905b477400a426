/*
 * Shows a full-width menu sheet anchored to the bottom of the screen. MenuBuilder collects a
 * title, MenuItems, listeners and a cancelable flag, and build copies them into a new
 * BottomMenuDialog. When the fragment's view is created, the title is shown or hidden and the
 * items go into a vertical RecyclerView through MenuAdapter. A tapped row dismisses the dialog and
 * then reports the item's id to the MenuItemListener. The window is placed and sized in
 * onActivityCreated, and cancel and dismiss events are passed on to the stored listeners.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.dalrario.kwik.design.R;
import com.dalrario.util.gesture.GestureFrameLayout;

import f.j.d.theme.ThemeProvider;
import app.ui.drawable.DrawableFactory;
import app.util.ViewUtils;
import ui.swipe.SwipeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BottomMenuDialog extends DialogFragment {

    @Nullable
    public CharSequence title;
    /**
     * Filled by MenuBuilder.build before the dialog is shown. MenuAdapter takes its own copy in
     * onViewCreated, so items added later do not appear until a new adapter is made.
     */
    public final List<MenuItem> items = new ArrayList<>();
    /**
     * The cancel and dismiss listeners are kept here and called from onCancel and onDismiss rather
     * than set on the Dialog, because DialogFragment registers itself as the Dialog's cancel and
     * dismiss listener.
     */
    @Nullable
    public DialogInterface.OnDismissListener dismissListener;
    @Nullable
    public DialogInterface.OnCancelListener cancelListener;
    /**
     * Unlike the cancel and dismiss listeners, this one is installed directly on the Dialog in
     * onActivityCreated. A null value leaves key handling to the Dialog's defaults.
     */
    @Nullable
    public DialogInterface.OnKeyListener keyListener;
    @Nullable
    public MenuItemListener itemListener;

    /**
     * The view fields are bound in onViewCreated from the inflated layout and stay null before
     * then.
     */
    @Nullable
    public GestureFrameLayout gestureLayout;
    @Nullable
    public View contentView;
    @Nullable
    public TextView titleView;
    @Nullable
    public RecyclerView recyclerView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // Runs after super, so the Dialog and its window exist. It anchors the window to the
        // bottom edge, stretches it to full width, lets the height follow the content and applies
        // the theme's window animations.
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
        // setStyle must come before super.onCreateDialog, because DialogFragment reads the style
        // and theme when it builds the Dialog. A later call would not affect the Dialog already
        // built.
        setShowsDialog(true);
        setStyle(STYLE_NO_TITLE, R.style.Design_Widget_Dialog_Translucent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // A back press or an outside touch on a cancelable dialog arrives here. Super runs first,
        // then the optional listener gets the same DialogInterface.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for every dismissal, including one that follows a cancel and one started by a row
        // tap, after DialogFragment's own handling.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.design_bottom_menu_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gestureLayout = (GestureFrameLayout) view.findViewById(R.id.gesture_layout);
        contentView = view.findViewById(R.id.content_layout);
        titleView = (TextView) view.findViewById(R.id.title_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        gestureLayout.setCanScrollVertically(true);

        SwipeHelper.attach(gestureLayout, new SheetSlideListener(this));

        // A null or empty title hides the title view entirely instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        // With no items the list is hidden and no adapter is set, so only the title, if any, is
        // shown.
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // The row callback dismisses first and then reports the id, so the listener runs while
            // the dialog is already closing. A null itemListener still dismisses.
            recyclerView.setAdapter(new MenuAdapter(items, id -> {
                dismiss();
                if (itemListener != null) {
                    itemListener.onItemSelected(id);
                }
            }));
        }
    }

    public interface MenuItemListener {
        void onItemSelected(int id);
    }

    /**
     * The id and text are fixed; subtitle, icon, description and showBadge are optional.
     * MenuAdapter hides each optional view when its value is null or empty.
     */
    public static final class MenuItem {
        public final int id;
        public final CharSequence text;
        public CharSequence subtitle;
        public Drawable icon;
        public CharSequence description;
        public boolean showBadge;

        public MenuItem(int id, CharSequence text) {
            this.id = id;
            this.text = text;
        }

        /**
         * Uses the string resource id as the item id and resolves the text once, through
         * ThemeProvider's context, at construction.
         */
        public MenuItem(@StringRes int resId) {
            this(resId, ThemeProvider.getContext().getText(resId));
        }

        /**
         * Setters return this so they can be chained after the constructor.
         */
        public MenuItem setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public MenuItem setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

    }

    /**
     * A mutable collector whose fields build copies into a new dialog. The item list is copied, so
     * changing or reusing the builder afterwards leaves dialogs already built as they were.
     */
    public static final class MenuBuilder {
        public final List<MenuItem> items = new ArrayList<>();
        @Nullable
        public CharSequence title;
        @Nullable
        public DialogInterface.OnDismissListener dismissListener;
        @Nullable
        public DialogInterface.OnCancelListener cancelListener;
        @Nullable
        public DialogInterface.OnKeyListener keyListener;
        @Nullable
        public MenuItemListener itemListener;

        /**
         * Defaults to true. build passes it to DialogFragment.setCancelable, which decides whether
         * a back press or an outside touch cancels the dialog.
         */
        public boolean cancelable = true;

        public MenuBuilder() {
        }

        /**
         * Resolves the text at call time and stores it as setTitle does.
         */
        public MenuBuilder setTitleRes(@StringRes int titleRes) {
            setTitle(ThemeProvider.getContext().getText(titleRes));
            return this;
        }

        public MenuBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public MenuBuilder setItemListener(MenuItemListener listener) {
            this.itemListener = listener;
            return this;
        }

        public MenuBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public MenuBuilder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        /**
         * Null items are skipped, so an expression that may yield null can be passed without a
         * check. Items appear in the order they are added.
         */
        public MenuBuilder addItem(MenuItem item) {
            if (item == null) {
                return this;
            }
            items.add(item);
            return this;
        }

        public MenuBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call returns a fresh dialog. The title and listeners are shared by reference, and
         * the items are copied into the dialog's own list.
         */
        public BottomMenuDialog build() {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.title = title;
            dialog.itemListener = itemListener;
            dialog.dismissListener = dismissListener;
            dialog.cancelListener = cancelListener;
            dialog.keyListener = keyListener;
            dialog.items.addAll(items);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

    /**
     * Holds its own copy of the items, so it shows the list as it was when the adapter was
     * created. Row taps reach the listener as the item's id.
     */
    static final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

        public final List<MenuItem> items = new ArrayList<>();
        public final MenuItemListener listener;

        public MenuAdapter(List<MenuItem> items, MenuItemListener listener) {
            this.items.addAll(items);
            this.listener = listener;
        }

        @Override
        @SuppressLint("CheckResult")
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            MenuItem item = items.get(position);
            holder.itemView.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
            // throttleFirst passes the first click and drops further clicks for 500 ms, so taps at
            // 0, 200 and 600 ms select at 0 and 600 only. Errors are only printed.
            com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        if (listener != null) {
                            listener.onItemSelected(item.id);
                        }
                    }, Throwable::printStackTrace);

            // Each optional view is set both ways, visible with content or GONE, because holders
            // are recycled and would otherwise keep the visibility left by an earlier item.
            if (TextUtils.isEmpty(item.text)) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(item.text, TextView.BufferType.SPANNABLE);
            }

            if (TextUtils.isEmpty(item.subtitle)) {
                holder.subTextView.setVisibility(View.GONE);
            } else {
                holder.subTextView.setVisibility(View.VISIBLE);
                holder.subTextView.setText(item.subtitle, TextView.BufferType.SPANNABLE);
            }

            if (TextUtils.isEmpty(item.description)) {
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(item.description, TextView.BufferType.SPANNABLE);
            }

            if (item.icon == null) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(item.icon);
            }

            // showBadge switches the divider view; no other view depends on it.
            if (item.showBadge) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(ViewUtils.inflate(parent, R.layout.design_bottom_menu_item));
        }

        /**
         * Looks up the child views once for each inflated row, so binding does not search the
         * hierarchy again.
         */
        static final class MenuViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;
            public TextView subTextView;
            public TextView descriptionView;
            public ImageView iconView;
            public View dividerView;
            public View itemContainer;

            public MenuViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text_view);
                subTextView = (TextView) itemView.findViewById(R.id.sub_text_view);
                descriptionView = (TextView) itemView.findViewById(R.id.description_view);
                iconView = (ImageView) itemView.findViewById(R.id.icon_view);
                dividerView = itemView.findViewById(R.id.divider);
                itemContainer = itemView.findViewById(R.id.item_container);
            }
        }
    }
}
