/*
 * Builds the settings screen: phone binding, cache clearing, auto-play and auto-backup switches,
 * privacy, feedback, about and sign-out entries. onCreateView inflates the layout once and keeps
 * it in rootView. onViewCreated then binds the views, fills the phone label, starts a background
 * cache size lookup through CacheSizeTask, styles the switches and shows the account rows only to
 * a logged-in user. The fragment stays registered on the EventBus from onCreate to onDestroy, so
 * KeyValue events refresh the phone label. Cache clearing pairs an async clean with a CleanUpView
 * animation, and the animation's end listener resets the size label.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.settings.about.AboutUsActivity;
import com.dalrario.kwik.settings.account.phone.BindPhoneActivity;
import com.dalrario.kwik.settings.account.phone.PhoneVerifyActivity;
import com.dalrario.kwik.settings.privatesetting.PrivateSettingActivity;
import com.dalrario.widget.CleanUpView;

import app.bridge.AppConfigStore;
import app.bridge.AppPreferences;
import app.bridge.DeviceConfig;
import app.activity.BaseActivity;
import app.sheet.ListeningBaseFragment;
import app.common.CacheCleaner;
import app.event.stats.SettingsActions;
import app.proxy.ProxyRegistry;
import user.privacy.model.KeyValue;
import app.status.event.StatusToggleEvent;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.net.api.url.UrlBuilder2;
import app.net.api.url.ActivityStack;
import app.util.DialogUtils;
import app.util.ThreadPools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends ListeningBaseFragment {
    /**
     * Held in a field so restoreAutoBackupSwitch can detach and then reattach this same listener
     * instance around a programmatic setChecked.
     */
    public CompoundButton.OnCheckedChangeListener autoBackupListener = this::onAutoBackupCheckedChanged;
    public View autoBackupItem;
    public SwitchCompat autoBackupSwitch;
    public View autoPlayView;
    public TextView autoPlayTip;
    public TextView autoPlayDesc;
    public SwitchCompat autoPlaySwitch;
    public View bindPhoneView;
    public TextView bindStatusText;
    public TextView cacheSizeText;
    public View clearCacheView;
    public CleanUpView cleanUpView;
    public TextView helpFeedText;
    public TextView aboutUsText;
    public TextView signOutText;
    public View lineView;
    public View privacyView;
    public View rootView;

    /**
     * These static accessors let CacheSizeTask and CacheCleanAnimatorListener reach the fragment's
     * refresh method and its cache size label.
     */
    public static void requestCacheSizeUpdate(SettingsFragment settingsFragment) {
        settingsFragment.updateCacheSizeText();
    }

    public static TextView getCacheSizeText(SettingsFragment settingsFragment) {
        return settingsFragment.cacheSizeText;
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Needs rootView to be set, so it only works after onCreateView; every later setup step reads
     * the fields filled here. Each row's click goes straight to one fragment method.
     */
    public final void bindViews() {
        this.bindPhoneView = this.rootView.findViewById(R.id.bind_phone_view);
        this.bindStatusText = (TextView) this.rootView.findViewById(R.id.bind_status_tv);
        this.clearCacheView = this.rootView.findViewById(R.id.clear_cache_view);
        this.cacheSizeText = (TextView) this.rootView.findViewById(R.id.cache_size_tv);
        this.cleanUpView = (CleanUpView) this.rootView.findViewById(R.id.clean_up_view);
        this.autoBackupItem = this.rootView.findViewById(R.id.auto_backup_item);
        this.autoBackupSwitch = (SwitchCompat) this.rootView.findViewById(R.id.auto_backup_switch);
        this.autoPlayView = this.rootView.findViewById(R.id.auto_play_view);
        this.autoPlaySwitch = (SwitchCompat) this.rootView.findViewById(R.id.auto_play_switch);
        this.lineView = this.rootView.findViewById(R.id.line_view);
        this.privacyView = this.rootView.findViewById(R.id.privacy_view);
        this.helpFeedText = (TextView) this.rootView.findViewById(R.id.help_feed_tv);
        this.aboutUsText = (TextView) this.rootView.findViewById(R.id.about_us_tv);
        this.signOutText = (TextView) this.rootView.findViewById(R.id.sign_out_tv);
        this.autoPlayTip = (TextView) this.rootView.findViewById(R.id.auto_play_tip);
        this.autoPlayDesc = (TextView) this.rootView.findViewById(R.id.auto_play_desc);
        this.bindPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SettingsFragment.this.onBindPhoneClicked();
            }
        });
        this.clearCacheView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SettingsFragment.this.onClearCacheClicked();
            }
        });
        this.privacyView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SettingsFragment.this.openPrivacySettings();
            }
        });
        this.helpFeedText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SettingsFragment.this.openFeedback();
            }
        });
        this.aboutUsText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SettingsFragment.this.openAboutUs();
            }
        });
        this.signOutText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SettingsFragment.this.confirmLogout();
            }
        });
    }

    /**
     * With no phone stored, it starts the bind flow and asks that flow to read contacts afterward.
     * With a phone already bound, it opens verification for changing the phone. The click is
     * reported in both cases.
     */
    public void onBindPhoneClicked() {
        if (TextUtils.isEmpty(AppConfigStore.getBindPhone())) {
            BindPhoneActivity.BindPhoneIntentBuilder builder = new BindPhoneActivity.BindPhoneIntentBuilder(getActivity());
            builder.setReadContactsAfterBind(true);
            Intent intent = builder.build();
            getActivity().startActivity(intent);
        } else {
            startActivity(new PhoneVerifyActivity.PhoneVerifyIntentBuilder(getActivity(), "ks://bind/changephoneverify").build());
        }
        SettingsActions.bindPhone();
    }

    public void onClearCacheClicked() {
        clearCache();
        SettingsActions.clearCache();
    }

    /**
     * The clean runs asynchronously, separate from the animation. The listener set before
     * startCleanUp writes the no-cache text when the animation ends, not when the clean finishes.
     */
    public final void clearCache() {
        CacheCleaner.clearCacheAsync();
        this.cleanUpView.setAnimatorListener(new CacheCleanAnimatorListener(this));
        this.cleanUpView.startCleanUp();
    }

    /**
     * Call only after bindViews. Both switches share the same tint lists, and each stored value is
     * loaded before its listener is attached.
     */
    public final void setupSwitches() {
        setupAutoPlay();
        // ColorStateList uses the first state set that matches. The first colour in each array
        // applies when the switch has this one state, and the empty set matches every other state,
        // which gets the second colour.
        int[] states = {16842912};
        int[] empty = new int[0];
        int[][] states2 = {states, empty};
        int[] trackColors = {getResources().getColor(R.color.color_000000_alpha_54), getResources().getColor(R.color.color_000000_alpha_12)};
        this.autoPlaySwitch.setTrackTintList(new ColorStateList(states2, trackColors));
        int[] thumbColors = {getResources().getColor(R.color.color_000000), getResources().getColor(R.color.color_f1f1f1)};
        this.autoPlaySwitch.setThumbTintList(new ColorStateList(states2, thumbColors));
        // setChecked runs before the listener is attached, so loading the stored value does not
        // write it back or report a click.
        if (AppPreferences.isAutoPlayOpen()) {
            this.autoPlaySwitch.setChecked(true);
        } else {
            this.autoPlaySwitch.setChecked(false);
        }
        this.autoPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SettingsFragment.this.onAutoPlayCheckedChanged(compoundButton, isChecked);
            }
        });
        this.autoBackupSwitch.setTrackTintList(new ColorStateList(states2, trackColors));
        this.autoBackupSwitch.setThumbTintList(new ColorStateList(states2, thumbColors));
        // Auto-backup shows only for a logged-in user. When logged out, its switch gets no
        // listener and its stored value is not read.
        if (Me.getInstance().isLoggedIn()) {
            this.autoBackupItem.setVisibility(View.VISIBLE);
            this.autoBackupSwitch.setChecked(AppPreferences.isEnableAutoBackupStatus());
            this.autoBackupSwitch.setOnCheckedChangeListener(this.autoBackupListener);
        } else {
            this.autoBackupItem.setVisibility(View.GONE);
        }
        // onViewCreated sets these same two visibilities again after this method returns.
        this.bindPhoneView.setVisibility(Me.getInstance().isLoggedIn() ? 0 : 8);
        this.signOutText.setVisibility(Me.getInstance().isLoggedIn() ? 0 : 8);
        this.bindPhoneView.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
        this.clearCacheView.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
        this.autoPlayView.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
        this.privacyView.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
        this.helpFeedText.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
        this.aboutUsText.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
        this.signOutText.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
    }

    /**
     * Turning auto-backup on takes effect at once: the preference, StatusToggleEvent(true) and the
     * report. Turning it off only opens a confirmation, and the switch already shows off while the
     * dialog is up.
     */
    private void onAutoBackupCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppPreferences.setEnableAutoBackupStatus(true);
            EventBus.getDefault().post(new StatusToggleEvent(true));
            SettingsActions.reportAutoBackClick(true);
            return;
        }
        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        builder.setNegativeTextColor(R.color.color_177fe2);
        builder.setPositiveTextColor(R.color.color_e52556);
        builder.setMessage(R.string.disable_friends_status_auto_backup_tip);
        // Cancelling with the button or dismissing the dialog puts the switch back on without
        // re-running this handler, so the stored value stays enabled.
        builder.setNegativeButton(R.string.cancel, dialog -> restoreAutoBackupSwitch());
        builder.setOnCancelListener((DialogInterface.OnCancelListener) dialog -> restoreAutoBackupSwitch());
        // Only confirming stores the off value, posts StatusToggleEvent(false) and reports the
        // change.
        builder.setPositiveButton(R.string.confirm, dialog -> {
            AppPreferences.setEnableAutoBackupStatus(false);
            EventBus.getDefault().post(new StatusToggleEvent(false));
            SettingsActions.reportAutoBackClick(false);
        });
        DialogUtils.showDialog((BaseActivity) getActivity(), builder.build());
    }

    /**
     * Any toggle, on or off, first records that the user has touched auto-play, then stores the
     * new state and reports it.
     */
    private void onAutoPlayCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setHasClickAutoPlay(true);
        if (isChecked) {
            AppPreferences.setAutoPlayOpen(true);
            SettingsActions.setAutoPlayVideo(true);
            return;
        }
        AppPreferences.setAutoPlayOpen(false);
        SettingsActions.setAutoPlayVideo(false);
    }

    public void openAboutUs() {
        getActivity().startActivity(new Intent(getActivity(), AboutUsActivity.class));
        SettingsActions.showAboutPage();
    }

    /**
     * Without detaching first, setChecked(true) would call onAutoBackupCheckedChanged and post a
     * second enable event and report. The listener is reattached afterward so later user toggles
     * still work.
     */
    public void restoreAutoBackupSwitch() {
        this.autoBackupSwitch.setOnCheckedChangeListener(null);
        this.autoBackupSwitch.setChecked(true);
        this.autoBackupSwitch.setOnCheckedChangeListener(this.autoBackupListener);
    }

    /**
     * The feedback URL is built with argument 1 and opened in the web view module, whose intent
     * comes from the bridge that ProxyRegistry returns.
     */
    public void openFeedback() {
        WebViewIntentParams intentParams = new WebViewIntentParams(UrlBuilder2.buildUrl(ActivityStack.FEEDBACK_URL, 1), "ks://feedback");
        getActivity().startActivity(ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(intentParams));
        SettingsActions.showFeedbackHelp();
    }

    public void openPrivacySettings() {
        PrivateSettingActivity.start((BaseActivity) getActivity());
    }

    /**
     * Does nothing when the user is logged out or the fragment is not attached to an activity.
     */
    public void confirmLogout() {
        if (!Me.getInstance().isLoggedIn() || getActivity() == null) {
            return;
        }
        // The logout action is reported as soon as the prompt is shown, before the user confirms
        // or cancels.
        SettingsActions.logout();
        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        builder.setMessage(R.string.logout_prompt);
        builder.setPositiveTextColor(R.color.color_e52556);
        // Signed out, the page closes, as the web pages' logout closes theirs.
        builder.setPositiveButton(R.string.logout, dialog -> {
            ProxyRegistry.get(LoginModuleBridge.class).logout();
            getActivity().finish();
        });
        builder.setNegativeTextColor(R.color.color_177fe2);
        builder.setNegativeButton(R.string.cancel, null);
        DialogUtils.showDialog((BaseActivity) getActivity(), builder.build());
    }

    /**
     * The auto-play row shows only when DeviceConfig.isUVideo is set. Otherwise its Wi-Fi texts
     * are still filled in, but the row is hidden.
     */
    public final void setupAutoPlay() {
        if (DeviceConfig.isUVideo) {
            this.autoPlayView.setVisibility(View.VISIBLE);
        } else {
            this.autoPlayTip.setText(R.string.autoplay_in_wifi);
            this.autoPlayDesc.setText(R.string.autoplay_in_wifi_desc);
            this.autoPlayView.setVisibility(View.GONE);
        }
    }

    public final void updateCacheSizeText() {
        long cacheLength = AppPreferences.getCaculateCacheSize();
        // Bytes to MB, truncated to two decimals; hidden below 5 MB
        float cacheSizeMb = (int) (cacheLength / 1048576.0f * 100.0f) / 100.0f;
        // Example: 6,000,000 bytes is 5.722 MB; times 100 gives 572.2, truncated to 572, and
        // divided back gives 5.72, shown as "5.72MB". 4,000,000 bytes gives 3.81, which hides the
        // label.
        if (cacheSizeMb < 5.0f) {
            this.cacheSizeText.setVisibility(View.GONE);
            return;
        }
        this.cacheSizeText.setVisibility(View.VISIBLE);
        this.cacheSizeText.setText(cacheSizeMb + "MB");
    }

    /**
     * An empty stored phone shows the bind prompt; otherwise the number is shown masked.
     */
    public final void updatePhoneText() {
        String bindPhone = AppConfigStore.getBindPhone();
        if (TextUtils.isEmpty(bindPhone)) {
            this.bindStatusText.setText(R.string.bind_phone);
        } else {
            this.bindStatusText.setText(maskPhone(bindPhone));
        }
    }

    /**
     * Every KeyValue event posted on the bus refreshes the phone label on the main thread,
     * whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KeyValue data) {
        updatePhoneText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so registering goes through
        // this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Replaces the four characters that sit eight to five places from the end with asterisks,
     * keeping the last four. Example: "12345678901" has 11 characters, so indexes 3 to 6 are
     * replaced, giving "123****8901". A phone shorter than 8 characters comes back unchanged, and
     * exactly 8 masks the first four. A null phone would throw, but updatePhoneText only passes a
     * non-empty one.
     */
    public final String maskPhone(String phone) {
        if (phone.length() < 8) {
            return phone;
        }
        StringBuilder phoneBuilder = new StringBuilder(phone);
        phoneBuilder.replace(phoneBuilder.length() - 8, phoneBuilder.length() - 4, "****");
        return phoneBuilder.toString();
    }

    /**
     * Matches the registration in onCreate, so no bus events reach the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The layout is inflated only on the first call; later calls return the cached rootView, and
     * onViewCreated then binds and sets up those same views again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.rootView;
        if (view == null) {
            View inflated = inflater.inflate(R.layout.setting_fragment, container, false);
            this.rootView = inflated;
            return inflated;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must come first because each following step reads the view fields it fills.
        bindViews();
        updatePhoneText();
        // CacheSizeTask reads and shows the cache size on the IO executor rather than inline here.
        ThreadPools.IO_EXECUTOR.submit(new CacheSizeTask(this));
        setupSwitches();
        // The bind phone, divider, privacy and sign-out rows show only for a logged-in user; 0 is
        // View.VISIBLE and 8 is View.GONE.
        this.bindPhoneView.setVisibility(Me.getInstance().isLoggedIn() ? 0 : 8);
        this.lineView.setVisibility(Me.getInstance().isLoggedIn() ? 0 : 8);
        this.privacyView.setVisibility(Me.getInstance().isLoggedIn() ? 0 : 8);
        this.signOutText.setVisibility(Me.getInstance().isLoggedIn() ? 0 : 8);
    }
}
