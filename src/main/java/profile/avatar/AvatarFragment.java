/*
 * Shows a user's avatar. onCreate reads the user and the big-head URL list from the arguments, and
 * onCreateView inflates the layout once and then hands back the same view. onViewCreated creates
 * an AvatarCardHolder and binds the user together with those URLs. It finishes the host activity
 * when no user was passed.
 */
package profile.avatar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import app.sheet.ListeningBaseFragment;

import avatar.card.AvatarCardHolder;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserInfo;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.profile.R;

public class AvatarFragment extends ListeningBaseFragment {
  public QUser user;
  public AvatarCardHolder avatarPresenter;
  /**
   * Stays an empty array when there is no avatarBig argument, so the bound pair never carries a
   * null array.
   */
  public CDNUrl[] bigHeadUrls = new CDNUrl[0];

    //头像
  public View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if(rootView == null){
        rootView = inflater.inflate(R.layout.avatar_fragment, container, false);
    }
    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    user = getArguments() != null ? (QUser) getArguments().getParcelable("user") : null;
    UserInfo userInfo = getArguments() != null ? (UserInfo) getArguments().getParcelable("avatarBig") : null;
    if (userInfo != null) {
      // The passed array has length 0, so toArray allocates a new CDNUrl array sized to the list.
      bigHeadUrls = userInfo.mBigHeadUrls.toArray(bigHeadUrls);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Assumes onViewCreated has already created the holder.
    avatarPresenter.release();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (avatarPresenter == null) {
      avatarPresenter = new AvatarCardHolder();
      avatarPresenter.create(view);
    }

    // The holder is created before this check, so it exists even when the activity is finished
    // here.
    if (user == null) {
      getActivity().finish();
      return;
    }
    Pair<QUser, CDNUrl[]> avatarData = new Pair<>(user, bigHeadUrls);
    avatarPresenter.bind(avatarData, null);
  }
}
