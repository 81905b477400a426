/*
 * Describes one home tab: its label, localized title, tag id, type code, show mode and the
 * fragment class that shows its page. All fields are final and set once. The constructor that
 * takes a resource id turns it into a title through ResourceUtils and then delegates to the
 * constructor that takes a string.
 */
package app.home.tabs2;

import app.common.ResourceUtils;
import app.sheet.ListeningBaseFragment;

public final class HomeTabItem {

    public final String label;
    public final String localizedTitle;

    public final int tagId;
    public final int typeCode;

    public final int showMode;

    public final Class<? extends ListeningBaseFragment> pageClass;

    public HomeTabItem(
            String label,
            int tagId,
            int showMode,
            int titleResId,
            int typeCode,
            Class<? extends ListeningBaseFragment> pageClass) {
        this(label,
                tagId,
                showMode,
                ResourceUtils.getFormattedString(titleResId),
                typeCode,
                pageClass);
    }

    public HomeTabItem(
            String label,
            int tagId,
            int showMode,
            String localizedTitle,
            int typeCode,
            Class<? extends ListeningBaseFragment> pageClass) {
        this.label = label;
        this.tagId = tagId;
        this.showMode = showMode;
        this.localizedTitle = localizedTitle;
        this.typeCode = typeCode;
        this.pageClass = pageClass;
    }
}
