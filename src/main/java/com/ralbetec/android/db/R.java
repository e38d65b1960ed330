package com.ralbetec.android.db;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alpha = 2130968633;
        public static final int font = 2130969194;
        public static final int fontProviderAuthority = 2130969196;
        public static final int fontProviderCerts = 2130969197;
        public static final int fontProviderFetchStrategy = 2130969199;
        public static final int fontProviderFetchTimeout = 2130969200;
        public static final int fontProviderPackage = 2130969201;
        public static final int fontProviderQuery = 2130969202;
        public static final int fontStyle = 2130969204;
        public static final int fontVariationSettings = 2130969205;
        public static final int fontWeight = 2130969206;
        public static final int ttcIndex = 2130969984;

        private attr() {}
    }

    public static final class color {
        public static final int androidx_core_ripple_material_light = 2131099707;
        public static final int androidx_core_secondary_text_default_material_light = 2131099708;
        public static final int notification_action_color_filter = 2131100061;
        public static final int notification_icon_bg_color = 2131100062;
        public static final int ripple_material_light = 2131100121;
        public static final int secondary_text_default_material_light = 2131100124;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165446;
        public static final int compat_button_inset_vertical_material = 2131165447;
        public static final int compat_button_padding_horizontal_material = 2131165448;
        public static final int compat_button_padding_vertical_material = 2131165449;
        public static final int compat_control_corner_material = 2131165450;
        public static final int compat_notification_large_icon_max_height = 2131165451;
        public static final int compat_notification_large_icon_max_width = 2131165452;
        public static final int notification_action_icon_size = 2131165834;
        public static final int notification_action_text_size = 2131165835;
        public static final int notification_big_circle_margin = 2131165836;
        public static final int notification_content_margin_start = 2131165837;
        public static final int notification_large_icon_height = 2131165838;
        public static final int notification_large_icon_width = 2131165839;
        public static final int notification_main_column_padding_top = 2131165840;
        public static final int notification_media_narrow_margin = 2131165841;
        public static final int notification_right_icon_size = 2131165842;
        public static final int notification_right_side_padding_top = 2131165843;
        public static final int notification_small_icon_background_padding = 2131165844;
        public static final int notification_small_icon_size_as_large = 2131165845;
        public static final int notification_subtext_size = 2131165846;
        public static final int notification_top_pad = 2131165847;
        public static final int notification_top_pad_large_text = 2131165848;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231691;
        public static final int notification_bg = 2131231692;
        public static final int notification_bg_low = 2131231693;
        public static final int notification_bg_low_normal = 2131231694;
        public static final int notification_bg_low_pressed = 2131231695;
        public static final int notification_bg_normal = 2131231696;
        public static final int notification_bg_normal_pressed = 2131231697;
        public static final int notification_icon_background = 2131231698;
        public static final int notification_template_icon_bg = 2131231700;
        public static final int notification_template_icon_low_bg = 2131231701;
        public static final int notification_tile_bg = 2131231702;
        public static final int notify_panel_notification_icon_bg = 2131231703;

        private drawable() {}
    }

    public static final class id {
        public static final int accessibility_action_clickable_span = 2131361822;
        public static final int accessibility_custom_action_0 = 2131361823;
        public static final int accessibility_custom_action_1 = 2131361824;
        public static final int accessibility_custom_action_10 = 2131361825;
        public static final int accessibility_custom_action_11 = 2131361826;
        public static final int accessibility_custom_action_12 = 2131361827;
        public static final int accessibility_custom_action_13 = 2131361828;
        public static final int accessibility_custom_action_14 = 2131361829;
        public static final int accessibility_custom_action_15 = 2131361830;
        public static final int accessibility_custom_action_16 = 2131361831;
        public static final int accessibility_custom_action_17 = 2131361832;
        public static final int accessibility_custom_action_18 = 2131361833;
        public static final int accessibility_custom_action_19 = 2131361834;
        public static final int accessibility_custom_action_2 = 2131361835;
        public static final int accessibility_custom_action_20 = 2131361836;
        public static final int accessibility_custom_action_21 = 2131361837;
        public static final int accessibility_custom_action_22 = 2131361838;
        public static final int accessibility_custom_action_23 = 2131361839;
        public static final int accessibility_custom_action_24 = 2131361840;
        public static final int accessibility_custom_action_25 = 2131361841;
        public static final int accessibility_custom_action_26 = 2131361842;
        public static final int accessibility_custom_action_27 = 2131361843;
        public static final int accessibility_custom_action_28 = 2131361844;
        public static final int accessibility_custom_action_29 = 2131361845;
        public static final int accessibility_custom_action_3 = 2131361846;
        public static final int accessibility_custom_action_30 = 2131361847;
        public static final int accessibility_custom_action_31 = 2131361848;
        public static final int accessibility_custom_action_4 = 2131361849;
        public static final int accessibility_custom_action_5 = 2131361850;
        public static final int accessibility_custom_action_6 = 2131361851;
        public static final int accessibility_custom_action_7 = 2131361852;
        public static final int accessibility_custom_action_8 = 2131361853;
        public static final int accessibility_custom_action_9 = 2131361854;
        public static final int action_container = 2131361874;
        public static final int action_divider = 2131361876;
        public static final int action_image = 2131361877;
        public static final int action_text = 2131361883;
        public static final int actions = 2131361884;
        public static final int async = 2131361990;
        public static final int blocking = 2131362015;
        public static final int chronometer = 2131362090;
        public static final int dialog_button = 2131362210;
        public static final int forever = 2131362358;
        public static final int icon = 2131362407;
        public static final int icon_group = 2131362409;
        public static final int info = 2131362425;
        public static final int italic = 2131362434;
        public static final int line1 = 2131362585;
        public static final int line3 = 2131362586;
        public static final int normal = 2131362842;
        public static final int notification_background = 2131362844;
        public static final int notification_main_column = 2131362845;
        public static final int notification_main_column_container = 2131362846;
        public static final int right_icon = 2131362932;
        public static final int right_side = 2131362933;
        public static final int tag_accessibility_actions = 2131363080;
        public static final int tag_accessibility_clickable_spans = 2131363081;
        public static final int tag_accessibility_heading = 2131363082;
        public static final int tag_accessibility_pane_title = 2131363083;
        public static final int tag_screen_reader_focusable = 2131363090;
        public static final int tag_transition_group = 2131363093;
        public static final int tag_unhandled_key_event_manager = 2131363094;
        public static final int tag_unhandled_key_listeners = 2131363095;
        public static final int text = 2131363101;
        public static final int text2 = 2131363102;
        public static final int time = 2131363118;
        public static final int title = 2131363119;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427370;

        private integer() {}
    }

    public static final class layout {
        public static final int custom_dialog = 2131558596;
        public static final int notification_action = 2131558752;
        public static final int notification_action_tombstone = 2131558753;
        public static final int notification_template_custom_big = 2131558760;
        public static final int notification_template_icon_group = 2131558761;
        public static final int notification_template_part_chronometer = 2131558765;
        public static final int notification_template_part_time = 2131558766;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131820726;
        public static final int bb_app_language = 2131820734;
        public static final int cases_value_is_invalid;
        public static final int class_not_found;
        public static final int dbconfig_custom_error;
        public static final int dbconfig_file_format_error;
        public static final int dbconfig_file_parse_error = 2131820919;
        public static final int dbconfig_miss;
        public static final int dbname_is_empty_or_not_defined;
        public static final int id_type_invalid_exception;
        public static final int init_sqlite_helper_error;
        public static final int instantiation_exception;
        public static final int save_failed;
        public static final int sql_error;
        public static final int status_bar_notification_info_overflow = 2131821383;
        public static final int table_does_not_exist;
        public static final int update_conditions_exception;
        public static final int version_is_earlier_than_current;
        public static final int version_of_database_less_than_one;
        public static final int write_permission_error;
        public static final int wrong_field_type_for_associations;

        static {
            cases_value_is_invalid = 2131820762;
            class_not_found = 2131820770;
            dbconfig_custom_error = 2131820917;
            dbconfig_file_format_error = 2131820918;
            dbconfig_miss = 2131820920;
            dbname_is_empty_or_not_defined = 2131820921;
            id_type_invalid_exception = 2131821051;
            init_sqlite_helper_error = 2131821057;
            instantiation_exception = 2131821058;
            save_failed = 2131821325;
            sql_error = 2131821365;
            table_does_not_exist = 2131821385;
            update_conditions_exception = 2131821391;
            version_is_earlier_than_current = 2131821392;
            version_of_database_less_than_one = 2131821393;
            write_permission_error = 2131821492;
            wrong_field_type_for_associations = 2131821493;
        }

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886505;
        public static final int TextAppearance_Compat_Notification_Info = 2131886506;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886508;
        public static final int TextAppearance_Compat_Notification_Time = 2131886511;
        public static final int TextAppearance_Compat_Notification_Title = 2131886513;
        public static final int Widget_Compat_NotificationActionContainer = 2131886771;
        public static final int Widget_Compat_NotificationActionText = 2131886772;

        private style() {}
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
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
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968633, 2130969316};
        public static final int[] FontFamily = {2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
                2130969202, 2130969203};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969194,
                2130969204, 2130969205, 2130969206, 2130969984};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {}
    }
}
