/*
 * Builds an empty-state placeholder from an optional icon, title, description and jump button, and
 * hides each part whose value is null or empty. onEmptyViewCreated binds every part when the
 * placeholder view is created. showEmpty re-applies only the root layout's gravity and padding
 * each time the placeholder is shown. The attached and failed flags follow the show/hide calls for
 * the empty and error states, and each is set before the superclass call. The centered mode takes
 * precedence over topPadding, and neither has any effect until the view is next created or shown.
 */
package app.profile.empty;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.R;

import app.sheet.PlaceholderManager;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;

public class EmptyStateTips extends PlaceholderManager {

    public String jumpText;
    /**
     * True after showEmpty and false after hideEmpty; it mirrors the last call rather than
     * querying the view.
     */
    public boolean attached = false;
    public boolean centered;
    public boolean failed = false;
    /**
     * Used as a pixel value because it is passed straight to setPadding; zero means the layout's
     * own gravity and padding are kept.
     */
    public int topPadding;
    public String descriptionText;

    public Drawable iconDrawable;
    public String titleText;
    public Runnable jumpAction;

    /**
     * Any text may be null or empty and the icon may be null; the matching view is then set to
     * GONE instead of showing blank space.
     */
    public EmptyStateTips(BaseRecyclerFragment fragment, Drawable iconDrawable, String titleText, String descriptionText, String jumpText, Runnable action) {
        super(fragment);
        this.iconDrawable = iconDrawable;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.jumpText = jumpText;
        this.jumpAction = action;
    }

    /**
     * Returns this so calls can be chained; the padding takes effect at the next
     * onEmptyViewCreated or showEmpty.
     */
    public EmptyStatePresenter setTopPadding(int topPadding) {
        this.topPadding = topPadding;
        return this;
    }

    @Override
    public void onEmptyViewCreated(View view) {
        super.onEmptyViewCreated(view);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.tips_root);
        // The centered mode wins over topPadding. With centered false and topPadding 40, the
        // gravity becomes CENTER_HORIZONTAL and the top padding is 40 px. With both unset, the
        // root keeps the values from its layout.
        if (this.centered) {
            root.setGravity(Gravity.CENTER);
            root.setPadding(0, 0, 0, 0);
        } else if (this.topPadding != 0) {
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(0, topPadding, 0, 0);
        }

        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        TextView title = (TextView) view.findViewById(R.id.title);
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        TextView desc = (TextView) view.findViewById(R.id.description);
        if (!TextUtils.isEmpty(descriptionText)) {
            desc.setText(descriptionText);
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }

        TextView jumpTv = view.findViewById(R.id.jump_tv);
        if (!TextUtils.isEmpty(jumpText)) {
            jumpTv.setText(jumpText);
            jumpTv.setVisibility(View.VISIBLE);
        } else {
            jumpTv.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden, and jumpAction is read only at
        // click time, so a null action makes the click do nothing.
        jumpTv.setOnClickListener(view1 -> {
            if (jumpAction != null) {
                jumpAction.run();
            }
        });
    }

    /**
     * Repeats the layout step from onEmptyViewCreated so a later setCentered or setTopPadding
     * takes effect when the placeholder is shown again.
     */
    public void onTipsViewShown(View view) {
        LinearLayout root = (LinearLayout) view.findViewById(R.id.tips_root);
        if (this.centered) {
            root.setGravity(Gravity.CENTER);
            root.setPadding(0, 0, 0, 0);
        } else if (this.topPadding != 0) {
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(0, topPadding, 0, 0);
        }
    }

    @Override
    public void hideError() {
        // The flag is cleared before the superclass runs, so isFailed already reads false during
        // that call.
        failed = false;
        super.hideError();
    }

    public boolean isFailed() {
        return failed;
    }

    public EmptyStatePresenter setCentered() {
        this.centered = true;
        return this;
    }

    @Override
    public void showError(boolean reload, Throwable throwable) {
        failed = true;
        super.showError(reload, throwable);
    }

    @Override
    public void hideEmpty() {
        attached = false;
        super.hideEmpty();
    }

    @Override
    public void showEmpty() {
        attached = true;
        super.showEmpty();
        // Runs after super.showEmpty so the layout is re-applied to the emptyView that the base
        // class has just shown.
        onTipsViewShown(emptyView);
    }
}
