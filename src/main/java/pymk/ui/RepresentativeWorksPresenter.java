/*
 * Shows up to three covers of a user's representative works and opens them in a detail pager when
 * tapped. onBind registers the presenter on the default EventBus and binds each cover to the feed
 * at its index; onUnbind unregisters it. A tap starts the detail screen over all works at that
 * index, then logs the click and reports it. While registered, UserError events for the bound user
 * push that user's follow status into every work.
 */
package pymk.ui;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.pymk.R;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultDispatcher;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.data.model.UserError;
import app.feed.model.UserWorks;
import app.feed.response.FeedResponse2;
import app.feed.user.FeedUserUtils;
import app.feed.user.FeedUtils;
import app.cache.RecommendReporter;
import app.image.ImageRequestInfo;
import app.image.request.ImageRequestHelper;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.proxy.ProxyRegistry;
import app.pagelist.FeedList;
import app.player.page.PhotoPageParams;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import app.util.click.ClickBinder;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepresentativeWorksPresenter extends BaseViewHolder<UserWorks> {

    public KwaiImageView photoCover1;
    public KwaiImageView photoCover2;
    public KwaiImageView photoCover3;

    public RecommendReporter callback;

    public RepresentativeWorksPresenter(RecommendReporter callback) {
        this.callback = callback;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        photoCover1 = findViewById(R.id.photo_cover1);
        photoCover2 = findViewById(R.id.photo_cover2);
        photoCover3 = findViewById(R.id.photo_cover3);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(UserWorks model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);
        // Registers on every bind, as onUnbind unregisters before a rebind. The guard keeps a
        // second registration, which EventBus rejects with an exception, from happening.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        if (model == null) {
            return;
        }

        bindCover(photoCover1, model, 0);
        bindCover(photoCover2, model, 1);
        bindCover(photoCover3, model, 2);
    }

    /**
     * Copies every representative work into a new WorksPageSource so the pager can move through
     * all of them, starting at the tapped index; getModel() must be non-null, which onCoverClicked
     * checks.
     */
    public void openDetail(int index){
        FeedList<FeedResponse2,Feed> pageSource = new WorksPageSource(this);
        for(Feed feed:getModel().mRepresentativeWorks){
            pageSource.add(feed);
        }


        PhotoPageParams.PhotoPageParamsBuilder builder
                = new PhotoPageParams.PhotoPageParamsBuilder(1);
        builder.setShowSinglePage(false);
        builder.setPageList(pageSource);
        builder.setPageIndex(index);
        PhotoPageParams request = builder.build();

        ActivityResultDispatcher activityResultDispatcher = new DetailResultCallback(this);

        BaseActivity activity = (BaseActivity)getActivity();
        // The DetailModuleBridge found in ProxyRegistry builds the detail intent from the page
        // params, and it is launched with request code 1025 and the callback above.
        activity.startActivityForCallback(ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(request), 1025, activityResultDispatcher);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError event) {
        // Events with no user, or for a user id other than the bound one, are ignored.
        if (event == null || event.user == null
                || !TextUtils.equals(event.user.mId, getModel().mUser.getUserId())) {
            return;
        }
        for (int i = 0; i < getModel().mRepresentativeWorks.size(); i++) {
            FeedUserUtils.setFeedFollowState(pickFeed(getModel().mRepresentativeWorks,i), FeedUserUtils.getFollowStatus(event.user));
        }
    }

    /**
     * Sends the bound user, the feed's photo id and the cover index to the callback; nothing is
     * reported when no callback was given.
     */
    public final void reportPhotoSelected(Feed feed,  int index) {
        if (callback != null) {
            callback.reportFeedback(getModel().mUser, FeedUtils.getPhotoId(feed), index);
        }
    }

    /**
     * With index 2 and only two works, pickFeed returns null, so the cover is hidden but the click
     * binding at the end still runs.
     */
    public final void bindCover(KwaiImageView cover, UserWorks model, int index){
        Feed feed = pickFeed(model.mRepresentativeWorks,index);
        if (feed == null || feed.mPhoto == null || feed.mUser == null) {
            cover.setVisibility(View.INVISIBLE);
        } else {
            ImageRequest[] requests = ImageRequestHelper.createThumbnailRequests(feed, PhotoImageSize.SMALL, null);
            // When no thumbnail request can be built, the cover is made INVISIBLE and bound to
            // this feed before returning.
            if (CollectionUtils.isEmpty((Object) requests)) {
                cover.setVisibility(View.INVISIBLE);
                ClickBinder.bind(cover, unused -> onCoverClicked(cover, feed,index));
                return;
            }
            cover.setVisibility(View.VISIBLE);
            // The request info labels the load with the first request's source URI, files it under
            // the photo id, and serves as the controller's caller context.
            ImageRequestInfo requestInfo = ImageRequestInfo.newBuilder()
                    .setLabel(requests[0].getSourceUri().toString())
                    .setCategory(feed.mPhoto.mId)
                    .build();
            // Until the image loads, the cover shows a solid color taken from the feed.
            cover.setPlaceHolderImage(new ColorDrawable(FeedUtils.getCoverColor(feed)));
            DraweeController controller = null;
            if (requests.length > 0) {
                PipelineDraweeControllerBuilder draweeBuilder = Fresco.newDraweeControllerBuilder();
                // Passing the old controller lets Fresco reuse it for a recycled view instead of
                // building a new one.
                draweeBuilder.setCallerContext(requestInfo).setOldController(cover.getController());
                // Fresco displays the first request in the array that yields an image; the false
                // flag turns off trying only the cache first.
                draweeBuilder.setFirstAvailableImageRequests(requests, false);
                controller = draweeBuilder.build();
            }
            cover.setController(controller);
        }
        ClickBinder.bind(cover, unused -> onCoverClicked(cover, feed,index));
    }

    /**
     * The detail screen is started before the click is logged and reported; with no bound model
     * nothing happens.
     */
    public final void onCoverClicked(KwaiImageView cover, Feed feed,  int index) {
        if (getModel() == null) {
            return;
        }

        openDetail(index);

        logSearchPhotoClick(feed,index);
        reportPhotoSelected(feed,index);

    }

    /**
     * Builds a click record with the feed's user, photo id and llsid, using empty strings for
     * nulls and the cover index as position, wraps it in a RootMessage and sends it as an action
     * log.
     */
    public final void logSearchPhotoClick(Feed feed, int index) {
        ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        clickPhotoInfo.extra = StringUtils2.emptyIfNull((CharSequence) clickPhotoInfo.extra);
        clickPhotoInfo.userId = FeedUtils.getUserId(feed);
        clickPhotoInfo.type = 1;
        clickPhotoInfo.photoId = StringUtils2.emptyIfNull((CharSequence) FeedUtils.getPhotoId(feed));
        clickPhotoInfo.llsid = StringUtils2.emptyIfNull((CharSequence) FeedUtils.getLlsid(feed));
        clickPhotoInfo.position = index;

        RootMessage clickLogWrapper = new RootMessage();
        clickLogWrapper.clickPhotoInfo = clickPhotoInfo;

        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setUnit("search_photo_click");
        builder.setType(805);
        builder.setPolicy(clickLogWrapper);
        builder.send();
    }

    /**
     * Returns the feed at index, or null when the list is null or too short, e.g. index 3 of a
     * three-item list gives null.
     */
    public final Feed pickFeed(List<Feed> feeds, int index){
        return feeds!=null && feeds.size()>index ? feeds.get(index) : null;
    }
}
