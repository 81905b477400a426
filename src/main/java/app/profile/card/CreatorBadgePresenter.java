/*
 * Fills the creator badge in the profile header. On each user change the grade comes from the
 * profile when one is given, else from the user's getRankIndex(). A non-zero grade gives the badge
 * text, a right arrow, an optional grade icon, a gradient of the grade's colors and a click
 * listener that opens the creator page. A zero grade clears all of that. clearViews also clears
 * the badge, so a reused view shows nothing until a user is set.
 */
package app.profile.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.profile.R;

import app.common.AvatarRingHelper;
import app.common.ResourceUtils;
import app.event.stats.ProfileStats;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class CreatorBadgePresenter extends UserInfoPresenter {

    public TextView creatorView;

    // Gives the badge click listener access to the presenter's context.
    public static Context getContext(CreatorBadgePresenter creatorBadgePresenter) {
        return creatorBadgePresenter.getContext();
    }

    @Override
    public void findViews() {
        super.findViews();
        creatorView = (TextView) findView(R.id.tv_creator);
    }

    @Override
    public void clearViews() {
        super.clearViews();
        resetBadge();
    }

    /**
     * Undoes every property that the non-zero branch sets, so switching from a creator to a
     * non-creator leaves nothing behind.
     */
    public final void resetBadge() {
        creatorView.setCompoundDrawables(null, null, null, null);
        creatorView.setBackground(null);
        creatorView.setText("");
        creatorView.setOnClickListener(null);
    }

    @Override
    public void onUserChanged(QUser user, UserProfile profile) {
        if (user == null) {
            return;
        }

        int grade;
        if (profile != null) {
            // When a profile is present its nested mProfile is read directly and must not be null.
            grade = profile.mProfile.mGrade;
        } else {
            grade = user.getRankIndex();
        }

        if (grade != 0) {
            creatorView.setText(R.string.creator);
            Drawable drawable1 = ResourceUtils.getDrawableRes(R.drawable.ic_universal_arrow_right);
            int padding16 = DensityUtils.dpToPx(16.0f);
            // setCompoundDrawables draws each drawable within its own bounds, so without these
            // bounds the arrow would not appear at the intended 16dp size.
            drawable1.setBounds(0, 0, padding16, padding16);
            Drawable drawable2 = null;
            int res = AvatarRingHelper.getGradeBadgeRes(grade);
            // A resource id of 0 means the grade has no badge icon; the left slot then stays null
            // and only the arrow shows.
            if (res != 0) {
                drawable2 = ResourceUtils.getDrawableRes(res);
                int padding18 = DensityUtils.dpToPx(18.0f);
                drawable2.setBounds(0, 0, padding18, padding18);
            }
            creatorView.setCompoundDrawablePadding(DensityUtils.dpToPx(2.0f));
            creatorView.setCompoundDrawables(drawable2, null, drawable1, null);
            creatorView.setBackground(DrawableFactory.createGradientDrawable(AvatarRingHelper.getGradeColors(grade), 50, GradientDrawable.Orientation.LEFT_RIGHT));
            // The stat is logged every time a creator badge is bound, not when it is tapped.
            ProfileStats.logProfileShareSdk();
            creatorView.setOnClickListener(new CreatorBadgeClickListener(this));
        } else {
            resetBadge();
        }
    }
}
