/*
 * Plain holder pairing a tag page's activity with its BaseTagFragment.
 */
package app.tag.ui;

public final class TagPageHolder {
    public TagBaseActivity activity;
    public BaseTagFragment presenter;
}
