/*
 * Holds the fixed catalogue of text label styles and turns a label into a drawable. The twelve
 * entries are built once when the class loads, each with an id equal to its list position, so
 * getThumbDrawable can index the list directly. createLabelDrawable picks a resource drawable or a
 * gradient shape from the label's type.
 */
package app.sticker.label.model;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.dalrario.kwik.sticker.R;

import app.common.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import com.dalrario.kwik.sticker.text.edit.label.TextLabel;

public final class TextLabelUtil {

    /**
     * Entries built with three arguments name a drawable resource; the rest pass 0 for it and give
     * resolved colour values instead, one or several.
     */
    public static final List<TextLabel> labels = new ArrayList<TextLabel>() {
        {
            add(new TextLabel(0, R.drawable.ic_universal_disable, R.drawable.ic_universal_disable));
            add(new TextLabel(1, R.drawable.ic_text_label_quotation_marks, R.drawable.ic_text_label_quotation_marks));
            add(new TextLabel(2, R.drawable.ic_text_label_white_hollow, R.drawable.ic_text_label_white_hollow));
            add(new TextLabel(3, R.drawable.ic_text_label_red, 0, new int[]{ResourceUtils.getColorValue(R.color.color_d9224f)}));
            add(new TextLabel(4, R.drawable.ic_text_label_rainbow, 0, new int[]{
                    ResourceUtils.getColorValue(R.color.color_2268ed),
                    ResourceUtils.getColorValue(R.color.color_4fca5b),
                    ResourceUtils.getColorValue(R.color.color_f8c636),
                    ResourceUtils.getColorValue(R.color.color_e63a4e)}));
            add(new TextLabel(5, R.drawable.ic_text_label_white, 0, new int[]{ResourceUtils.getColorValue(R.color.color_ffffff)}));
            add(new TextLabel(6, R.drawable.ic_text_label_black, 0, new int[]{ResourceUtils.getColorValue(R.color.color_000000)}));
            add(new TextLabel(7, R.drawable.ic_text_label_black54, 0, new int[]{ResourceUtils.getColorValue(R.color.color_000000_alpha_50)}));
            add(new TextLabel(8, R.drawable.ic_text_label_orange, 0, new int[]{
                    ResourceUtils.getColorValue(R.color.color_ff9900),
                    ResourceUtils.getColorValue(R.color.color_ff6600)}));
            add(new TextLabel(9, R.drawable.ic_text_label_yellow, 0, new int[]{ResourceUtils.getColorValue(R.color.color_f9d50e)}));
            add(new TextLabel(10, R.drawable.ic_text_label_pink, 0, new int[]{
                    ResourceUtils.getColorValue(R.color.color_fd2170),
                    ResourceUtils.getColorValue(R.color.color_ff21ff)}));
            add(new TextLabel(11, R.drawable.ic_text_label_white_pink, 0, new int[]{ResourceUtils.getColorValue(R.color.color_d9224f)}));
        }
    };

    /**
     * An index outside 0 to 11 throws IndexOutOfBoundsException from List.get.
     */
    public static Drawable getThumbDrawable(int index) {
        return ResourceUtils.getDrawableRes(labels.get(index).mThumbResourceId);
    }

    public static Drawable createLabelDrawable(final TextLabel label) {
        // Type 1 loads the label's resource drawable, type 2 builds a shape from its colours, and
        // any other type yields null.
        switch (label.mType) {
            case 1:
                return ResourceUtils.getDrawableRes(label.mResourceId);
            case 2: {
                GradientDrawable d = new GradientDrawable();
                d.setShape(label.mShape);
                d.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                // Several colours form a left-to-right gradient, as with the four-colour rainbow
                // entry; a single colour, as with the red entry, fills the shape solidly.
                if (label.mColors.length > 1) {
                    d.setColors(label.mColors);
                } else {
                    d.setColor(label.mColors[0]);
                }
                return d;
            }
            default:
                return null;
        }
    }
}
