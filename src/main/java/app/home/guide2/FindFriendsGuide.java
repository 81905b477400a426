/*
 * Shows a one-time bubble tip anchored to the find-friends view, then hands the chain on when the
 * bubble closes. The stored find-friends preference works as a "shown" mark: if it is true the
 * step is skipped, and it is set true right after the bubble appears. Closing the bubble in any
 * way continues the chain: a tap on it, which also opens the find_friends tab, or the delayed
 * auto-dismiss.
 */
package app.home.guide2;

import android.view.View;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;

import app.bridge.AppPreferences;
import app.ui.bubble.BubblePopup;
import app.util.DensityUtils;
import app.util.HandlerUtils;

public class FindFriendsGuide implements GuideStep {
    /**
     * Converted to pixels once, when the class loads; a negative dp value lifts the bubble upward
     * relative to its anchor.
     */
    public static final int OFFSET = DensityUtils.dpToPx(-8.0F);

    @Override
    public void show(Chain chain) {
        if (AppPreferences.showFindFriendsTip()) {
            chain.proceed(chain.getContext());
        } else {
            showFindFriendsTip(chain);
        }
    }

    public void showFindFriendsTip(Chain chain) {
        HomeActivity activity = chain.getContext().activity;
        View findFriendsView = activity.findViewById(R.id.find_friends_layout);
        // Returning here neither shows the tip nor calls proceed, so later steps do not run from
        // this call.
        if (findFriendsView == null) {
            return;
        }

        BubblePopup.Builder builder = new BubblePopup.Builder(findFriendsView);
        builder.setBackgroundRes(R.drawable.bubble_white_shadow);
        builder.setArrowRes(R.drawable.bubble_tips_triangle_white_shadow);
        builder.setMessageRes(R.string.find_friends_tip);
        builder.setMessageColor(R.color.color_000000);
        builder.setAlignment(1);
        builder.setListener(
                bubblePopup -> {
                    // Dismissing first fires the dismiss listener set below, which moves the chain
                    // on before the tab switch.
                    bubblePopup.dismiss();
                    activity.selectTab("find_friends");
                });
        builder.setOffsetY(OFFSET);
        builder.setDirection(1);

        BubblePopup popup = builder.build();
        popup.setOnDismissListener(() -> chain.proceed(chain.getContext()));
        popup.initAndShow();
        // Marked right after showing, so the tip is not offered again even if the activity is
        // destroyed before it closes.
        AppPreferences.setShowFindFriendsTip(true);

        // 3秒后自动关闭Tip弹窗
        HandlerUtils.postDelayed(() -> {
            // A finishing or destroyed activity gets no dismiss call, so the dismiss listener, and
            // with it the chain, is not triggered from the timer then.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                popup.dismiss();
            }
        }, 3000L);
    }
}
