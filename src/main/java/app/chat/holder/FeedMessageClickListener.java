package app.chat.holder;

import android.view.View;

import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;

import f.l.i.message.ChatMessage;

public class FeedMessageClickListener implements View.OnClickListener {
    public final FeedCardHolder handler;
    public final ChatMessage message;

    public FeedMessageClickListener(FeedCardHolder handler, ChatMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes a FeedMsg. Any other message type throws ClassCastException on click.
        FeedMsg feedMsg = (FeedMsg) this.message;
        FeedCardHolder.openFeed(handler, feedMsg.mFeed);
    }
}
