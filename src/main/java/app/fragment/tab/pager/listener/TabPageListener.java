/*
 * Receives scroll state, scroll progress between two pages, and page selection from
 * PageChangeDispatcher.
 */
package app.fragment.tab.pager.listener;

// 作用: dispatcher的观察者
public interface TabPageListener {

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, int offset, float positionOffset);

    void onPageSelected(int position);
}
