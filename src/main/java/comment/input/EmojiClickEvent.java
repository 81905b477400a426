/*
 * Event object carrying the emoji item that EmojiClickListener posts when a row is tapped.
 */
package comment.input;

import app.feed.response.AppConfig;

public class EmojiClickEvent {
    public final AppConfig.CommentItem emoji;

    public EmojiClickEvent(AppConfig.CommentItem emoji) {
        this.emoji = emoji;
    }
}
