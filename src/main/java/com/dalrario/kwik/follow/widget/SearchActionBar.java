/*
 * A title bar that switches into an inline search field. After inflation it looks up its child
 * views, wires the editor and buttons, and registers collapseIfShown as a back-press callback when
 * hosted by a BaseActivity. openSearch hides the title and right button, then shows and focuses
 * the field with the keyboard; closeSearch reverses that and tells listeners the query is now
 * empty. Registered SearchListeners get open, close and text events in the order they were added.
 */
package com.dalrario.kwik.follow.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.dalrario.kwik.follow.R;

import app.activity.BaseActivity;
import f.j.d.theme.view.ThemeViews;
import app.search.SearchTextWatcher;
import app.search.SearchCancelClickListener;
import app.search.SearchClearClickListener;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import app.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActionBar extends RelativeLayout {

    /**
     * Each event is sent to every listener added through addListener, in insertion order.
     */
    public interface SearchListener {

        void onTextChanged(String text);

        void onSearchOpened();

        void onSearchClosed();
    }

    public ImageView leftButton;
    public ImageView rightButton;
    public TextView titleTextView;
    public EditText queryEditText;

    /**
     * Created on the first addListener and null until then, which the notify methods treat as
     * having no listeners. Duplicates are kept and are notified twice.
     */
    public List<SearchListener> listeners;
    /**
     * When true, onBackClick delegates to the activity's onBackPressed. Any call to
     * setBackClickListener clears it, even with a null listener, and after that back does nothing.
     */
    public boolean useDefaultBack = true;
    public OnClickListener backClickListener;
    public OnClickListener rightClickListener;

    public SearchActionBar(Context context) {
        super(context);
    }

    public SearchActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchActionBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @CallSuper
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        leftButton = (ImageView) findViewById(R.id.left_btn);
        rightButton = (ImageView) findViewById(R.id.right_btn);
        titleTextView = (TextView) findViewById(R.id.title_tv);
        queryEditText = (EditText) findViewById(R.id.edit_text);
        // setupEditor must come after the lookups because it uses queryEditText without a null
        // check, so a layout lacking edit_text fails here.
        setupEditor();
        setupViews();

        // Lets the back key close an open search first; collapseIfShown returns true only when it
        // actually closed the field.
        if (getContext() instanceof BaseActivity) {
      ((BaseActivity) getContext()).addBackPressCallback(this::collapseIfShown);
        }
    }

    public void setupViews() {
        if (leftButton != null) {
            leftButton.setVisibility(VISIBLE);
            leftButton.setOnClickListener(new SearchCancelClickListener(this));
        }
        if (rightButton != null) {
            rightButton.setVisibility(VISIBLE);
            rightButton.setOnClickListener(new SearchClearClickListener(this));
        }
    ThemeViews.applyDefaultImage(leftButton);
    ThemeViews.applyImageRes(rightButton, R.drawable.ic_titlebar_search);

    // This replaces the default back behaviour: an open search is collapsed first, and the
    // activity finishes only when no search was open. The host context must be an Activity for
    // that cast.
    setBackClickListener(v -> {
      if (!collapseIfShown()) {
        ((Activity) getContext()).finish();
      }
    });
    // Right clicks that go through onRightClick open the search field.
    setRightClickListener(v -> openSearch());
    }

    /**
     * 以下事件默认 Back 点击会调用 {@link Activity#onBackPressed()}，Right点击不会作任何响应
     */
    public SearchActionBar setBackClickListener(
            OnClickListener backClickListener) {
        this.useDefaultBack = false;
        this.backClickListener = backClickListener;
        return this;
    }

    public SearchActionBar setRightClickListener(
            OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    /**
     * Errors from the host's onBackPressed, including a context that is not an Activity, are
     * caught and only printed.
     */
    public void onBackClick(View v) {
        if (useDefaultBack) {
            try {
                ((Activity) getContext()).onBackPressed();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (backClickListener != null) {
            backClickListener.onClick(v);
        }
    }

    public void onRightClick(View v) {
        if (rightClickListener != null) {
            rightClickListener.onClick(v);
        }
    }

    public void addListener(SearchListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
    }

    public void openSearch() {
        if (getRightView() != null) {
            getRightView().setVisibility(INVISIBLE);
        }
        if (getTitleTextView() != null) {
            getTitleTextView().setVisibility(INVISIBLE);
        }
        // The focusable flags are set before requestFocus so that the field can take focus and the
        // keyboard can attach to it.
        queryEditText.setVisibility(VISIBLE);
        queryEditText.setFocusable(true);
        queryEditText.setFocusableInTouchMode(true);
        queryEditText.requestFocus();
        KeyboardUtils.showKeyboard(queryEditText);

        notifySearchOpened();
        // The field is cleared only after listeners hear onSearchOpened, so any reaction of the
        // text watcher to this clear comes second.
        queryEditText.setText("");
    }

    public void closeSearch() {
        if (getRightView() != null) {
            getRightView().setVisibility(VISIBLE);
        }
        if (getTitleTextView() != null) {
            getTitleTextView().setVisibility(VISIBLE);
        }
        // Uses GONE, and collapseIfShown tests for VISIBLE, so a closed field counts as not shown.
        queryEditText.setVisibility(GONE);
        KeyboardUtils.hideKeyboard((Activity) getContext());

        notifySearchClosed();
        // Sends an empty query directly instead of clearing the field, so listeners reset their
        // results. The old text stays in the hidden field until the next openSearch clears it.
        notifyTextChanged("");
    }

    /**
     * Returns whether it closed anything, so callers can fall back to their own back handling when
     * it returns false.
     */
    public boolean collapseIfShown() {
        if (queryEditText.getVisibility() == VISIBLE) {
            closeSearch();
            return true;
        }

        return false;
    }

    public final void setupEditor() {
        queryEditText.addTextChangedListener(new SearchTextWatcher(this));
        queryEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The query is trimmed, so "  ab " is sent as "ab". A blank query is consumed
                // without notifying listeners or hiding the keyboard.
                String query = StringUtils2.emptyIfNull(queryEditText.getText()).trim();
                if (!TextUtils.isEmpty(query)) {
                    notifyTextChanged(query);
                    KeyboardUtils.hideKeyboard((Activity) getContext());
                }
                return true;
            }

            // Other IME actions return false, which leaves them to the framework's default
            // handling.
            return false;
        });
    }

    public final void notifySearchOpened() {
        if (!CollectionUtils.isEmpty(listeners)) {
            for (SearchListener listener : listeners) {
                listener.onSearchOpened();
            }
        }
    }

    public final void notifySearchClosed() {
        if (!CollectionUtils.isEmpty(listeners)) {
            for (SearchListener listener : listeners) {
                listener.onSearchClosed();
            }
        }
    }

    public final void notifyTextChanged(final String keyword) {
        if (!CollectionUtils.isEmpty(listeners)) {
            for (SearchListener listener : listeners) {
                listener.onTextChanged(keyword);
            }
        }
    }

    @Nullable
    public ImageView getLeftView() {
        return leftButton;
    }

    @Nullable
    public ImageView getRightView() {
        return rightButton;
    }

    @Nullable
    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Returns this for chaining. An empty or null title hides the view with INVISIBLE, which keeps
     * its layout space, and a missing title view makes the call a no-op.
     */
    public SearchActionBar setTitle(final CharSequence title) {
        if (titleTextView == null) {
            return this;
        }
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
            titleTextView.setVisibility(VISIBLE);
        } else {
            titleTextView.setVisibility(INVISIBLE);
        }
        return this;
    }

}
