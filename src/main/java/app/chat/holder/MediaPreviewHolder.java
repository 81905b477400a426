/*
 * Shows a locally picked photo message as a thumbnail and opens a full preview when it is tapped.
 * The thumbnail's shape comes from getAspectRatio, and the preview uses a Uri that UriCache looks
 * up by the bound message.
 */
package app.chat.holder;

import android.content.Intent;
import android.net.Uri;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.chat.support.UriCache;
import f.l.i.message.ChatMessage;
import f.l.i.message.MediaMessage;
import app.talrolia.params.MediaCropResult;
import app.message.image.ImageLoadHelper;
import app.proxy.ProxyRegistry;

/**
 * 预览本地照片
 */

public class MediaPreviewHolder extends BaseViewHolder<ChatMessage> {

  public KwaiImageView cover;

  @Override
  public void bindViews() {
    super.bindViews();
    cover = (KwaiImageView) findViewById(R.id.video_cover);
  }

  @Override
  public void bindItem(ChatMessage message, PresenterViewHolder.HolderState state) {
    super.bindItem(message, state);
    // Clearing first keeps a recycled view from showing the previous message's picture until the
    // placeholder and the new image arrive.
    cover.setImageDrawable(null);
    cover.setPlaceHolderImage(R.drawable.background_album_noimage);

    MediaMessage media = (MediaMessage) message;
    cover.setAspectRatio(1 / getAspectRatio(media));
    cover.setTag(getHelper());
    ImageLoadHelper.loadImage(cover, media);

    //点击时预览大图
    cover.setOnClickListener(view -> {
      // If no Uri is cached for this message, the tap does nothing.
      Uri uri = UriCache.getInstance().getUri(getHelper());
      if (uri != null) {
        MediaCropResult result = new MediaCropResult();
        result.uri = uri;
        result.cropped = false;
        Intent intent = ProxyRegistry.get(TalroLiaModuleBridge.class).buildMediaPreviewIntent(result);
        getActivity().startActivity(intent);
      }
    });
  }

  public final float getAspectRatio(MediaMessage media) {
    // Width is divided by height, capped at 4/3: 1920x1080 gives 1.78, which is capped to 1.33, so
    // bindItem sets 0.75; 600x800 gives 0.75, so bindItem sets 1.33.
    float aspectRatio = (float) media.getWidth() / media.getHeight();
    aspectRatio = Math.min(aspectRatio, 4 / 3f);
    return aspectRatio;
  }

}
