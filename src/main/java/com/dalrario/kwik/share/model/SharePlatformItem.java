package com.dalrario.kwik.share.model;

/**
 * One share target in a platform list: its icon when not selected and when selected, its name and
 * its platform id (an R.id.platform_id_* value).
 */
public class SharePlatformItem {
    public final int iconRes;
    public final int selectedIconRes;
    public final String name;
    public final int platformId;

    public SharePlatformItem(int iconRes, int selectedIconRes, String name, int platformId) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.name = name;
        this.platformId = platformId;
    }
}
