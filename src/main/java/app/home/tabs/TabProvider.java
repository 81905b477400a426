package app.home.tabs;

import app.home.tabs2.HomeTabItem;

import java.util.List;

/** * TabProvider is an interface that provides functionality for adding tabs to a list. */
public interface TabProvider {

  /**
   * Appends to the caller's list, so the list must be mutable.
   */
  void addTabs(List<HomeTabItem> tabs);

  boolean isEnabled();
}
