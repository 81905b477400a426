/*
 * Resolves colors, dimensions, drawables and strings from resource ids through the application
 * context. Text lookups use the current activity when there is one and fall back to the
 * application context. getFormattedString also fills "${n}" placeholders.
 */
package app.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import app.core.bridge.context.AppContext;
import app.util.CollectionUtils;

public final class ResourceUtils {

    /**
     * 根据资源id获取颜色值
     */
    public static int getColorValue(int colorRes) {
        // The one-argument Resources.getColor applies no theme.
        return AppContext.getContext().getResources().getColor(colorRes);
    }

    public static int getDimenPx(int dimenRes) {
        return AppContext.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * 根据resDrawableId，获取drawable
     */
    public static <T extends Drawable> T getDrawableRes(int resDrawableId) {
        // The cast is unchecked: asking for a Drawable subtype the resource is not fails with
        // ClassCastException where the caller assigns the result.
        return (T) AppContext.getContext().getResources().getDrawable(resDrawableId);
    }

    /**
     * 根据通用串id，获取相应的string
     */
    public static CharSequence getTextRes(int resStringId) {
        Activity current = AppContext.getCurrentActivity();
        if (current == null) {
            return AppContext.getContext().getText(resStringId);
        } else {
            return current.getText(resStringId);
        }
    }

    /**
     * 获取带格式的string，使用"${index}"作为参数占位符
     */
    public static String getFormattedString(int stringId, Object... arguments) {
        Activity current = AppContext.getCurrentActivity();
        String formatText;
        if (current == null) {
            formatText = AppContext.getContext().getString(stringId);
        } else {
            formatText = current.getString(stringId);
        }
        if (!CollectionUtils.isEmpty((Object) arguments)) {
            for (int i = 0; i < arguments.length; i++) {
                // Placeholders are filled by position with String.valueOf, so null prints as
                // "null". For example, "${0} of ${1}" with (2, 10) gives "2 of 10". A placeholder
                // with no matching argument stays as written.
                formatText = formatText.replace("${" + i + "}", String.valueOf(arguments[i]));
            }
        }
        return formatText;
    }
}
