/*
 * Adapter for the tag grid. Each cell binds a Feed through four presenters on one holder: detail
 * click, cover loading, cell sizing and FeedPosition tracking. The cover presenter reports shown
 * covers with a list kept as adapter extra 1. The tracking presenter feeds the host fragment's
 * UniqueItemFilter, and the click presenter opens the detail page over the fragment's presenter.
 * setTagName and setShowCreator must run before createPresenter, because their values are copied
 * into the holders there.
 */
package app.tag.ui;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.log.realtime.RealShowRequestListener;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.tag.R;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.log.ElementLogger;
import app.feed.report.UniqueItemFilter;
import app.feed.user.FeedUtils;
import app.page.BaseRecyclerFragment;
import app.player.page.PhotoPageParams;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.ScreenUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TagGridAdapter extends ItemAdapter<Feed> {

    /**
     * Read only in createPresenter, so a change affects only holders created afterwards.
     */
    public String tagName;
    public boolean showCreator;

    /**
     * Passed to every detail-click holder and from there into the detail page parameters.
     */
    public final PrePhotoInfo photoInfo;

    public TagGridAdapter(PrePhotoInfo prePhotoInfo) {
        super();
        // Extra 1 is the list that cover holders read and pass on with every shown cover.
        putExtra(1, new ArrayList());

        this.photoInfo = prePhotoInfo;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.list_item_tag_grid);
    }

    @Override
    public BaseViewHolder<Feed> createPresenter(int viewType) {
        BaseViewHolder<Feed> presenter = new BaseViewHolder<>();
        // All four presenters are added under key 0 and bind the same model. showCreator is given
        // to the detail holder as autoPlay.
        presenter.addPresenter(0,
                new TagDetailClickHolder(photoInfo, showCreator))
                .addPresenter(0, new TagCoverHolder(tagName, showCreator))
                .addPresenter(0, new TagCoverSizeHolder())
                .addPresenter(0, new TagClickHolder());
        return presenter;
    }

    public TagGridAdapter setTagName(String name) {
        this.tagName = name;
        return this;
    }

    public TagGridAdapter setShowCreator(boolean showCreator) {
        this.showCreator = showCreator;
        return this;
    }

    /**
     * Loads a cell's cover and shows the creator badge only on the first cell when its photo id
     * equals tagId and it has UGC sound.
     */
    static class TagCoverHolder extends BaseViewHolder<Feed> {

        public KwaiImageView cover;
        public String tagId;
        public boolean showCreator;
        public View creatorView;

        public TagCoverHolder(String tagId, boolean showCreator) {
            this.tagId = tagId;
            this.showCreator = showCreator;
        }

        @Override
        public void onInit() {
            super.onInit();
            cover = (KwaiImageView) getItemView().findViewById(R.id.player);
            creatorView = getItemView().findViewById(R.id.creator_txt);
        }

        public final void loadCover() {
            // Position, feed and a fresh builder are captured now, so the asynchronous callback
            // reports the cell as it was bound, even if the holder is rebound before the image
            // arrives.
            final int index = getPosition();
            final Feed feed = getModel();
            final RealShowCoverParamsBuilder builder = new RealShowCoverParamsBuilder();
            List token = (List) getExtra(1);
            // The same builder goes to both the controller listener and the
            // RealShowRequestListener, so one set of parameters covers the request and the report.
            cover.setFeedImageWithListener(feed, PhotoImageSize.MIDDLE,
                    new TagCoverImageListener(this, feed, index, builder, token),
                    null, new RealShowRequestListener(builder));
        }

        @Override
        public void bindData(Feed model, PresenterViewHolder.HolderState state) {
            super.bindData(model, state);
            // A null model returns here, leaving the previous cover and badge untouched.
            if (model == null) {
                return;
            }

            loadCover();
            // The badge background is rebuilt on every bind from color_ffffff_alpha_72 and the
            // kwai_dimen_4dp size.
            creatorView.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff_alpha_72, ResourceUtils.getDimenPx(R.dimen.kwai_dimen_4dp)));
            // Example: showCreator true, cell 0, photo id equal to tagId and UGC sound present
            // gives VISIBLE. Missing any one of these gives GONE, which also resets recycled
            // views.
            if (showCreator && getPosition() == 0 &&
                    TextUtils.equals(model.mPhoto.mId, tagId)) {
                if (FeedUtils.hasUgcSound(model)) {
                    creatorView.setVisibility(View.VISIBLE);
                } else {
                    creatorView.setVisibility(View.GONE);
                }
            } else {
                creatorView.setVisibility(View.GONE);
            }

            // Without a user, the cover is cleared to a fully transparent placeholder after the
            // load started above.
            if (model.mUser == null) {
                cover.setImageDrawable(null);
                cover.setPlaceHolderImage(new ColorDrawable(0));
            }
        }
    }

    /**
     * Sets each cover height to a third of the real screen width, e.g. 1080 pixels gives 360, so
     * cells fit the three-column grid.
     */
    static class TagCoverSizeHolder extends BaseViewHolder<Feed> {
        public KwaiImageView cover;

        @Override
        public void onInit() {
            super.onInit();
            cover = (KwaiImageView) getItemView().findViewById(R.id.player);
        }

        @Override
        public void bindData(Feed model, PresenterViewHolder.HolderState state) {
            super.bindData(model, state);

            cover.getLayoutParams().height = ScreenUtils.getRealScreenWidth() / 3;
            // The new height only applies after a layout pass, so one is requested on the parent.
            cover.getParent().requestLayout();
        }
    }

    /**
     * Records each bound cell that has a user as a FeedPosition in the host fragment's filter.
     */
    static class TagClickHolder extends BaseViewHolder<Feed> {

        @Override
        public void bindData(Feed model, PresenterViewHolder.HolderState state) {
            super.bindData(model, state);
            // The cast requires the host fragment to implement UniqueItemFilter.Provider, as
            // TagFeedListFragment does; any other host throws ClassCastException.
            UniqueItemFilter.Provider<FeedPosition> provider = (UniqueItemFilter.Provider<FeedPosition>) getFragment();
            if (provider.create() == null || model == null || model.mUser == null) {
                return;
            }
            // Pairs the feed with its adapter position at bind time, e.g. the fifth cell adds
            // position 4.
            FeedPosition position = new FeedPosition(model, getPosition());
            provider.create().add(position);
        }
    }

    /**
     * Opens the detail page for a tapped cell; autoPlay is used only in the click log.
     */
    static class TagDetailClickHolder extends BaseViewHolder<Feed> {

        public final PrePhotoInfo photoInfo;
        public boolean autoPlay;

        public TagDetailClickHolder(PrePhotoInfo prePhotoInfo, boolean autoPlay) {
            this.photoInfo = prePhotoInfo;
            this.autoPlay = autoPlay;
        }

        @Override
        public void onInit() {
            super.onInit();

            // throttleFirst passes the first click and drops any others within 400 ms, so a double
            // tap opens the detail page once.
            com.jakewharton.rxbinding2.view.RxView.clicks(findViewById(R.id.item_root)).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(aVoid -> openDetail());
        }

        public void openDetail() {
            // Logged before the checks below, so clicks that open nothing are still counted.
            ElementLogger.logPhotoClick(autoPlay);

            // Cells without a user open nothing.
            if (getModel().mUser == null) {
                return;
            }

            // Type 1 feeds need a usable play URL. A missing or empty one is posted to Bugly as a
            // caught IllegalArgumentException and the click is dropped.
            if (getModel().mPhoto.mType == 1) {
                CDNUrl url = FeedUtils.getPlayUrl(getModel());
                if ((url == null) || TextUtils.isEmpty(url.mUrl)) {
                    Bugly.postCaughtException(new IllegalArgumentException("video cdnUrls empty"));
                    return;
                }
            }

            // Page type 15 matches TagFeedListFragment.getPageType.
            PhotoPageParams.PhotoPageParamsBuilder builder
                    = new PhotoPageParams.PhotoPageParamsBuilder(15);

            // The detail page pages through the fragment's presenter list, starting at this cell's
            // position, and does not show a single photo alone.
            builder.setShowSinglePage(false);
            // Requires the host fragment to be a BaseRecyclerFragment.
            builder.setPageList(((BaseRecyclerFragment) getFragment()).getPresenter());
            builder.setPageIndex(getPosition());
            builder.setPrePhotoInfo(photoInfo);

            // The params build the detail intent through the DetailModuleBridge from
            // ProxyRegistry. It is started with request code 1025 and a TagActivityBridge that
            // holds this holder, which requires the activity to be a BaseActivity.
            PhotoPageParams photoPageParams = builder.build();

            ((BaseActivity) getActivity()).startActivityForCallback(
                    ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(photoPageParams),
                    1025, new TagActivityBridge(this));
        }
    }
}
