/*
 * Binds the detail header chat button: each bind sets the chat icon through DrawableFactory and
 * installs a fresh ChatClickListener holding the current FeedItem, so a tap acts on the item bound
 * last.
 */
package feed.detail.header;

import android.content.Context;
import android.widget.ImageView;

import com.dalrario.kwik.feed.R;

import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

public class ChatButtonPresenter extends BasePresenter<FeedItem, PlayerHolder> {
    public ImageView chatButton;

    // Context accessors used by ChatClickListener.
    public static Context contextForLogin(ChatButtonPresenter chatButtonPresenter) {
        return chatButtonPresenter.getContext();
    }

    public static Context contextForMessageIntent(ChatButtonPresenter chatButtonPresenter) {
        return chatButtonPresenter.getContext();
    }

    public static Context contextForStartActivity(ChatButtonPresenter chatButtonPresenter) {
        return chatButtonPresenter.getContext();
    }

    public static Context contextForCallbackIntent(ChatButtonPresenter chatButtonPresenter) {
        return chatButtonPresenter.getContext();
    }

    public static Context contextForCallbackStart(ChatButtonPresenter chatButtonPresenter) {
        return chatButtonPresenter.getContext();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        this.chatButton = (ImageView) getView().findViewById(R.id.feed_detail_chat);
    }

    @Override
    public void onBind(FeedItem feedItem, PlayerHolder playerHolder) {
        super.onBind(feedItem, playerHolder);
        this.chatButton.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_common_chat));
        this.chatButton.setOnClickListener(new ChatClickListener(this, feedItem));
    }
}
