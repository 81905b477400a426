/*
 * Search recommend page with two tabs, challenge and star users, plus a SearchHomePresenter whose
 * lifecycle follows the view. The presenter is created in onViewCreated, bound in
 * onActivityCreated and destroyed in onDestroyView. onViewCreated styles the tab strip before
 * creating the presenter.
 */
package search.recommend;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.search.R;

import app.search.home.SearchHomePresenter;
import app.search.home.SectionArgs;
import app.search.home.SectionData;
import app.feed.ads.user.StarUserFragment;
import app.common.ResourceUtils;
import app.fragment.tab.pager.adapter.TabInfo;
import search.title.TitleTextView;
import app.activity.BaseActivity;
import app.fragment.tab.pager.BaseFeedPresenter;
import f.j.d.fa.g.ad.page.ChallengeListFragment;

import java.util.ArrayList;
import java.util.List;

/** Recommend fragment. */
public class RecommendFragment extends BaseFeedPresenter {

    /**
     * One presenter per fragment instance. The field is never reset, so if the view is recreated,
     * the same presenter is created again after destroy.
     */
    public SearchHomePresenter presenter = new SearchHomePresenter();

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupTabs();
        presenter.create(view);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // The args are passed empty, and the data carries the host activity and this fragment.
        SectionArgs args = new SectionArgs();

        SectionData data = new SectionData();
        // getActivity() must return a BaseActivity here, or the cast throws ClassCastException.
        data.bannerData = (BaseActivity) this.getActivity();
        data.dailyData = this;

        presenter.bind(args, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public List<TabInfo> createTabs() {
        // The list order is challenge, then star users. Both tab fragments receive this fragment's
        // own arguments.
        List<TabInfo> list = new ArrayList<>();

        // The titles come from string resources with no format arguments, and each is shown in a
        // new TitleTextView.
        PagerSlidingTabStrip.Tab challengeTab =
                new PagerSlidingTabStrip.Tab(
                        "challenge",
                        ResourceUtils.getFormattedString(R.string.challenge_title, new Object[0]),
                        new TitleTextView(this.requireContext()));

        TabInfo challengeInfo = new TabInfo(challengeTab, ChallengeListFragment.class, this.getArguments());
        list.add(challengeInfo);

        PagerSlidingTabStrip.Tab starTab =
                new PagerSlidingTabStrip.Tab(
                        "ustar",
                        ResourceUtils.getFormattedString(R.string.ustar_title, new Object[0]),
                        new TitleTextView(this.requireContext()));

        list.add(new TabInfo(starTab, StarUserFragment.class, this.getArguments()));
        return list;
    }

    /**
     * tabStrip is not declared in this class, so it comes from BaseFeedPresenter. setupTabs is
     * called only from onViewCreated, after super.onViewCreated.
     */
    public final void setupTabs() {
        int normalColor = ResourceUtils.getColorValue(R.color.color_9e9e9e);
        int selectedColor = ResourceUtils.getColorValue(R.color.color_121212);
        tabStrip.setGravity(Gravity.CENTER);
        tabStrip.setTabColors(normalColor, selectedColor);
        tabStrip.setMode(0);
        tabStrip.setIndicatorColor(ResourceUtils.getColorValue(R.color.color_ff8000));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed after super.onDestroyView, matching its create call in
        // onViewCreated.
        presenter.destroy();
    }
}
