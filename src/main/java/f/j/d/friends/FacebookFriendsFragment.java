/*
 * A user-list screen that sets its own action bar title, pages friends through FriendsPager and
 * renders them with FacebookFriendsPresenter. An empty list shows an invite prompt whose button
 * starts a share. The fragment registers on the greenrobot default bus before calling the base
 * onCreateView, so the base finds it already registered and skips its own registration. Row
 * descriptions depend on the type extra of the host activity's intent.
 */
package f.j.d.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.R;
import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;

import app.core.data.source.DataSource;
import app.activity.BaseActivity;
import app.card.base.ItemAdapter;
import app.page.state.EmptyStatePresenter;
import f.j.d.U.fetch.FriendsPager;
import app.share2.ShareFactory;
import app.ui.drawable.DrawableFactory;
import app.profile.empty.EmptyStateTips;

import org.greenrobot.eventbus.EventBus;

public class FacebookFriendsFragment extends UserListFragment {
    public DesignActionBar actionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base layout must contain design_actionbar, or the next line throws.
        actionBar = view.findViewById(R.id.design_actionbar);
        actionBar.setTitleRes(R.string.facebook_friends);
        return view;
    }

    @Override
    public ItemAdapter<QUser> createAdapter() {
        return new FacebookFriendsPresenter(this);
    }

    @Override
    public DataSource<?, QUser> createPresenter() {
        return new FriendsPager();
    }

    @Override
    public EmptyStatePresenter createStateView() {
        // The secondary text is left empty, and the button runs onInviteClick.
        EmptyStateTips helper = new EmptyStateTips(this,
                DrawableFactory.createTintedDrawable(com.dalrario.kwik.platformfriends.R.drawable.ic_placeholder_person,
                        com.dalrario.kwik.platformfriends.R.color.color_000000_alpha_12),
                getString(com.dalrario.kwik.platformfriends.R.string.pymk_invite_friends_prompt), "",
                getString(com.dalrario.kwik.platformfriends.R.string.pymk_facebook_invite_button)
                , () -> onInviteClick());
        return helper;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public final void onInviteClick() {
        // Assumes the host activity is a BaseActivity; any other host throws ClassCastException
        // here.
        ShareFactory.createShare(((BaseActivity) getActivity()), Me.getInstance(), 2)
                .shareWithRange(com.dalrario.kwik.platformfriends.R.id.platform_id_facebook, 7, null);
    }

    @Override
    public String getUserDescription(QUser data) {
        if (getActivity() == null || data == null) {
            return super.getUserDescription(data);
        }
        // A missing extra reads as 0 and falls back to the base description, which is empty. Type
        // 2 yields 0_<id>_p204 and any other non-zero type yields 0_<id>_p202, so type 3 with user
        // id 42 gives 0_42_p202.
        int type = getActivity().getIntent().getIntExtra("type", 0);
        if (type == 0) {
            return super.getUserDescription(data);
        } else if (type != 2) {
            return String.format("0_%s_p202", data.getUserId());
        } else {
            return String.format("0_%s_p204", data.getUserId());
        }
    }

    /**
     * Returns true here; FacebookFriendsPresenter reads it once per row holder to configure the
     * follow control.
     */
    public boolean isInviteEnabled() {
        return true;
    }
}
