/*
 * Adapter for the contacts user list. Every row, whatever its view type, inflates the follower
 * item layout and gets a holder that binds a recommendation reason into R.id.text and the name
 * into R.id.name, with an avatar and a follow control added under id 0. The reason holder is an
 * inner class of ContactsListFragment, so it is built through the fragment instance and can reach
 * that fragment's state.
 */
package f.j.d.friends;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.platformfriends.ContactsListFragment;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import f.j.d.U.ui.AvatarPresenter;
import f.j.d.U.ui.FollowPresenter;
import f.j.d.U.ui.NameTextPresenter;
import app.util.ViewUtils;

public class ContactsListPresenter extends ItemAdapter<QUser> {
    public final ContactsListFragment fragment;

    public ContactsListPresenter(ContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<QUser> createPresenter(int viewType) {
        BaseViewHolder<QUser> presenter = new BaseViewHolder<>();
        presenter.add(R.id.text, fragment.new RecommendReasonHolder());
        presenter.add(0, new AvatarPresenter());
        presenter.add(R.id.name, new NameTextPresenter());
        presenter.add(0, new FollowPresenter());
        return presenter;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.list_item_follower_layout);
    }
}
