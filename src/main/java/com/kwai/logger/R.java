package com.kwai.logger;

public final class R {

    public static final class attr {

        public static final int font = 2130968982;
        public static final int fontProviderAuthority = 2130968984;
        public static final int fontProviderCerts = 2130968985;
        public static final int fontProviderFetchStrategy = 2130968986;
        public static final int fontProviderFetchTimeout = 2130968987;
        public static final int fontProviderPackage = 2130968988;
        public static final int fontProviderQuery = 2130968989;
        public static final int fontStyle = 2130968990;
        public static final int fontWeight = 2130968992;
        public static final int max_height_list_view = 2130969202;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {

        public static final int azeroth_upgrade_blue = 2131099677;
        public static final int azeroth_upgrade_green = 2131099678;
        public static final int azeroth_upgrade_orange = 2131099679;
        public static final int azeroth_upgrade_red = 2131099680;
        public static final int notification_action_color_filter = 2131099974;
        public static final int notification_icon_bg_color = 2131099977;
        public static final int ripple_material_light = 2131099996;
        public static final int secondary_text_default_material_light = 2131099998;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165297;
        public static final int compat_button_inset_vertical_material = 2131165298;
        public static final int compat_button_padding_horizontal_material = 2131165299;
        public static final int compat_button_padding_vertical_material = 2131165300;
        public static final int compat_control_corner_material = 2131165301;
        public static final int notification_action_icon_size = 2131165469;
        public static final int notification_action_text_size = 2131165470;
        public static final int notification_big_circle_margin = 2131165471;
        public static final int notification_content_margin_start = 2131165472;
        public static final int notification_large_icon_height = 2131165473;
        public static final int notification_large_icon_width = 2131165474;
        public static final int notification_main_column_padding_top = 2131165475;
        public static final int notification_media_narrow_margin = 2131165476;
        public static final int notification_right_icon_size = 2131165477;
        public static final int notification_right_side_padding_top = 2131165478;
        public static final int notification_small_icon_background_padding = 2131165479;
        public static final int notification_small_icon_size_as_large = 2131165480;
        public static final int notification_subtext_size = 2131165481;
        public static final int notification_top_pad = 2131165482;
        public static final int notification_top_pad_large_text = 2131165483;
    }

    public static final class drawable {

        public static final int notification_action_background = 2131231498;
        public static final int notification_bg = 2131231499;
        public static final int notification_bg_low = 2131231500;
        public static final int notification_bg_low_normal = 2131231501;
        public static final int notification_bg_low_pressed = 2131231502;
        public static final int notification_bg_normal = 2131231503;
        public static final int notification_bg_normal_pressed = 2131231504;
        public static final int notification_icon_background = 2131231508;
        public static final int notification_template_icon_bg = 2131231512;
        public static final int notification_template_icon_low_bg = 2131231513;
        public static final int notification_tile_bg = 2131231514;
        public static final int notify_panel_notification_icon_bg = 2131231515;
        public static final int shape_dialog_azeroth_sdk_upgrade = 2131231567;
    }

    public static final class id {

        public static final int action_container = 2131296305;
        public static final int action_divider = 2131296307;
        public static final int action_image = 2131296308;
        public static final int action_text = 2131296316;
        public static final int actions = 2131296317;
        public static final int async = 2131296358;
        public static final int azeroth_lv_upgrade_info = 2131296376;
        public static final int azeroth_tv_known = 2131296377;
        public static final int blocking = 2131296404;
        public static final int chronometer = 2131296479;
        public static final int forever = 2131296775;
        public static final int icon = 2131296826;
        public static final int icon_group = 2131296829;
        public static final int info = 2131296862;
        public static final int italic = 2131296879;
        public static final int item_azeroth_tv_upgrade_alert = 2131296881;
        public static final int item_azeroth_tv_upgrade_info = 2131296882;
        public static final int line1 = 2131297052;
        public static final int line3 = 2131297053;
        public static final int normal = 2131297195;
        public static final int notification_background = 2131297203;
        public static final int notification_main_column = 2131297205;
        public static final int notification_main_column_container = 2131297206;
        public static final int right_icon = 2131297423;
        public static final int right_side = 2131297427;
        public static final int text = 2131297675;
        public static final int text2 = 2131297676;
        public static final int time = 2131297712;
        public static final int title = 2131297727;
    }

    public static final class integer {

        public static final int status_bar_notification_info_maxnum = 2131361810;
    }

    public static final class layout {

        public static final int act_dialog_azeroth_sdk_upgrade = 2131492893;
        public static final int item_azeroth_sdk_upgarde = 2131493056;
        public static final int notification_action = 2131493221;
        public static final int notification_action_tombstone = 2131493222;
        public static final int notification_template_custom_big = 2131493241;
        public static final int notification_template_icon_group = 2131493242;
        public static final int notification_template_part_chronometer = 2131493246;
        public static final int notification_template_part_time = 2131493247;
    }

    public static final class raw {

        public static final int in_ca = 2131558413;
        public static final int out_ca = 2131558416;
        public static final int root_ca = 2131558417;
    }

    public static final class string {

        public static final int app_name = 2131624016;
        public static final int azeroth_upgrade_forced = 2131624048;
        public static final int azeroth_upgrade_info = 2131624049;
        public static final int azeroth_upgrade_recommended = 2131624050;
        public static final int status_bar_notification_info_overflow = 2131625114;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131689848;
        public static final int TextAppearance_Compat_Notification_Info = 2131689849;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689851;
        public static final int TextAppearance_Compat_Notification_Time = 2131689854;
        public static final int TextAppearance_Compat_Notification_Title = 2131689856;
        public static final int Widget_Compat_NotificationActionContainer = 2131690081;
        public static final int Widget_Compat_NotificationActionText = 2131690082;
    }

    public static final class styleable {

        public static final int[] AzerothMaxHeightListView = {2130969202};
        public static final int AzerothMaxHeightListView_max_height_list_view = 0;
        public static final int[] FontFamily = {2130968984, 2130968985, 2130968986, 2130968987, 2130968988,
                2130968989};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968982,
                2130968990, 2130968991, 2130968992, 2130969510};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
