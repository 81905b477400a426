/*
 * Adapter for the follow lists. Every row inflates item_follow and is bound by a
 * FollowListPresenter, which gets the isFans flag passed in and whether the listed user is the
 * current user.
 */
package app.follow.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.model.Me;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import follow.list.FollowListPresenter;
import app.util.ViewUtils;

public class UserListAdapter extends ItemAdapter<QUser> {
  public boolean isFans;
  public boolean isSelfUser;

  public UserListAdapter(boolean isFans, String userId) {
    this.isFans = isFans;
    // This is computed once at construction from the current user id, so later changes to the
    // logged-in user do not update it.
    this.isSelfUser = TextUtils.equals(Me.getInstance().getUserId(), userId);
  }

  @Override
  public BaseViewHolder<QUser> createPresenter(int viewType) {
    return new FollowListPresenter(isFans, isSelfUser);
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.item_follow);
  }
}
