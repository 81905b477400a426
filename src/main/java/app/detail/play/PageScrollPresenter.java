/*
 * Base presenter that turns the page-change callbacks of a PageRecyclerView into release and
 * select calls for the one page this presenter is bound to. Subclasses supply the pager view,
 * their own adapter position and the two callbacks. The listener is attached only on a bind where
 * isBound is false.
 */
package app.detail.play;

import app.presenter.BasePresenter;
import app.player.size.VideoSize;

import com.dalrario.kwik.detail.widget.PageRecyclerView;

/**
 * Player关联逻辑
 */

public abstract class PageScrollPresenter<CONTEXT> extends BasePresenter<VideoSize, CONTEXT> {

    @Override
    public void onBind(VideoSize model, CONTEXT context) {
        super.onBind(model, context);
        if (!isBound()) {
            getPageView().addOnPageChangeListener((instigator, newIndex, oldIndex) -> {
                if (oldIndex == newIndex) {
                    return;
                }
                int cursor = getCurrentPosition();
                // this page has no position yet
                if (cursor == -1) {
                    return;
                }
                // Both callbacks take the new index first. For example, a move from index 2 to 3
                // calls onPageReleased(3, 2) on the presenter at position 2 and onPageSelected(3,
                // 2) on the one at position 3; presenters at other positions do nothing.
                if (cursor == oldIndex) {
                    onPageReleased(newIndex, oldIndex);
                }
                if (cursor == newIndex) {
                    onPageSelected(newIndex, oldIndex);
                }
            });
        }
    }

    public abstract PageRecyclerView getPageView();

    public abstract int getCurrentPosition();

    public abstract void onPageSelected(int position, int prevPosition);

    public abstract void onPageReleased(int position, int prevPosition);
}
