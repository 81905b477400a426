/*
 * Shows the user's gender and lets them choose female, male or unknown from a bottom menu, keeping
 * the choice as a one-letter code F, M or U until saveGender sends it. bindData loads the current
 * value from Me and draws it, and choosing an item only updates the field and the label.
 * saveGender calls the API synchronously, stores the sex the server returns in Me, and then sets a
 * cache flag and posts a FileHolder.
 */
package app.profile.edit;

import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;

import app.net.api.ApiClient;
import app.activity.BaseActivity;
import app.common.ErrorHandler;
import app.feed.response.UserModifyResponse;
import app.data.model.FileHolder;
import app.feed.report.LogUtils;
import app.ui.dialog.BottomMenuDialog;
import app.ui.drawable.DrawableFactory;
import app.util.DialogUtils;
import app.util.ObjectCache;

import org.greenrobot.eventbus.EventBus;

public class GenderEditFragment extends ProfileEditItemFragment {
    public TextView genderView;
    public String gender;
    public BottomMenuDialog genderDialog;

    @Override
    public void onBind() {
        super.onBind();
        genderView = (TextView) getRootView().findViewById(R.id.gender_tv);
        getRootView().setOnClickListener(v -> {
            // The menu is built on the first tap and reused afterwards, so its items and listener
            // are fixed for this instance.
            if (genderDialog == null) {
                BottomMenuDialog.MenuBuilder builder = new BottomMenuDialog.MenuBuilder();

                BottomMenuDialog.MenuItem female = new BottomMenuDialog.MenuItem(R.string.female);
                female.setIcon(DrawableFactory.createTintedDrawable(
                        R.drawable.ic_universal_gender_female, R.color.color_e52556_alpha_87));
                builder.addItem(female);

                BottomMenuDialog.MenuItem male = new BottomMenuDialog.MenuItem(R.string.male);
                male.setIcon(DrawableFactory.createTintedDrawable(
                        R.drawable.ic_universal_gender_male, R.color.color_177fe2_alpha_87));
                builder.addItem(male);

                BottomMenuDialog.MenuItem sexUnknow = new BottomMenuDialog.MenuItem(R.string.sex_unknow);
                sexUnknow.setIcon(DrawableFactory.createTintedDrawable(
                        R.drawable.ic_universal_gender_other, R.color.color_000000_alpha_72));
                builder.addItem(sexUnknow);
                builder.setItemListener(titleRes -> {
                    // Matches by the title resource of the tapped item.
                    if (R.string.female == titleRes) {
                        setGender("F");
                    } else if (R.string.male == titleRes) {
                        setGender("M");
                    } else if (R.string.sex_unknow == titleRes) {
                        setGender("U");
                    }
                });
                builder.setTitleRes(R.string.choose_gender);
                genderDialog = builder.build();
            }
            DialogUtils.showFragment((BaseActivity) getActivity(), genderDialog);
        });
    }

    public boolean hasGenderChanged() {
        // Compares the pending code with Me's current value; TextUtils.equals treats two nulls as
        // equal.
        return !TextUtils.equals(gender, Me.getInstance().getSex());
    }

    public final void notifyProfileChanged() {
        // 放一个标志位
        ObjectCache.put(0, 1);
        EventBus.getDefault().post(new FileHolder());
    }

    public void saveGender() {
        if (!TextUtils.equals(gender, Me.getInstance().getSex())) {
            try {
                UserModifyResponse response =
                        ApiClient.getApiService().modifyGender(gender).blockingFirst().getData();
                // Me stores the sex returned by the server rather than the requested code.
                Me.getInstance().prepareEdit().setSex(response.mUserSex).commitEdits();
                notifyProfileChanged();
            } catch (Throwable e) {
                // On failure the error is logged and handed to ErrorHandler, and Me keeps its old
                // value.
                LogUtils.logError("updatesex", e);
                ErrorHandler.handleError(e);
            }
        }
    }

    public void refreshGenderText() {
        // Any code other than F or M, including U or null, shows the unknown label.
        if ("F".equals(gender)) {
            genderView.setText(R.string.female);
        } else if ("M".equals(gender)) {
            genderView.setText(R.string.male);
        } else {
            genderView.setText(R.string.sex_unknow);
        }
    }

    @Override
    public void bindData(Object model, Object callerContext) {
        super.bindData(model, callerContext);
        gender = Me.getInstance().getSex();
        refreshGenderText();
    }

    /**
     * Called from the menu; the change stays local until saveGender runs.
     */
    public void setGender(String gender) {
        this.gender = gender;
        refreshGenderText();
    }
}
