/*
 * View holder of a feed card showing a native ad. bindViews finds the ad layout and its media,
 * AdChoices and three text views. bindData takes the feed's NativeAd and hands it to bindAd,
 * either at once or from a load listener. bindAd fills the headline, body and call-to-action texts
 * and registers the views with the ad layout.
 */
package app.core.main.feed.home.list.card.ad;

import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import xyz.fenverio.ad.ads.NativeAd;
import xyz.fenverio.ad.common.listeners.KwaiAdListener;
import xyz.fenverio.ad.views.AdChoicesView;
import xyz.fenverio.ad.views.MediaView;
import xyz.fenverio.ad.views.NativeAdViewLayout;

/**
 * Grid card of a native ad. A loaded ad is bound at once; otherwise it is bound when its load
 * ends, unless the card was rebound to another feed meanwhile.
 */
public class AdPresenter extends BaseViewHolder<Feed> {
  public NativeAdViewLayout nativeAdViewLayout;
  public MediaView mediaView;
  public AdChoicesView adChoicesView;
  public TextView headlineText;
  public TextView bodyText;
  public TextView callToActionText;

  @Override
  public void bindViews() {
    super.bindViews();
    nativeAdViewLayout = findView(R.id.native_ad_view_layout);
    mediaView = findView(R.id.media_view);
    adChoicesView = findView(R.id.ad_choices_view);
    headlineText = findView(R.id.textHeadline);
    bodyText = findView(R.id.textAdBody);
    callToActionText = findView(R.id.buttonCallToAction);
  }

  @Override
  public void bindData(Feed feed, PresenterViewHolder.HolderState state) {
    super.bindData(feed, state);
    NativeAd ad = feed.getNativeAd();
    // A feed with no ad leaves the views as an earlier binding set them.
    if (ad == null) {
      return;
    }
    if (ad.isLoadSuccess()) {
      bindAd(ad);
      return;
    }
    // Each bind of an ad that has not loaded calls load again with a new listener.
    ad.load(new KwaiAdListener() {
      @Override
      public void onLoaded() {
        super.onLoaded();
        // Identity against the bound model: a holder recycled to another feed in the meantime
        // skips the stale ad. Load success is checked again before anything is drawn.
        if (getModel() == feed && ad.isLoadSuccess()) {
          bindAd(ad);
        }
      }
    });
  }

  public final void bindAd(NativeAd ad) {
    headlineText.setText(ad.getHeadline());
    bodyText.setText(ad.getBody());
    callToActionText.setText(ad.getCallToAction());
    // The layout gets the AdChoices and call-to-action views through its builder, built with the
    // ad and the media view.
    nativeAdViewLayout.bindNativeAd(nativeAdViewLayout.newBindBuilder()
        .setAdChoicesView(adChoicesView)
        .setCallToActionView(callToActionText)
        .build(ad, mediaView));
  }
}
