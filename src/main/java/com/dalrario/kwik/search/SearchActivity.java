/*
 * Hosts the search screen by putting one search fragment over the whole content area when the
 * activity is created. Back presses go to that fragment first, and the activity reports fixed page
 * identifiers and opts out of tracking.
 */
package com.dalrario.kwik.search;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.activity.BaseActivity;
import app.search.ui.SearchFragment;

public class SearchActivity extends BaseActivity {

  public SearchFragment searchFragment = new SearchFragment();
  @Override
  public void onBackPressed() {
    // The activity's own back handling runs only when the fragment reports it did not consume the
    // press.
    if (!searchFragment.onBackPressed()) {
      super.onBackPressed();
    }
  }
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FragmentTransaction t = getSupportFragmentManager().beginTransaction();
      t.replace(android.R.id.content, searchFragment);
      t.commitAllowingStateLoss();
    }

  public boolean isTrackable() {
    return false;
  }

  @Override
  public String getPageName() {
    return "SEARCH_PAGE";
  }

  @Override
  public int getPageId() {
    return 210;
  }

  @Override
  public int getPageType() {
    return 8;
  }

  @Override
  public String getPageUrl() {
    return "ks://search";
  }
}
