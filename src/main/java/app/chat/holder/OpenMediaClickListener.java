/*
 * Click handler for a video message's cover. It looks up the message's cached URI and starts a
 * media preview activity for it through the module bridge taken from ProxyRegistry.
 */
package app.chat.holder;

import android.net.Uri;
import android.view.View;

import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;

import app.chat.support.UriCache;
import f.l.i.message.ChatMessage;
import app.talrolia.params.MediaCropResult;
import app.proxy.ProxyRegistry;

public class OpenMediaClickListener implements View.OnClickListener {
    public final VideoMessageHolder holder;

    public OpenMediaClickListener(VideoMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // getMessage returns the holder's helper object, which is cast to ChatMessage here to key
        // the UriCache lookup.
        Uri uri = UriCache.getInstance().getUri((ChatMessage) VideoMessageHolder.getMessage(holder));
        // With no cached URI the click does nothing, so a video whose file isn't cached can't be
        // previewed.
        if (uri != null) {
            MediaCropResult cropResult = new MediaCropResult();
            cropResult.uri = uri;
            cropResult.cropped = true;
            holder.getContext().startActivity(ProxyRegistry.get(TalroLiaModuleBridge.class)
                    .buildMediaPreviewIntent(cropResult));
        }
    }
}
