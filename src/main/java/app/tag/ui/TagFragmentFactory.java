package app.tag.ui;

import android.os.Bundle;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

import app.fragment.tab.pager.adapter.TabInfo;

public final class TagFragmentFactory<T extends TagFeedListFragment> extends TabInfo<T> {

  public TagFragmentFactory(PagerSlidingTabStrip.Tab tab, Class<T> clazz,
      Bundle args) {
    // A null args is replaced with a fresh Bundle, so the tag id always has a bundle to go into.
    this(args == null ? new Bundle() : args, tab, clazz);
  }

  // Keeps the resolved bundle so the tag id can be written into it after super()
  private TagFragmentFactory(Bundle args, PagerSlidingTabStrip.Tab tab, Class<T> clazz) {
    super(tab, clazz, args);
    args.putString("tag_id", tab.getTag());
  }
}
