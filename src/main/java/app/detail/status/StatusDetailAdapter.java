/*
 * Pager presenter for status detail pages. Each item view is inflated from
 * R.layout.item_status_detail and gets a BaseViewHolder whose single child is a
 * DetailPresenterGroup.
 */
package app.detail.status;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.detail.presenter3.DetailPresenterGroup;
import app.detail.photo.pager.PhotoDetailPagerPresenter;
import app.card.base.BaseViewHolder;
import app.util.ViewUtils;

public class StatusDetailAdapter extends PhotoDetailPagerPresenter {

    public StatusDetailAdapter(Context context) {
        super(context);
    }

    /**
     * itemType is ignored here and in createItemView, so every item gets the same view and the
     * same presenter tree.
     */
    @Override
    public BaseViewHolder<DetailFeed> createPresenter(int itemType) {
        BaseViewHolder<DetailFeed> p = new BaseViewHolder<>();
        p.addPresenter(0, new DetailPresenterGroup());
        return p;
    }

    @Override
    public View createItemView(ViewGroup container, int itemType) {
        return ViewUtils.inflate(container, R.layout.item_status_detail);
    }
}
