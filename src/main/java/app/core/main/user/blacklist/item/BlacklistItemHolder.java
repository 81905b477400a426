/*
 * Binds one blocked-user row: avatar, name, an optional badge, and a toggle button whose label
 * doubles as the row's state. Tapping the row opens the user's profile through the profile module
 * bridge. Tapping the button calls BlockUserHelper to block or unblock, depending on that label.
 * The label changes only when bindItem runs again, for example after
 * BlacklistFragment.updateBlockState notifies the row.
 */
package app.core.main.user.blacklist.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.feed.model.UserBlockInfo;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.proxy.ProxyRegistry;
import f.j.d.na.block.BlockUserHelper;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.settings.R;

public class BlacklistItemHolder extends BaseViewHolder<UserBlockInfo> {
    public KwaiImageView avatarView;
    public TextView nameView;
    public ImageView vipBadgeView;
    public TextView toggleButton;

    @Override
    public void onCreate() {
        super.onCreate();

        // Views and listeners are set once per holder. The listeners read the currently bound
        // model through getModel when clicked, so rebinding needs no new listeners.
        bindViews();
    }

    public final void bindViews() {
        this.avatarView = (KwaiImageView) findViewById(R.id.avatar);
        this.nameView = (TextView) findViewById(R.id.name);
        this.vipBadgeView = (ImageView) findViewById(R.id.vip_badge);
        this.toggleButton = (TextView) findViewById(R.id.toggle_blockuser);

        this.toggleButton.setOnClickListener(this::onToggleClicked);
        findViewById(R.id.item_root).setOnClickListener(view -> openProfile());
    }

    public void openProfile() {
        Context context = getContext();
        // The intent is built from the row's blocked user at click time, not at bind time.
        Intent intent = ProxyRegistry.get(ProfileModuleBridge.class)
                .buildProfileIntent(getModel().mBlockedUser);
        context.startActivity(intent);
    }

    @Override
    public void bindItem(UserBlockInfo userBlockInfo, PresenterViewHolder.HolderState holderState) {
        super.bindItem(userBlockInfo, holderState);
        this.avatarView.setQUserAvatar(userBlockInfo.mBlockedUser, 90);
        this.nameView.setText(userBlockInfo.mBlockedUser.getUserName());
        // The badge is shown only when isLiked is true. It uses the blue icon when
        // the user is also verified.
        if (userBlockInfo.mBlockedUser.isLiked()) {
            this.vipBadgeView.setVisibility(View.VISIBLE);
            if (userBlockInfo.mBlockedUser.isVerified()) {
                this.vipBadgeView.setImageResource(R.drawable.profile_ico_small_v_blue_normal);
            } else {
                this.vipBadgeView.setImageResource(R.drawable.profile_ico_small_v_normal);
            }
        } else {
            // GONE, so the badge takes no space.
            this.vipBadgeView.setVisibility(View.GONE);
        }

        // An enabled value of false shows the add label and true shows the remove label;
        // onToggleClicked relies on this mapping.
        if (!userBlockInfo.enabled) {
            this.toggleButton.setText(R.string.black_add);
        } else {
            this.toggleButton.setText(R.string.black_remove);
        }
    }

    public void onToggleClicked(View view) {
        // The label is compared with the formatted remove string, so a row showing remove is
        // unblocked and any other label leads to a block call.
        if (this.toggleButton.getText().toString().equals(
                ResourceUtils.getFormattedString(R.string.black_remove, new Object[0]))) {
            BlockUserHelper.unblock(getModel().mBlockedUser, (BaseActivity) getActivity());
        } else {
            BlockUserHelper.block(getModel().mBlockedUser, (BaseActivity) getActivity());
        }
    }
}
