/*
 * Shows the gender and age chip on a profile. showSexAge picks a look from two tests: whether the
 * birthday is present and gives an age of 0 or more, and whether the user is male or female. With
 * both, the chip shows a colored background, a gender icon and the age. With only the birthday it
 * shows a dark background and the age; with only the gender it shows the icon and no text; with
 * neither it is hidden. A null profile always hides the chip, and clearViews removes background,
 * icons and text.
 */
package app.profile.card;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;

import profile.notice.ViewStyler;
import app.common.ResourceUtils;
import app.util.DensityUtils;

import java.util.Calendar;
import java.util.Date;

public class SexAgePresenter extends UserInfoPresenter {

    public TextView sexAgeView;

    @Override
    public void findViews() {
        super.findViews();
        sexAgeView = (TextView) getView();
    }

    @Override
    public void clearViews() {
        super.clearViews();
        sexAgeView.setBackground(null);
        sexAgeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        sexAgeView.setText("");
    }

    public final int calculateAge(UserProfile gubUserProfile) {

        if (gubUserProfile != null && !TextUtils.isEmpty(gubUserProfile.mBirthday)) {
            // Birthday is stored in seconds.
            final long timeMills = Long.parseLong(gubUserProfile.mBirthday) * 1000;
            final Calendar now = Calendar.getInstance();
            final Calendar birth = Calendar.getInstance();

            int age = 0;
            // A stored value of 0 counts as age 0 without any calendar work.
            if (timeMills != 0) {
                now.setTime(new Date());
                birth.setTimeInMillis(timeMills);

                // Subtracts one more when this year's birthday day is still ahead. For example, a
                // birth on day 200 of 2000 seen on day 150 of 2024 gives 24 - 1 = 23.
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                    age--;
                }
            }
            return age;

        }
        return 0;
    }

    public final boolean hasBirthday(UserProfile gubUserProfile) {

        // A birthday in the future gives a negative age, such as -1, which makes this return
        // false.
        int age = calculateAge(gubUserProfile);
        if (gubUserProfile == null) return false;

        return !TextUtils.isEmpty(gubUserProfile.mBirthday) && age >= 0;
    }

    public final void showSexAge(QUser quser, UserProfile gubUserProfile) {

        if (gubUserProfile == null) {
            sexAgeView.setVisibility(View.GONE);
            return;
        }

        Drawable boyDrawable = ResourceUtils.getDrawableRes(R.drawable.ic_universal_man);
        Drawable girlDrawable = ResourceUtils.getDrawableRes(R.drawable.ic_universal_women);

        // The bounds below are required because setCompoundDrawables uses the drawable's own
        // bounds.
        int drawableWidth = DensityUtils.dpToPx(16.0f);

        boyDrawable.setBounds(0, 0, drawableWidth, drawableWidth);
        girlDrawable.setBounds(0, 0, drawableWidth, drawableWidth);

        // The four if blocks cover each combination of the two tests once, so exactly one runs per
        // call.
        if (hasBirthday(gubUserProfile) && hasGender(quser)) {
            // Visibility is set to VISIBLE in each shown branch because a reused view may still be
            // GONE from an earlier bind.
            sexAgeView.setVisibility(View.VISIBLE);
            sexAgeView.setCompoundDrawablePadding(DensityUtils.dpToPx(4.0f));
            if (quser.isMale()) {
                ViewStyler.setTextBackground(sexAgeView, R.color.color_177fe2_alpha_87, ResourceUtils.getDimenPx(R.dimen.profile_sex_age_bg_radius));
                sexAgeView.setCompoundDrawables(boyDrawable, null, null, null);
            } else if (quser.isFemale()) {
                ViewStyler.setTextBackground(sexAgeView, R.color.color_e52556_alpha_87, ResourceUtils.getDimenPx(R.dimen.profile_sex_age_bg_radius));
                sexAgeView.setCompoundDrawables(girlDrawable, null, null, null);
            }
            sexAgeView.setText(String.valueOf(calculateAge(gubUserProfile)));
        }
        if (hasBirthday(gubUserProfile) && (!hasGender(quser))) {
            sexAgeView.setVisibility(View.VISIBLE);
            ViewStyler.setTextBackground(sexAgeView, R.color.color_000000_alpha_87, ResourceUtils.getDimenPx(R.dimen.profile_sex_age_bg_radius));
            sexAgeView.setCompoundDrawablePadding(DensityUtils.dpToPx(0.0f));
            // Clears any gender icon left from an earlier user on this view.
            sexAgeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sexAgeView.setText(String.valueOf(calculateAge(gubUserProfile)));
        }
        if ((!hasBirthday(gubUserProfile)) && hasGender(quser)) {
            sexAgeView.setVisibility(View.VISIBLE);
            sexAgeView.setCompoundDrawablePadding(DensityUtils.dpToPx(0.0f));
            if (quser.isMale()) {
                ViewStyler.setTextBackground(sexAgeView, R.color.color_177fe2_alpha_87, ResourceUtils.getDimenPx(R.dimen.profile_sex_age_bg_radius));
                sexAgeView.setCompoundDrawables(boyDrawable, null, null, null);
            } else if (quser.isFemale()) {
                ViewStyler.setTextBackground(sexAgeView, R.color.color_e52556_alpha_87, ResourceUtils.getDimenPx(R.dimen.profile_sex_age_bg_radius));
                sexAgeView.setCompoundDrawables(girlDrawable, null, null, null);
            }
            // Empty text leaves only the icon and background showing.
            sexAgeView.setText("");
        }
        if ((!hasBirthday(gubUserProfile)) && (!hasGender(quser))) {
            sexAgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserChanged(QUser user, UserProfile gubUserProfile) {
        showSexAge(user, gubUserProfile);
    }

    public final boolean hasGender(QUser quser) {

        // A null user counts as having no gender, so only the birthday decides what is shown.
        if (quser == null) {
            return false;
        }
        return quser.isMale() || quser.isFemale();
    }
}
