/*
 * Holds an Activity and a GalleryItem in final fields that are assigned once by the constructor.
 */
package app.ui.holder;

import android.app.Activity;

import app.model.feed.GalleryItem;

public class ActivityItemPair {
    public final Activity activity;
    public final GalleryItem item;

    public ActivityItemPair(Activity activity, GalleryItem item) {
        this.activity = activity;
        this.item = item;
    }
}
