/*
 * Shows one tab fragment at a time in a single container by hiding the others. initTabs stores the
 * tag-to-fragment map and calls selectTab, which adds every fragment under its key and shows only
 * the selected one. After that, showTab changes visibility only, and showSearchTab forwards a
 * query to the fragment for a tag. currentTab is state shared between calls and keeps showTab from
 * redoing the current tab.
 */
package app.search.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import f.j.d.fa.callback.ClickCallback;
import app.util.CollectionUtils;

import java.util.Map;

/**
 * 在同一个容器中切换显示各 Tab 的 Fragment
 */
public class FragmentTabSwitcher implements SearchTabSwitcher {
  public Map<String, Fragment> tabFragments;
  public FragmentManager fragmentManager;
  /**
   * Starts empty, and becomes null if initTabs is given a null selected id.
   */
  public String currentTab = "";
  public int containerId;

  public FragmentTabSwitcher(FragmentManager manager, int containerId) {
    fragmentManager = manager;
    this.containerId = containerId;
  }

  /**
   * 只能初始化一次，重复调用会抛出异常
   *
   * @param tabFragments 各 Tab 的 Fragment，以 tag 为键
   * @param selectedTagId 默认选中的 TAB
   */
  @Override
  public void initTabs(Map<String, Fragment> tabFragments, String selectedTagId) {
    if (this.tabFragments != null) {
      throw new ExceptionInInitializerError("Only init once");
    }
    this.tabFragments = tabFragments;
    // With a null id, currentTab is null, so the first showTab for any non-empty tag passes the
    // equality check.
    currentTab = selectedTagId;
    selectTab(selectedTagId);
  }

  @Override
  public void showTab(String tabId, Bundle args) {
    // Returns early with no change if no tabs exist, the id is empty, the tab is already current,
    // or the tag is unknown.
    if (CollectionUtils.isEmpty(tabFragments) || TextUtils.isEmpty(tabId)
        || TextUtils.equals(tabId, currentTab)
        || !tabFragments.containsKey(tabId)) {
      return;
    }
    currentTab = tabId;
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    for (Map.Entry<String, Fragment> entry : tabFragments.entrySet()) {
      Fragment fragment = entry.getValue();
      if (!TextUtils.equals(tabId, entry.getKey())) {
        transaction.hide(fragment);
        continue;
      }

      if (args != null) {
        if (fragment.getArguments() == null) {
          fragment.setArguments(args);
        } else {
          // Keys in args overwrite matching keys already in the fragment's arguments; other keys
          // are kept.
          fragment.getArguments().putAll(args);
        }
      }

      transaction.show(fragment);
    }
    // The commit is still done after the host's state is saved, at the cost that the change may be
    // lost when state is restored.
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void showSearchTab(String tabId, String keyword, String source, int type, String ussid) {
    // Visibility and currentTab are left unchanged; a fragment that does not implement
    // ClickCallback ignores the query.
    Fragment fragment = tabFragments.get(tabId);
    if (fragment instanceof ClickCallback) {
      ((ClickCallback) fragment).onClick(keyword, source, type, ussid);
    }
  }

  public final void selectTab(String tabId) {
    if (CollectionUtils.isEmpty(tabFragments)) {
      return;
    }
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    for (Map.Entry<String, Fragment> entry : tabFragments.entrySet()) {
      Fragment fragment = entry.getValue();
      // A fragment left from saved state may already sit under the same tag, and it is removed so
      // the tag maps only to the new instance.
      Fragment restored = fragmentManager.findFragmentByTag(entry.getKey());
      if (restored != null && restored != fragment) {
        transaction.remove(restored);
      }
      transaction.add(containerId, fragment, entry.getKey());
      // A null or unknown tabId fails this check for every key, so all fragments are added and
      // hidden.
      if (!TextUtils.equals(tabId, entry.getKey())) {
        transaction.hide(fragment);
        continue;
      }
      transaction.show(fragment);
    }
    transaction.commitAllowingStateLoss();
  }
}
