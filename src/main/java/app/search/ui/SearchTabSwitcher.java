/*
 * Contract for tab switching: register the fragments once, show a tab with arguments, or forward a
 * search query to a tab.
 */
package app.search.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * 切换搜索页 Tab
 */
public interface SearchTabSwitcher {
  void initTabs(Map<String, Fragment> tabFragments, String selectedTagId);

  void showTab(String tagId, Bundle args);

  void showSearchTab(String tagId, String keyword, String source, int type, String ussid);
}
