/*
 * Holds the double-like sizes in pixels and one tinted icon, each resolved once when the class is
 * first loaded; every caller shares the same Drawable instance.
 */
package app.detail.helpers;

import android.graphics.drawable.Drawable;

import app.ui.drawable.DrawableFactory;
import app.common.ResourceUtils;
import com.dalrario.kwik.detail.R;

public final class DoubleLikeResources {
    public static final int likeSize = ResourceUtils.getDimenPx(R.dimen.photo_detail_double_like_size);
    public static final int likeSizeNew = ResourceUtils.getDimenPx(R.dimen.photo_detail_double_like_size_new);
    public static final Drawable likeIcon = DrawableFactory.createTintedDrawable(R.drawable.ic_detail_double_like, 0);
}
