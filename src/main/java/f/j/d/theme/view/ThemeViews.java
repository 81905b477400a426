/*
 * Static helpers that style views from the ItemConfigs of the config held by ThemeProvider, so
 * setConfig must have run first. Each takes an item type that getItem maps to the primary,
 * secondary or tertiary item. Overloads without a type use type 0, the primary item. Color
 * resource ids are resolved through ThemeProvider's Context, while icon tints use the item's
 * literal color.
 */
package f.j.d.theme.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import f.j.d.theme.ThemeProvider;
import app.ui.drawable.DrawableFactory;
import app.util.DisplayUtils;

public final class ThemeViews {

    public static int resolveColor(int colorRes) {
        // Resolves a color resource id to its color value through the Context from ThemeProvider,
        // not through the view's own Context.
        return ThemeProvider.getContext().getResources().getColor(colorRes);
    }

    public static void applyTextShadow(int itemType, TextView textView) {
        int shadowColorRes = ThemeProvider.getItemConfigs().getItem(itemType).shadowColorRes;
        // 0 means the item has no shadow. The default items leave it at 0, so nothing happens for
        // them.
        if (shadowColorRes == 0) {
            return;
        }
        // The shadow has a 1 dp blur radius, no horizontal offset and a 1 dp downward offset.
        textView.setShadowLayer(DisplayUtils.dpToPx(textView.getContext(), 1.0f), 0, DisplayUtils.dpToPx(textView.getContext(), 1.0f),
                resolveColor(ThemeProvider.getItemConfigs().getItem(itemType).shadowColorRes));
    }

    public static void applyBackgroundColor(int itemType, View view) {
        view.setBackgroundColor(resolveColor(ThemeProvider.getItemConfigs().getItem(itemType).backgroundColorRes));
    }

    public static void applyThemedText(int itemType, TextView textView, String text) {
        textView.setTextColor(ThemeProvider.getContext().getResources().getColor(
                ThemeProvider.getItemConfigs().getItem(itemType).textColorRes
        ));
        textView.setText(text);
    }

    public static void applyTextRes(TextView textView, int stringRes) {
        applyThemedTextRes(0, textView, stringRes);
    }

    public static void applyThemedTextRes(int itemType, TextView textView, int stringRes) {
        textView.setTextColor(ThemeProvider.getContext().getResources().getColor(
                ThemeProvider.getItemConfigs().getItem(itemType).textColorRes
        ));
        textView.setText(stringRes);
    }

    public static void applyImageRes(ImageView imageView, int imageRes) {
        applyThemedImageRes(0, imageView, imageRes);
    }

    public static void applyThemedImageRes(int itemType, ImageView imageView, int imageRes) {
        imageView.setImageDrawable(createBackgroundDrawable(itemType, imageRes));
    }

    public static void applyDefaultImage(ImageView imageView) {
        applyImage(0, imageView);
    }

    /**
     * Shows the item's own icon, which is the back arrow for the default items, tinted in that
     * item's color.
     */
    public static void applyImage(int itemType, ImageView imageView) {
        applyThemedImageRes(itemType, imageView,
                ThemeProvider.getItemConfigs().getItem(itemType).iconRes);
    }

    public static Drawable createBackgroundDrawable(int itemType, int normalColor) {
        int primeColor = ThemeProvider.getItemConfigs().getItem(itemType).iconPrimeColor;
        int strokeColor = ThemeProvider.getItemConfigs().getItem(itemType).iconStrokeColor;
        // The second argument is used as a drawable resource id, and the loaded drawable is tinted
        // with the item's iconPrimeColor.
        return DrawableFactory.createTintedDrawableFromDrawable(ThemeProvider.getContext().getResources().getDrawable(normalColor), primeColor);
    }

}
