/*
 * Presents the profile avatar: it shows the user's avatar with a grade ring, and a tap either
 * opens a dialog to upload a picture or take one, or opens the full avatar screen. The upload
 * dialog appears only when the viewer is on their own card and Me allows avatar uploads. onInit
 * registers the presenter on the default EventBus and onDestroy unregisters it. While registered,
 * a FileHolder posted on the bus replaces the shown image with the picked file. The user and
 * profile fields come from the UserInfoPresenter parent.
 */
package app.profile.card;

import android.text.TextUtils;

import app.activity.BaseActivity;
import app.common.AvatarPicker;
import app.common.AvatarRingHelper;
import app.common.ResourceUtils;
import app.data.model.FileHolder;
import app.event.stats.ProfileStats;
import app.photo.cache.ProfileAvatarUploader;
import app.ui.dialog.IconDialog;
import app.util.DialogUtils;
import com.facebook.common.util.UriUtil;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.profile.avatar.AvatarActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AvatarPresenter extends UserInfoPresenter {

  /**
   * Built in onInit with the hosting activity. The dialog buttons ask it for storage or camera
   * permission.
   */
  public AvatarPicker uploader;

  public KwaiImageView avatarView;

  @Override
  public void onInit() {
    super.onInit();
    EventBus.getDefault().register(this);
    uploader = new AvatarPicker((BaseActivity) getActivity(), new ProfileAvatarUploader());
    // The presenter's root view is itself the avatar image, so this cast requires the bound view
    // to be a KwaiImageView.
    avatarView = (KwaiImageView) getView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void clearViews() {
    super.clearViews();
    // Resets the view to the bundled placeholder drawable so the previous user's avatar does not
    // stay on screen.
    avatarView.setImageUri(UriUtil.getUriForResourceId(R.drawable.img_placeholder_avatar));
  }

  public final void showUploadDialog() {
    IconDialog.Builder builder = new IconDialog.Builder();
    builder.setIconRes(R.drawable.img_dialog_upload);
    builder.setIconType(2);
    builder.setTitle(ResourceUtils.getFormattedString(R.string.upload_avatar_tip));
    builder.setPositiveButton(ResourceUtils.getFormattedString(R.string.upload_picture),
        v -> uploader.requestStoragePermission());
    builder.setNegativeButton(ResourceUtils.getFormattedString(R.string.take_a_picture),
        v -> uploader.requestCameraPermission());
    builder.setOnCancelListener(dialog -> {
    });
    DialogUtils.showDialog((BaseActivity) getActivity(), builder.build());
  }

  @Override
  public void onBind(Object model, Object bridge) {
    super.onBind(model, bridge);
    getView().setOnClickListener(v -> {
      // Taps are ignored until both user and profile are set, because the avatar screen reads
      // profile.mProfile.
      if (user == null || profile == null) {
        return;
      }
      // The viewer's own card with upload rights gets the dialog. Every other case opens the
      // viewer and logs a stats event with the shown user's id.
      if (TextUtils.equals(user.getUserId(), Me.getInstance().getUserId()) && Me.getInstance()
          .canUploadAvatar()) {
        showUploadDialog();
      } else {
        // open avatar
        AvatarActivity.start((BaseActivity) getActivity(), user, profile.mProfile);
        ProfileStats.logProfileHead(user.getUserId());
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FileHolder holder) {
    // Runs on the main thread. A holder whose file is null leaves the current image unchanged.
    File file = holder.file;
    if (file != null) {
      avatarView.setImageUri(UriUtil.getUriForFile(file));
    }
  }

  @Override
  public void onUserChanged(QUser user, UserProfile profile) {
    if (user == null) {
      return;
    }
    avatarView.setQUserAvatar(user, 200);
    // The ring grade comes from the loaded profile, or from the user's rank index when the profile
    // is null.
    int gradeIndex = profile != null ? profile.mProfile.mGrade : user.getRankIndex();
    AvatarRingHelper.addAvatarRing(avatarView, gradeIndex);
  }
}
