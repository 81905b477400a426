/*
 * The bound data type of the search home presenters, holding an activity and a fragment reference.
 */
package app.search.home;

import app.activity.BaseActivity;
import app.sheet.ListeningBaseFragment;

public class SectionData {
    public BaseActivity bannerData;
    public ListeningBaseFragment dailyData;
}
