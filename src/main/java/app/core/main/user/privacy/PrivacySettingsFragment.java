/*
 * Privacy settings screen with two switches, for a private account and for comment restriction,
 * two bottom-menu pickers, for likes and messages, and a link to the blacklist. Current values
 * come from the Me singleton; each change goes to the settings API and, on success, is written
 * back to Me and shown. onViewCreated finds the views, sets the switches from Me, tints them and
 * only then attaches the listeners, so the initial setChecked calls send no requests. Later
 * programmatic switch changes go through setCommentRestriction and setPrivateAccount, which detach
 * the listener first.
 */
package app.core.main.user.privacy;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.settings.block.BlacklistActivity;

import app.common.ErrorHandler;
import app.common.ResourceUtils;
import app.net.handler.ThrowableLogger;
import app.activity.BaseActivity;
import app.sheet.ListeningBaseFragment;
import app.event.stats.PrivacyStats;
import user.api.UserApis;
import app.ui.dialog.BottomMenuDialog;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.common.span.VerticallyCenteredImageSpan;
import app.util.DialogUtils;

public class PrivacySettingsFragment extends ListeningBaseFragment {
    public View blockedView;

    public TextView likedPermissionText;
    public TextView messagePermissionText;
    public View messagePermissionView;
    public ImageView likeArrowView;
    public ImageView messageArrowView;
    public SwitchCompat commentRestrictionSwitch;
    public SwitchCompat privateAccountSwitch;
    public View likedPermissionView;
    public View rootView;

    /**
     * Every user toggle of the comment switch goes straight to updateCommentDeny, which also
     * handles reverting on failure.
     */
    public CompoundButton.OnCheckedChangeListener commentListener = (button, isChecked) -> updateCommentDeny(isChecked);

    /**
     * Turning the private account on first asks for confirmation; turning it off sends the change
     * at once. Confirming sends the change, while the cancel button or dismissing the dialog puts
     * the switch back to off without a request.
     */
    public CompoundButton.OnCheckedChangeListener privateAccountListener = ((button, checked) -> {
        if (checked) {
            BaseActivity activity = (BaseActivity) getActivity();
            DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
            builder.setTitle(R.string.private_user_double_check_title);
            builder.setMessage(R.string.private_user_double_check_prompt);
            builder.setPositiveTextColor(R.color.color_e52556);
            builder.setNegativeTextColor(R.color.color_177fe2);
            // Only the positive button sends the request; the switch already shows on while the
            // dialog is open.
            builder.setPositiveButton(R.string.setting_turn_on, dialog-> {
                dialog.dismiss();
                updatePrivacyUser(checked);
            });
            builder.setNegativeButton(R.string.cancel,  dialog -> {
                dialog.dismiss();
                // Here checked is true, so this resets the switch to off, and setPrivateAccount
                // keeps the listener from firing again.
                setPrivateAccount(!checked);
            });
            builder.setOnCancelListener((DialogInterface.OnCancelListener)  dialogInterface -> {
                setPrivateAccount(!checked);
            });

            DialogUtils.showDialog(activity, builder.build());
        } else {
            updatePrivacyUser(checked);
        }
    });

    public static PrivacySettingsFragment newInstance() {
        return new PrivacySettingsFragment();
    }

    public final void bindListeners() {
        this.privateAccountSwitch.setOnCheckedChangeListener(this.privateAccountListener);
        this.commentRestrictionSwitch.setOnCheckedChangeListener(this.commentListener);
    }

    public final void refreshSwitches() {
        // In onViewCreated this runs before bindListeners, so these setChecked calls reach no
        // listener and send no request.
        this.privateAccountSwitch.setChecked(Me.getInstance().isPrivateUser());
        // The comment switch is checked when Me reports isEnabled as false.
        this.commentRestrictionSwitch.setChecked(!Me.getInstance().isEnabled());
        updateMessagePermissionText();
        updateLikedPermissionText();
    }

    public final void findViews() {
        this.privateAccountSwitch = this.rootView.findViewById(R.id.private_account_switch);
        this.commentRestrictionSwitch = this.rootView.findViewById(R.id.comment_restriction_switch);
        this.messagePermissionView = this.rootView.findViewById(R.id.message_permission_view);
        this.messagePermissionText = this.rootView.findViewById(R.id.message_permission_tv);
        this.likedPermissionView = this.rootView.findViewById(R.id.ll_liked_permission);
        this.likedPermissionText = this.rootView.findViewById(R.id.tv_liked_permission_desc);
        this.messageArrowView = this.rootView.findViewById(R.id.message_right_arrow_view);
        this.likeArrowView = this.rootView.findViewById(R.id.like_right_arrow_view);
        this.blockedView = this.rootView.findViewById(R.id.blocked_tv);

        // Each row opens its own picker or screen, and both arrows get the same tinted icon.
        this.messagePermissionView.setOnClickListener(view -> showMessagePermissionDialog());
        this.likedPermissionView.setOnClickListener(view -> showLikedPermissionDialog());
        this.blockedView.setOnClickListener(view -> openBlacklist());
        this.messageArrowView.setImageDrawable(DrawableFactory.createTintedDrawable(
                R.drawable.ic_universal_arrow_right, R.color.color_000000_alpha_38));
        this.likeArrowView.setImageDrawable(DrawableFactory.createTintedDrawable(
                R.drawable.ic_universal_arrow_right, R.color.color_000000_alpha_38));
    }

    public void openBlacklist() {
        BlacklistActivity.start((BaseActivity) getActivity());
    }

    public void showLikedPermissionDialog() {
        // The stored value "0" maps to the everyone item and "1" to only me, both here and in the
        // listener below; any other value marks no item.
        String likedPermission = Me.getInstance().getLikePrivacy();
        BottomMenuDialog.MenuItem menuEveryone = new BottomMenuDialog.MenuItem(R.string.everyone);
        BottomMenuDialog.MenuItem menuOnlyMe = new BottomMenuDialog.MenuItem(R.string.only_me);

        // show selected mark
        SpannableString selectedMark = new SpannableString(getString(R.string.ok));
        Drawable drawable = DrawableFactory.createTintedDrawable(
                R.drawable.ic_titlebar_confirm, R.color.color_177fe2);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image span covers the whole text, so the check icon replaces it.
        selectedMark.setSpan(new VerticallyCenteredImageSpan(drawable, null),
                0, selectedMark.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // TextUtils.equals accepts null, so a missing value simply marks no item.
        if (TextUtils.equals("0", likedPermission)) {
            menuEveryone.setDescription(selectedMark);
        } else if (TextUtils.equals("1", likedPermission)) {
            menuOnlyMe.setDescription(selectedMark);
        }

        BottomMenuDialog.MenuBuilder builder = new BottomMenuDialog.MenuBuilder();
        builder.addItem(menuEveryone);
        builder.addItem(menuOnlyMe);
        // The listener identifies the tapped item by the string resource it was built with; an
        // unknown id leaves result empty and sends nothing.
        builder.setItemListener(menuItemId -> {
            String result = "";
            if (R.string.everyone == menuItemId) {
                result = "0";
            } else if (R.string.only_me == menuItemId) {
                result = "1";
            }
            if (!TextUtils.isEmpty(result)) {
                // A final copy so the success lambda can capture the chosen value.
                final String likePrivacy = result;
                // Me and the label change only after the server accepts. On error, the throwable
                // goes to ThrowableLogger and nothing on screen changes.
                UserApis.getSettingsApi().changeOption("like_privacy", result)
                        .map(new ResponseMapper<>())
                        .observeOn(SchedulerPools.MAIN_SCHEDULER)
                        .subscribe(response -> {
                            // OnSuccess
                            Me.getInstance().setLikePrivacy(likePrivacy);
                            Me.getInstance().commitEdits();
                            // Refreshed after Me is updated, because updateLikedPermissionText
                            // reads the value back from Me.
                            updateLikedPermissionText();
                            PrivacyStats.setLikePrivacy(likePrivacy);
                        }, new ThrowableLogger());
            }
        });
        builder.setTitleRes(R.string.liked_permission_view);
        DialogUtils.showDialog(getActivity(), builder.build());
    }

    public void showMessagePermissionDialog() {
        // Message permission is an int: 0 marks everyone, 1 followed people and 2 friends; any
        // other value marks no item.
        int source = Me.getInstance().getSource();
        BottomMenuDialog.MenuItem everyone = new BottomMenuDialog.MenuItem(R.string.everyone);
        BottomMenuDialog.MenuItem followed = new BottomMenuDialog.MenuItem(R.string.people_followed);
        BottomMenuDialog.MenuItem friends = new BottomMenuDialog.MenuItem(R.string.setting_friends);
        SpannableString desc = new SpannableString(ResourceUtils.getFormattedString(R.string.ok, new Object[0]));
        Drawable drawable = DrawableFactory.createTintedDrawable(
                R.drawable.ic_titlebar_confirm, R.color.color_474747);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Same check-mark span as the liked picker, tinted with a different color.
        desc.setSpan(new VerticallyCenteredImageSpan(drawable, null), 0, desc.length(), 17);
        if (source == 0) {
            everyone.setDescription(desc);
        } else if (source == 1) {
            followed.setDescription(desc);
        } else if (source == 2) {
            friends.setDescription(desc);
        }

        BottomMenuDialog.MenuBuilder builder = new BottomMenuDialog.MenuBuilder();
        builder.addItem(everyone);
        builder.addItem(followed);
        builder.addItem(friends);
        builder.setItemListener(menuItemId -> {
            // A value of -1 means no item was recognised, so nothing is sent.
            int value = -1;
            if (R.string.everyone == menuItemId) {
                value = 0;
            } else if (R.string.people_followed == menuItemId) {
                value = 1;
            } else if (R.string.setting_friends == menuItemId) {
                value = 2;
            }
            if (value >= 0) {
                final int v = value;
                // Unlike like_privacy, this key is sent as an int through changeSetting. State is
                // updated only on success, and errors are only logged.
                UserApis.getSettingsApi().changeSetting("message_privacy", value)
                        .map(new ResponseMapper<>())
                        .observeOn(SchedulerPools.MAIN_SCHEDULER)
                        .subscribe(apiResponse -> {
                            // Me is updated before the label is refreshed, since
                            // updateMessagePermissionText reads the source from Me.
                            Me.getInstance().setSource(v);
                            Me.getInstance().commitEdits();
                            updateMessagePermissionText();
                            PrivacyStats.setMessagePermission(v);
                        }, new ThrowableLogger());
            }
        });

        builder.setTitleRes(R.string.message_permission_dialog_title);
        DialogUtils.showDialog((BaseActivity) getActivity(), builder.build());
    }

    public final void updateLikedPermissionText() {
        String likePrivacy = Me.getInstance().getLikePrivacy();
        int flag = -1;
        // A matching hash is confirmed with equals, so flag is 0 only for "0", 1 only for "1", and
        // -1 for every other value.
        switch (likePrivacy.hashCode()) {
            case 48: // "0"
                if (likePrivacy.equals("0")) {
                    flag = 0;
                    break;
                }
                break;
            case 49: // "1"
                if (likePrivacy.equals("1")) {
                    flag = 1;
                    break;
                }
                break;
        }
        switch (flag) {
            case 0:
                this.likedPermissionText.setText(ResourceUtils.getFormattedString(R.string.everyone, new Object[0]));
                return;
            case 1:
                this.likedPermissionText.setText(ResourceUtils.getFormattedString(R.string.only_me, new Object[0]));
                return;
            // Any unrecognised value is shown as everyone.
            default:
                this.likedPermissionText.setText(ResourceUtils.getFormattedString(R.string.everyone, new Object[0]));
                return;
        }
    }

    public final void updateMessagePermissionText() {
        int source = Me.getInstance().getSource();
        // Source 1 shows followed and 2 shows friends; every other value, 0 included, shows
        // everyone.
        if (source == 1) {
            this.messagePermissionText.setText(ResourceUtils.getFormattedString(R.string.message_permission_set_followed, new Object[0]));
        } else if (source != 2) {
            this.messagePermissionText.setText(ResourceUtils.getFormattedString(R.string.message_permission_set_everyone, new Object[0]));
        } else {
            this.messagePermissionText.setText(ResourceUtils.getFormattedString(R.string.message_permission_set_friends, new Object[0]));
        }
    }

    public void setCommentRestriction(boolean enabled) {
        // The listener is removed around setChecked so a programmatic change does not call
        // updateCommentDeny and start another request.
        this.commentRestrictionSwitch.setOnCheckedChangeListener(null);
        this.commentRestrictionSwitch.setChecked(enabled);
        this.commentRestrictionSwitch.setOnCheckedChangeListener(this.commentListener);
        // Stats are recorded on every call, both after success and when reverting on failure.
        PrivacyStats.setCommentsRestriction(enabled);
    }

    public void setPrivateAccount(boolean enabled) {
        // Same detach pattern as setCommentRestriction, so reverting after a cancelled dialog or a
        // failed request neither reopens the dialog nor resends.
        this.privateAccountSwitch.setOnCheckedChangeListener(null);
        this.privateAccountSwitch.setChecked(enabled);
        this.privateAccountSwitch.setOnCheckedChangeListener(this.privateAccountListener);
        PrivacyStats.setPrivacyAccount(enabled);
    }

    @SuppressLint({"CheckResult"})
    public void updateCommentDeny(boolean enabled) {
        // Sends "1" when the switch is turned on and "0" when it is turned off.
        UserApis.getSettingsApi().changeOption("comment_deny", enabled ? "1" : "0")
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(response -> {
                    Me.getInstance().setPrivacySetting("comment_deny", enabled);
                    // On success the switch is set again to the same state without its listener,
                    // recording stats. On failure it is reset to the opposite state before the
                    // error is handled.
                    setCommentRestriction(enabled);
                }, throwable -> {
                    // OnError
                    setCommentRestriction(!enabled);
                    ErrorHandler.handleError(throwable);
                });
    }

    @SuppressLint({"CheckResult"})
    public void updatePrivacyUser(boolean enabled) {
        // No request is sent when Me already holds the requested state, for example when turning
        // private on for a user Me already reports as private; the switch then stays as set.
        if (enabled != Me.getInstance().isPrivateUser()) {
            UserApis.getSettingsApi().changeOption("privacy_user", enabled ? "1" : "0")
                    .map(new ResponseMapper<>())
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe(response -> {
                        // Me is updated before the switch is reset, so a later refreshSwitches
                        // reads the new value.
                        Me.getInstance().setPrivacySetting("privacy_user", enabled);
                        setPrivateAccount(enabled);
                    }, throwable -> {
                        // On failure the switch returns to the opposite of the requested state.
                        setPrivateAccount(!enabled);
                        ErrorHandler.handleError(throwable);
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so a recreated view reuses it and
        // findViews binds the same views again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.private_setting_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: views must be found before use, and listeners are attached last so that
        // loading Me's state into the switches triggers no request.
        findViews();
        refreshSwitches();
        applySwitchTint(this.privateAccountSwitch);
        applySwitchTint(this.commentRestrictionSwitch);
        bindListeners();
        this.messagePermissionView.setBackground(
                DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
        this.likedPermissionView.setBackground(
                DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
        this.blockedView.setBackground(
                DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
    }

    public final void applySwitchTint(SwitchCompat switchCompat) {
        // ColorStateList uses the first state set that matches, and the empty set acts as the
        // default for unchecked, so it must stay last.
        int[][] trackStates = {{android.R.attr.state_checked}, new int[0]};
        // For both track and thumb, the first color goes with checked and the second with every
        // other state.
        int[] trackColors = {getResources().getColor(R.color.color_000000_alpha_54),
                getResources().getColor(R.color.color_000000_alpha_12)};
        switchCompat.setTrackTintList(new ColorStateList(trackStates, trackColors));

        int[][] thumbStates = {{android.R.attr.state_checked}, new int[0]};
        int[] thumbColors = {getResources().getColor(R.color.color_000000),
                getResources().getColor(R.color.color_f1f1f1)};
        switchCompat.setThumbTintList(new ColorStateList(thumbStates, thumbColors));
    }

    @Override
    public int getUiFlags() {
        return 45;
    }

    @Override
    public int getWindowFlags() {
        return 1;
    }
}
