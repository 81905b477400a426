/*
 * Immutable pairing of an Activity with a GalleryItem; both references are fixed at construction.
 */
package app.ui.holder;

import android.app.Activity;

import app.model.feed.GalleryItem;

public class ActivityItemHolder {
    public final Activity activity;
    public final GalleryItem item;

    public ActivityItemHolder(Activity activity, GalleryItem item) {
        this.activity = activity;
        this.item = item;
    }
}
