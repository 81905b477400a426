/*
 * Builds the status variant of the photo detail screen on BasePhotoDetailFragment, supplying its
 * layout, a StatusDetailAdapter and a DetailDelegatePageList over the feed list passed in
 * photoParams. onViewCreated binds a DetailPresenterRegistry to the view and wires a fresh
 * DetailCardBase to this fragment and photoParams. getDetailPresenter and getPagePresenter return
 * these two, so both are null until a view has been created.
 */
package app.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.data.source.DataSource;
import app.pagelist.FeedList;
import app.card.base.ItemAdapter;
import photo.detail.base.BasePhotoDetailFragment;
import app.detail.feed.DetailDelegatePageList;
import app.photodetail.presenters.PhotoDetailState;
import app.detail.status.StatusDetailAdapter;
import app.detail.bottombar.DetailPresenterRegistry;
import app.detail.card.DetailCardBase;
import app.presenter.BasePresenter;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

public class DetailStatusFragment extends BasePhotoDetailFragment implements PageRecyclerView.PageChangeListener {
    public DetailPresenterRegistry infoPresenter;
    public DetailCardBase pageHelper;

    /**
     * Stores holder in the arguments under key_arg_holder; nothing in this class reads it back.
     */
    public static DetailStatusFragment newInstance(int holder) {
        DetailStatusFragment photoDetailFragment = new DetailStatusFragment();
        Bundle args = new Bundle();
        args.putInt("key_arg_holder", holder);
        photoDetailFragment.setArguments(args);
        return photoDetailFragment;
    }

    // The delete action is hidden for this launch source
    public final boolean shouldHideDelete() {
        // Compares against one fixed request id; any other value, including the int default 0,
        // keeps the delete view visible.
        return photoParams.requestId == 2147483639;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_status_detail, container, false);
    }

    @Override
    public ItemAdapter<DetailFeed> createAdapter() {
        return new StatusDetailAdapter(getContext());
    }

    @Override
    public DataSource<?, DetailFeed> createPresenter() {
        // photoParams.pageList must be a FeedList or this cast throws ClassCastException; both
        // boolean options are passed as false.
        return new DetailDelegatePageList((FeedList) photoParams.pageList, false, false);
    }

    @Override
    public PhotoDetailState getPagePresenter() {
        return this.pageHelper;
    }

    @Override
    public BasePresenter getDetailPresenter() {
        return this.infoPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        setState(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created on the first view, and again on a recreated view, since the
        // base onDestroyView destroyed the one on the old view.
        if (this.infoPresenter == null || this.infoPresenter.isDestroyed()) {
            this.infoPresenter = new DetailPresenterRegistry();
            this.infoPresenter.create(view);
        }
        // Unlike the presenter above, a new DetailCardBase is made on every view creation and gets
        // its fragment and params by direct field assignment.
        this.pageHelper = new DetailCardBase();
        this.pageHelper.detailController = this;
        this.pageHelper.detailParams = this.photoParams;
        if (shouldHideDelete()) {
            // The layout is already inflated here, so delete_view must exist in
            // fragment_status_detail or findViewById returns null.
            view.findViewById(R.id.delete_view).setVisibility(View.GONE);
        }
    }

    @Override
    public int getWindowFlags() {
        return 4;
    }

    @Override
    public int getUiFlags() {
        return 295;
    }

    @Override
    public String getTitleText() {
        return "ks://status/detail";
    }
}
