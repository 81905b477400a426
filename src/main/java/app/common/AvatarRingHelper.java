package app.common;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.dalrario.kwik.R;

import app.util.DensityUtils;

/**
 * A creator's grade (rank index, 0 for none) shown as a coloured ring around the avatar, a badge
 * icon and a pair of gradient colours. Grades above the highest known one look like the highest.
 */
public final class AvatarRingHelper {

    public static final int RING_WIDTH_DP = 2;

    private static final int[][] GRADE_COLORS = {
            {0xFFFFD200, 0xFFFF8A00},
            {0xFF3FD0FF, 0xFF177FE2},
            {0xFFE070FF, 0xFF8A2BE2},
    };

    private static final int[] GRADE_BADGES = {
            R.drawable.avatar_grade_badge_1,
            R.drawable.avatar_grade_badge_2,
            R.drawable.avatar_grade_badge_3,
    };

    private static int index(int grade) {
        return Math.min(grade, GRADE_COLORS.length) - 1;
    }

    public static int[] getGradeColors(int grade) {
        return grade <= 0 ? null : GRADE_COLORS[index(grade)];
    }

    public static int getGradeBadgeRes(int grade) {
        return grade <= 0 ? 0 : GRADE_BADGES[index(grade)];
    }

    /**
     * Puts a gradient disc behind the avatar and insets the image by the ring width, so the disc
     * shows as a ring; grade 0 removes it.
     */
    public static void addAvatarRing(ImageView avatar, int grade) {
        if (grade <= 0) {
            avatar.setBackground(null);
            avatar.setPadding(0, 0, 0, 0);
            return;
        }
        GradientDrawable ring = new GradientDrawable(GradientDrawable.Orientation.TL_BR, getGradeColors(grade));
        ring.setShape(GradientDrawable.OVAL);
        avatar.setBackground(ring);
        int width = DensityUtils.dpToPx(RING_WIDTH_DP);
        avatar.setPadding(width, width, width, width);
    }
}
