/*
 * A small pop-up menu placed at the screen's top-right corner, listing options in a RecyclerView.
 * Builder collects Option entries and listeners; build() copies the options into the fragment, and
 * onViewCreated copies them again into an OptionsAdapter. A row click goes from the adapter to a
 * lambda in the fragment, which dismisses the dialog and then reports the option id to the
 * OnOptionClickListener. Once the view is created, an ExpandOnLayoutListener animates its height
 * on the first layout.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.dalrario.kwik.design.R;

import f.j.d.theme.ThemeProvider;

import app.ui.drawable.DrawableFactory;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class OptionsMenuDialog extends DialogFragment {

    /**
     * Filled by Builder.build() before the fragment is shown. It is read once in onViewCreated, so
     * later changes do not reach the adapter.
     */
    public final List<Option> options = new ArrayList<>();

    public OnOptionClickListener clickListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.design_options_menu_dialog, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(ThemeProvider.getColorConfig().windowAnimations);
            // A transparent background and zero dim leave the rest of the screen visible and
            // undarkened. WRAP_CONTENT keeps the window at menu size in the top-right corner.
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(true);
        setShowsDialog(true);
        // setStyle must come before super.onCreateDialog, which builds the Dialog with this theme.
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        // With no options the list is hidden and no adapter is set, so no click can be reported.
        if (options.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setAdapter(new OptionsAdapter(options, optionId -> {
                // Dismiss runs before the click listener, the same order as DesignAlertDialog's
                // buttons.
                OptionsMenuDialog.this.dismiss();
                if (clickListener != null) {
                    clickListener.onOptionClick(optionId);
                }
            }));
        }

        // Must run after onCreateView, because it reads getView().
        animateHeightOnLayout();
    }

    public final void animateHeightOnLayout() {
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ExpandOnLayoutListener(this));
    }

    public static final class Builder {

        public final List<Option> options = new ArrayList<>();

        public OnOptionClickListener clickListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnCancelListener cancelListener;

        public Builder setClickListener(@Nullable OnOptionClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * A null option is ignored rather than added.
         */
        public Builder addOption(@Nullable Option option) {
            if (option == null) {
                return this;
            }

            options.add(option);
            return this;
        }

        @NonNull
        public OptionsMenuDialog build() {
            OptionsMenuDialog dialog = new OptionsMenuDialog();
            dialog.clickListener = clickListener;
            dialog.dismissListener = dismissListener;
            dialog.cancelListener = cancelListener;
            // Copied, so the fragment's list is independent of the builder's list.
            dialog.options.addAll(options);
            return dialog;
        }

    }

    public static final class Option {

        public final int optionId;
        public final CharSequence label;

        /**
         * The id doubles as a string resource id for the label, so with this constructor it must
         * name a string resource.
         */
        public Option(int optionId) {
            this(optionId, ThemeProvider.getContext().getText(optionId));
        }

        public Option(int optionId, CharSequence label) {
            this.optionId = optionId;
            this.label = label;
        }

    }

    @FunctionalInterface
    public interface OnOptionClickListener {

        void onOptionClick(int optionId);

    }

    static final class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {

        public final List<Option> options = new ArrayList<>();
        public final OnOptionClickListener clickListener;

        public OptionsAdapter(List<Option> options, OnOptionClickListener clickListener) {
            // The adapter keeps its own copy, so its items stay fixed for its lifetime.
            this.options.addAll(options);
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ViewUtils.inflate(parent, R.layout.design_options_menu_item));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Option option = options.get(position);

            // A new background drawable is built on every bind.
            holder.itemView.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
            holder.itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onOptionClick(option.optionId);
                }
            });

            // Visibility is set in both branches because a recycled holder may arrive hidden from
            // an earlier empty label.
            if (TextUtils.isEmpty(option.label)) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(option.label);
            }
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        static final class ViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.text_view);
            }

        }

    }

}
