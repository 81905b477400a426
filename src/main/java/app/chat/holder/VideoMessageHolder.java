/*
 * Binds a video chat message: a cover image sized by the video's proportions, a play button, and a
 * click listener that opens the cached media preview.
 */
package app.chat.holder;

import android.widget.ImageView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import f.l.i.message.ChatMessage;
import f.l.i.message.VideoMessage;

public class VideoMessageHolder extends BaseViewHolder<ChatMessage> {
    /**
     * Returns the holder's helper object untyped. OpenMediaClickListener casts it to ChatMessage
     * to look up the cached URI.
     */
    public static Object getMessage(VideoMessageHolder holder) {
        return holder.getHelper();
    }

    public KwaiImageView coverImage;
    public ImageView playButton;

    @Override
    public void bindViews() {
        super.bindViews();
        this.coverImage = (KwaiImageView) findView(R.id.video_cover);
        this.playButton = (ImageView) findView(R.id.play_button);
    }

    @Override
    public void bindItem(ChatMessage data, PresenterViewHolder.HolderState state) {
        super.bindItem(data, state);
        VideoMessage fileMessage = (VideoMessage) data;
        // Example: a 1080x1920 portrait video gives 1920/1080 ≈ 1.78, capped to 4/3 ≈ 1.33, so the
        // aspect ratio passed is 0.75. A 1920x1080 landscape video gives 0.5625 and passes about
        // 1.78.
        coverImage.setAspectRatio(1 / calcAspectRatio(fileMessage));
        coverImage.setImageUrl(fileMessage.getCoverPath());
        playButton.setImageResource(R.drawable.ic_home_feed_paly_normal);
        // A new listener is created on every bind. It reads the holder's current message at click
        // time rather than capturing one.
        coverImage.setOnClickListener(new OpenMediaClickListener(this));
    }

    /**
     * Height over width, capped at 4/3 so tall videos don't produce an overly tall cover. Integer
     * dimensions are cast to float first so the division keeps its fraction.
     */
    public final float calcAspectRatio(VideoMessage fileMessage) {
        return Math.min(((float) fileMessage.getHeight()) / fileMessage.getWidth(), 4f / 3f);
    }
}
