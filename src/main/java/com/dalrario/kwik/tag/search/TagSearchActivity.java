/*
 * Runs the tag search screen with two fragments in one container. A TagRecommendFragment, built
 * from the keyword in the launching intent, is shown first, and a TagSearchFragment is given typed
 * keywords. showResultFragment and showSuggestionFragment each add their own fragment on first
 * use, hide the other one and show their own. SearchRunnable switches to the TagSearchFragment and
 * passes it its keyword, and onDestroy clears anything still pending on the handler.
 * createResultIntent packs a name and description under the same key this screen reads its keyword
 * from.
 */
package com.dalrario.kwik.tag.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.module.impl.tag.TagSearchIntentParams;
import com.dalrario.kwik.tag.R;

import app.activity.BaseActivity;
import app.tag.search.TagSearchLengthFilter;
import app.tag.search.TagSearchTextWatcher;
import app.tag.search.recommend.TagRecommendFragment;
import app.tag.search.result.TagSearchFragment;
import app.ui.drawable.DrawableFactory;
import f.j.d.theme.view.ThemeViews;
import app.util.KeyboardUtils;

public class TagSearchActivity extends BaseActivity {
  public EditText searchEdit;
  public ImageView cancelButton;
  public String initialKeyword;

  //搜索的返回按钮
  public ImageView backButton;
  public ImageView searchIcon;

  //搜索中间状态的fragment
  public TagSearchFragment suggestionFragment;
  //搜索最终状态
  public TagRecommendFragment resultFragment;
  //搜索的等待状态
  public final Handler handler = new Handler();
  public final SearchRunnable searchRunnable = new SearchRunnable();

  /**
   * These are static entry points for code outside the class to switch fragments or reach the
   * clear button.
   */
  public static void openSuggestion(TagSearchActivity activity) {
    activity.showSuggestionFragment();
  }

  public static ImageView getCancelButton(TagSearchActivity activity) {
    return activity.cancelButton;
  }

  public static void openResult(TagSearchActivity activity) {
    activity.showResultFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tag_search_activity);
    readIntentKeyword();
    findViews();
    initViews();
    showResultFragment();
  }

  public final void readIntentKeyword() {
    // The launching intent must carry tag_search_intent_params. Its tagName may be null and is
    // handed to TagRecommendFragment as is.
    TagSearchIntentParams intentParams = getIntent()
        .getParcelableExtra("tag_search_intent_params");
    initialKeyword = intentParams.tagName;
  }



  public final void findViews() {
    searchEdit = findViewById(R.id.search_et);
    backButton = findViewById(R.id.title_root);
    cancelButton = findViewById(R.id.cancel_search_iv);
    searchIcon = findViewById(R.id.search_icon);
  }

  public final void initViews() {
    initSearchInput();
    initToolbar();
  }

  public final void initToolbar() {
    ThemeViews.applyDefaultImage(backButton);
    // 清除按钮
    ThemeViews.applyImageRes(cancelButton, R.drawable.ic_universal_error);
    //搜索icon
    searchIcon.setImageDrawable(
      DrawableFactory.createTintedDrawable(R.drawable.ic_universal_tag,
          R.color.color_ff6000));
    //清除按钮
    cancelButton.setVisibility(View.GONE);
    cancelButton.setOnClickListener(v -> searchEdit.setText(""));
    //返回按钮
    backButton.setOnClickListener(v -> onBackPressed());
  }

  public final void initSearchInput() {
    searchEdit.addTextChangedListener(new TagSearchTextWatcher(this));
    // The same 20 character cap applies as for a new tag's name, and spaces are blocked, but
    // newlines are not filtered here.
    searchEdit.setFilters(new InputFilter[] {createLengthFilter(20),
        blockSpaceFilter()});
    searchEdit.setOnEditorActionListener((v, actionId, event) -> {
      // On the search key the keyboard hides only when there is text, yet the action is consumed
      // either way, so the IME does nothing more.
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        if (!TextUtils.isEmpty(searchEdit.getText())) {
          KeyboardUtils.hideSoftInput(searchEdit);
        }
        return true;
      } else {
        return false;
      }
    });
  }

  public final InputFilter createLengthFilter(int length) {
    return new TagSearchLengthFilter(this, length, length);
  }

  public final InputFilter blockSpaceFilter() {
    return (source, start, end, dest, dstart, dend) -> {
      // TextUtils.equals compares content, so a lone space is dropped whatever CharSequence type
      // holds it.
      if (TextUtils.equals(source, " ")) {
        return "";
      } else {
        return null;
      }
    };
  }

  public final void showResultFragment() {
    FragmentManager fm = getSupportFragmentManager();

    // The fragment is created and added once; later calls only hide and show.
    if (resultFragment == null) {
      resultFragment = TagRecommendFragment.newWithTagName(initialKeyword);
      FragmentTransaction ft = fm.beginTransaction();
      ft.add(R.id.fragment_container, resultFragment);
      // commitAllowingStateLoss lets the switch go ahead even after state has been saved, at the
      // cost of the change not being restored.
      ft.commitAllowingStateLoss();
    }

    if (suggestionFragment != null) {
      FragmentTransaction ft = fm.beginTransaction();
      ft.hide(suggestionFragment);
      ft.commitAllowingStateLoss();
    }

    // Add, hide and show go in separate transactions committed in that order. The show runs on
    // every call, even right after the add.
    FragmentTransaction ft = fm.beginTransaction();
    ft.show(resultFragment);
    ft.commitAllowingStateLoss();
  }

  public final void showSuggestionFragment() {
    FragmentManager fm = getSupportFragmentManager();

    // The TagSearchFragment is created lazily, the first time a keyword search needs it.
    if (suggestionFragment == null) {
      suggestionFragment = new TagSearchFragment();
      FragmentTransaction ft = fm.beginTransaction();
      ft.add(R.id.fragment_container, suggestionFragment);
      ft.commitAllowingStateLoss();
    }
    if (resultFragment != null) {
      FragmentTransaction ft = fm.beginTransaction();
      ft.hide(resultFragment);
      ft.commitAllowingStateLoss();
    }

    FragmentTransaction ft = fm.beginTransaction();
    ft.show(suggestionFragment);
    ft.commitAllowingStateLoss();
  }

  /**
   * For example, name "cats" with an empty description becomes a TagSearchIntentParams with those
   * two values under tag_search_intent_params.
   */
  public static Intent createResultIntent(String tagName, String tagDescription) {
    TagSearchIntentParams params = new TagSearchIntentParams();
    params.tagName = tagName;
    params.tagDesc = tagDescription;
    Intent intent = new Intent();
    intent.putExtra("tag_search_intent_params", params);
    return intent;
  }

  public final class SearchRunnable implements Runnable {
    /**
     * This holds the keyword for the next run; it must be set before the runnable runs.
     */
    public String keyword;

    public void setKeyword(String keyword) {
      this.keyword = keyword;
    }

    @Override
    public void run() {
      // showSuggestionFragment runs first so that suggestionFragment is not null before setTagName
      // is called.
      showSuggestionFragment();
      suggestionFragment.setTagName(keyword);
    }
  }

  @Override
  public void onBackPressed() {
    // The activity finishes explicitly, then the default back handling runs.
    finish();
    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    //在界面销毁时删除全部的等待任务
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public String getUrl() {
    return "ks://tag/search";
  }

  @Override
  public String getSubPageId() {
    return "TAG_SEARCH";
  }

}
