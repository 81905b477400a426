/*
 * State shared by the presenters of one detail page. It holds the page's recycler, pager, event
 * bus, activity, parameters and player, and it answers whether this holder's page is the selected
 * one.
 */
package app.detail.presenter;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

import app.card.base.PresenterViewHolder;
import app.detail.cover.state.CoverStateHolder;
import app.detail.cover.state.GuideState;
import app.torlato.Player;
import app.player.page.PageLabel;
import app.player.page.PhotoPageParams;

import org.greenrobot.eventbus.EventBus;

public class DetailPageContext extends PresenterViewHolder.HolderState {
	public PageRecyclerView pageRecyclerView;
	public EventBus eventBus;
	public ViewPager viewPager;
	public CoverStateHolder coverStateHolder;
	public PageLabel pageLabel;
	public PhotoDetailActivity activity;
	public PhotoPageParams pageParams;
	public Player pageHost;
	public final GuideState guideState = new GuideState();

	public boolean isCurrentPageSelected() {
		// The page is selected when the recycler's current item equals this holder's adapter
		// position.
		return pageRecyclerView.getCurrentItem() == getAdapterPosition();
	}

	public boolean isFirstItemSelected() {
		return isCurrentPageSelected() && isFirstItem();
	}

	public boolean isFirstItem() {
		// With no ViewPager, the page counts as the first item, so isFirstItemSelected then
		// depends only on page selection.
		if (viewPager == null)
			return true;

		return viewPager.getCurrentItem() == 0;
	}

	public String getDebugInfo() {
		return " position: " + getAdapterPosition() + ", current: " + pageRecyclerView.getCurrentItem();
	}
}
