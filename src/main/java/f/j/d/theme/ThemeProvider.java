/*
 * Process-wide holder for the current ThemeConfig, read through static getters that each return
 * one group of the stored config. The single instance is created by the holder class on first
 * access. setConfig must run before any getter, because config starts null and every getter
 * dereferences it.
 */
package f.j.d.theme;

import android.content.Context;

public final class ThemeProvider {
    public ThemeConfig config;

    public ThemeProvider() {
    }

    public static Context getContext() {
        return InstanceHolder.getInstance().config.contextSource.getContext();
    }

    /**
     * 设置全局配置
     */
    public static void setConfig(ThemeConfig config) {
        // Replaces the whole config, and later getters return the new config's groups.
        InstanceHolder.getInstance().config = config;
    }

    public static ThemeConfig.ColorConfig getColorConfig() {
        return InstanceHolder.getInstance().config.colorConfig;
    }

    public static ThemeConfig.TextStyleConfig getTextStyleConfig() {
        return InstanceHolder.getInstance().config.textStyleConfig;
    }

    public static ThemeConfig.IconConfig getIconConfig() {
        return InstanceHolder.getInstance().config.iconConfig;
    }

    public static ThemeConfig.BorderConfig getBorderConfig() {
        return InstanceHolder.getInstance().config.borderConfig;
    }

    public static ThemeConfig.ShadowConfig getShadowConfig() {
        return InstanceHolder.getInstance().config.shadowConfig;
    }

    public static ThemeConfig.SpacingConfig getSpacingConfig() {
        return InstanceHolder.getInstance().config.spacingConfig;
    }

    public static ThemeConfig.SizeConfig getSizeConfig() {
        return InstanceHolder.getInstance().config.sizeConfig;
    }

    public static ThemeConfig.ItemConfigs getItemConfigs() {
        return InstanceHolder.getInstance().config.itemConfigs;
    }

    private static final class InstanceHolder {
        /**
         * The JVM initializes this holder class on first use, which makes creating the single
         * instance lazy and thread-safe.
         */
        public static final ThemeProvider INSTANCE = new ThemeProvider();

        public static ThemeProvider getInstance() {
            return INSTANCE;
        }
    }
}
