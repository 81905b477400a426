/*
 * Empty and error placeholders for a tag feed list. After the RecyclerView is laid out, and only
 * if the list is still empty and not loading, the placeholder's tips_root is stretched to the
 * visible height of the list's parent and its scroll view stops filling the viewport. The error
 * view also hides its description and retry button.
 */
package app.tag.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.dalrario.kwik.tag.R;

import app.page.BaseRecyclerFragment;
import app.sheet.PlaceholderManager;
import app.util.LayoutUtils;

public class TagTipsPresenter extends PlaceholderManager {

    public final TagFeedListFragment fragment;

    public TagTipsPresenter(TagFeedListFragment fragment, BaseRecyclerFragment baseRecyclerFragment, int emptyTextStringId) {
        super(baseRecyclerFragment, emptyTextStringId);
        this.fragment = fragment;
    }

    @Override
    public void onEmptyViewCreated(View emptyView) {
        super.onEmptyViewCreated(emptyView);
        // Deferred until layout so the parent's visible rect has real dimensions. The
        // empty-and-idle check runs at that point, so a load started or finished in the meantime
        // skips the resize.
        LayoutUtils.postWhenLaidOut(fragment.getRecyclerView(), () -> {
            if (fragment.getAdapter().isEmpty() && !fragment.getPresenter().isLoading()) {
                Rect visibleRect = new Rect();
                ((View) fragment.getRecyclerView().getParent()).getGlobalVisibleRect(visibleRect);
                // emptyView must be a NestedScrollView, because it is cast to one at the end of
                // this block.
                View tipsRoot = emptyView.findViewById(R.id.tips_root);
                // Height and minimum height both take the visible height, e.g. a parent visible
                // over 1500 pixels gives a 1500-pixel tips area.
                tipsRoot.getLayoutParams().height = visibleRect.height();
                tipsRoot.setMinimumHeight(visibleRect.height());
                ((NestedScrollView)emptyView).setFillViewport(false);
            }
        });
    }

    @Override
    public void onErrorViewCreated(View errorView) {
        super.onErrorViewCreated(errorView);
        LayoutUtils.postWhenLaidOut(fragment.getRecyclerView(), () -> {
            if (fragment.getAdapter().isEmpty() && !fragment.getPresenter().isLoading()) {
                Rect visibleRect = new Rect();
                ((View) fragment.getRecyclerView().getParent()).getGlobalVisibleRect(visibleRect);
                // errorView must contain tips_root and be a NestedScrollView, just as the empty
                // view must.
                View tipsRoot = errorView.findViewById(R.id.tips_root);
                tipsRoot.getLayoutParams().height = visibleRect.height();
                tipsRoot.setMinimumHeight(visibleRect.height());

                // The error placeholder shows neither a description nor a retry button.
                tipsRoot.findViewById(R.id.description).setVisibility(View.GONE);
                tipsRoot.findViewById(R.id.retry_btn).setVisibility(View.GONE);

                ((NestedScrollView)errorView).setFillViewport(false);
            }
        });
    }
}
