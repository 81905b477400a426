package app.search.home;

import app.base.activity.BaseActivity;
import app.sheet.ListeningBaseFragment;

public class SectionData {
    /**
     * Bind data shared by the home section presenters.
     */
    public BaseActivity bannerData;
    public ListeningBaseFragment dailyData;
}
