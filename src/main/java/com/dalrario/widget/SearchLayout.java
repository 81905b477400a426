/*
 * Builds its three children in the constructor, in the order back, query and clear, and the query
 * field takes the spare width. Each event reaches listener only while listener is non-null, so
 * events that come before setSearchListener are dropped. enterSearch and exitSearch move focus to
 * and away from the query field.
 */
package com.dalrario.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrario.kwik.R;

/**
 * A search bar: back button, query field and clear button. Back, every query change and clear
 * are reported to the search listener.
 */
public class SearchLayout extends LinearLayout {

  public interface SearchListener {
    void onBack();

    void onQueryChanged(String keyword);

    void onCancel();
  }

  /**
   * A BackPressedEditText, but this class sets no back-press listener, so back goes to the input
   * method as usual unless a caller sets one.
   */
  public final BackPressedEditText editText;
  public SearchListener listener;

  public SearchLayout(Context context) {
    this(context, null);
  }

  public SearchLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    ImageView backView = new ImageView(context);
    backView.setId(R.id.search_back_view);
    backView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onBack();
      }
    });
    editText = new BackPressedEditText(context);
    editText.setId(R.id.search_edit_text);
    editText.setSingleLine(true);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (listener != null) {
          // Sent after every edit, including a setText call, so the clear button also triggers it.
          listener.onQueryChanged(s.toString());
        }
      }
    });
    ImageView clearView = new ImageView(context);
    clearView.setId(R.id.search_clear_view);
    clearView.setOnClickListener(v -> {
      // setText("") fires afterTextChanged first, so the listener gets onQueryChanged with an
      // empty string before onCancel.
      editText.setText("");
      if (listener != null) {
        listener.onCancel();
      }
    });
    addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    // Width 0 with weight 1 gives the field all the width the two buttons leave.
    addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public void setSearchListener(SearchListener listener) {
    this.listener = listener;
  }

  public void enterSearch() {
    editText.requestFocus();
  }

  public void exitSearch() {
    editText.clearFocus();
  }
}
