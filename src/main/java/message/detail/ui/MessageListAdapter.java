/*
 * Renders chat messages as rows whose view type encodes both the message's status value and its
 * sender. getItemViewType adds 2048 for messages not sent by the current user. createItemView uses
 * that type to choose the me or target bubble and, through MessageLayoutResolver, the inner
 * content layout. createPresenter attaches the holders that fill that content. Types of 2048 and
 * above are reduced to their base type before either lookup.
 */
package message.detail.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.model.Me;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.chat.holder.FeedCardHolder;
import app.chat.holder.MediaPreviewHolder;
import app.chat.holder.MessageActionHolder;
import app.chat.holder.MessageStatusHolder;
import app.chat.holder.ProfileHolder;
import app.chat.holder.TagHolder;
import app.chat.holder.TextMessageHolder;
import app.chat.holder.TimeMessageHolder;
import app.chat.holder.TipsMessageHolder;
import app.chat.holder.UnsupportedMessageHolder;
import app.chat.holder.UserCardHolder;
import app.chat.holder.VideoCoverHolder;
import app.chat.holder.VideoMessageHolder;
import app.chat.holder.VideoTextHolder;
import app.chat.holder.VoiceMessageHolder;
import f.l.i.message.ChatMessage;
import app.util.ViewUtils;

import message.detail.layout.MessageLayoutResolver;

public class MessageListAdapter extends ItemAdapter<ChatMessage> {

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View itemView;
        // The outer bubble depends only on the sender side, and the inner layout only on the base
        // type. Example: 2052 comes from another user with base type 4, so it gets the target
        // bubble with the video layout.
        if (isSelfType(viewType)) {
            itemView = ViewUtils.inflate(parent, R.layout.message_me_layout);
        } else {
            itemView = ViewUtils.inflate(parent, R.layout.message_target_layout);
        }
        FrameLayout messageContainer = itemView.findViewById(R.id.message_container);
        View content = ViewUtils.inflate(messageContainer,
                MessageLayoutResolver.resolveLayoutRes(isSelfType(viewType), getBaseType(viewType)));
        // The content fills the container's width and wraps its height.
        messageContainer.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return itemView;
    }

    @Override
    public BaseViewHolder<ChatMessage> createPresenter(int viewType) {
        BaseViewHolder<ChatMessage> holder = new BaseViewHolder<>();
        // Every row gets the tips, status and time holders, whatever its type.
        holder.add(R.id.message_tips, new TipsMessageHolder());
        holder.add(0, new MessageStatusHolder());
        holder.add(0, new TimeMessageHolder());
        int baseType = getBaseType(viewType);
        switch (baseType) {
            case 1100:
                // Feed-type rows combine four content holders; the action holder sits on the type
                // container, as it does for 1101 and 1102.
                holder.add(0, new VideoTextHolder());
                holder.add(0, new VideoCoverHolder());
                holder.add(0, new FeedCardHolder());
                holder.add(0, new UserCardHolder());
                holder.add(R.id.type_container, new MessageActionHolder());
                break;
            case 4:
                holder.add(0, new VideoMessageHolder());
                holder.add(R.id.video_cover, new MessageActionHolder());
                break;
            case 0:
                holder.add(R.id.message_content_text, new TextMessageHolder());
                holder.add(R.id.message_content_text, new MessageActionHolder());
                break;
            case 1101:
                holder.add(0, new ProfileHolder());
                holder.add(R.id.type_container, new MessageActionHolder());
                break;
            case 1:
                holder.add(0, new MediaPreviewHolder());
                holder.add(R.id.video_cover, new MessageActionHolder());
                break;
            case 3:
                holder.add(0, new VoiceMessageHolder());
                holder.add(R.id.message_content_text, new MessageActionHolder());
                break;
            case 1102:
                holder.add(0, new TagHolder());
                holder.add(R.id.type_container, new MessageActionHolder());
                break;
            // Unknown base types get only the unsupported holder, placed on the text view, which
            // matches the text layout the resolver falls back to.
            default:
                holder.add(R.id.message_content_text, new UnsupportedMessageHolder());
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The message status value serves as the base view type.
        int type = getItem(position).getStatus();
        // Messages from other users are shifted by 2048 to get their own view types.
        if (!isSelfMessage(getItem(position))) {
            type += 2048;
        }
        return type;
    }

    public final boolean isSelfMessage(ChatMessage message) {
        return TextUtils.equals(message.getSender(), Me.getInstance().getUserId());
    }

    /**
     * Example: 2049 becomes 1, while 1 stays 1. This split holds only while status values stay
     * below 2048.
     */
    public final int getBaseType(int type) {
        return type >= 2048 ? type - 2048 : type;
    }

    /**
     * Any type below 2048 belongs to the current user.
     */
    public final boolean isSelfType(int type) {
        return type < 2048;
    }

}
