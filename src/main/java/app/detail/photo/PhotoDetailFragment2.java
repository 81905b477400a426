/*
 * Shows a swipeable pager of detail feeds inside a parent PhotoDetailFragment. The data source
 * comes from the PhotoPageParams the base class resolves: either a supplied page list, or a pager
 * chosen from the photo id, wrapped in a DetailDelegatePageList. onViewCreated keeps one
 * DetailPresenterSet across view recreations, builds a fresh PhotoDetailState, and registers
 * page-change listeners that forward to the parent, tag exposures and record the transition
 * position. A first-page load resets the pager to item 0 and posts events; a first-page error
 * closes the activity, while later errors only show a toast.
 */
package app.detail.photo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.proxy.ProxyRegistry;
import app.photodetail.adapter.PhotoDetailPagerAdapter;
import photo.detail.base.BasePhotoDetailFragment;
import app.state.BoolValue;
import app.state.Marker;
import app.detail.feed.DetailDelegatePageList;
import app.detail.feed.DetailVariantFactory;
import app.detail.feed.FeedCounts;
import app.detail.feed.FeedLogParams;
import app.feed.EmptyFeedPager;
import app.feed.HotFeedPager;
import app.feed.KeywordFeedPager;
import app.photodetail.presenters.DetailPresenterSet;
import app.photodetail.presenters.PhotoDetailState;
import app.feed.user.FeedUtils;
import app.presenter.BasePresenter;
import app.net.paging.AdLoader;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.core.data.source.DataSource;
import app.pagelist.FeedList;
import app.page.controller.RefreshInterceptor;
import app.transition.TransitionRegistry;

import java.util.List;

/**
 * 详情页
 */
public class PhotoDetailFragment2 extends BasePhotoDetailFragment
{
    /**
     * Set up in onViewCreated when null or destroyed (the base onDestroyView destroys it with its
     * view); pagePresenter is rebuilt each time.
     */
    public DetailPresenterSet pageHelper;
    /**
     * Passed to pageHelper.bind by the base onPageChanged on every page change; it holds the
     * current params and this fragment as controller.
     */
    public PhotoDetailState pagePresenter;
    public int currentPosition = 0;
    /**
     * Starts at LOAD_DEFAULT and becomes LOAD_MORE once onFragmentShown runs; nothing in this
     * class sets it back, and getLoadState reports it.
     */
    public int loadState = LOAD_DEFAULT;
    private static final int LOAD_DEFAULT = 0;
    private static final int LOAD_MORE = 1;

    /**
     * Only the int key goes into the arguments; the base onCreate turns it into PhotoPageParams
     * through PhotoPageParams.find, so the key must resolve when onCreate runs.
     */
    public static PhotoDetailFragment2 newInstance(int holderKey) {
        PhotoDetailFragment2 fragment = new PhotoDetailFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("key_arg_holder", holderKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 处理分页viewPage的事件
     */
    @Override
    public void onPageSelected(int position) {
        // getParentFragment is null when the fragment sits directly in an activity, hence the
        // check; a parent of another type would throw ClassCastException here.
        PhotoDetailFragment tag = (PhotoDetailFragment) getParentFragment();
        if (tag != null) {
            tag.selectPhotoTab(position);
        }

    }

    @Override
    public int getLoadState() {
        return loadState;
    }

    @Override
    public ItemAdapter<DetailFeed> createAdapter() {
        return new PhotoDetailPagerAdapter(getContext(), photoParams);
    }

    @Override
    public DataSource<?, DetailFeed> createPresenter() {
        return buildDataSource();
    }

    /**
     * A pager handed a list that holds feeds shows them as they are: its refreshes on create and
     * start are stopped; only a pager with none (opened by photo id) loads its source.
     */
    @Override
    public List<RefreshInterceptor> createControllers(Bundle savedInstanceState) {
        List<RefreshInterceptor> controllers = super.createControllers(savedInstanceState);
        // Inserted at index 0 so it comes before every controller super already added; the lambda
        // is true only for action 1 while the presenter holds items.
        controllers.add(0, action -> action == 1 && !getPresenter().isEmpty());
        return controllers;
    }

    /**
     * 初始化DetailDelegatePageList
     */
    public final DataSource buildDataSource() {
        // Choice order: a supplied pageList wins and keeps its own flags; otherwise a photo id
        // picks a pager; otherwise nothing. Example: no pageList, photoId "p1", an ordinary
        // requestId and showSinglePage false leave dataSource null, so the title is shown,
        // comments are hidden and an EmptyFeedPager is wrapped.
        DataSource dataSource = photoParams.pageList;
        boolean showComments;
        boolean showTitle;
        if (dataSource != null) {
            showTitle = photoParams.showBackButton;
            showComments = photoParams.showComments;
        } else if (!TextUtils.isEmpty(photoParams.photoId)) {
            // This same requestId value also makes onError open the home screen after a failed
            // first page.
            if (photoParams.requestId == 2147483642) {
                dataSource = new HotFeedPager(photoParams.photoId);
                showTitle = true;
                showComments = true;
            } else if (photoParams.showSinglePage) {
                dataSource = new KeywordFeedPager(photoParams.photoId);
                showTitle = true;
                showComments = true;
            } else {
                showTitle = true;
                showComments = false;
            }
        } else {
            showTitle = true;
            showComments = false;
        }

        // Fallback so the wrapper is never built around null.
        if (dataSource == null) {
            dataSource = new EmptyFeedPager();
        }

        // A supplied pageList that is not a FeedList throws ClassCastException here.
        return new DetailDelegatePageList((FeedList) dataSource, showComments, showTitle);
    }

    /**
     * Returns null before the view exists, when the holder at the current index is not laid out,
     * or when it is not a PresenterViewHolder.
     */
    public PresenterViewHolder getCurrentViewHolder() {
        if (recyclerView == null) {
            return null;
        }
        int index = getCurrentIndex();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if (holder instanceof PresenterViewHolder) {
            return (PresenterViewHolder) holder;
        }
        return null;
    }

    @Override
    public String getPageParams() {
        // getCurrentFeed gives null for a top item, an out-of-range index or a feed without a
        // user, and then no params are returned.
        Feed feed = getCurrentFeed();
        if (feed != null) {
            return FeedLogParams.buildLogParams(feed);
        }
        return null;
    }

    /**
     * 从这里加载视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(DetailVariantFactory.getFragmentLayoutId(), container, false);
    }

    @Override
    public BasePresenter getDetailPresenter() {
        return pageHelper;
    }

    @Override
    public PhotoDetailState getPagePresenter() {
        return pagePresenter;
    }

    /**
     * 初始化资源，获取参数
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first: it registers the base listener, fills the adapter from the presenter
        // and scrolls to selectedIndex, so the listeners below are registered after those.
        super.onViewCreated(view, savedInstanceState);
        if (pageHelper == null || pageHelper.isDestroyed()) {
            pageHelper = new DetailPresenterSet();
            pageHelper.create(view);
        }

        // A new state object per view, wired to the current params and to this fragment as
        // detailController.
        pagePresenter = new PhotoDetailState();
        pagePresenter.detailParams = photoParams;
        pagePresenter.detailController = this;

        ((PageRecyclerView) recyclerView).addOnPageChangeListener((PhotoDetailFragment) getParentFragment());
        ((PageRecyclerView) recyclerView).addOnPageChangeListener((pageView, position, oldPosition) -> {
            // onLoaded and the base class dispatch (0, -1) after a first-page load, so that
            // initial dispatch skips exposure tagging and position recording.
            if (oldPosition != -1) {
                Feed feed = getCurrentFeed();
                if (feed != null) {
                    FeedUtils.appendExpTag(feed, "$s");
                }

                // Position recorded for the transition is the feed's index in the delegate list,
                // shifted down by one when the current item is a top item.
                if (!photoParams.keepPlaying) {
                    DetailFeed detailFeed = getCurrentDetailFeed();
                    if (detailFeed == null) {
                        return;
                    }

                    @SuppressWarnings({"unchecked", "rawtypes"})
                    int position2 = ((DetailDelegatePageList) getPresenter()).indexOfFeed(getCurrentDetailFeed().feed);
                    // Example: a top item at index 3 records 2; one at index 0 gives -1, clamped
                    // to 0.
                    if (getCurrentDetailFeed().isTop()) {
                        position2--;
                        position2 = Math.max(0, position2);
                    }

                    TransitionRegistry.setPosition(FeedCounts.getCount(photoParams), position2);
                }

            }
        });

        //给RecyclerView添加了一个Detail的滑动事件监听
        recyclerView.addOnScrollListener(new DetailRecyclerScrollListener(this));
    }

    /**
     * Only a first-page load resets the pager; super may also post its own deferred
     * dispatchPageChanged(0, -1) when no items existed at view creation.
     */
    @Override
    public void onLoaded(boolean paged, boolean hasMore) {
        super.onLoaded(paged, hasMore);
        if (paged) {
            ((PageRecyclerView) this.recyclerView).setCurrentItem(0);
            ((PageRecyclerView) this.recyclerView).scrollToPageIndex(0);
            ((PageRecyclerView) this.recyclerView).dispatchPageChanged(0, -1);
            org.greenrobot.eventbus.EventBus.getDefault().post(new Marker());
        }
    }

    /**
     * 数据源支持按位置插入时，在该位置加载数据
     */
    public final void refreshPage(int position) {
        // createPresenter always returns buildDataSource's DetailDelegatePageList, so the cast
        // holds; source lists that are not AdLoader make this method do nothing.
        DetailDelegatePageList delegatePageList = (DetailDelegatePageList) getPresenter();
        if (delegatePageList.getSourceList() instanceof AdLoader) {
            ((AdLoader) delegatePageList.getSourceList()).load(position, false, new FeedInsertCallback(this, delegatePageList));
        }
    }

    @Override
    public void onFragmentShown() {
        PhotoDetailFragment tag = (PhotoDetailFragment) getParentFragment();
        if (tag != null) {
            tag.switchToPhoto();
        }
        // Set on every show; nothing in this class returns it to LOAD_DEFAULT.
        loadState = LOAD_MORE;
    }

    /**
     * 加载失败
     */
    @Override
    public void onError(boolean paged, Throwable error) {
        // A paged (first-page) failure leaves nothing to show, so the activity is finished;
        // later-page failures keep the page and only warn about the network.
        super.onError(paged, error);
        if (paged) {
            ToastUtil.normal(R.string.photo_detail_view_post_unavailable);
            getActivity().finish();
            // Only for the requestId that selects HotFeedPager is a home-page intent built through
            // the bridge from ProxyRegistry and started.
            if (photoParams.requestId == 2147483642) {
                HomeIntentParams params = new HomeIntentParams();
                startActivity(ProxyRegistry.get(HomePageModuleBridge.class).buildHomeIntent(params));
            }
        } else {
            ToastUtil.error(R.string.network_unavailable);
        }
    }

    @Override
    public void onPageChanged(PageRecyclerView pageView, int position, int oldPosition) {
        // super binds pageHelper to the new item; the steps below run only on a real move, not on
        // the initial (0, -1) dispatch.
        super.onPageChanged(pageView, position, oldPosition);
        if (position != oldPosition && oldPosition != -1) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            DetailFeed feed = (DetailFeed) getAdapter().getItem(position);
            if (feed == null) {
                return;
            }

            // A top item posts BoolValue(true); any other item posts false and gets its exposure
            // tag.
            if (feed.isTop()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new BoolValue(true));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new BoolValue(false));
                FeedUtils.appendExpTag(feed.getFeed(), "$s");
            }
        }
    }

    /**
     * Constant, state-independent values; getPageParams is the only page-reporting method here
     * that varies with the current feed.
     */
    @Override
    public int getPageType() {
        return 4;
    }

    @Override
    public int getPageCategory() {
        return 7;
    }

    @Override
    public String getPageUrl() {
        return "ks://photo";
    }
}
