/*
 * Static preset tables for background editing: a default and a transparent color, five ratio
 * presets, two lists of alignment options and a color list. The color list starts with the two
 * fixed colors and is extended at class initialization with one resource per hex string. All of
 * these are shared single instances, so mutating one, as resetTransparentPath does, is seen by
 * every holder of that reference.
 */
package app.edit.background.resource;

import android.graphics.Color;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundColorResource;
import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundRatioResource;

import app.edit.background.resource.item.AlignItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BackgroundResources {
    /**
     * Built with the same arguments as the first entry of ratioOptions.
     */
    public static final VideoBackgroundRatioResource defaultRatio = new VideoBackgroundRatioResource(52, 52);
    public static final VideoBackgroundColorResource defaultColor = new VideoBackgroundColorResource(2);
    public static final VideoBackgroundColorResource transparentColor = new VideoBackgroundColorResource(1);

    /**
     * 预设的比例
     */
    public static final List<VideoBackgroundRatioResource> ratioOptions = Arrays.asList(
            new VideoBackgroundRatioResource(52, 52),
            new VideoBackgroundRatioResource(44, 55),
            new VideoBackgroundRatioResource(64, 36),
            new VideoBackgroundRatioResource(36, 64),
            new VideoBackgroundRatioResource(39, 52)
    );

    /**
     * 竖直方向的对齐模式
     */
    public static final List<AlignItem> centerAlignOptions = Arrays.asList(
            new AlignItem(2, R.string.fit, R.drawable.ic_produce_anlignment_vertically_centered),
            new AlignItem(1, R.string.full, R.drawable.ic_produce_anlignment_all),
            new AlignItem(5, R.string.top, R.drawable.ic_produce_anlignment_vertically_up),
            new AlignItem(6, R.string.bottom, R.drawable.ic_produce_anlignment_vertically_down)
    );

    /**
     * 水平方向的对齐模式
     */
    public static final List<AlignItem> fullAlignOptions = Arrays.asList(
            new AlignItem(2, R.string.fit, R.drawable.ic_produce_anlignment_centered),
            new AlignItem(1, R.string.full, R.drawable.ic_produce_anlignment_all),
            new AlignItem(3, R.string.left, R.drawable.ic_produce_anlignment_left),
            new AlignItem(4, R.string.right, R.drawable.ic_produce_anlignment_right)
    );

    /**
     * 预设的颜色
     */
    public static final List<VideoBackgroundColorResource> colorOptions = new ArrayList<>(
            Arrays.asList(
                    defaultColor,
                    transparentColor
            )
    );

    /**
     * 追加到预设颜色中的色值
     */
    public static final List<String> colorHexes = Arrays.asList(
            "#ffffff", "#bbbbbb", "#4e4e4e", "#121212",
            "#000000", "#ffd7cd", "#f9ab9d", "#ec5c60", "#bd1b34", "#fff4c6", "#ffe668", "#f9ad4d", "#ff6f21",
            "#fe0606", "#feeff1", "#fcdee3", "#fe97b4", "#ff3d9a", "#fd026f", "#e9d1e6", "#dd99d9", "#c64eaf",
            "#b10890", "#70018b", "#8bd2fe", "#7baaec", "#245bad", "#1d1b8c", "#260082", "#94e8f9", "#5be6fe",
            "#02b3d6", "#008bbb", "#053e7f", "#daf0e9", "#abd2c4", "#02b59d", "#0a8d7e", "#046a4e", "#cbeaa4",
            "#9cd586", "#9fb530", "#668816", "#22642f"
    );

    static {
        // Runs after colorHexes is initialized because it is declared above this block;
        // colorOptions is wrapped in an ArrayList because the fixed-size list from Arrays.asList
        // would reject add. With 44 hex strings the list ends with 46 entries, the two fixed
        // colors first.
        for (String hexColor : colorHexes) {
            // Color.parseColor turns "#rrggbb" into an opaque ARGB int, e.g. "#ffffff" gives
            // 0xFFFFFFFF; a malformed string throws IllegalArgumentException here and fails class
            // initialization.
            int hex = Color.parseColor(hexColor);
            colorOptions.add(new VideoBackgroundColorResource(3, hex));
        }
    }

    public static void resetTransparentPath() {
        // Clears the path on the shared transparent instance, which also changes the entry in
        // colorOptions and any config holding this same object rather than a clone.
        transparentColor.mPath = null;
    }
}
