package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968841;
        public static final int fontProviderAuthority = 2130968843;
        public static final int fontProviderCerts = 2130968844;
        public static final int fontProviderFetchStrategy = 2130968845;
        public static final int fontProviderFetchTimeout = 2130968846;
        public static final int fontProviderPackage = 2130968847;
        public static final int fontProviderQuery = 2130968848;
        public static final int fontStyle = 2130968849;
        public static final int fontWeight = 2130968851;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099859;
        public static final int notification_icon_bg_color = 2131099860;
        public static final int ripple_material_light = 2131099875;
        public static final int secondary_text_default_material_light = 2131099877;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165277;
        public static final int compat_button_inset_vertical_material = 2131165278;
        public static final int compat_button_padding_horizontal_material = 2131165279;
        public static final int compat_button_padding_vertical_material = 2131165280;
        public static final int compat_control_corner_material = 2131165281;
        public static final int notification_action_icon_size = 2131165471;
        public static final int notification_action_text_size = 2131165472;
        public static final int notification_big_circle_margin = 2131165473;
        public static final int notification_content_margin_start = 2131165474;
        public static final int notification_large_icon_height = 2131165475;
        public static final int notification_large_icon_width = 2131165476;
        public static final int notification_main_column_padding_top = 2131165477;
        public static final int notification_media_narrow_margin = 2131165478;
        public static final int notification_right_icon_size = 2131165479;
        public static final int notification_right_side_padding_top = 2131165480;
        public static final int notification_small_icon_background_padding = 2131165481;
        public static final int notification_small_icon_size_as_large = 2131165482;
        public static final int notification_subtext_size = 2131165483;
        public static final int notification_top_pad = 2131165484;
        public static final int notification_top_pad_large_text = 2131165485;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231012;
        public static final int notification_bg = 2131231013;
        public static final int notification_bg_low = 2131231014;
        public static final int notification_bg_low_normal = 2131231015;
        public static final int notification_bg_low_pressed = 2131231016;
        public static final int notification_bg_normal = 2131231017;
        public static final int notification_bg_normal_pressed = 2131231018;
        public static final int notification_icon_background = 2131231019;
        public static final int notification_template_icon_bg = 2131231020;
        public static final int notification_template_icon_low_bg = 2131231021;
        public static final int notification_tile_bg = 2131231022;
        public static final int notify_panel_notification_icon_bg = 2131231023;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_text = 2131296280;
        public static final int actions = 2131296281;
        public static final int async = 2131296314;
        public static final int blocking = 2131296324;
        public static final int chronometer = 2131296383;
        public static final int dataBinding;
        public static final int forever = 2131296487;
        public static final int icon = 2131296507;
        public static final int icon_group = 2131296508;
        public static final int info = 2131296515;
        public static final int italic = 2131296520;
        public static final int line1 = 2131296543;
        public static final int line3 = 2131296544;
        public static final int normal = 2131296576;
        public static final int notification_background = 2131296579;
        public static final int notification_main_column = 2131296580;
        public static final int notification_main_column_container = 2131296581;
        public static final int right_icon = 2131296647;
        public static final int right_side = 2131296648;
        public static final int text = 2131296801;
        public static final int text2 = 2131296802;
        public static final int time = 2131296826;
        public static final int title = 2131296834;

        static {
            dataBinding = 2131296413;
        }

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361809;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493017;
        public static final int notification_action_tombstone = 2131493018;
        public static final int notification_template_custom_big = 2131493025;
        public static final int notification_template_icon_group = 2131493026;
        public static final int notification_template_part_chronometer = 2131493030;
        public static final int notification_template_part_time = 2131493031;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131756202;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820828;
        public static final int TextAppearance_Compat_Notification_Info = 2131820829;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820831;
        public static final int TextAppearance_Compat_Notification_Time = 2131820834;
        public static final int TextAppearance_Compat_Notification_Title = 2131820836;
        public static final int Widget_Compat_NotificationActionContainer = 2131821005;
        public static final int Widget_Compat_NotificationActionText = 2131821006;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968841, 2130968849, 2130968850, 2130968851, 2130969175};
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

        private styleable() {
        }
    }
}
