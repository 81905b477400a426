/*
 * Renders the preview of a conversation's last message in a message list row as one line of text
 * and, for non-text messages, a small tinted icon. onInitView looks up the two views once. onBind
 * picks a branch by the runtime type of the message and sets both views on every bind, so a
 * recycled row never keeps the icon or text of its previous conversation. Non-text previews are
 * built by formatLabel as a bracketed type label followed by optional detail.
 */
package app.message.list.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.user.FeedUtils;
import f.l.i.message.ChatMessage;
import f.l.i.message.FileMessage;
import f.l.i.message.MediaMessage;
import f.l.i.message.VideoMessage;
import app.ui.drawable.DrawableFactory;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.message.list.pagelist.MessageListInfo;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;
import com.dalrario.kwik.module.impl.message.msgtype.ProfileMsg;
import com.dalrario.kwik.module.impl.message.msgtype.TagMsg;
import com.kwai.imsdk.msg.TextMsg;

public class LastMessagePresenter extends BaseViewHolder<MessageListInfo> {
    public TextView contentText;
    public ImageView contentImage;

    @Override
    public void onInitView() {
        super.onInitView();
        contentText = (TextView) findViewById(R.id.content);
        contentImage = (ImageView) findViewById(R.id.content_image);
    }

    @Override
    public void onBind(final MessageListInfo modle, final PresenterViewHolder.HolderState state) {
        super.onBind(modle, state);
        // The last message is read from the conversation held by the list item and may be null,
        // which the next branch handles.
        final ChatMessage message = modle.mKwaiConversation.getLastContent();

        // A conversation with no last message shows no icon and blank text. Returning here keeps
        // the type checks below from running on null.
        if (message == null) {
            contentImage.setVisibility(View.GONE);
            contentText.setText(message == null ? "" : message.getText());
            return;
        }

        // The first matching type wins, so a new message type that extends one of the types listed
        // here must be tested above its parent.
        if (message instanceof TextMsg) {
            contentImage.setVisibility(View.GONE);
            contentText.setText(message.getText());
        } else if (message instanceof FeedMsg) {
            FeedMsg msg = (FeedMsg) message;
            contentImage.setVisibility(View.VISIBLE);
            // Feed previews choose the icon and the label by whether the feed is an image. Both
            // cases put the feed author's name into the message_list_user_photo string as the
            // detail text.
            if (FeedUtils.isImageType(msg.mFeed)) {
                contentImage.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_massage_photo, R.color.color_9e9e9e));
                contentText.setText(formatLabel(ResourceUtils.getFormattedString(R.string.image),
                        ResourceUtils.getFormattedString(R.string.message_list_user_photo, msg.mFeed.mUser.mName)));
            } else {
                contentText.setText(formatLabel(ResourceUtils.getFormattedString(R.string.photograph),
                        ResourceUtils.getFormattedString(R.string.message_list_user_photo, msg.mFeed.mUser.mName)));
                contentImage.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_massage_video, R.color.color_9e9e9e));
            }
        } else if (message instanceof ProfileMsg) {
            ProfileMsg msg = (ProfileMsg) message;
            contentImage.setVisibility(View.VISIBLE);
            contentImage.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_message_profile, R.color.color_9e9e9e));
            // Profile previews name the shared user after the profile label.
            contentText.setText(formatLabel(ResourceUtils.getFormattedString(R.string.message_list_profile), msg.mUser.mName));
        } else if (message instanceof TagMsg) {
            TagMsg msg = (TagMsg) message;
            contentImage.setVisibility(View.VISIBLE);
            contentImage.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_message_hashtag, R.color.color_9e9e9e));
            // The tag preview uses mTagModel.first as its detail text.
            contentText.setText(formatLabel(ResourceUtils.getFormattedString(R.string.hash_tag), msg.mTagModel.first));
        } else if (message instanceof FileMessage) {
            contentImage.setVisibility(View.VISIBLE);
            contentImage.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_massage_voice, R.color.color_9e9e9e));
            // File, media and video previews carry no detail, so formatLabel yields only the label
            // and a trailing space, for example "[X] ".
            contentText.setText(formatLabel(ResourceUtils.getFormattedString(R.string.music_voice), ""));
        } else if (message instanceof MediaMessage) {
            contentImage.setVisibility(View.VISIBLE);
            contentImage.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_massage_photo, R.color.color_9e9e9e));
            contentText.setText(formatLabel(ResourceUtils.getFormattedString(R.string.photograph), ""));
        } else if (message instanceof VideoMessage) {
            contentImage.setVisibility(View.VISIBLE);
            contentImage.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_massage_video, R.color.color_9e9e9e));
            contentText.setText(formatLabel(ResourceUtils.getFormattedString(R.string.video), ""));
        } else {
            // Unknown types hide the icon and clear the text, so a recycled row shows nothing
            // stale.
            contentImage.setVisibility(View.GONE);
            contentText.setText("");
        }
    }

    /**
     * Example: formatLabel("Photo", "Ann") returns "[Photo] Ann". A null text is appended by
     * string concatenation as "null".
     */
    public final String formatLabel(String label, String text) {
        return "[" + label + "] " + text;
    }
}
