/*
 * Click handler for a feed card that treats its chat message as a feed message and hands the feed
 * it carries to FeedCardHolder.openFeed.
 */
package app.chat.holder;

import android.view.View;

import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;

import f.l.i.message.ChatMessage;

public class FeedMessageClickListener implements View.OnClickListener {
    public final FeedCardHolder holder;
    public final ChatMessage message;

    public FeedMessageClickListener(FeedCardHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException unless the message is a FeedMsg, so attach this
        // listener only to feed-type messages.
        FeedMsg feedMsg = (FeedMsg) this.message;
        FeedCardHolder.openFeed(holder, feedMsg.mFeed);
    }
}
