/*
 * Lets the user change the profile avatar from a bottom menu offering album or camera, and shows
 * the picked image as soon as it arrives. onBind registers with the default EventBus, builds an
 * AvatarPicker tied to the activity, and wires both the avatar and the change-avatar text to the
 * same menu; onUnbind unregisters. A FileHolder event that carries a file replaces the shown image
 * on the main thread, and bindData draws the current user's avatar.
 */
package app.profile.edit;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;

import app.activity.BaseActivity;
import app.common.AvatarPicker;
import app.data.model.FileHolder;
import app.presenter.BasePresenter;
import app.photo.cache.ProfileAvatarUploader;
import app.ui.dialog.BottomMenuDialog;
import app.util.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AvatarEditFragment extends BasePresenter {
    public KwaiImageView avatarView;
    public AvatarPicker avatarPicker;
    public BaseActivity avatarUser;

    @Override
    public void onBind() {
        super.onBind();
        // Registering here is what lets FileHolder posts reach onEvent, and the unregister in
        // onUnbind must match it to stop deliveries.
        EventBus.getDefault().register(this);
        avatarUser = (BaseActivity) getActivity();
        avatarPicker = new AvatarPicker(avatarUser, new ProfileAvatarUploader());
        bindAvatarClicks();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
    }

    public final void bindAvatarClicks() {
        avatarView = (KwaiImageView) findView(R.id.avatar);

        findView(R.id.change_avatar_tv).setOnClickListener(v -> showAvatarChooser());

        avatarView.setOnClickListener(v -> showAvatarChooser());
    }

    public final void showAvatarChooser() {
        BottomMenuDialog.MenuBuilder builder = new BottomMenuDialog.MenuBuilder();
        builder.addItem(new BottomMenuDialog.MenuItem(R.string.photo_alubm));
        builder.addItem(new BottomMenuDialog.MenuItem(R.string.camera));
        // The listener receives the title resource of the tapped item, so matching is by string
        // resource ID, and each choice only asks the picker for its permission.
        builder.setItemListener(titleRes -> {
            if (R.string.photo_alubm == titleRes) {
                avatarPicker.requestStoragePermission();
            } else if (R.string.camera == titleRes) {
                avatarPicker.requestCameraPermission();
            }
        });
        BottomMenuDialog dialog = builder.build();
        DialogUtils.showFragment(avatarUser, dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FileHolder fh) {
        // An event with no file leaves the current image unchanged.
        if (fh == null || fh.file == null) {
            return;
        }
        avatarView.setImageUri(com.facebook.common.util.UriUtil.getUriForFile(fh.file));
    }

    @Override
    public void bindData(Object model, Object callerContext) {
        super.bindData(model, callerContext);
        // The avatar is redrawn from Me on every bind.
        avatarView.setQUserAvatar(Me.getInstance(), 200);
    }
}
