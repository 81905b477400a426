/*
 * Holds one clip size, 162 dp converted to pixels at class load; the static block then copies that
 * value into each alias.
 */
package app.edit.project;

import app.util.DensityUtils;

public final class ClipSizes {
    public static final int CLIP_SIZE_ALIAS_THREE;

    public static final int CLIP_SIZE_ALIAS_TWO;

    public static final int CLIP_SIZE_ALIAS;

    public static final int CLIP_SIZE = DensityUtils.dpToPx(162.0F);

    static {
        CLIP_SIZE_ALIAS = CLIP_SIZE;
        CLIP_SIZE_ALIAS_TWO = CLIP_SIZE_ALIAS;
        CLIP_SIZE_ALIAS_THREE = CLIP_SIZE_ALIAS_TWO;
    }
}
