/*
 * Fills two fixed text slots with the first two friends from PlatformSource. Each slot shows the
 * friend's name on that friend's color and opens the friend when tapped. bindViews looks up both
 * slots once. onBind fetches the list again on every bind, ignoring the item model, and hands each
 * entry to bindFriend.
 */
package pymk.ui;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.pymk.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.PlatformSource;
import app.common.ResourceUtils;
import app.feed.model.FriendInfo;
import app.friends.recommend.RecommendFriendsAdapter;

import java.util.List;

public class PlatformFriendsPresenter extends BaseViewHolder<RecommendFriendsAdapter.ViewItem> {

    public TextView friendView0;
    public TextView friendView1;


    @Override
    public void bindViews() {
        super.bindViews();
        friendView0 = (TextView) getView().findViewById(R.id.platform_friends_view0);
        friendView1 = (TextView) getView().findViewById(R.id.platform_friends_view1);
    }

    @Override
    public void onBind(RecommendFriendsAdapter.ViewItem model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);
        List<FriendInfo> friends = PlatformSource.getFriends();

        // With fewer than two friends, get throws and the exception is only printed. A one-entry
        // list still fills the first slot, while the second keeps whatever an earlier bind set.
        try {
            bindFriend(friendView0,friends.get(0));
            bindFriend(friendView1,friends.get(1));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void bindFriend(TextView friendView, FriendInfo friend){
        friendView.setText(friend.name);
        friendView.setBackgroundColor(ResourceUtils.getColorValue(friend.color));
        friendView.setOnClickListener(new FriendClickListener(friend));
    }

    public static final class FriendClickListener implements View.OnClickListener{

        public final FriendInfo  friend;

        public FriendClickListener(FriendInfo  friend) {

            this.friend = friend;
        }

        @Override
        public void onClick(View view) {
            friend.open(view);
        }
    }
}
