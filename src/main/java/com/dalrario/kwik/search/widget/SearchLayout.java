/*
 * Runs a search box made of an editor, a clear button, a rotating hint switcher and a focus
 * target, and turns its edits, focus changes and IME actions into calls on one SearchListener.
 * Text changes report the trimmed keyword as changed or cleared, while submitting records the
 * keyword in search history and reports it with a source and type. The flags searchPending and
 * clearHandled carry state between focus changes, clearing and text callbacks. The views can be
 * used only after onFinishInflate has inflated and bound them.
 */
package com.dalrario.kwik.search.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dalrario.kwik.search.R;
import com.dalrario.widget.SafeEditText;

import f.j.d.fa.callback.ShowCallback;
import f.j.d.fa.widget.SearchClickListener;
import f.j.d.fa.widget.SearchFlipTask;
import f.j.d.fa.widget.SearchTextFactory;
import app.common.SearchHistoryStore;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.HandlerUtils;
import app.util.KeyboardUtils;
import app.util.StringUtils2;

public class SearchLayout extends RelativeLayout implements
    TextView.OnEditorActionListener, View.OnFocusChangeListener, TextWatcher, View.OnClickListener, ShowCallback {

  public interface SearchListener {
    void onSearchSubmitted(String keyword, String source, int searchType, String searchID);
    void onSearchClosed(boolean permanent);
    void onKeywordChanged(String keyword);
    void onKeywordCleared();
  }

  public ViewGroup searchBox;
  public ImageView searchIcon;
  public TextSwitcher hintSwitcher;
  public SafeEditText editor;
  public ImageView clearButton;
  public ImageView focusView;
  public SearchListener listener;
  public String[] searchHints;
  public String keyword;
  public int hintIndex;
  /**
   * Set when a focus change starts or leaves an unsubmitted edit; dismissPendingSearch consumes
   * it.
   */
  public boolean searchPending = false;
  /**
   * False only between clearSearch and the next empty-text callback, so that callback skips
   * onKeywordCleared.
   */
  public boolean clearHandled = true;
  public boolean hintsPaused = false;

  public Runnable hintRotator = new SearchFlipTask(this);

  public SearchLayout(Context context) {
    super(context);
  }

  public SearchLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public static String[] getSearchHints(SearchLayout layout) {
    return layout.searchHints;
  }

  public static int getAndIncrementHintIndex(SearchLayout layout) {
    return layout.hintIndex++;
  }

  public static TextSwitcher getHintSwitcher(SearchLayout layout) {
    return layout.hintSwitcher;
  }

  public static SafeEditText getEditor(SearchLayout layout) {
    return layout.editor;
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    // Inflating with this view as the parent attaches the box's children to it, so the
    // findViewById calls below resolve.
    LayoutInflater.from(getContext()).inflate(R.layout.layout_search_box, this);

    setGravity(Gravity.CENTER_VERTICAL);
    searchBox = (ViewGroup) findViewById(R.id.search_box);
    searchBox.setBackgroundDrawable(
        DrawableFactory.createRoundRectFromColorRes(R.color.color_f4f3f3, 50));

    searchIcon = (ImageView) findViewById(R.id.search_icon);
    hintSwitcher = (TextSwitcher) findViewById(R.id.textSwitcher);
    editor = (SafeEditText) findViewById(R.id.search_editor);
    clearButton = (ImageView) findViewById(R.id.search_clear_button);
    focusView = (ImageView) findViewById(R.id.search_focus);

    initSubComponents();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    HandlerUtils.removeCallbacks(hintRotator);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (EditorInfo.IME_ACTION_SEARCH == actionId) {
      // The IME search key submits with no source and search type 1.
      submitSearch(null, 1);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // A null editable counts as empty, and because the keyword is trimmed, whitespace-only text
    // hides the clear button and reads as cleared.
    keyword = s != null ? s.toString().trim() : "";

    clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);

    if (listener != null) {
      if (TextUtils.isEmpty(keyword)) {
        // An empty keyword right after clearSearch only resets the flag; any later empty text is
        // reported to the listener as a clear.
        if (!clearHandled) {
          clearHandled = true;
        } else {
          listener.onKeywordCleared();
        }
      } else {
        listener.onKeywordChanged(keyword);
      }
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.search_clear_button) {
      clearSearch(false);
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (v.getContext() instanceof Activity && ((Activity) v.getContext()).isFinishing()) {
      return;
    }
    if (hasFocus) {
      hintSwitcher.setVisibility(View.GONE);
      editor.requestFocus();
      editor.requestFocusFromTouch();
      // Focusing an empty box tells the listener it is cleared and marks a pending search.
      if (TextUtils.isEmpty(keyword) && listener != null) {
        listener.onKeywordCleared();
        searchPending = true;
      }
    } else if (!TextUtils.isEmpty(keyword)) {
      if (listener != null) {
        listener.onKeywordChanged(keyword);
        searchPending = true;
      }
      KeyboardUtils.hideKeyboard((Activity) getContext());
    }
  }

  public void setSearchHint(CharSequence hint) {
    editor.setHint(hint);
  }

  public void setSearchHints(String[] hints) {
    // The editor's own hint is blanked so only the switcher's rotating hints show, and rotation
    // restarts only for a non-empty array.
    setSearchHint("");
    searchHints = hints;

    if (!CollectionUtils.isEmpty((Object) searchHints)) {
      restartHints();
    }
  }

  private void initSubComponents() {
    searchIcon.setImageDrawable(DrawableFactory
        .createTintedDrawable(R.drawable.ic_common_searchbar, R.color.color_000000_alpha_20));

    hintSwitcher.setFactory(new SearchTextFactory(this));
    hintSwitcher.setOnClickListener(new SearchClickListener(this));

    clearButton.setImageDrawable(
        DrawableFactory.createTintedDrawable(R.drawable.ic_universal_error,
            R.color.color_000000_alpha_24));
    clearButton.setOnClickListener(this);

    editor.setOnFocusChangeListener(this);
    editor.setOnEditorActionListener(this);
    editor.addTextChangedListener(this);
  }

  public void setSearchListener(SearchListener listener) {
    this.listener = listener;
  }

  public final void restartHints() {
    // Any queued run of the rotator is removed before it is posted again, so the rotation starts
    // over instead of a second run being queued.
    HandlerUtils.removeCallbacks(hintRotator);
    HandlerUtils.post(hintRotator);
  }

  public void setSearchKeyword(String keyword) {
    this.keyword = keyword;
    this.editor.setText(keyword);
    // Places the cursor after the last character; setting the text also fires afterTextChanged,
    // which reports the keyword to the listener.
    this.editor.setSelection(this.editor.getText().length());
  }

  public boolean dismissPendingSearch() {
    // Returns true only when a search was pending, closing it permanently and clearing the flag,
    // so a second call returns false.
    if (searchPending) {
      clearSearch(true);
      searchPending = false;
      return true;
    }
    return false;
  }

  @Override
  public void onShow(String source, int type, String keyword) {
    // An empty keyword is ignored. Otherwise the keyword is written into the editor, which already
    // reports it as changed through afterTextChanged, and then it is submitted with an empty
    // search ID.
    if (TextUtils.isEmpty(keyword)) {
      return;
    }
    setSearchKeyword(keyword);
    focusView.requestFocus();
    KeyboardUtils.hideKeyboard((Activity) getContext());
    SearchHistoryStore.addSearchHistory("search_page", this.keyword);
    if (listener != null) {
      listener.onSearchSubmitted(this.keyword, source, type, "");
    }
  }

  public final void clearSearch(boolean permanent) {
    // Lowering clearHandled before setText("") keeps the resulting empty-text callback from also
    // firing onKeywordCleared; moving focus to the focus target takes it off the editor before the
    // keyboard is hidden.
    clearHandled = false;
    clearButton.setVisibility(View.GONE);
    hintSwitcher.setVisibility(View.VISIBLE);
    editor.clearFocus();
    focusView.requestFocus();
    editor.setText("");
    KeyboardUtils.hideKeyboard((Activity) getContext());
    // A listener must be set before this runs, since it is called without a null check.
    listener.onSearchClosed(permanent);
  }

  public void submitSearch(String source, int searchType) {
    // Reads the text from the editor rather than the cached keyword, so a blank or whitespace-only
    // box submits nothing.
    keyword = StringUtils2.emptyIfNull(editor.getText()).trim();
    if (TextUtils.isEmpty(keyword)) {
      return;
    }
    focusView.requestFocus();
    KeyboardUtils.hideKeyboard((Activity) getContext());
    SearchHistoryStore.addSearchHistory("search_page", keyword);
    if (listener != null) {
      listener.onSearchSubmitted(keyword, source, searchType, "");
    }
  }
}
