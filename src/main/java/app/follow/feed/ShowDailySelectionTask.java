/*
 * Posted by DailyRecommendConsumer to run once the daily selection view has been laid out. It then
 * shows the view and pushes the refresh layout down by the view's height.
 */
package app.follow.feed;

public class ShowDailySelectionTask implements Runnable {
    public final DailyRecommendConsumer dailyRecommendHandler;

    public ShowDailySelectionTask(DailyRecommendConsumer dailyRecommendHandler) {
        this.dailyRecommendHandler = dailyRecommendHandler;
    }

    @Override
    public void run() {
        FollowHomeFragment.onDailySelectionShow(dailyRecommendHandler.fragment);
    }
}
