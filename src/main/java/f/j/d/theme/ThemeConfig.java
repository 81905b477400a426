/*
 * Holds the app-wide theme settings as eight mutable groups, plus a ContextSource that supplies
 * the Context used to resolve them. The constructor fills every group with defaults.
 * ThemeConfigBuilder collects replacement groups, and build() swaps in only those that were set,
 * so unset groups keep their defaults. ThemeProvider stores the built config, and ThemeViews reads
 * ItemConfigs from it to color text, backgrounds and icons. Many int fields hold resource ids for
 * colors, drawables or a style, while item icon colors, sizes and offsets are plain values.
 */
package f.j.d.theme;

import android.content.Context;
import android.os.IBinder;

import com.dalrario.kwik.design.R;

public final class ThemeConfig {
    /**
     * This field is final and supplied by the caller. Every other group is created with defaults
     * and, since its field is not final, can be replaced later.
     */
    public final ThemeConfig.ContextSource contextSource;
    public ThemeConfig.ColorConfig colorConfig;
    public ThemeConfig.TextStyleConfig textStyleConfig;
    public ThemeConfig.IconConfig iconConfig;
    public ThemeConfig.BorderConfig borderConfig;
    public ThemeConfig.ShadowConfig shadowConfig;
    public ThemeConfig.SpacingConfig spacingConfig;
    public ThemeConfig.SizeConfig sizeConfig;
    public ThemeConfig.ItemConfigs itemConfigs;

    /**
     * contextSource is stored as given, so a null source only fails later, when
     * ThemeProvider.getContext calls it.
     */
    public ThemeConfig(ThemeConfig.ContextSource contextSource) {
        this.contextSource = contextSource;
        this.colorConfig = new ThemeConfig.ColorConfig();
        this.textStyleConfig = new ThemeConfig.TextStyleConfig();
        this.iconConfig = new ThemeConfig.IconConfig();
        this.borderConfig = new ThemeConfig.BorderConfig();
        this.shadowConfig = new ThemeConfig.ShadowConfig();
        this.spacingConfig = new ThemeConfig.SpacingConfig();
        this.sizeConfig = new ThemeConfig.SizeConfig();
        this.itemConfigs = new ThemeConfig.ItemConfigs();
    }

    /**
     * Builder whose group fields all start null. Each setter stores the object it receives and
     * returns this for chaining.
     */
    public static final class ThemeConfigBuilder {


        public final ContextSource contextSource;
        public ThemeConfig.ColorConfig colorConfig;
        public ThemeConfig.TextStyleConfig textStyleConfig;
        public ThemeConfig.IconConfig iconConfig;
        public ThemeConfig.BorderConfig borderConfig;
        public ThemeConfig.ShadowConfig shadowConfig;
        public ThemeConfig.SpacingConfig spacingConfig;
        public ThemeConfig.SizeConfig sizeConfig;
        public ThemeConfig.ItemConfigs itemConfigs;

        public ThemeConfigBuilder(ContextSource contextSource) {
            this.contextSource = contextSource;
        }

        public ThemeConfig.ThemeConfigBuilder setColorConfig(ThemeConfig.ColorConfig colorConfig) {
            this.colorConfig = colorConfig;
            return this;
        }

        public ThemeConfig.ThemeConfigBuilder setTextStyleConfig(ThemeConfig.TextStyleConfig textStyleConfig) {
            this.textStyleConfig = textStyleConfig;
            return this;
        }

        public ThemeConfig.ThemeConfigBuilder setIconConfig(ThemeConfig.IconConfig iconConfig) {
            this.iconConfig = iconConfig;
            return this;
        }

        public ThemeConfig.ThemeConfigBuilder setBorderConfig(ThemeConfig.BorderConfig borderConfig) {
            this.borderConfig = borderConfig;
            return this;
        }

        public ThemeConfig.ThemeConfigBuilder setSpacingConfig(ThemeConfig.SpacingConfig spacingConfig) {
            this.spacingConfig = spacingConfig;
            return this;
        }

        public ThemeConfig.ThemeConfigBuilder setShadowConfig(ThemeConfig.ShadowConfig shadowConfig) {
            this.shadowConfig = shadowConfig;
            return this;
        }

        public ThemeConfig.ThemeConfigBuilder setSizeConfig(ThemeConfig.SizeConfig sizeConfig) {
            this.sizeConfig = sizeConfig;
            return this;
        }

        public ThemeConfig.ThemeConfigBuilder setItemConfigs(ThemeConfig.ItemConfigs itemConfigs) {
            this.itemConfigs = itemConfigs;
            return this;
        }

        /**
         * A fresh config with default groups is made first, then each non-null builder field
         * overwrites its group. Passing null to a setter therefore keeps the default rather than
         * clearing it. Groups are assigned by reference, so changing a group object after build()
         * also changes the built config.
         */
        public ThemeConfig build() {
            ThemeConfig config = new ThemeConfig(this.contextSource);
            if (this.colorConfig != null) {
                config.colorConfig = colorConfig;
            }
            if (this.textStyleConfig != null) {
                config.textStyleConfig = textStyleConfig;
            }
            if (this.iconConfig != null) {
                config.iconConfig = iconConfig;
            }
            if (this.borderConfig != null) {
                config.borderConfig = borderConfig;
            }
            if (this.shadowConfig != null) {
                config.shadowConfig = shadowConfig;
            }
            if (this.spacingConfig != null) {
                config.spacingConfig = spacingConfig;
            }
            if (this.sizeConfig != null) {
                config.sizeConfig = sizeConfig;
            }
            if (this.itemConfigs != null) {
                config.itemConfigs = itemConfigs;
            }
            return config;
        }
    }

    /**
     * Three item styles, chosen by an integer item type through getItem.
     */
    public static final class ItemConfigs {
        public ThemeConfig.ItemConfigs.ItemConfig secondaryItem;

        public ThemeConfig.ItemConfigs.ItemConfig primaryItem;

        public ThemeConfig.ItemConfigs.ItemConfig tertiaryItem;

        /** Dark icons and text on light pages, white ones on dark pages, white icons over a camera or video. */
        public ItemConfigs() {
            primaryItem = createItem(0xDE000000, R.color.color_000000_alpha_82, R.color.color_ffffff);
            secondaryItem = createItem(0xFFFFFFFF, R.color.color_ffffff, android.R.color.transparent);
            tertiaryItem = createItem(0xFFFFFFFF, R.color.color_000000_alpha_54, android.R.color.transparent);
        }

        /**
         * All three items share the back-arrow icon and use one color for both the icon prime and
         * stroke colors. iconColor is a literal color value, while the other two arguments are
         * color resource ids. shadowColorRes is left at 0, so ThemeViews.applyTextShadow adds no
         * shadow for these defaults.
         */
        static ItemConfig createItem(int iconColor, int textColorRes, int backgroundColorRes) {
            ItemConfig item = new ItemConfig();
            item.iconRes = R.drawable.ic_titlebar_back;
            item.iconPrimeColor = iconColor;
            item.iconStrokeColor = iconColor;
            item.textColorRes = textColorRes;
            item.backgroundColorRes = backgroundColorRes;
            return item;
        }

        // type 0 and any unknown type fall back to the primary item
        public ThemeConfig.ItemConfigs.ItemConfig getItem(int itemType) {
            // 1 gives the secondary item and 2 the tertiary one, e.g. getItem(2) returns the item
            // whose text color is color_000000_alpha_54.
            switch (itemType) {
                case 1:
                    return secondaryItem;
                case 2:
                    return tertiaryItem;
                default:
                    return primaryItem;
            }
        }

        /**
         * The fields differ in kind: iconRes, textColorRes, backgroundColorRes and shadowColorRes
         * are resource ids, while iconPrimeColor and iconStrokeColor are color values.
         */
        public static final class ItemConfig {
            public int iconRes;

            public int iconPrimeColor;

            public int iconStrokeColor;

            public int textColorRes;

            public int backgroundColorRes;

            /**
             * 0 means no text shadow, and ThemeViews checks for 0 before resolving the resource.
             */
            public int shadowColorRes;
        }
    }

    /**
     * width and height default to 0. The two icon fields default to the centered mute and
     * volume-on drawables.
     */
    public static final class SizeConfig {
        public int width;

        public int height;

        public int muteIcon = R.drawable.ic_volume_center_mute;

        public int volumeIcon = R.drawable.ic_volume_center_on;
    }

    /**
     * left, top, right and bottom default to 0. titleColor and messageColor hold color resource
     * ids, not color values.
     */
    public static final class SpacingConfig {
        public int left;

        public int top;

        public int right;

        public int bottom;

        public int backgroundRes;

        public int arrowRes;

        public int titleColor;

        public int messageColor;

        /** Bubbles take these background, arrow and text colors unless a builder sets others. */
        public SpacingConfig() {
            this.backgroundRes = R.drawable.design_bubble_background;
            this.arrowRes = R.drawable.design_bubble_arrow;
            this.titleColor = R.color.design_bubble_title;
            this.messageColor = R.color.design_bubble_message;
        }
    }

    /**
     * radius defaults to 0, and windowTokenSource stays null until a caller assigns one.
     */
    public static final class ShadowConfig {
        public int radius;

        /**
         * Supplies an IBinder window token on demand instead of storing one.
         */
        public ThemeConfig.WindowTokenSource windowTokenSource;

        /** Distance in px from the top of the screen at which toasts appear. */
        public int toastTopOffset;

        public ShadowConfig() {
            this.radius = 0;
            this.windowTokenSource = null;
        }
    }

    public static final class BorderConfig {
        public int width;

        public BorderConfig() {
            this.width = 0;
        }
    }

    public static final class IconConfig {
        public int size;

        public IconConfig() {
            this.size = 0;
        }
    }

    public static final class TextStyleConfig {
        public int gravity;

        public int lineSpacing;

        public int maxLines;

        public int textColorRes;

        public int hintColorRes;

        public int closeIcon;

        public int positiveColor;

        public int positivePressedColor;

        /**
         * 0 for gravity, line spacing and max lines is the unset default. A closeIcon of 0 shows
         * no close icon on icon dialogs.
         */
        public TextStyleConfig() {
            this.gravity = 0;
            this.lineSpacing = 0;
            this.maxLines = 0;
            this.textColorRes = R.color.color_177fe2;
            this.hintColorRes = R.color.color_000000_alpha_54;
            this.closeIcon = 0;
            this.positiveColor = R.color.color_177fe2;
            this.positivePressedColor = R.color.color_177fe2_alpha_87;
        }
    }

    /**
     * Primary and positive text share one color resource, and secondary and negative text share
     * another. windowAnimations holds a style resource id that defaults to the platform dialog
     * animation, and alpha defaults to 0.
     */
    public static final class ColorConfig {
        public int alpha;

        public int primaryColorRes;

        public int secondaryColorRes;

        public int windowAnimations;

        public int positiveTextColor;

        public int negativeTextColor;

        public ColorConfig() {
            this.alpha = 0;
            this.primaryColorRes = R.color.color_177fe2;
            this.secondaryColorRes = R.color.color_000000_alpha_54;
            this.windowAnimations = android.R.style.Animation_Dialog;
            this.positiveTextColor = R.color.color_177fe2;
            this.negativeTextColor = R.color.color_000000_alpha_54;
        }

    }

    public interface WindowTokenSource {
        IBinder getWindowToken();
    }

    /**
     * Returns a Context on each call. ThemeProvider.getContext calls it on every lookup, so the
     * source can hand back whichever Context is current.
     */
    public interface ContextSource {
        Context getContext();
    }
}
