/*
 * Binds a feed card message: it styles the container as a rounded bubble and wires taps to open
 * the feed's photo detail page. openDetail refuses to navigate without a network connection and
 * shows an error toast instead. Otherwise it builds PhotoPageParams for the feed's photo id and
 * starts the intent supplied by the registered DetailModuleBridge.
 */
package app.chat.holder;

import android.content.Intent;
import android.view.View;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import f.l.i.message.ChatMessage;
import app.message.detail.MessageBubbleStyle;
import app.player.page.PhotoPageParams;
import app.proxy.ProxyRegistry;
import netinfo.NetworkUtils2;

/**
 * 动态卡片：视频
 */

public class FeedCardHolder extends BaseViewHolder<ChatMessage> {

  public View typeContainer;

  @Override
  public void bindViews() {
    super.bindViews();
    typeContainer = findViewById(R.id.type_container);
  }

  @Override
  public void bindItem(ChatMessage message, PresenterViewHolder.HolderState state) {
    super.bindItem(message, state);
    MessageBubbleStyle.applyRoundedBackground(typeContainer);
    // A new listener is created on each bind, so the click is tied to the message this recycled
    // view currently shows.
    typeContainer.setOnClickListener(new FeedMessageClickListener(this, message));
  }

  public final void openDetail(Feed feed) {
    if (!NetworkUtils2.isNetworkConnected()) {
      ToastUtil.error(R.string.network_unavailable);
      return;
    }
    PhotoPageParams.PhotoPageParamsBuilder builder = new PhotoPageParams.PhotoPageParamsBuilder(17);
    builder.setPhotoId(feed.mPhoto.mId);
    PhotoPageParams params = builder.build();
    Intent intent = ProxyRegistry.get(DetailModuleBridge.class)
        .buildDetailIntent(params);
    getActivity().startActivity(intent);
  }

  /**
   * Static forwarder to openDetail for callers outside the instance.
   */
  public static void openFeed(FeedCardHolder owner, Feed feed) {
    owner.openDetail(feed);
  }

}
