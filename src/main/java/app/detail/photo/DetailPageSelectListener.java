/*
 * Forwards each outer pager selection to PhotoDetailFragment.logPageSelected, which logs "DETAIL"
 * for page 0 and "PROFILE" for any other page.
 */
package app.detail.photo;

import androidx.viewpager.widget.ViewPager;

public class DetailPageSelectListener extends ViewPager.SimpleOnPageChangeListener {
  public final PhotoDetailFragment owner;

  public DetailPageSelectListener(PhotoDetailFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onPageSelected(int position) {
    owner.logPageSelected(position);
  }
}
