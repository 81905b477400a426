/*
 * Finds the comment RecyclerView when created and adds a divider decoration to it when bound.
 */
package app.detail.fragment.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;

import app.core.bridge.context.AppContext;
import app.presenter.BasePresenter;
import app.ui.decoration.DividerItemDecoration;

public class CommentRecyclerPresenter extends BasePresenter<Feed, CommentContext> {
    public RecyclerView recyclerView;

    @Override
    public void onCreate() {
        super.onCreate();
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void onBind(Feed item, CommentContext context) {
        super.onBind(item, context);
        // The divider is set to draw below items only, with a null divider drawable.
        DividerItemDecoration divider = new DividerItemDecoration(AppContext.getContext());
        divider.setDrawTop(false);
        divider.setDrawBottom(true);
        divider.setDivider(null);
        this.recyclerView.addItemDecoration(divider);
    }
}
