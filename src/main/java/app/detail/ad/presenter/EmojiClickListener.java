/*
 * Sends every emoji tap in the ad comment bar to CommentPresenter.hideNotSupported. The emoji text
 * and index are ignored.
 */
package app.detail.ad.presenter;

import android.view.View;

import com.dalrario.widget.EmojiLayout;

/**
 * 因为是广告，EmojiLayout 点击不弹出评论窗
 */
public class EmojiClickListener implements EmojiLayout.OnEmojiClickListener {

    public final CommentPresenter owner;

    public EmojiClickListener(CommentPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onEmojiClick(View view, String text, int index) {
        CommentPresenter.hideNotSupported(owner);
    }
}
