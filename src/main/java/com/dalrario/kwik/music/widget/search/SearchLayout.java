package com.dalrario.kwik.music.widget.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.music.R;

import app.common.SearchHistoryStore;
import app.history.HistoryDataSource;
import app.music.search.ui.CancelClickListener;
import app.music.search.ui.ClearClickListener;
import app.music.search.ui.EditorActionListener;
import app.music.search.ui.FocusChangeListener;
import app.music.search.ui.SearchButtonListener;
import app.music.search.ui.SearchPageFragment;
import app.music.search.ui.TouchBlockListener;
import app.util.KeyboardUtils;

/**
 * Search bar of a list page: while searching, an empty box shows the page's search history below
 * it, a typed keyword shows a "search for" tip, and a submitted keyword goes to the listener and
 * into the history kept under the page name of the config.
 */
public class SearchLayout extends LinearLayout implements HistoryDataSource, TextWatcher {

  public interface SearchListener {
    void onSearchStart();

    void onSearch(String keyword, boolean isTag, String searchId);

    void onSearchExit(boolean isCancelled);

    void onKeywordChanged(String keyword);
  }

  public abstract static class Config {
    public abstract String getPageName();
  }

  public EditText editor;
  public View clearButton;
  public View cancelButton;
  public TextView tipsView;
  public View historyContainer;
  public SearchPageFragment historyFragment;
  public SearchListener listener;
  public Config config;
  public int tipsFormatRes;
  public boolean showSearchTips;
  public boolean searching;
  public String keyword = "";

  public SearchLayout(Context context) {
    super(context);
  }

  public SearchLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    setOrientation(VERTICAL);
    LayoutInflater.from(getContext()).inflate(R.layout.music_search_layout, this);
    editor = findViewById(R.id.search_editor);
    clearButton = findViewById(R.id.search_clear_button);
    cancelButton = findViewById(R.id.search_cancel);
    tipsView = findViewById(R.id.search_tips);
    historyContainer = findViewById(R.id.search_history_container);
    editor.setOnEditorActionListener(new EditorActionListener(this));
    editor.setOnFocusChangeListener(new FocusChangeListener(this));
    editor.addTextChangedListener(this);
    clearButton.setOnClickListener(new ClearClickListener(this));
    cancelButton.setOnClickListener(new CancelClickListener(this));
    tipsView.setOnClickListener(new SearchButtonListener(this));
    historyContainer.setOnTouchListener(new TouchBlockListener(this));
  }

  public void setSearchHint(CharSequence hint) {
    editor.setHint(hint);
  }

  public void setSearchHistoryFragmentCreator(Config config) {
    this.config = config;
  }

  public void setSearchListener(SearchListener listener) {
    this.listener = listener;
  }

  public void setSearchTipsFormatRes(int tipsFormatRes) {
    this.tipsFormatRes = tipsFormatRes;
  }

  public void setShowSearchTips(boolean showSearchTips) {
    this.showSearchTips = showSearchTips;
  }

  public void setSearchKeyword(String keyword) {
    editor.setText(keyword);
    editor.setSelection(editor.getText().length());
  }

  public void startSearch() {
    searching = true;
    editor.requestFocus();
    KeyboardUtils.showKeyboard(editor);
    showHistory();
    if (listener != null) {
      listener.onSearchStart();
    }
  }

  /** Leaves search mode when it is on; returns whether the back press was used for that. */
  public boolean onBackPressed() {
    if (!searching) {
      return false;
    }
    exitSearch(true);
    return true;
  }

  public void onCancelClick() {
    exitSearch(true);
  }

  public void onClearClick() {
    editor.setText("");
    editor.requestFocus();
  }

  public void onSearchButtonClick() {
    submitSearch();
  }

  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId != EditorInfo.IME_ACTION_SEARCH) {
      return false;
    }
    submitSearch();
    return true;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus && TextUtils.isEmpty(keyword)) {
      showHistory();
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
    keyword = s.toString().trim();
    boolean empty = TextUtils.isEmpty(keyword);
    clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
    if (showSearchTips && !empty) {
      tipsView.setText(getContext().getString(tipsFormatRes, keyword));
      tipsView.setVisibility(View.VISIBLE);
    } else {
      tipsView.setVisibility(View.GONE);
    }
    if (empty && editor.hasFocus()) {
      showHistory();
    } else {
      historyContainer.setVisibility(View.GONE);
    }
    if (listener != null) {
      listener.onKeywordChanged(keyword);
    }
  }

  public void submitSearch() {
    if (TextUtils.isEmpty(keyword)) {
      return;
    }
    if (config != null) {
      SearchHistoryStore.addSearchHistory(config.getPageName(), keyword);
    }
    tipsView.setVisibility(View.GONE);
    historyContainer.setVisibility(View.GONE);
    editor.clearFocus();
    KeyboardUtils.hideKeyboard(editor);
    if (listener != null) {
      listener.onSearch(keyword, false, "");
    }
  }

  public void exitSearch(boolean cancelled) {
    searching = false;
    editor.setText("");
    editor.clearFocus();
    historyContainer.setVisibility(View.GONE);
    KeyboardUtils.hideKeyboard(editor);
    if (listener != null) {
      listener.onSearchExit(cancelled);
    }
  }

  @Override
  public void onHistorySelected(String history) {
    setSearchKeyword(history);
    submitSearch();
  }

  @Override
  public void clearHistory() {
    SearchHistoryStore.clearSearchHistory(config.getPageName());
    historyFragment.getPresenter().clear();
    historyFragment.refresh();
  }

  private void showHistory() {
    if (config == null) {
      return;
    }
    if (historyFragment == null) {
      historyFragment = new SearchPageFragment();
      historyFragment.setKeyword(config.getPageName());
      historyFragment.setHistoryDataSource(this);
      ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
          .replace(R.id.search_history_container, historyFragment)
          .commitAllowingStateLoss();
    } else if (historyFragment.getPresenter() != null) {
      historyFragment.refresh();
    }
    historyContainer.setVisibility(View.VISIBLE);
  }
}
