/*
 * Adapter for this screen's friend rows. Each row inflates the follower item layout and binds a
 * caption into R.id.text and the name into R.id.name, with an avatar and a follow control added
 * under id 0. The follow control receives the fragment's isInviteEnabled value when the holder is
 * built, so the value is read once per holder, not on every bind.
 */
package f.j.d.friends;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.platformfriends.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import f.j.d.U.ui.AvatarPresenter;
import f.j.d.U.ui.CaptionPresenter;
import f.j.d.U.ui.FollowPresenter;
import f.j.d.U.ui.NameTextPresenter;
import app.util.ViewUtils;

public class FacebookFriendsPresenter extends ItemAdapter<QUser> {
    public final FacebookFriendsFragment fragment;

    public FacebookFriendsPresenter(FacebookFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<QUser> createPresenter(int viewType) {
        BaseViewHolder<QUser> presenter = new BaseViewHolder<>();
        presenter.add(R.id.text, new CaptionPresenter());
        presenter.add(0, new AvatarPresenter());
        presenter.add(R.id.name, new NameTextPresenter());
        presenter.add(0, new FollowPresenter(fragment.isInviteEnabled()));
        return presenter;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.list_item_follower_layout);
    }
}
