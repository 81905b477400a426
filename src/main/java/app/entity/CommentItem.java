/*
 * Holds one comment row: label, count, caption, the Comment with its QUser and Feed, a timestamp
 * and a tag name, all set by the constructor. Index and selection are set separately. Rendered
 * title and subtitle text are held only through weak references, so callers attach them after
 * building the text and must rebuild it when a getter returns null.
 */
package app.entity;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;

import java.lang.ref.WeakReference;

public class CommentItem {
    public String caption;
    public Comment comment;
    public int count;
    public Feed feed;
    public int index;
    public String label;
    public boolean selected;
    public String tagName;
    /**
     * Weak, so this item never keeps the text alive; null until setSubtitleText is first called.
     */
    public WeakReference<CharSequence> subtitleText;
    public long timestamp;
    public WeakReference<CharSequence> titleText;
    public QUser user;

    /**
     * index starts at 0 and selected at false until setIndex and setSelected are called.
     */
    public CommentItem(String label, int count, String caption, String authorName, Comment commentInfo, QUser user, Feed feed, long timestamp, String tagName) {
        this.label = label;
        this.count = count;
        this.caption = caption;
        this.comment = commentInfo;
        this.user = user;
        this.feed = feed;
        this.timestamp = timestamp;
        this.tagName = tagName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Returns null both when no title was ever set and when the weakly held text has already been
     * garbage collected.
     */
    public CharSequence getTitleText() {
        if (this.titleText == null) {
            return null;
        }
        return this.titleText.get();
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = new WeakReference<>(titleText);
    }

    public CharSequence getSubtitleText() {
        if (this.subtitleText == null) {
            return null;
        }
        return this.subtitleText.get();
    }

    public void setSubtitleText(CharSequence subtitleText) {
        this.subtitleText = new WeakReference<>(subtitleText);
    }

    public int getCount() {
        return this.count;
    }

    public String getLabel() {
        return this.label;
    }

    public String getCaption() {
        return this.caption;
    }

    public Comment getComment() {
        return this.comment;
    }

    public QUser getUser() {
        return this.user;
    }

    public Feed getFeed() {
        return this.feed;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getTagName() {
        return this.tagName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
