package com.bellevio.weather;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int activity_refresh_disappear = 0x7f150d00;
        public static final int anim_custom_quit = 0x7f15000c;
        public static final int anim_drink_water = 0x7f15000d;
        public static final int anim_drink_water2 = 0x7f15000e;
        public static final int anim_main_enter = 0x7f15000f;
        public static final int anim_main_quit = 0x7f150010;
        public static final int anim_open_crop_btn = 0x7f150011;
        public static final int enter_from_left = 0x7f150040;
        public static final int enter_from_right = 0x7f150041;
        public static final int exit_to_left = 0x7f150042;
        public static final int exit_to_right = 0x7f150043;
        public static final int fade_in = 0x7f150c01;
        public static final int gold_rotate_anim_infinite = 0x7f1509a0;
        public static final int in_activity_close = 0x7f150045;
        public static final int out_activity = 0x7f150049;
        public static final int receive_welfare_icon_rotate = 0x7f1509a1;
        public static final int refresh_rotate_anim = 0x7f15004a;
        public static final int rotate_icon = 0x7f1509a2;
        public static final int slide_top_bottom = 0x7f15004e;
        public static final int slide_top_in = 0x7f15004f;
        public static final int tree_grow_anim = 0x7f150051;
        public static final int weather_voice_loading1 = 0x7f150340;
        public static final int weather_voice_play_1000 = 0x7f150341;
        public static final int weather_voice_play_600 = 0x7f150342;
        public static final int weather_voice_share_btn = 0x7f150343;
        public static final int tree_grow_sprout = 0x7f150900;
        public static final int view_rotate_anim = 0x7f150901;
        public static final int zoom_fade_exit = 0x7f150c02;

        private anim() {
        }
    }

    public static final class array {
        public static final int city_china = 0x7f030002;
        public static final int city_hot = 0x7f030003;

        private array() {
        }
    }

    public static final class attr {
        public static final int WeatheramplitudeRatio = 0x7f040000;
        public static final int WeatherbehindWaveColor = 0x7f040001;
        public static final int WeatherfrontWaveColor = 0x7f040002;
        public static final int WeatherwaveLengthRatio = 0x7f040003;
        public static final int WeatherwaveShape = 0x7f040004;
        public static final int WeatherwaveShiftRatio = 0x7f040005;
        public static final int WeatherwaveWaterLevel = 0x7f040006;
        public static final int background_view = 0x7f04004e;
        public static final int border_color = 0x7f040062;
        public static final int border_width = 0x7f040063;
        public static final int chatPaddingBottom = 0x7f040092;
        public static final int chatPaddingLeft = 0x7f040093;
        public static final int chatPaddingRight = 0x7f040094;
        public static final int chatPaddingTop = 0x7f040095;
        public static final int circle_color = 0x7f0400b5;
        public static final int cornerGifColor = 0x7f0400ff;
        public static final int cornerGifSize = 0x7f040100;
        public static final int corner_bottom_left_radius = 0x7f040107;
        public static final int corner_bottom_right_radius = 0x7f040108;
        public static final int corner_radius = 0x7f040109;
        public static final int corner_top_left_radius = 0x7f04010a;
        public static final int corner_top_right_radius = 0x7f04010b;
        public static final int draw_center_circle = 0x7f04013a;
        public static final int ellipsis = 0x7f04014e;
        public static final int hour_color = 0x7f0401b3;
        public static final int inner_border_color = 0x7f0401c7;
        public static final int inner_border_width = 0x7f0401c8;
        public static final int is_circle = 0x7f0401cd;
        public static final int is_cover_src = 0x7f0401ce;
        public static final int labelTextColor = 0x7f04027a;
        public static final int labelTextMarginRight = 0x7f04027b;
        public static final int labelTextMarginTop = 0x7f04027c;
        public static final int labelTextSize = 0x7f04027d;
        public static final int leftBottomCorner = 0x7f0402c1;
        public static final int leftTopCorner = 0x7f0402c2;
        public static final int lineColor = 0x7f0402c7;
        public static final int lineSize = 0x7f0402c9;
        public static final int mask_color = 0x7f0402df;
        public static final int maxLineColor = 0x7f040302;
        public static final int maxPointColor = 0x7f040304;
        public static final int minLineColor = 0x7f040310;
        public static final int minPointColor = 0x7f040311;
        public static final int minute_color = 0x7f040319;
        public static final int minute_mark_color = 0x7f04031a;
        public static final int pointColor = 0x7f04035e;
        public static final int ptr_content = 0x7f04036a;
        public static final int ptr_duration_to_close = 0x7f04036b;
        public static final int ptr_duration_to_close_header = 0x7f04036c;
        public static final int ptr_header = 0x7f04036d;
        public static final int ptr_keep_header_when_refresh = 0x7f04036e;
        public static final int ptr_pull_to_fresh = 0x7f04036f;
        public static final int ptr_ratio_of_header_height_to_refresh = 0x7f040370;
        public static final int ptr_resistance = 0x7f040371;
        public static final int ptr_rotate_ani_time = 0x7f040372;
        public static final int quarter_mark_color = 0x7f040373;
        public static final int rightBottomCorner = 0x7f040382;
        public static final int rightTopCorner = 0x7f040383;
        public static final int scrollTextColor = 0x7f040391;
        public static final int scrollTextSize = 0x7f040392;
        public static final int second_color = 0x7f040396;
        public static final int shadowColor = 0x7f0403a0;
        public static final int shadow_blur = 0x7f0403a1;
        public static final int shadow_color = 0x7f0403a2;
        public static final int shadow_dx = 0x7f0403a3;
        public static final int shadow_dy = 0x7f0403a4;
        public static final int shadow_radius = 0x7f0403a5;
        public static final int showWave = 0x7f0403b4;
        public static final int singleLine = 0x7f0403b7;
        public static final int sliding_mode = 0x7f0403bb;
        public static final int sliding_pointer_mode = 0x7f0403bc;
        public static final int svMainColor = 0x7f0403e2;
        public static final int svPadding = 0x7f0403e3;
        public static final int svSunColor = 0x7f0403e4;
        public static final int svSunRadius = 0x7f0403e5;
        public static final int svTextOffset = 0x7f0403e6;
        public static final int svTextSize = 0x7f0403e7;
        public static final int svTrackColor = 0x7f0403e8;
        public static final int svTrackWidth = 0x7f0403e9;
        public static final int tabLineColor = 0x7f0403fb;
        public static final int tabLineSize = 0x7f0403fc;
        public static final int textColor = 0x7f040426;
        public static final int textSize = 0x7f04042d;
        public static final int top_max = 0x7f040455;

        private attr() {
        }
    }

    public static final class color {
        public static final int E11 = 0x7f060d50;
        public static final int E7 = 0x7f060d51;
        public static final int air_blue = 0x7f06001f;
        public static final int air_deep_red = 0x7f060020;
        public static final int air_green = 0x7f060021;
        public static final int air_orange = 0x7f060022;
        public static final int air_purple = 0x7f060023;
        public static final int air_red = 0x7f060024;
        public static final int air_yellow = 0x7f060025;
        public static final int appColorGray1 = 0x7f060b40;
        public static final int appColorGray3 = 0x7f060e10;
        public static final int appColorGray4 = 0x7f060b41;
        public static final int app_black = 0x7f060d60;
        public static final int app_blue = 0x7f060d61;
        public static final int app_gray = 0x7f060d62;
        public static final int app_white = 0x7f060d63;
        public static final int aqi_deep_red_end = 0x7f060028;
        public static final int aqi_deep_red_start = 0x7f060029;
        public static final int aqi_green_end = 0x7f06002a;
        public static final int aqi_green_start = 0x7f06002b;
        public static final int aqi_label_value = 0x7f06002c;
        public static final int aqi_level_deep_red_bright = 0x7f06002d;
        public static final int aqi_level_deep_red_dark = 0x7f06002e;
        public static final int aqi_level_green_bright = 0x7f06002f;
        public static final int aqi_level_green_dark = 0x7f060030;
        public static final int aqi_level_orange_bright = 0x7f060031;
        public static final int aqi_level_orange_dark = 0x7f060032;
        public static final int aqi_level_purple_bright = 0x7f060033;
        public static final int aqi_level_purple_dark = 0x7f060034;
        public static final int aqi_level_red_bright = 0x7f060035;
        public static final int aqi_level_red_dark = 0x7f060036;
        public static final int aqi_level_yellow_bright = 0x7f060037;
        public static final int aqi_level_yellow_dark = 0x7f060038;
        public static final int aqi_line_dash = 0x7f060039;
        public static final int aqi_map_tips_value = 0x7f06003a;
        public static final int aqi_orange_end = 0x7f06003b;
        public static final int aqi_orange_start = 0x7f06003c;
        public static final int aqi_purple_end = 0x7f06003d;
        public static final int aqi_purple_start = 0x7f06003e;
        public static final int aqi_red_end = 0x7f06003f;
        public static final int aqi_red_start = 0x7f060040;
        public static final int aqi_tips_value = 0x7f060041;
        public static final int aqi_yellow_end = 0x7f060042;
        public static final int aqi_yellow_start = 0x7f060043;
        public static final int bg_468FEB = 0x7f060048;
        public static final int bg_E1F9FF = 0x7f060049;
        public static final int bg_E4E4E4 = 0x7f06004a;
        public static final int bg_F0F2F5 = 0x7f06004b;
        public static final int bg_F3FCFC = 0x7f06004c;
        public static final int bg_aqi_ranking = 0x7f06004d;
        public static final int bg_awaken_dialog = 0x7f06004e;
        public static final int bg_awaken_dialog_button = 0x7f06004f;
        public static final int bg_check_in = 0x7f060050;
        public static final int bg_d8 = 0x7f060051;
        public static final int bg_default_blue = 0x7f060052;
        public static final int bg_default_f9fafc = 0x7f060053;
        public static final int bg_df = 0x7f060054;
        public static final int bg_ea = 0x7f060055;
        public static final int bg_efefef = 0x7f060056;
        public static final int bg_f5 = 0x7f060057;
        public static final int bg_f7f7f7 = 0x7f060058;
        public static final int bg_f9fafc = 0x7f060059;
        public static final int bg_fafbff = 0x7f06005a;
        public static final int bg_home = 0x7f06005b;
        public static final int bg_invite = 0x7f06005c;
        public static final int bg_ls_detail_cw1 = 0x7f06005d;
        public static final int bg_ls_detail_cw2 = 0x7f06005e;
        public static final int bg_ls_detail_cw3 = 0x7f06005f;
        public static final int bg_ls_detail_cw4 = 0x7f060060;
        public static final int bg_ls_detail_drsg1 = 0x7f060061;
        public static final int bg_ls_detail_drsg2 = 0x7f060062;
        public static final int bg_ls_detail_drsg3 = 0x7f060063;
        public static final int bg_ls_detail_drsg4 = 0x7f060064;
        public static final int bg_ls_detail_drsg5 = 0x7f060065;
        public static final int bg_ls_detail_drsg6 = 0x7f060066;
        public static final int bg_ls_detail_drsg7 = 0x7f060067;
        public static final int bg_ls_detail_flu1 = 0x7f060068;
        public static final int bg_ls_detail_flu2 = 0x7f060069;
        public static final int bg_ls_detail_flu3 = 0x7f06006a;
        public static final int bg_ls_detail_flu4 = 0x7f06006b;
        public static final int bg_ls_detail_sport1 = 0x7f06006c;
        public static final int bg_ls_detail_sport2 = 0x7f06006d;
        public static final int bg_ls_detail_sport3 = 0x7f06006e;
        public static final int bg_ls_detail_uv1 = 0x7f06006f;
        public static final int bg_ls_detail_uv2 = 0x7f060070;
        public static final int bg_ls_detail_uv3 = 0x7f060071;
        public static final int bg_ls_detail_uv4 = 0x7f060072;
        public static final int bg_ls_detail_uv5 = 0x7f060073;
        public static final int bg_message_tips = 0x7f060074;
        public static final int bg_news_header = 0x7f060075;
        public static final int bg_receive_suc = 0x7f060076;
        public static final int bg_receive_suc_ad = 0x7f060077;
        public static final int bg_skip = 0x7f060078;
        public static final int bg_skip_stroke = 0x7f060079;
        public static final int bg_status_apply = 0x7f06007a;
        public static final int bg_status_progressing = 0x7f06007b;
        public static final int bg_tab = 0x7f06007c;
        public static final int bg_task_value = 0x7f06007d;
        public static final int bg_title = 0x7f06007e;
        public static final int bg_water = 0x7f06007f;
        public static final int bg_water_value = 0x7f060080;
        public static final int bg_watering_times = 0x7f060081;
        public static final int bg_wifi_login = 0x7f060082;
        public static final int bg_wifi_login_text = 0x7f060083;
        public static final int bg_windy_box = 0x7f060084;
        public static final int bg_wx_login = 0x7f060085;
        public static final int black = 0x7f060086;
        public static final int black_text_normal_common = 0x7f060087;
        public static final int black_trans10 = 0x7f060088;
        public static final int black_trans15 = 0x7f060089;
        public static final int black_trans20 = 0x7f06008a;
        public static final int black_trans25 = 0x7f06008b;
        public static final int black_trans30 = 0x7f06008c;
        public static final int black_trans40 = 0x7f06008d;
        public static final int black_trans50 = 0x7f06008e;
        public static final int black_trans60 = 0x7f06008f;
        public static final int black_trans70 = 0x7f060090;
        public static final int black_trans80 = 0x7f060091;
        public static final int black_trans90 = 0x7f060092;
        public static final int blue_7a9eff = 0x7f060a80;
        public static final int blue_green = 0x7f060093;
        public static final int blue_green50 = 0x7f060094;
        public static final int blue_green60 = 0x7f060095;
        public static final int blue_ice = 0x7f060096;
        public static final int blue_tog_btn = 0x7f060097;
        public static final int blue_tog_btn_pressed = 0x7f060098;
        public static final int brownish_grey = 0x7f060c10;
        public static final int challenge_line_divide = 0x7f0600a5;
        public static final int charcoal_grey = 0x7f060b42;
        public static final int check_in = 0x7f0600a6;
        public static final int circle_corner_bt_bg_color = 0x7f0600a8;
        public static final int city_list_bg = 0x7f0600a9;
        public static final int city_list_divider = 0x7f0600aa;
        public static final int city_list_item_selected = 0x7f0600ab;
        public static final int cocoa = 0x7f060b43;
        public static final int colorAccent = 0x7f0600ac;
        public static final int colorBlack = 0x7f0600ad;
        public static final int colorBlackTransparent = 0x7f0600ae;
        public static final int colorBlackTransparentDeep = 0x7f0600af;
        public static final int colorDeepGray = 0x7f0600b0;
        public static final int colorGray = 0x7f0600b1;
        public static final int colorPrimary = 0x7f0600b2;
        public static final int colorPrimaryDark = 0x7f0600b3;
        public static final int colorPrimaryDarkTransparent = 0x7f0600b4;
        public static final int colorWhite = 0x7f0600b5;
        public static final int color_0099ff = 0x7f060b44;
        public static final int color_666666 = 0x7f0609a0;
        public static final int color_900A0A = 0x7f0609a1;
        public static final int color_aqi_day_chart_label = 0x7f060b45;
        public static final int color_aqi_day_chart_label_date = 0x7f060b46;
        public static final int color_e5e5e5 = 0x7f060900;
        public static final int color_ffffff = 0x7f060b47;
        public static final int color_dark_gps_subtitle = 0x7f060a84;
        public static final int color_dark_indicator = 0x7f060a85;
        public static final int color_light_error_subtitle = 0x7f060a86;
        public static final int color_light_gps_subtitle = 0x7f060a87;
        public static final int cozy_forecast_wind_item_bg = 0x7f060d55;
        public static final int cozy_forecast_wind_text = 0x7f060d54;
        public static final int dark = 0x7f060c11;
        public static final int color_white = 0x7f060d65;
        public static final int dark_blue = 0x7f0600b6;
        public static final int dark_blue_button_pressed = 0x7f0600b7;
        public static final int dark_blue_focus = 0x7f0600b8;
        public static final int dark_blue_invalidate = 0x7f0600b9;
        public static final int dark_blue_trans40 = 0x7f0600ba;
        public static final int dark_gray = 0x7f0600bb;
        public static final int dark_gray_button_pressed = 0x7f0600bc;
        public static final int darkgray = 0x7f0600bd;
        public static final int date_select = 0x7f0600be;
        public static final int date_unselect = 0x7f0600bf;
        public static final int default_background = 0x7f0600c0;
        public static final int dialog_bg_white = 0x7f0600e7;
        public static final int dialog_btn_bg = 0x7f0600e8;
        public static final int dialog_btn_pressed = 0x7f0600e9;
        public static final int dialog_content = 0x7f0600ea;
        public static final int dialog_title = 0x7f0600eb;
        public static final int edit_text_hint = 0x7f0600f1;
        public static final int farm_green = 0x7f0600f7;
        public static final int farm_toolbar = 0x7f0600f8;
        public static final int feed_bg_video = 0x7f060d64;
        public static final int gray_80 = 0x7f060a81;
        public static final int gray_background_color = 0x7f0600fb;
        public static final int gray_divider_line = 0x7f0600fc;
        public static final int gray_nap_edit = 0x7f0600fd;
        public static final int gray_record_operate_item = 0x7f0600fe;
        public static final int gray_seekbar = 0x7f0600ff;
        public static final int gray_tab = 0x7f060100;
        public static final int grey_333333 = 0x7f060d56;
        public static final int hot_city = 0x7f060103;
        public static final int hot_city_selected = 0x7f060104;
        public static final int hot_city_text = 0x7f060105;
        public static final int ic_launcher_background = 0x7f060106;
        public static final int item_divider = 0x7f060109;
        public static final int ket3 = 0x7f060b48;
        public static final int kpf2 = 0x7f060c12;
        public static final int kpf8 = 0x7f060c13;
        public static final int kpx14 = 0x7f060c14;
        public static final int kpx26 = 0x7f060c15;
        public static final int kpx43 = 0x7f060b49;
        public static final int label_text = 0x7f06012c;
        public static final int light_1 = 0x7f060b4a;
        public static final int line_cf = 0x7f06012d;
        public static final int line_color = 0x7f060b4b;
        public static final int line_divide = 0x7f06012e;
        public static final int loading_more = 0x7f06012f;
        public static final int logo_blue = 0x7f060130;
        public static final int max_line_color = 0x7f060153;
        public static final int max_line_color_new = 0x7f060154;
        public static final int max_line_color_point = 0x7f060155;
        public static final int min_line_color = 0x7f060156;
        public static final int min_line_color_new = 0x7f060157;
        public static final int min_line_color_point = 0x7f060158;
        public static final int neutral_60 = 0x7f060e70;
        public static final int news_ad = 0x7f06018c;
        public static final int news_header_tips = 0x7f06018d;
        public static final int news_no_data = 0x7f06018e;
        public static final int news_normal_title = 0x7f06018f;
        public static final int news_source = 0x7f060190;
        public static final int news_title = 0x7f060191;
        public static final int notify_bg_white = 0x7f060195;
        public static final int rainfall_line = 0x7f0601a4;
        public static final int rainfall_line_shadow = 0x7f0601a5;
        public static final int red = 0x7f0601a6;
        public static final int red_ff4c4c = 0x7f060a82;
        public static final int screen_ad_transparent = 0x7f0601a9;
        public static final int seek_bar_border = 0x7f0601ae;
        public static final int seek_bar_dot = 0x7f0601af;
        public static final int seek_bar_line = 0x7f0601b0;
        public static final int seek_bar_time = 0x7f0601b1;
        public static final int select_color = 0x7f0601b2;
        public static final int set_clock = 0x7f0601b3;
        public static final int shadow_line = 0x7f0601b4;
        public static final int tab_line_color = 0x7f0601bb;
        public static final int tab_text = 0x7f0601bc;
        public static final int tab_text_new = 0x7f0601bd;
        public static final int tab_text_new_selected = 0x7f0601be;
        public static final int tab_text_selected = 0x7f0601bf;
        public static final int task_value = 0x7f0601c0;
        public static final int task_video_value = 0x7f0601c1;
        public static final int text_04 = 0x7f0601c4;
        public static final int text_055cce = 0x7f0601c5;
        public static final int text_0669E2 = 0x7f0601c6;
        public static final int text_07 = 0x7f0601c7;
        public static final int text_1487ff = 0x7f0601c8;
        public static final int text_1D5BD1 = 0x7f0601c9;
        public static final int text_1cbc30 = 0x7f0601ca;
        public static final int text_1d79e3 = 0x7f0601cb;
        public static final int text_1f = 0x7f0601cc;
        public static final int text_21 = 0x7f0601cd;
        public static final int text_212121 = 0x7f0601ce;
        public static final int text_22 = 0x7f0601cf;
        public static final int text_22_trans30 = 0x7f0601d0;
        public static final int text_333333 = 0x7f0601d1;
        public static final int text_334E82 = 0x7f0601d2;
        public static final int text_42 = 0x7f0601d3;
        public static final int text_4294EA = 0x7f0601d4;
        public static final int text_4699FF = 0x7f0601d5;
        public static final int text_4F42F6 = 0x7f0601d6;
        public static final int text_4a = 0x7f0601d7;
        public static final int text_4c9f94 = 0x7f0601d8;
        public static final int text_515067 = 0x7f0601d9;
        public static final int text_61 = 0x7f0601da;
        public static final int text_666666 = 0x7f0601db;
        public static final int text_66BB6A = 0x7f0601dc;
        public static final int text_737373 = 0x7f0601dd;
        public static final int text_7A7A7A = 0x7f0601de;
        public static final int text_7B4141 = 0x7f0601df;
        public static final int text_7a = 0x7f0601e0;
        public static final int text_8a8d8c = 0x7f0601e1;
        public static final int text_90 = 0x7f0601e2;
        public static final int text_909090 = 0x7f0601e3;
        public static final int text_956654 = 0x7f0601e4;
        public static final int text_999999 = 0x7f0601e5;
        public static final int text_9B = 0x7f0601e6;
        public static final int text_9DDD5D = 0x7f0601e7;
        public static final int text_9e = 0x7f0601e8;
        public static final int text_9e_trans30 = 0x7f0601e9;
        public static final int text_9f = 0x7f0601ea;
        public static final int text_C24A00 = 0x7f0601eb;
        public static final int text_DCCCB8 = 0x7f0601ec;
        public static final int text_F59800 = 0x7f0601ed;
        public static final int text_F93D18 = 0x7f0601ee;
        public static final int text_FEFEFE = 0x7f0601ef;
        public static final int text_FEFEFE_trans70 = 0x7f0601f0;
        public static final int text_FF5252 = 0x7f0601f1;
        public static final int text_FF7C41 = 0x7f0601f2;
        public static final int text_FF7E14 = 0x7f0601f3;
        public static final int text_b5b5b5 = 0x7f0601f4;
        public static final int text_b9 = 0x7f0601f5;
        public static final int text_blessing = 0x7f0601f6;
        public static final int text_blessing_name = 0x7f0601f7;
        public static final int text_blue_black = 0x7f060d00;
        public static final int text_cc = 0x7f0601f8;
        public static final int text_d5 = 0x7f0601f9;
        public static final int text_e6 = 0x7f0601fa;
        public static final int text_ea = 0x7f0601fb;
        public static final int text_ed6c47 = 0x7f0601fc;
        public static final int text_f3 = 0x7f0601fd;
        public static final int text_f4 = 0x7f0601fe;
        public static final int text_f5a623 = 0x7f0601ff;
        public static final int text_f88d43 = 0x7f060200;
        public static final int text_f8e71c = 0x7f060201;
        public static final int text_f93d18 = 0x7f060202;
        public static final int text_ff6e70 = 0x7f060203;
        public static final int text_level_1 = 0x7f060d53;
        public static final int text_shadow = 0x7f060204;
        public static final int tips_value = 0x7f060205;
        public static final int transparent = 0x7f060209;
        public static final int warning = 0x7f060254;
        public static final int weather_54 = 0x7f060d52;
        public static final int weather_blue_color = 0x7f060cb0;
        public static final int weather_line = 0x7f060255;
        public static final int web_title_divide = 0x7f060256;
        public static final int webview_progress = 0x7f060257;
        public static final int white = 0x7f060258;
        public static final int white_7f = 0x7f060a83;
        public static final int white_trans10 = 0x7f060259;
        public static final int white_trans16 = 0x7f06025a;
        public static final int white_trans2 = 0x7f06025b;
        public static final int white_trans20 = 0x7f06025c;
        public static final int white_trans30 = 0x7f06025d;
        public static final int white_trans40 = 0x7f06025e;
        public static final int white_trans5 = 0x7f06025f;
        public static final int white_trans50 = 0x7f060260;
        public static final int white_trans60 = 0x7f060261;
        public static final int white_trans80 = 0x7f060262;
        public static final int white_trans90 = 0x7f060263;
        public static final int white_two = 0x7f060d01;
        public static final int white_two_50 = 0x7f060d02;
        public static final int widget_text = 0x7f060b4c;
        public static final int widget_text_value = 0x7f060b4d;
        public static final int wind_color = 0x7f060264;
        public static final int wk_upgrade_lt_dlg_btn_cancel = 0x7f060265;
        public static final int wk_upgrade_lt_dlg_btn_ok = 0x7f060266;
        public static final int yellow_hot = 0x7f06026b;

        private color() {
        }
    }

    public static final class dimen {
        public static final int eight = 0x7f070090;
        public static final int eighteen = 0x7f070091;
        public static final int eleven = 0x7f070092;
        public static final int fifteen = 0x7f070096;
        public static final int fifty = 0x7f070097;
        public static final int fifty_four = 0x7f070098;
        public static final int five = 0x7f070099;
        public static final int font_10 = 0x7f07009a;
        public static final int font_11 = 0x7f07009b;
        public static final int font_110 = 0x7f07009c;
        public static final int font_12 = 0x7f07009d;
        public static final int font_13 = 0x7f07009e;
        public static final int font_14 = 0x7f07009f;
        public static final int font_15 = 0x7f0700a0;
        public static final int font_16 = 0x7f0700a1;
        public static final int font_17 = 0x7f0700a2;
        public static final int font_18 = 0x7f0700a3;
        public static final int font_19 = 0x7f0700a4;
        public static final int font_20 = 0x7f0700a5;
        public static final int font_21 = 0x7f0700a6;
        public static final int font_22 = 0x7f0700a7;
        public static final int font_23 = 0x7f0700a8;
        public static final int font_24 = 0x7f0700a9;
        public static final int font_25 = 0x7f0700aa;
        public static final int font_26 = 0x7f0700ab;
        public static final int font_28 = 0x7f0700ac;
        public static final int font_30 = 0x7f0700ad;
        public static final int font_34 = 0x7f0700ae;
        public static final int font_36 = 0x7f0700af;
        public static final int font_48 = 0x7f0700b0;
        public static final int font_50 = 0x7f0700b1;
        public static final int font_56 = 0x7f0700b2;
        public static final int font_6 = 0x7f0700b3;
        public static final int font_60 = 0x7f0700b4;
        public static final int font_7 = 0x7f0700b5;
        public static final int font_72 = 0x7f0700b6;
        public static final int font_75 = 0x7f0700b7;
        public static final int font_8 = 0x7f0700b8;
        public static final int font_80 = 0x7f0700b9;
        public static final int font_9 = 0x7f0700ba;
        public static final int font_90 = 0x7f0700bb;
        public static final int font_93 = 0x7f0700bc;
        public static final int forty_eight = 0x7f0700bd;
        public static final int forty_five = 0x7f0700be;
        public static final int forty_two = 0x7f0700bf;
        public static final int four = 0x7f0700c0;
        public static final int fourteen = 0x7f0700c1;
        public static final int line_stroke_width = 0x7f070b40;
        public static final int margin_15dp = 0x7f070b41;
        public static final int navigator_height = 0x7f07027c;
        public static final int news_item_padding = 0x7f07027d;
        public static final int nine = 0x7f07027e;
        public static final int nineteen = 0x7f07027f;
        public static final int one = 0x7f07028f;
        public static final int one_point_five = 0x7f070290;
        public static final int seven = 0x7f070291;
        public static final int seventeen = 0x7f070292;
        public static final int six = 0x7f070293;
        public static final int sixteen = 0x7f070294;
        public static final int sixty_three = 0x7f070295;
        public static final int tab_height = 0x7f07029a;
        public static final int ten = 0x7f07029b;
        public static final int thirteen = 0x7f07029d;
        public static final int thirty_eight = 0x7f07029e;
        public static final int thirty_two = 0x7f07029f;
        public static final int three = 0x7f0702a0;
        public static final int title_bar_size = 0x7f0702a1;
        public static final int twelve = 0x7f0702af;
        public static final int twenty = 0x7f0702b0;
        public static final int twenty_five = 0x7f0702b1;
        public static final int twenty_one = 0x7f0702b2;
        public static final int two = 0x7f0702b3;
        public static final int z_1_dp = 0x7f070900;
        public static final int zero = 0x7f0702b4;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int alarm_baoxue = 2131230805;
        public static final int alarm_baoxue_blue = 2131230806;
        public static final int alarm_baoxue_orange = 2131230807;
        public static final int alarm_baoxue_red = 2131230808;
        public static final int alarm_baoxue_yellow = 2131230809;
        public static final int alarm_baoyu = 2131230810;
        public static final int alarm_baoyu_blue = 2131230811;
        public static final int alarm_baoyu_orange = 2131230812;
        public static final int alarm_baoyu_red = 2131230813;
        public static final int alarm_baoyu_yellow = 2131230814;
        public static final int alarm_bingbao = 2131230815;
        public static final int alarm_bingbao_blue = 2131230816;
        public static final int alarm_bingbao_orange = 2131230817;
        public static final int alarm_bingbao_red = 2131230818;
        public static final int alarm_bingbao_yellow = 2131230819;
        public static final int alarm_dafeng = 2131230820;
        public static final int alarm_dafeng_blue = 2131230821;
        public static final int alarm_dafeng_orange = 2131230822;
        public static final int alarm_dafeng_red = 2131230823;
        public static final int alarm_dafeng_yellow = 2131230824;
        public static final int alarm_dawu = 2131230825;
        public static final int alarm_dawu_orange = 2131230826;
        public static final int alarm_dawu_red = 2131230827;
        public static final int alarm_dawu_yellow = 2131230828;
        public static final int alarm_default = 2131230829;
        public static final int alarm_default_blue = 2131230830;
        public static final int alarm_default_orange = 2131230831;
        public static final int alarm_default_red = 2131230832;
        public static final int alarm_default_yellow = 2131230833;
        public static final int alarm_diwen = 2131230834;
        public static final int alarm_diwen_blue = 2131230835;
        public static final int alarm_diwen_yellow = 2131230836;
        public static final int alarm_ganhan = 2131230837;
        public static final int alarm_ganhan_orange = 2131230838;
        public static final int alarm_ganhan_red = 2131230839;
        public static final int alarm_gaowen = 2131230840;
        public static final int alarm_gaowen_blue = 2131230841;
        public static final int alarm_gaowen_orange = 2131230842;
        public static final int alarm_gaowen_red = 2131230843;
        public static final int alarm_gaowen_yellow = 2131230844;
        public static final int alarm_hanchao = 2131230845;
        public static final int alarm_hanchao_blue = 2131230846;
        public static final int alarm_hanchao_orange = 2131230847;
        public static final int alarm_hanchao_red = 2131230848;
        public static final int alarm_hanchao_yellow = 2131230849;
        public static final int alarm_huozai = 2131230850;
        public static final int alarm_huozai_blue = 2131230851;
        public static final int alarm_huozai_orange = 2131230852;
        public static final int alarm_huozai_red = 2131230853;
        public static final int alarm_huozai_yellow = 2131230854;
        public static final int alarm_jiebing = 2131230855;
        public static final int alarm_jiebing_orange = 2131230856;
        public static final int alarm_jiebing_red = 2131230857;
        public static final int alarm_jiebing_yellow = 2131230858;
        public static final int alarm_leidian = 2131230859;
        public static final int alarm_leidian_blue = 2131230860;
        public static final int alarm_leidian_orange = 2131230861;
        public static final int alarm_leidian_red = 2131230862;
        public static final int alarm_leidian_yellow = 2131230863;
        public static final int alarm_leiyudafeng = 2131230864;
        public static final int alarm_leiyudafeng_blue = 2131230865;
        public static final int alarm_leiyudafeng_orange = 2131230866;
        public static final int alarm_leiyudafeng_red = 2131230867;
        public static final int alarm_leiyudafeng_yellow = 2131230868;
        public static final int alarm_mai = 2131230869;
        public static final int alarm_mai_orange = 2131230870;
        public static final int alarm_mai_red = 2131230871;
        public static final int alarm_mai_yellow = 2131230872;
        public static final int alarm_shachen = 2131230873;
        public static final int alarm_shachen_blue = 2131230874;
        public static final int alarm_shachenbao = 2131230875;
        public static final int alarm_shachenbao_orange = 2131230876;
        public static final int alarm_shachenbao_red = 2131230877;
        public static final int alarm_shachenbao_yellow = 2131230878;
        public static final int alarm_shangdong_orange = 2131230879;
        public static final int alarm_shangdong_yellow = 2131230880;
        public static final int alarm_taifeng_blue = 2131230881;
        public static final int alarm_taifeng_orange = 2131230882;
        public static final int alarm_taifeng_red = 2131230883;
        public static final int alarm_taifeng_white = 2131230884;
        public static final int alarm_taifeng_yellow = 2131230885;
        public static final int alert_bg_round = 2131230886;
        public static final int alert_close = 2131230887;
        public static final int app_widget_preview = 2131230889;
        public static final int aqi_line_dash = 2131230890;
        public static final int araapp_feed_share_friend = 2131230891;
        public static final int araapp_feed_share_friend_normal = 2131230892;
        public static final int araapp_feed_share_friend_press = 2131230893;
        public static final int araapp_feed_share_timeline = 2131230894;
        public static final int araapp_feed_share_timeline_normal = 2131230895;
        public static final int araapp_feed_share_timeline_press = 2131230896;
        public static final int base_loading = 2131230899;
        public static final int bg_ad_round_2dp = 2131230983;
        public static final int bg_ad_round_2dp_new = 2131230984;
        public static final int bg_ad_round_4dp = 2131230985;
        public static final int bg_ad_white_round_2dp = 2131230986;
        public static final int bg_adaption_btn_enable = 0x7f0809a0;
        public static final int bg_adaption_btn_enable2 = 0x7f0809a1;
        public static final int bg_agree_btn = 2131230987;
        public static final int bg_alarm_clock_awaken = 2131230988;
        public static final int bg_alarm_clock_cancel = 2131230989;
        public static final int bg_alarm_clock_confirm = 2131230990;
        public static final int bg_alarm_clock_entry = 2131230991;
        public static final int bg_alarm_detail_blue = 2131230992;
        public static final int bg_alarm_detail_orange = 2131230993;
        public static final int bg_alarm_detail_red = 2131230994;
        public static final int bg_alarm_detail_white = 2131230995;
        public static final int bg_alarm_detail_yellow = 2131230996;
        public static final int bg_alarm_play_percent = 2131230997;
        public static final int bg_alarm_progroess = 2131230998;
        public static final int bg_app_widget_round = 2131230999;
        public static final int bg_app_widget_skin2 = 2131231000;
        public static final int bg_app_widget_skin3 = 2131231001;
        public static final int bg_app_widget_skin4 = 2131231002;
        public static final int bg_apply_round_4dp = 2131231003;
        public static final int bg_aqi_chat_round = 2131231004;
        public static final int bg_aqi_comp = 2131231005;
        public static final int bg_aqi_days_select = 2131231006;
        public static final int bg_aqi_days_unselect = 2131231007;
        public static final int bg_aqi_deep_red = 2131231008;
        public static final int bg_aqi_deep_red_round_left = 2131231009;
        public static final int bg_aqi_deep_red_round_right = 2131231010;
        public static final int bg_aqi_green = 2131231011;
        public static final int bg_aqi_green_radius_9dp = 2131231012;
        public static final int bg_aqi_green_round_left = 2131231013;
        public static final int bg_aqi_green_round_right = 2131231014;
        public static final int bg_aqi_map_label = 2131231015;
        public static final int bg_aqi_orange = 2131231016;
        public static final int bg_aqi_orange_round_left = 2131231017;
        public static final int bg_aqi_orange_round_right = 2131231018;
        public static final int bg_aqi_precent = 2131231019;
        public static final int bg_aqi_process = 2131231020;
        public static final int bg_aqi_purple = 2131231021;
        public static final int bg_aqi_purple_round_left = 2131231022;
        public static final int bg_aqi_purple_round_right = 2131231023;
        public static final int bg_aqi_ranking_round_6dp = 2131231024;
        public static final int bg_aqi_red = 2131231025;
        public static final int bg_aqi_red_round_left = 2131231026;
        public static final int bg_aqi_red_round_right = 2131231027;
        public static final int bg_aqi_yellow = 2131231028;
        public static final int bg_aqi_yellow_left = 2131231029;
        public static final int bg_aqi_yellow_right = 2131231030;
        public static final int bg_avatar_solid_1dp_white = 2131231031;
        public static final int bg_awaken_content = 2131231032;
        public static final int bg_b122e24 = 2131231033;
        public static final int bg_back_dialog = 2131231034;
        public static final int bg_back_dialog_item = 2131231035;
        public static final int bg_back_dialog_item_select = 2131231036;
        public static final int bg_big_weather_item = 2131231037;
        public static final int bg_black_trans15_round_8dp = 2131231038;
        public static final int bg_black_trans20_round_4dp = 2131231039;
        public static final int bg_black_trans30_round_8dp = 2131231040;
        public static final int bg_black_trans50_round_8dp = 2131231041;
        public static final int bg_black_trans60_round_8dp = 2131231042;
        public static final int bg_blessing = 2131231043;
        public static final int bg_blue_round = 2131231044;
        public static final int bg_blue_round_2dp = 2131231045;
        public static final int bg_btn_back = 2131231046;
        public static final int bg_btn_blessing_abandon_round_20dp = 2131231047;
        public static final int bg_btn_blessing_round_20dp = 2131231048;
        public static final int bg_btn_double_round_20dp = 2131231049;
        public static final int bg_btn_h5_entry = 2131231050;
        public static final int bg_btn_receive_prop = 2131231051;
        public static final int bg_btn_seed_round = 2131231052;
        public static final int bg_btn_share_wx = 2131231053;
        public static final int bg_btn_share_wx_group = 2131231054;
        public static final int bg_btn_task_done = 2131231055;
        public static final int bg_btn_task_undone_round = 2131231056;
        public static final int bg_btn_task_video_undone_round_14dp = 2131231057;
        public static final int bg_btn_task_wait_receive = 2131231058;
        public static final int bg_btn_tree_grow_tips_round = 2131231059;
        public static final int bg_btn_watch_video_round = 2131231060;
        public static final int bg_cache_code = 2131231061;
        public static final int bg_calendar = 2131231062;
        public static final int bg_calendar_card = 2131231063;
        public static final int bg_cartoon_big_pic_ad_round = 2131231064;
        public static final int bg_cartoon_content_left = 2131231065;
        public static final int bg_cartoon_content_right = 2131231066;
        public static final int bg_cartoon_helper_item = 2131231067;
        public static final int bg_cartoon_helper_tips = 2131231068;
        public static final int bg_challenge_apply = 2131231069;
        public static final int bg_challenge_apply_comp = 2131231070;
        public static final int bg_challenge_apply_status = 2131231071;
        public static final int bg_challenge_name = 2131231072;
        public static final int bg_challenge_next = 2131231073;
        public static final int bg_challenge_record = 2131231074;
        public static final int bg_challenge_status1 = 0x7f0809a2;
        public static final int bg_challenge_status2 = 0x7f0809a3;
        public static final int bg_choose_no_selected = 2131231075;
        public static final int bg_choose_round = 2131231076;
        public static final int bg_choose_selected_round = 2131231077;
        public static final int bg_choose_selected_round_new = 2131231078;
        public static final int bg_clear_voice_btn = 2131231079;
        public static final int bg_close_ad_btn = 2131231080;
        public static final int bg_close_ad_cancel = 2131231081;
        public static final int bg_close_ad_confirm = 2131231082;
        public static final int bg_close_ad_dialog = 2131231083;
        public static final int bg_close_farm = 2131231084;
        public static final int bg_common_btn = 2131231085;
        public static final int bg_constellation_detail_change = 2131231086;
        public static final int bg_constellation_detail_desc = 2131231087;
        public static final int bg_constelltion_item = 2131231088;
        public static final int bg_contelltion_item_detail = 2131231089;
        public static final int bg_count_down_circle = 2131231090;
        public static final int bg_count_down_round = 2131231091;
        public static final int bg_crop_tip_content_dialog = 2131231092;
        public static final int bg_crop_tip_dialog = 2131231093;
        public static final int bg_crop_tip_sure_btn = 2131231094;
        public static final int bg_current_aqi_bottom = 2131231095;
        public static final int bg_current_aqi_circle = 2131231096;
        public static final int bg_date_select = 2131231097;
        public static final int bg_date_unselect = 2131231098;
        public static final int bg_days_tips = 2131231099;
        public static final int bg_dd34ea0 = 2131231100;
        public static final int bg_deep_red_round = 2131231101;
        public static final int bg_deep_red_round_2dp = 2131231102;
        public static final int bg_deep_red_round_8dp = 2131231103;
        public static final int bg_default_blue = 2131231104;
        public static final int bg_desktop_btn = 2131231105;
        public static final int bg_desktop_head = 2131231106;
        public static final int bg_destroy_account = 2131231107;
        public static final int bg_dialog_btn = 2131231108;
        public static final int bg_dialog_btn_round_20dp = 2131231109;
        public static final int bg_dog_list = 2131231110;
        public static final int bg_drink_water_bottom = 2131231111;
        public static final int bg_drink_water_btn = 2131231112;
        public static final int bg_drink_water_btn_trans50 = 2131231113;
        public static final int bg_drink_water_btn_txt = 2131231114;
        public static final int bg_drink_water_list_select_dot = 2131231115;
        public static final int bg_drink_water_note = 2131231116;
        public static final int bg_drink_water_real = 2131231117;
        public static final int bg_et_invite_code = 2131231118;
        public static final int bg_exchange_sms_et = 2131231119;
        public static final int bg_f5_round = 2131231120;
        public static final int bg_feed_tab_selected = 2131231121;
        public static final int bg_feedback_bad_head = 2131231122;
        public static final int bg_feedback_btn = 2131231123;
        public static final int bg_feedback_edit_text = 2131231124;
        public static final int bg_forecast_detail_btn = 2131231125;
        public static final int bg_forecast_detail_lunar = 2131231126;
        public static final int bg_forecast_detail_wave = 2131231127;
        public static final int bg_forecast_header = 2131231128;
        public static final int bg_forecast_middle = 2131231129;
        public static final int bg_forecast_other_detail = 2131231130;
        public static final int bg_forecast_other_info = 2131231131;
        public static final int bg_game_dog_tip = 2131231132;
        public static final int bg_game_tip_popbg = 2131231133;
        public static final int bg_game_tip_popbg_out = 2131231134;
        public static final int bg_game_tips = 2131231135;
        public static final int bg_glitter = 2131231136;
        public static final int bg_green_round = 2131231137;
        public static final int bg_green_round20 = 2131231138;
        public static final int bg_green_round_2dp = 2131231139;
        public static final int bg_green_round_8dp = 2131231140;
        public static final int bg_home = 2131231141;
        public static final int bg_home_alarm_blue_round = 2131231142;
        public static final int bg_home_alarm_blue_triangle = 2131231143;
        public static final int bg_home_alarm_orange_round = 2131231144;
        public static final int bg_home_alarm_orange_triangle = 2131231145;
        public static final int bg_home_alarm_red_round = 2131231146;
        public static final int bg_home_alarm_red_triangle = 2131231147;
        public static final int bg_home_alarm_white_round = 2131231148;
        public static final int bg_home_alarm_white_triangle = 2131231149;
        public static final int bg_home_alarm_yellow_round = 2131231150;
        public static final int bg_home_alarm_yellow_triangle = 2131231151;
        public static final int bg_home_feedback = 2131231152;
        public static final int bg_home_feedback_entry = 2131231153;
        public static final int bg_home_game_tips_round_4dp = 2131231154;
        public static final int bg_home_item = 2131231155;
        public static final int bg_home_live_weather_01 = 2131231156;
        public static final int bg_home_live_weather_02 = 2131231157;
        public static final int bg_home_live_weather_03 = 2131231158;
        public static final int bg_home_live_weather_04 = 2131231159;
        public static final int bg_home_rainfall = 2131231160;
        public static final int bg_home_right = 2131231161;
        public static final int bg_home_white_half_round_4dp = 2131231162;
        public static final int bg_home_white_new_round_4dp = 2131231163;
        public static final int bg_home_white_round_4dp = 2131231164;
        public static final int bg_honour = 2131231165;
        public static final int bg_invite_bubble = 2131231166;
        public static final int bg_invite_friend_round = 2131231167;
        public static final int bg_item_video_forth = 2131234144;

        public static final int bg_left_bottom_news_news_entry = 2131231168;
        public static final int bg_list_button_blue = 2131234145;

        public static final int bg_location_btn = 2131231169;
        public static final int bg_logo_round = 2131231170;
        public static final int bg_ls_detail_baike = 2131231171;
        public static final int bg_ls_detail_baike_inner = 2131231172;
        public static final int bg_map_avatar = 2131231173;
        public static final int bg_map_info_window = 2131231174;
        public static final int bg_map_user_name_round = 2131231175;
        public static final int bg_marker_info = 2131231176;
        public static final int bg_message_tips_round_4dp = 2131231177;
        public static final int bg_news_ad_round = 2131231178;
        public static final int bg_news_video_time_round = 2131231179;
        public static final int bg_next_btn = 2131231180;
        public static final int bg_notify_permission_btn = 2131231181;
        public static final int bg_orange_round = 2131231182;
        public static final int bg_orange_round_2dp = 2131231183;
        public static final int bg_orange_round_8dp = 2131231184;
        public static final int bg_permission_center_round = 2131231185;
        public static final int bg_permission_open = 2131231186;
        public static final int bg_plant_task_round_4dp = 2131231187;
        public static final int bg_primary_dark_transparent = 2131231188;
        public static final int bg_prize_entry_round = 2131231189;
        public static final int bg_profile_head = 2131231190;
        public static final int bg_progressing_round_4dp = 2131231191;
        public static final int bg_protocol_content = 2131231192;
        public static final int bg_purple_round = 2131231193;
        public static final int bg_purple_round20 = 2131231194;
        public static final int bg_purple_round_2dp = 2131231195;
        public static final int bg_purple_round_8dp = 2131231196;
        public static final int bg_race_award_close = 2131231197;
        public static final int bg_race_dialog = 2131231198;
        public static final int bg_race_dialog_btn = 2131231199;
        public static final int bg_race_dialog_content = 2131231200;
        public static final int bg_race_dialog_header = 2131231201;
        public static final int bg_race_rank_steal = 2131231202;
        public static final int bg_race_rank_tab = 2131231203;
        public static final int bg_race_rank_timer = 2131231204;
        public static final int bg_rainfall_bottom = 2131231205;
        public static final int bg_rainfall_bottom_new = 2131231206;
        public static final int bg_rainfall_entry = 2131231207;
        public static final int bg_rainfall_fd_btn_blue = 2131231208;
        public static final int bg_rainfall_fd_btn_white = 2131231209;
        public static final int bg_rainfall_feedback = 2131231210;
        public static final int bg_reader_banner = 2131231211;
        public static final int bg_receive_prop = 2131231212;
        public static final int bg_receive_suc_ad_round_4dp = 2131231213;
        public static final int bg_receive_suc_round_4dp = 2131231214;
        public static final int bg_record_item_round = 2131231215;
        public static final int bg_rect_black_transparent_17 = 0x7f0809a4;
        public static final int bg_red_round = 2131231216;
        public static final int bg_red_round_2dp = 2131231217;
        public static final int bg_red_round_8dp = 2131231218;
        public static final int bg_retry_btn = 2131231219;
        public static final int bg_ripple = 2131231220;
        public static final int bg_role_head = 2131231221;
        public static final int bg_role_item = 2131231222;
        public static final int bg_role_use_btn = 2131231223;
        public static final int bg_search_city = 2131231226;
        public static final int bg_search_city_round = 2131231227;
        public static final int bg_seek_bar_round = 2131231228;
        public static final int bg_send_voice_btn = 2131231229;
        public static final int bg_sign_in_round = 2131231230;
        public static final int bg_sign_tips_round = 2131231231;
        public static final int bg_sign_tips_round_4dp = 2131231232;
        public static final int bg_skin_item = 2131231233;
        public static final int bg_skin_not_used = 2131231234;
        public static final int bg_skin_used = 2131231235;
        public static final int bg_skip_ad_round = 2131231236;
        public static final int bg_speech = 2131231237;
        public static final int bg_speech_tree = 2131231238;
        public static final int bg_splash = 2131231239;
        public static final int bg_stars = 2131231240;
        public static final int bg_status_num_round_4dp = 2131231241;
        public static final int bg_steal_map = 2131231242;
        public static final int bg_steal_water_dialog = 2131231243;
        public static final int bg_steal_water_dialog_crop = 2131231244;
        public static final int bg_steal_water_toast = 2131231245;
        public static final int bg_store = 2131231246;
        public static final int bg_store_btn = 2131231247;
        public static final int bg_store_btn_big = 2131231248;
        public static final int bg_store_btn_got = 2131231249;
        public static final int bg_store_item = 2131231250;
        public static final int bg_store_item_cancel = 2131231251;
        public static final int bg_store_pack = 2131231252;
        public static final int bg_store_pack_expire = 2131231253;
        public static final int bg_store_pack_item = 2131231254;
        public static final int bg_store_pack_item_btn = 2131231255;
        public static final int bg_store_top = 2131231256;
        public static final int bg_tab_badge = 2131231257;
        public static final int bg_tab_new = 2131231258;
        public static final int bg_tab_no_select = 2131231259;
        public static final int bg_tab_select = 2131231260;
        public static final int bg_tab_select_round = 2131231261;
        public static final int bg_tab_task_center = 2131231262;
        public static final int bg_tab_task_center_front = 2131231263;
        public static final int bg_task_center_entry = 2131231264;
        public static final int bg_task_dialog_corner_4_ffaf29 = 0x7f0809a5;
        public static final int bg_task_value_entry_round_8dp = 2131231265;
        public static final int bg_theme_item = 2131231266;
        public static final int bg_theme_not_used = 2131231267;
        public static final int bg_theme_official = 2131231268;
        public static final int bg_theme_select = 2131231269;
        public static final int bg_theme_use = 0x7f080c10;
        public static final int bg_theme_used = 2131231270;
        public static final int bg_tree_bud = 2131231271;
        public static final int bg_tree_die = 2131231272;
        public static final int bg_tree_flower = 2131231273;
        public static final int bg_tree_fruit = 2131231274;
        public static final int bg_tree_grow_tips = 2131231275;
        public static final int bg_tree_little = 2131231276;
        public static final int bg_tree_notify = 2131231277;
        public static final int bg_tree_ripe = 2131231278;
        public static final int bg_video_ad_count_down_tip = 0x7f0809a6;
        public static final int bg_video_news = 2131231279;
        public static final int bg_vip_body = 2131231280;
        public static final int bg_vip_btn = 2131231281;
        public static final int bg_vip_head = 2131231282;
        public static final int bg_vip_pay_item = 2131231283;
        public static final int bg_vip_rights = 2131231284;
        public static final int bg_vip_sku_item = 2131231285;
        public static final int bg_vip_sku_item_sel = 2131231286;
        public static final int bg_vip_sku_tag = 2131231287;
        public static final int bg_vip_unlock = 0x7f080e70;
        public static final int bg_vip_unlock_activated = 0x7f080e71;
        public static final int bg_voice = 2131231288;
        public static final int bg_watch_video = 2131231289;
        public static final int bg_water_round_8dp = 2131231290;
        public static final int bg_water_value_round_8dp = 2131231291;
        public static final int bg_wc_change_city = 2131231292;
        public static final int bg_wc_play = 2131231293;
        public static final int bg_wc_speak = 2131231294;
        public static final int bg_wc_tip = 2131231295;
        public static final int bg_weahter_head_img = 2131231296;
        public static final int bg_weather_base = 2131231297;
        public static final int bg_weather_head = 2131231298;
        public static final int bg_whale_second = 2131231299;
        public static final int bg_white_btn = 2131231300;
        public static final int bg_white_radius = 2131231301;
        public static final int bg_white_round = 2131231302;
        public static final int bg_white_round_12dp = 2131231303;
        public static final int bg_white_round_23dp = 2131231304;
        public static final int bg_white_round_2dp = 2131231305;
        public static final int bg_white_round_4dp = 2131231306;
        public static final int bg_white_round_6dp = 2131231307;
        public static final int bg_white_round_8dp = 2131231308;
        public static final int bg_white_trans20_round_2dp = 2131231309;
        public static final int bg_white_triangle = 2131231310;
        public static final int bg_wifi_login_round_6dp = 2131231311;
        public static final int bg_wx_login_round_6dp = 2131231312;
        public static final int bg_yellow_round = 2131231313;
        public static final int bg_yellow_round_2dp = 2131231314;
        public static final int bg_yellow_round_8dp = 2131231315;
        public static final int black_weather_cloud = 2131231316;
        public static final int boolean_system_off = 0x7f080e80;
        public static final int boolean_system_on = 0x7f080e81;
        public static final int btn_bg_blue_creative = 2131231317;
        public static final int btn_bg_check = 0x7f080b40;
        public static final int btn_bg_creative = 2131231318;
        public static final int btn_bg_creative_new = 2131231319;
        public static final int btn_bg_uncheck = 0x7f080b41;
        public static final int btn_exchange = 2131231324;
        public static final int btn_management_city = 2131231325;
        public static final int btn_management_delete_btn = 2131231326;
        public static final int btn_round_e6_translucent = 0x7f0809a7;
        public static final int charging_weather_bg = 2131231331;
        public static final int checkbox_off = 0x7f080e82;
        public static final int checkbox_on = 0x7f080e83;
        public static final int circle_bad = 2131231332;
        public static final int circle_constellation = 2131231333;
        public static final int circle_corner_bt_shape = 2131231334;
        public static final int circle_deep_red = 2131231335;
        public static final int circle_default = 2131231336;
        public static final int circle_good = 2131231337;
        public static final int circle_green = 2131231338;
        public static final int circle_orange = 2131231339;
        public static final int circle_purple = 2131231340;
        public static final int circle_red = 2131231341;
        public static final int circle_share_photo = 2131231342;
        public static final int circle_yellow = 2131231343;
        public static final int crop_stage1 = 0x7f080900;
        public static final int crop_stage2 = 0x7f080901;
        public static final int crop_stage3 = 0x7f080902;
        public static final int crop_stage4 = 0x7f080903;
        public static final int crop_stage5 = 0x7f080904;
        public static final int default_avatar = 0x7f080913;
        public static final int default_avatar_gray = 2131231345;
        public static final int delete_button = 2131231346;
        public static final int desktop_skin6_bg = 2131231353;
        public static final int desktop_skin7_bg = 2131231354;
        public static final int desktop_skin8_bg = 2131231355;
        public static final int desktop_skin9_bg = 2131231356;
        public static final int desktop_skin_default = 2131231357;
        public static final int dot_deep_red = 2131231358;
        public static final int dot_default = 2131231359;
        public static final int dot_green = 2131231360;
        public static final int dot_orange = 2131231361;
        public static final int dot_purple = 2131231362;
        public static final int dot_red = 2131231363;
        public static final int dot_yellow = 2131231364;
        public static final int dotted_line = 2131231365;
        public static final int drawable_bg_sku = 0x7f080e72;
        public static final int drawable_bg_sku_selected = 0x7f080e73;
        public static final int exchange_item_default = 2131231366;
        public static final int farm_loading = 2131231367;
        public static final int fast_start = 2131231368;
        public static final int feed_bottom_bg_white = 2131234146;

        public static final int feed_icon_default = 0x7f080f20;
        public static final int feedback_entry_bg = 2131231369;
        public static final int feedback_item_active_bg = 2131231370;
        public static final int feedback_item_bg = 2131231371;
        public static final int feedback_loading = 2131231372;
        public static final int feedback_loading_bg = 2131231373;
        public static final int feedback_select_tip = 2131231374;
        public static final int feedback_submit_bg = 2131231375;
        public static final int feedback_submit_trans20_bg = 2131231376;
        public static final int feedback_task_bg = 2131231377;
        public static final int finger_down_entry = 0x7f080f00;
        public static final int finger_up_entry = 0x7f080f01;
        public static final int flu_bacterial = 2131231378;
        public static final int flu_bottom_bg = 2131231379;
        public static final int flu_center_bg = 2131231380;
        public static final int flu_doctor = 2131231381;
        public static final int flu_items_bg = 2131231382;
        public static final int flu_line_ring = 2131231383;
        public static final int flu_ling = 2131231384;
        public static final int flu_loading = 2131231385;
        public static final int flu_lung = 2131231386;
        public static final int flu_top_bg = 2131231387;
        public static final int flu_weixin = 2131231388;
        public static final int flu_wendu = 2131231389;
        public static final int get_ad_reward_bg = 0x7f0809a8;
        public static final int gradient_drink_water2 = 0x7f080f80;
        public static final int guide_city_bg = 0x7f080d00;
        public static final int guide_city_select_bg = 0x7f080d01;
        public static final int h_scroll_bar = 2131231392;
        public static final int hb_icon_wechat = 0x7f0809b0;
        public static final int holiday_bg = 2131231393;
        public static final int hot_city = 2131231394;
        public static final int hot_city_grid_selector = 2131231395;
        public static final int hot_city_selected = 2131231396;
        public static final int hour_24_tips = 2131231397;
        public static final int hour_24_tips_new = 2131231398;
        public static final int ic_ad_close = 2131231399;
        public static final int ic_ad_close_black = 2131231400;
        public static final int ic_ad_close_gray = 2131231401;
        public static final int ic_ad_close_white = 2131231402;
        public static final int ic_ad_tag = 2131231403;
        public static final int ic_add_city_location = 2131231404;
        public static final int ic_add_menu = 2131231405;
        public static final int ic_address_book = 2131231406;
        public static final int ic_air = 2131231407;
        public static final int ic_alarm_clock = 2131231408;
        public static final int ic_alarm_clock_empty = 2131231409;
        public static final int ic_alarm_clock_enter = 2131231410;
        public static final int ic_alarm_clock_new = 0x7f080c11;
        public static final int ic_alarm_clock_switch_off = 0x7f080c12;
        public static final int ic_alarm_clock_switch_on = 0x7f080c13;
        public static final int ic_alarm_default = 2131231411;
        public static final int ic_alarm_high_temp = 2131231412;
        public static final int ic_alarm_high_wind = 2131231413;
        public static final int ic_alarm_storm = 2131231414;
        public static final int ic_alarm_thunder = 2131231415;
        public static final int ic_alarm_typhoon = 2131231416;
        public static final int ic_app_suggest = 2131231417;
        public static final int ic_aqi_cooed = 2131231418;
        public static final int ic_aqi_cup = 2131231419;
        public static final int ic_aqi_deep_red = 2131231420;
        public static final int ic_aqi_deep_red_tips_bg = 2131231421;
        public static final int ic_aqi_fine = 2131231422;
        public static final int ic_aqi_green = 2131231423;
        public static final int ic_aqi_green_tips_bg = 2131231424;
        public static final int ic_aqi_map_deep_red = 2131231425;
        public static final int ic_aqi_map_green = 2131231426;
        public static final int ic_aqi_map_orange = 2131231427;
        public static final int ic_aqi_map_purple = 2131231428;
        public static final int ic_aqi_map_red = 2131231429;
        public static final int ic_aqi_map_yellow = 2131231430;
        public static final int ic_aqi_orange = 2131231431;
        public static final int ic_aqi_orange_tips_bg = 2131231432;
        public static final int ic_aqi_purple = 2131231433;
        public static final int ic_aqi_purple_tips_bg = 2131231434;
        public static final int ic_aqi_red = 2131231435;
        public static final int ic_aqi_red_tips_bg = 2131231436;
        public static final int ic_aqi_station_location = 2131231437;
        public static final int ic_aqi_tips_deep_red = 2131231438;
        public static final int ic_aqi_tips_green = 2131231439;
        public static final int ic_aqi_tips_orange = 2131231440;
        public static final int ic_aqi_tips_purple = 2131231441;
        public static final int ic_aqi_tips_red = 2131231442;
        public static final int ic_aqi_tips_yellow = 2131231443;
        public static final int ic_aqi_wd = 2131231444;
        public static final int ic_aqi_yellow = 2131231445;
        public static final int ic_aqi_yellow_tips_bg = 2131231446;
        public static final int ic_arrow_righ_gray = 0x7f080b42;
        public static final int ic_arrow_right_blue = 2131231448;
        public static final int ic_arrows = 2131231449;
        public static final int ic_arrows_gray = 2131231450;
        public static final int ic_avatar = 2131231451;
        public static final int ic_back = 2131231452;
        public static final int ic_back_item1 = 2131231453;
        public static final int ic_back_item2 = 2131231454;
        public static final int ic_back_new = 2131231456;
        public static final int ic_blue_more = 2131231457;
        public static final int ic_bottom_count_down = 2131231458;
        public static final int ic_bottom_go_home = 2131231459;
        public static final int ic_bottom_honor = 2131231460;
        public static final int ic_bottom_kettle = 2131231461;
        public static final int ic_bottom_message = 2131231462;
        public static final int ic_bottom_pack = 2131231463;
        public static final int ic_bottom_rank = 2131231464;
        public static final int ic_bottom_steal_water = 2131231465;
        public static final int ic_bottom_store = 2131231466;
        public static final int ic_bottom_task = 2131231467;
        public static final int ic_bottom_water = 2131231468;
        public static final int ic_box_entry = 2131231469;
        public static final int ic_broadcast_entry = 2131231470;
        public static final int ic_calendar = 2131231471;
        public static final int ic_cancel_transparent_2dp = 2131231472;
        public static final int ic_cartoon_background = 2131231473;
        public static final int ic_cartoon_choose = 2131231474;
        public static final int ic_cartoon_helper = 2131231475;
        public static final int ic_cartoon_helper_entry = 2131231476;
        public static final int ic_cartoon_monk = 2131231477;
        public static final int ic_cartoon_more = 2131231478;
        public static final int ic_cartoon_new = 2131231479;
        public static final int ic_cartoon_slice = 2131231480;
        public static final int ic_cartoon_tree = 2131231481;
        public static final int ic_challenge_entry = 2131231482;
        public static final int ic_challenge_record = 2131231483;
        public static final int ic_challenge_rule = 2131231484;
        public static final int ic_check = 2131231485;
        public static final int ic_choose = 2131231486;
        public static final int ic_city_search = 2131231487;
        public static final int ic_clear = 2131231488;
        public static final int ic_close = 2131231490;
        public static final int ic_close_ad_header = 2131231491;
        public static final int ic_close_ad_task = 2131231492;
        public static final int ic_close_ad_tv = 2131231493;
        public static final int ic_close_alarm_clock = 2131231494;
        public static final int ic_close_farm = 2131231495;
        public static final int ic_close_gray = 2131231496;
        public static final int ic_close_pack = 2131231497;
        public static final int ic_close_race = 2131231498;
        public static final int ic_close_secy_msg = 2131231499;
        public static final int ic_close_steal_water = 2131231500;
        public static final int ic_close_white = 2131231501;
        public static final int ic_cloud_entry = 2131231502;
        public static final int ic_cm_back = 2131231503;
        public static final int ic_cm_complete = 2131231504;
        public static final int ic_cm_delete1 = 2131231505;
        public static final int ic_cm_edit = 2131231506;
        public static final int ic_cm_plus = 2131231507;
        public static final int ic_cm_position = 2131231508;
        public static final int ic_cm_right = 2131231509;
        public static final int ic_comp_kettle = 2131231510;
        public static final int ic_copy = 2131231511;
        public static final int ic_correct_blue = 2131231512;
        public static final int ic_crop_tip_head = 2131231513;
        public static final int ic_customer_service_code = 2131231514;
        public static final int ic_default = 2131231515;
        public static final int ic_default_placeholder = 2131231516;
        public static final int ic_delete = 2131231517;
        public static final int ic_delete_x = 2131231518;
        public static final int ic_delete_x_press = 2131231519;
        public static final int ic_desktop_close = 2131231520;
        public static final int ic_desktop_option1 = 2131231521;
        public static final int ic_desktop_option2 = 2131231522;
        public static final int ic_desktop_option3 = 2131231523;
        public static final int ic_desktop_skin_default = 2131234689;
        public static final int ic_desktop_widget = 2131231524;
        public static final int ic_destroy_account = 2131231525;
        public static final int ic_destroy_account_suc = 2131231526;
        public static final int ic_dialog_close = 2131231527;
        public static final int ic_dog = 2131231528;
        public static final int ic_dot = 2131231529;
        public static final int ic_dot_empty = 2131231530;
        public static final int ic_drink_water_book_mark = 2131231531;
        public static final int ic_drink_water_clothes = 2131231532;
        public static final int ic_drink_water_cup = 2131231533;
        public static final int ic_drink_water_s = 2131231534;
        public static final int ic_drink_water_status_0 = 2131231535;
        public static final int ic_drink_water_status_1 = 2131231536;
        public static final int ic_drink_water_status_2 = 2131231537;
        public static final int ic_drink_water_status_3 = 2131231538;
        public static final int ic_drink_water_status_4 = 2131231539;
        public static final int ic_drink_water_theme_select = 2131231540;
        public static final int ic_ep_game = 2131231541;
        public static final int ic_ep_game_bg = 2131231542;
        public static final int ic_failure = 2131231543;
        public static final int ic_feed_title = 2131231544;
        public static final int ic_feedback_bad = 2131231545;
        public static final int ic_feedback_change = 2131231546;
        public static final int ic_feedback_done = 2131231547;
        public static final int ic_feedback_entry = 2131231548;
        public static final int ic_feedback_good = 2131231549;
        public static final int ic_feedback_loading_0 = 2131231550;
        public static final int ic_feedback_loading_1 = 2131231551;
        public static final int ic_feedback_loading_2 = 2131231552;
        public static final int ic_feedback_loading_3 = 2131231553;
        public static final int ic_feedback_loading_4 = 2131231554;
        public static final int ic_feedback_sc = 2131231555;
        public static final int ic_feedback_selected = 2131231556;
        public static final int ic_file_download_black_24dp = 2131231557;
        public static final int ic_fill_invite_code = 2131231558;
        public static final int ic_finger_down = 2131231559;
        public static final int ic_finger_up = 2131231560;
        public static final int ic_fold = 2131231561;
        public static final int ic_font_big = 2131231562;
        public static final int ic_font_dialog_preview = 2131231563;
        public static final int ic_font_small = 2131231564;
        public static final int ic_forecast_forty_rain = 2131231565;
        public static final int ic_forecast_forty_temp = 2131231566;
        public static final int ic_forecast_sc = 2131231567;
        public static final int ic_frame = 2131231568;
        public static final int ic_full_screen = 2131231569;
        public static final int ic_game_cloud = 2131231570;
        public static final int ic_game_error = 2131231571;
        public static final int ic_game_error_tip = 2131231572;
        public static final int ic_get_hand = 2131231573;
        public static final int ic_gift = 2131231574;
        public static final int ic_go = 2131231575;
        public static final int ic_good_comment = 2131231576;
        public static final int ic_gps = 0x7f080b43;
        public static final int ic_grow_star = 2131231577;
        public static final int ic_guide_hand = 2131231578;
        public static final int ic_hand_task_entry = 2131231579;
        public static final int ic_heart = 2131231580;
        public static final int ic_help = 2131231581;
        public static final int ic_hide_28 = 2131231582;
        public static final int ic_home_aqi = 2131231583;
        public static final int ic_home_voice_1 = 2131231584;
        public static final int ic_home_voice_2 = 2131231585;
        public static final int ic_home_water_drop = 2131231586;
        public static final int ic_honour_close = 2131231587;
        public static final int ic_hot_video = 2131231588;
        public static final int ic_hpa = 2131231589;
        public static final int ic_humidity = 2131231590;
        public static final int ic_jinlibao = 0x7f080b44;
        public static final int ic_launcher = 2131231592;
        public static final int ic_left_black_back = 2131231593;
        public static final int ic_left_bottom_news_entry_arrow_left = 2131231594;
        public static final int ic_left_bottom_news_entry_arrow_right = 2131231595;
        public static final int ic_left_bottom_news_entry_close = 2131231596;
        public static final int ic_lifestyle_air = 2131231597;
        public static final int ic_lifestyle_child_flu = 2131231598;
        public static final int ic_lifestyle_comf = 2131231599;
        public static final int ic_lifestyle_cw = 2131231600;
        public static final int ic_lifestyle_drsg = 2131231601;
        public static final int ic_lifestyle_empty = 2131231602;
        public static final int ic_lifestyle_estimate = 2131231603;
        public static final int ic_lifestyle_flu = 2131231604;
        public static final int ic_lifestyle_home_appliance_selected = 0x7f080a81;
        public static final int ic_lifestyle_perpetual_calendar = 2131231605;
        public static final int ic_lifestyle_reader = 2131231606;
        public static final int ic_lifestyle_sport = 2131231607;
        public static final int ic_lifestyle_trav = 2131231608;
        public static final int ic_lifestyle_uv = 2131231609;
        public static final int ic_like = 2131231610;
        public static final int ic_like_selected = 2131231611;
        public static final int ic_location_black = 0x7f080d02;
        public static final int ic_location_blue = 2131231612;
        public static final int ic_location_dark = 0x7f080a84;
        public static final int ic_location_light = 0x7f080a85;
        public static final int ic_location_red = 2131231613;
        public static final int ic_location_title = 2131231614;
        public static final int ic_location_title_black = 2131231615;
        public static final int ic_location_title_gray = 2131231616;
        public static final int ic_location_title_new = 2131231617;
        public static final int ic_location_yellow = 0x7f080a87;
        public static final int ic_location_white = 0x7f080d03;
        public static final int ic_lockscreen_checked = 2131231618;
        public static final int ic_ls_detail_cw = 2131231619;
        public static final int ic_ls_detail_drsg = 2131231620;
        public static final int ic_ls_detail_face1 = 2131231621;
        public static final int ic_ls_detail_face2 = 2131231622;
        public static final int ic_ls_detail_face3 = 2131231623;
        public static final int ic_ls_detail_flu = 2131231624;
        public static final int ic_ls_detail_location = 2131231625;
        public static final int ic_ls_detail_sport = 2131231626;
        public static final int ic_ls_detail_uv = 2131231627;
        public static final int ic_main_clock = 2131231628;
        public static final int ic_main_cloud_entry = 2131231629;
        public static final int ic_main_msg = 2131231630;
        public static final int ic_main_rainfall_entry = 2131231631;
        public static final int ic_main_rainfall_map = 2131231632;
        public static final int ic_main_top_1 = 2131231633;
        public static final int ic_main_top_2 = 2131231634;
        public static final int ic_main_top_3 = 2131231635;
        public static final int ic_main_top_4 = 2131231636;
        public static final int ic_main_vip_entry = 2131231637;
        public static final int ic_managment_add = 2131231638;
        public static final int ic_managment_edit = 2131231639;
        public static final int ic_map_add = 2131231640;
        public static final int ic_map_cloud = 2131231641;
        public static final int ic_map_del = 2131231642;
        public static final int ic_map_feedback = 2131231643;
        public static final int ic_map_location = 2131231644;
        public static final int ic_map_location_normal = 2131231645;
        public static final int ic_map_location_press = 2131231646;
        public static final int ic_map_pause = 2131231647;
        public static final int ic_map_play = 2131231648;
        public static final int ic_map_rain_fall = 2131231649;
        public static final int ic_map_seek_bar = 2131231650;
        public static final int ic_marker_feedback = 2131231651;
        public static final int ic_marker_mark = 2131231652;
        public static final int ic_match_account = 2131231653;
        public static final int ic_mine_bg = 2131231654;
        public static final int ic_mine_clock = 2131231655;
        public static final int ic_mine_health = 2131231656;
        public static final int ic_mine_news = 2131231657;
        public static final int ic_mine_setting = 2131231658;
        public static final int ic_mine_setting_new = 2131231659;
        public static final int ic_mine_share_friend = 2131231660;
        public static final int ic_mine_skin = 2131231661;
        public static final int ic_mine_video = 2131231662;
        public static final int ic_mobile_play = 2131231663;
        public static final int ic_moji = 2131231664;
        public static final int ic_more = 2131231665;
        public static final int ic_more_down = 2131231666;
        public static final int ic_more_down_gray = 2131231667;
        public static final int ic_more_gray = 2131231668;
        public static final int ic_more_slide_guide = 2131231669;
        public static final int ic_more_theme = 2131231670;
        public static final int ic_msg_more = 2131231671;
        public static final int ic_news = 2131231676;
        public static final int ic_news_new = 2131231677;
        public static final int ic_news_new_black = 2131231678;
        public static final int ic_news_no_data = 2131231679;
        public static final int ic_news_refresh = 2131231680;
        public static final int ic_news_tab_video = 2131231681;
        public static final int ic_news_title_status_100 = 2131231682;
        public static final int ic_news_title_status_100_n = 2131231683;
        public static final int ic_news_title_status_101 = 2131231684;
        public static final int ic_news_title_status_101_n = 2131231685;
        public static final int ic_news_title_status_104 = 2131231686;
        public static final int ic_news_title_status_200 = 2131231687;
        public static final int ic_news_title_status_208 = 2131231688;
        public static final int ic_news_title_status_301 = 2131231689;
        public static final int ic_news_title_status_301_n = 2131231690;
        public static final int ic_news_title_status_303 = 2131231691;
        public static final int ic_news_title_status_305 = 2131231692;
        public static final int ic_news_title_status_306 = 2131231693;
        public static final int ic_news_title_status_307 = 2131231694;
        public static final int ic_news_title_status_308 = 2131231695;
        public static final int ic_news_title_status_399 = 2131231696;
        public static final int ic_news_title_status_400 = 2131231697;
        public static final int ic_news_title_status_400_n = 2131231698;
        public static final int ic_news_title_status_401 = 2131231699;
        public static final int ic_news_title_status_402 = 2131231700;
        public static final int ic_news_title_status_403 = 2131231701;
        public static final int ic_news_title_status_404 = 2131231702;
        public static final int ic_news_title_status_406 = 2131231703;
        public static final int ic_news_title_status_407_n = 2131231704;
        public static final int ic_news_title_status_410 = 2131231705;
        public static final int ic_news_title_status_500 = 2131231706;
        public static final int ic_news_title_status_500_n = 2131231707;
        public static final int ic_news_title_status_502 = 2131231708;
        public static final int ic_news_title_status_503 = 2131231709;
        public static final int ic_news_title_status_503_n = 2131231710;
        public static final int ic_news_title_status_999 = 2131231711;
        public static final int ic_news_video = 2131231712;
        public static final int ic_next = 2131231713;
        public static final int ic_no_choose = 2131231714;
        public static final int ic_no_network = 2131231715;
        public static final int ic_notify_permission = 2131231716;
        public static final int ic_official = 2131231717;
        public static final int ic_open_plus = 2131231718;
        public static final int ic_open_plus_black = 2131231719;
        public static final int ic_pause = 2131231720;
        public static final int ic_pay_failure = 2131231721;
        public static final int ic_permission_bg = 2131231722;
        public static final int ic_permission_device = 2131231723;
        public static final int ic_permission_float = 2131231724;
        public static final int ic_permission_location = 2131231725;
        public static final int ic_permission_next = 2131231726;
        public static final int ic_permission_start = 2131231727;
        public static final int ic_permission_storage = 2131231728;
        public static final int ic_placeholder = 0x7f080b46;
        public static final int ic_play = 2131231729;
        public static final int ic_position = 2131231730;
        public static final int ic_pres_wd = 2131231731;
        public static final int ic_profile_farm_dog = 2131231732;
        public static final int ic_profile_farm_tree = 2131231733;
        public static final int ic_profile_farm_water = 2131231734;
        public static final int ic_profile_speak = 2131231735;
        public static final int ic_public_feedback_like = 0x7f080e84;
        public static final int ic_public_feedback_liked = 0x7f080e85;
        public static final int ic_quotation_left = 2131231736;
        public static final int ic_quotation_right = 2131231737;
        public static final int ic_race_award = 2131231738;
        public static final int ic_radio_button = 2131231739;
        public static final int ic_radio_button_checked = 2131231740;
        public static final int ic_rain_arrows = 2131231741;
        public static final int ic_rain_heavy = 2131231742;
        public static final int ic_rain_middle = 2131231743;
        public static final int ic_rain_samll = 2131231744;
        public static final int ic_rainfall_entry = 2131231745;
        public static final int ic_rainfall_sc = 2131231746;
        public static final int ic_ranking_one = 2131231747;
        public static final int ic_ranking_three = 2131231748;
        public static final int ic_ranking_two = 2131231749;
        public static final int ic_reader_entry = 2131231750;
        public static final int ic_recommend = 2131231751;
        public static final int ic_red_dot = 0x7f080a83;
        public static final int ic_refresh_arrow = 0x7f080a80;
        public static final int ic_refresh_header_sun = 2131231752;
        public static final int ic_refresh_success = 2131231753;
        public static final int ic_right_front = 2131231754;
        public static final int ic_role_vip = 2131231755;
        public static final int ic_sc_clear = 2131231756;
        public static final int ic_sc_delete = 2131231757;
        public static final int ic_sc_feedback = 2131231758;
        public static final int ic_sc_forecast = 2131231759;
        public static final int ic_sc_rainfall = 2131231760;
        public static final int ic_screen_close = 2131231761;
        public static final int ic_search = 2131231762;
        public static final int ic_search_background = 2131231763;
        public static final int ic_secy = 2131231764;
        public static final int ic_secy_avatar = 2131231765;
        public static final int ic_secy_message = 0x7f080b47;
        public static final int ic_secy_reward = 2131231766;
        public static final int ic_secy_vip = 2131231767;
        public static final int ic_seed = 2131231768;
        public static final int ic_seed_dia_title = 2131231769;
        public static final int ic_setting_about = 2131231770;
        public static final int ic_setting_account = 2131231771;
        public static final int ic_setting_auto_update = 2131231772;
        public static final int ic_setting_bg = 2131231773;
        public static final int ic_setting_clear = 2131231774;
        public static final int ic_setting_float_window = 2131231775;
        public static final int ic_setting_holiday_close = 0x7f0809a9;
        public static final int ic_setting_holiday_close_dark = 0x7f080d04;
        public static final int ic_setting_message = 2131231776;
        public static final int ic_setting_share = 2131231777;
        public static final int ic_settings = 2131231778;
        public static final int ic_share = 2131231779;
        public static final int ic_share_black = 2131231780;
        public static final int ic_share_default = 2131231781;
        public static final int ic_share_entry = 0x7f080a82;
        public static final int ic_share_friend = 2131231782;
        public static final int ic_share_new = 2131231783;
        public static final int ic_share_new_black = 2131231784;
        public static final int ic_share_photo = 2131231785;
        public static final int ic_share_pingan = 2131231786;
        public static final int ic_share_right_bottom = 2131231787;
        public static final int ic_share_wht = 0x7f080b48;
        public static final int ic_share_wx = 2131231788;
        public static final int ic_share_wxf = 2131231789;
        public static final int ic_shared_qr_code = 2131231790;
        public static final int ic_shared_qr_code_bg_white = 2131231791;
        public static final int ic_shared_qr_code_rain = 2131231792;
        public static final int ic_shared_qr_code_white = 2131231793;
        public static final int ic_shared_qr_code_white_big = 2131231794;
        public static final int ic_sign_in_ball = 2131231795;
        public static final int ic_sign_in_finish = 2131231796;
        public static final int ic_sign_in_gift = 2131231797;
        public static final int ic_sign_in_need = 2131231798;
        public static final int ic_sign_in_not = 2131231799;
        public static final int ic_sign_in_suc_title = 2131231800;
        public static final int ic_sign_in_video = 2131231801;
        public static final int ic_small_pic_default = 2131231802;
        public static final int ic_small_screen = 2131231803;
        public static final int ic_sms_relation_0 = 2131231804;
        public static final int ic_sms_relation_1 = 2131231805;
        public static final int ic_sms_relation_2 = 2131231806;
        public static final int ic_sms_relation_3 = 2131231807;
        public static final int ic_sms_relation_4 = 2131231808;
        public static final int ic_sms_relation_5 = 2131231809;
        public static final int ic_star_all = 2131231810;
        public static final int ic_star_baiyang = 2131231811;
        public static final int ic_star_change = 2131231812;
        public static final int ic_star_chunv = 2131231813;
        public static final int ic_star_jinniu = 2131231814;
        public static final int ic_star_juxie = 2131231815;
        public static final int ic_star_list = 2131231816;
        public static final int ic_star_mojie = 2131231817;
        public static final int ic_star_rainbow_baiyang = 2131231818;
        public static final int ic_star_rainbow_chunv = 2131231819;
        public static final int ic_star_rainbow_jinniu = 2131231820;
        public static final int ic_star_rainbow_juxie = 2131231821;
        public static final int ic_star_rainbow_mojie = 2131231822;
        public static final int ic_star_rainbow_sheshou = 2131231823;
        public static final int ic_star_rainbow_shizi = 2131231824;
        public static final int ic_star_rainbow_shuangyu = 2131231825;
        public static final int ic_star_rainbow_shuangzi = 2131231826;
        public static final int ic_star_rainbow_shuiping = 2131231827;
        public static final int ic_star_rainbow_tiancheng = 2131231828;
        public static final int ic_star_rainbow_tianxie = 2131231829;
        public static final int ic_star_sheshou = 2131231830;
        public static final int ic_star_shizi = 2131231831;
        public static final int ic_star_shuangyu = 2131231832;
        public static final int ic_star_shuangzi = 2131231833;
        public static final int ic_star_shuiping = 2131231834;
        public static final int ic_star_tiancheng = 2131231835;
        public static final int ic_star_tianxie = 2131231836;
        public static final int ic_status_placeholder = 2131231838;
        public static final int ic_step_arrow = 2131231839;
        public static final int ic_stop = 2131231840;
        public static final int ic_store_item_default = 2131231841;
        public static final int ic_success = 2131231842;
        public static final int ic_success_gray = 2131231843;
        public static final int ic_sun = 2131231844;
        public static final int ic_sun_down = 2131231845;
        public static final int ic_sun_up = 2131231846;
        public static final int ic_sunrise_sunset = 2131231847;
        public static final int ic_switch_off = 2131231848;
        public static final int ic_switch_on = 2131231849;
        public static final int ic_tab_bubble = 2131231850;
        public static final int ic_tab_bxm = 2131231851;
        public static final int ic_tab_bxm_selected = 2131231852;
        public static final int ic_tab_forecast = 2131231853;
        public static final int ic_tab_forecast_selected = 2131231854;
        public static final int ic_tab_lur = 2131231855;
        public static final int ic_tab_lur_selected = 2131231856;
        public static final int ic_tab_news = 2131231857;
        public static final int ic_tab_news_selected = 2131231858;
        public static final int ic_tab_profile = 2131231859;
        public static final int ic_tab_profile_selected = 2131231860;
        public static final int ic_tab_steal_water = 2131231861;
        public static final int ic_tab_steal_water_selected = 2131231862;
        public static final int ic_tab_video = 2131231863;
        public static final int ic_tab_video_selected = 2131231864;
        public static final int ic_tab_weather = 2131231865;
        public static final int ic_tab_weather_selected = 2131231866;
        public static final int ic_talk_cloud = 2131231867;
        public static final int ic_task_default = 2131231868;
        public static final int ic_task_dialog_close = 2131231869;
        public static final int ic_task_friend_invite_mini = 2131231870;
        public static final int ic_temp = 2131231871;
        public static final int ic_temp_corner_mark = 2131231872;
        public static final int ic_temp_new = 2131231873;
        public static final int ic_temp_small = 2131231874;
        public static final int ic_tequan = 0x7f080b49;
        public static final int ic_theme_big_preview = 2131231875;
        public static final int ic_theme_small_preview = 2131231876;
        public static final int ic_to_rain = 2131231877;
        public static final int ic_to_top = 2131231878;
        public static final int ic_tree = 2131231881;
        public static final int ic_tree_grow_fail_tips = 2131231882;
        public static final int ic_tree_grow_flower_tips = 2131231883;
        public static final int ic_tree_grow_fruit_tips = 2131231884;
        public static final int ic_tree_grow_light = 2131231885;
        public static final int ic_tree_grow_little_tips = 2131231886;
        public static final int ic_tree_grow_ripe_tips = 2131231887;
        public static final int ic_tree_grow_tips = 2131231888;
        public static final int ic_type_secreatay = 0x7f080911;
        public static final int ic_type_tree = 0x7f080912;
        public static final int ic_typhoon1 = 2131231889;
        public static final int ic_typhoon2 = 2131231890;
        public static final int ic_typhoon3 = 2131231891;
        public static final int ic_typhoon4 = 2131231892;
        public static final int ic_typhoon_entry = 2131231893;
        public static final int ic_user_icon = 0x7f080e86;
        public static final int ic_uv_wd = 2131231894;
        public static final int ic_video_back = 2131231895;
        public static final int ic_video_badge = 2131231896;
        public static final int ic_video_news = 2131231897;
        public static final int ic_video_play = 2131231898;
        public static final int ic_vip = 2131231899;
        public static final int ic_vip_entry = 2131231900;
        public static final int ic_vip_head = 2131231901;
        public static final int ic_vip_head_have = 2131231902;
        public static final int ic_vip_login_head = 2131231903;
        public static final int ic_vis_wd = 2131231904;
        public static final int ic_watch_video = 2131231905;
        public static final int ic_water = 2131231906;
        public static final int ic_water_bubble = 2131231907;
        public static final int ic_water_dialog = 2131231908;
        public static final int ic_water_drop = 2131231909;
        public static final int ic_water_drop_big = 2131231910;
        public static final int ic_water_droplets = 2131231911;
        public static final int ic_water_honor = 2131231912;
        public static final int ic_water_task = 2131231913;
        public static final int ic_water_task_entry = 2131231914;
        public static final int ic_watermark = 2131231915;
        public static final int ic_weather_100 = 2131231916;
        public static final int ic_weather_100_b = 2131231917;
        public static final int ic_weather_100_n = 2131231918;
        public static final int ic_weather_100_n_b = 2131231919;
        public static final int ic_weather_101 = 2131231920;
        public static final int ic_weather_101_b = 2131231921;
        public static final int ic_weather_101_n = 2131231922;
        public static final int ic_weather_101_n_b = 2131231923;
        public static final int ic_weather_104 = 2131231924;
        public static final int ic_weather_104_b = 2131231925;
        public static final int ic_weather_104_n = 2131231926;
        public static final int ic_weather_104_n_b = 2131231927;
        public static final int ic_weather_200 = 2131231928;
        public static final int ic_weather_200_b = 2131231929;
        public static final int ic_weather_208 = 2131231930;
        public static final int ic_weather_208_b = 2131231931;
        public static final int ic_weather_300 = 2131231932;
        public static final int ic_weather_300_b = 2131231933;
        public static final int ic_weather_300_n = 2131231934;
        public static final int ic_weather_300_n_b = 2131231935;
        public static final int ic_weather_301 = 2131231936;
        public static final int ic_weather_301_b = 2131231937;
        public static final int ic_weather_301_n = 2131231938;
        public static final int ic_weather_301_n_b = 2131231939;
        public static final int ic_weather_302 = 2131231940;
        public static final int ic_weather_302_b = 2131231941;
        public static final int ic_weather_305 = 2131231942;
        public static final int ic_weather_305_b = 2131231943;
        public static final int ic_weather_306 = 2131231944;
        public static final int ic_weather_306_b = 2131231945;
        public static final int ic_weather_307 = 2131231946;
        public static final int ic_weather_307_b = 2131231947;
        public static final int ic_weather_308 = 2131231948;
        public static final int ic_weather_308_b = 2131231949;
        public static final int ic_weather_309 = 2131231950;
        public static final int ic_weather_309_b = 2131231951;
        public static final int ic_weather_310 = 2131231952;
        public static final int ic_weather_310_b = 2131231953;
        public static final int ic_weather_312 = 2131231954;
        public static final int ic_weather_312_b = 2131231955;
        public static final int ic_weather_313 = 2131231956;
        public static final int ic_weather_313_b = 2131231957;
        public static final int ic_weather_313_n = 2131231958;
        public static final int ic_weather_313_n_b = 2131231959;
        public static final int ic_weather_399 = 2131231960;
        public static final int ic_weather_399_b = 2131231961;
        public static final int ic_weather_400 = 2131231962;
        public static final int ic_weather_400_b = 2131231963;
        public static final int ic_weather_401 = 2131231964;
        public static final int ic_weather_401_b = 2131231965;
        public static final int ic_weather_402 = 2131231966;
        public static final int ic_weather_402_b = 2131231967;
        public static final int ic_weather_403 = 2131231968;
        public static final int ic_weather_403_b = 2131231969;
        public static final int ic_weather_404 = 2131231970;
        public static final int ic_weather_404_b = 2131231971;
        public static final int ic_weather_407 = 2131231972;
        public static final int ic_weather_407_b = 2131231973;
        public static final int ic_weather_407_n = 2131231974;
        public static final int ic_weather_407_n_b = 2131231975;
        public static final int ic_weather_500 = 2131231976;
        public static final int ic_weather_500_b = 2131231977;
        public static final int ic_weather_500_n = 2131231978;
        public static final int ic_weather_500_n_b = 2131231979;
        public static final int ic_weather_502 = 2131231980;
        public static final int ic_weather_502_b = 2131231981;
        public static final int ic_weather_503 = 2131231982;
        public static final int ic_weather_503_b = 2131231983;
        public static final int ic_weather_503_n = 2131231984;
        public static final int ic_weather_503_n_b = 2131231985;
        public static final int ic_weather_504 = 2131231986;
        public static final int ic_weather_504_b = 2131231987;
        public static final int ic_weather_507 = 2131231988;
        public static final int ic_weather_507_b = 2131231989;
        public static final int ic_weather_901 = 2131231990;
        public static final int ic_weather_901_b = 2131231991;
        public static final int ic_weather_999 = 2131231992;
        public static final int ic_weather_999_b = 2131231993;
        public static final int ic_weather_data_today_line_tips_bg = 0x7f080d50;
        public static final int ic_weather_feedback_active = 2131231994;
        public static final int ic_weather_voice_btn = 0x7f080367;
        public static final int ic_weather_voice_btn_press = 0x7f0803b8;
        public static final int ic_web_share = 2131231995;
        public static final int ic_web_title_back = 2131231996;
        public static final int ic_web_title_back_press = 2131231997;
        public static final int ic_web_title_close = 2131231998;
        public static final int ic_web_title_close_press = 2131231999;
        public static final int ic_wechat_friends = 2131232000;
        public static final int ic_wechat_group = 2131232001;
        public static final int ic_wechat_pay = 2131232002;
        public static final int ic_whale_bad = 2131232003;
        public static final int ic_whale_like_default = 2131232004;
        public static final int ic_whale_like_press = 2131232005;
        public static final int ic_whale_share = 2131232006;
        public static final int ic_whale_text = 2131232007;
        public static final int ic_white_back = 2131232008;
        public static final int ic_wifi_logo = 2131232009;
        public static final int ic_wind_e = 2131232010;
        public static final int ic_wind_en = 2131232011;
        public static final int ic_wind_es = 2131232012;
        public static final int ic_wind_n = 2131232013;
        public static final int ic_wind_s = 2131232014;
        public static final int ic_wind_w = 2131232015;
        public static final int ic_wind_wn = 2131232016;
        public static final int ic_wind_ws = 2131232017;
        public static final int ic_wx_group = 2131232018;
        public static final int ic_wx_logo = 2131232019;
        public static final int ic_wx_mini_audio = 2131232020;
        public static final int ic_wx_mini_pro2 = 2131232021;
        public static final int ic_wx_mini_pro3 = 2131232022;
        public static final int ic_wx_mini_pro4 = 2131232023;
        public static final int ic_wx_mini_pro5 = 2131232024;
        public static final int ic_xlb = 2131232025;
        public static final int ic_yiqin_sc = 2131232026;
        public static final int icon = 0x7f080b4a;
        public static final int icon_game_race_rank_item_no_1 = 0x7f080914;
        public static final int icon_game_race_rank_item_no_2 = 0x7f080915;
        public static final int icon_game_race_rank_item_no_3 = 0x7f080916;
        public static final int icon_geshui_huge = 0x7f080905;
        public static final int icon_red_dot = 2131232027;
        public static final int icon_small_bed = 0x7f080d05;
        public static final int icon_small_sun = 0x7f080d06;
        public static final int img_cartoon_girl = 2131234321;
        public static final int img_cartoon_tree = 2131234322;
        public static final int img_default_avatar = 0x7f080e74;
        public static final int img_exchange_default_icon = 0x7f0809aa;
        public static final int img_wx_share_static1 = 0x7f080b4b;
        public static final int img_wx_share_static2 = 0x7f080b4c;
        public static final int img_wx_share_static3 = 0x7f080b4d;
        public static final int img_wx_share_static4 = 0x7f080b4e;
        public static final int iv_back_selector = 2131232030;
        public static final int iv_cd_pause = 2131232031;
        public static final int iv_close_selector = 2131232032;
        public static final int iv_invite_code = 2131232033;
        public static final int left_bottom_news_entry_animation = 2131232238;
        public static final int life_style_line = 2131232239;
        public static final int life_style_line_vertical = 2131232240;
        public static final int loading = 2131232243;
        public static final int loading_9e = 2131232244;
        public static final int loading_white = 2131232245;
        public static final int lock_charging_battery = 2131232246;
        public static final int lock_charging_full = 2131232247;
        public static final int lock_charging_full_bg = 2131232248;
        public static final int lock_charging_low = 2131232249;
        public static final int lock_charging_low_bg = 2131232250;
        public static final int lock_charging_normal = 2131232251;
        public static final int lock_charging_normal_bg = 2131232252;
        public static final int lock_charging_progress_full = 2131232253;
        public static final int lock_charging_progress_low = 2131232254;
        public static final int lock_charging_progress_normal = 2131232255;
        public static final int lock_clock_btn = 2131232256;
        public static final int lock_cur_weather = 2131232257;
        public static final int lock_import_alert_more = 2131232258;
        public static final int main_scroll_up_tip = 2131232259;
        public static final int map_title = 2131232260;
        public static final int more_icon = 2131232271;
        public static final int more_theme = 2131232272;
        public static final int nativepage_def_screen = 2131234320;
        public static final int night = 0x7f080861;
        public static final int no_data = 2131232284;
        public static final int permission_center = 2131232326;
        public static final int pic_default = 2131232333;
        public static final int pic_video_default = 2131232334;
        public static final int progress_round = 2131232336;
        public static final int ptr_rotate_arrow = 2131232337;
        public static final int push_sdk_notifi_btn_bg = 2131232338;
        public static final int qiandaojiangli = 0x7f0809ab;
        public static final int qiandaojinlibao = 0x7f0809ac;
        public static final int qiandaoquling = 0x7f0809ad;
        public static final int qiandaoweiwancheng = 0x7f0809ae;
        public static final int qiandaoxiaoshizhong = 0x7f0809af;
        public static final int qq_qr_code = 2131232339;
        public static final int radio_button_selected = 2131232340;
        public static final int rainfall_label = 2131232341;
        public static final int red_divider = 2131232342;
        public static final int retry_button = 2131232343;
        public static final int screen_big_cloud_day = 2131232345;
        public static final int screen_big_cloud_night = 2131232346;
        public static final int screen_big_default = 2131232347;
        public static final int screen_big_fog = 2131232348;
        public static final int screen_big_rain = 2131232349;
        public static final int screen_big_shade = 2131232350;
        public static final int screen_big_smog = 2131232351;
        public static final int screen_big_snow = 2131232352;
        public static final int screen_big_sun_day = 2131232353;
        public static final int screen_big_sun_night = 2131232354;
        public static final int screen_big_thunder = 2131232355;
        public static final int screen_default = 2131232356;
        public static final int screen_default_blur = 2131232357;
        public static final int screen_primary = 2131232358;
        public static final int screen_time_bg = 2131232359;
        public static final int screen_video_not_mute = 2131232360;
        public static final int screen_video_play = 2131232361;
        public static final int screen_video_re_play = 2131232362;
        public static final int screen_video_stop = 2131232363;
        public static final int screen_volume_mute = 2131232364;
        public static final int selector_setting_lockscreen_item = 2131232366;
        public static final int setting_edit_text_bg = 2131232367;
        public static final int setting_lockscreen_not_checked = 2131232368;
        public static final int shape_home_rect_black_solid = 2131234690;
        public static final int shape_home_rect_orange_solid = 2131234691;
        public static final int shape_drak_btn = 0x7f080d51;
        public static final int shape_line_dash = 2131232369;
        public static final int shape_rectangle_bg_trend_selected = 0x7f080b4f;
        public static final int shape_skin_1 = 0x7f080d07;
        public static final int shape_skin_2 = 0x7f080d08;
        public static final int shape_skin_3 = 0x7f080d09;
        public static final int shape_skin_4 = 0x7f080d0a;
        public static final int shape_tranc_bg_6borde = 0x7f080906;
        public static final int share_alarm_friends = 2131232370;
        public static final int share_alarm_group = 2131232371;
        public static final int share_bg_default = 2131232372;
        public static final int share_bg_default_empty = 2131232373;
        public static final int small_tool_alarm_clock = 0x7f080f02;
        public static final int small_tool_app_suggest = 0x7f080f03;
        public static final int small_tool_cartoon_background = 0x7f080f04;
        public static final int small_tool_good_comment = 0x7f080f05;
        public static final int small_tool_invite_code = 0x7f080f06;
        public static final int small_tool_secy = 0x7f080f07;
        public static final int small_tool_share_button = 0x7f080f08;
        public static final int sms_relation_item_bg = 2131232374;
        public static final int sms_submit_btn = 2131232375;
        public static final int sound_off = 0x7f080c14;
        public static final int sound_on = 0x7f080c15;
        public static final int speech_animation = 2131232376;
        public static final int splash_logo = 2131232377;
        public static final int start_window = 2131232378;
        public static final int sync_icon = 2131232379;
        public static final int tab_news_selector = 2131232380;
        public static final int tab_profile_new_selector = 2131232381;
        public static final int tab_steal_water_selector = 2131232382;
        public static final int tab_video_selector = 2131232383;
        public static final int tab_weather_new_selector = 2131232384;
        public static final int temp_oval_22 = 2131232385;
        public static final int temp_oval_d8 = 2131232386;
        public static final int thanks_feedback_sharp = 0x7f080e87;
        public static final int thanks_feedback_star = 0x7f080e88;
        public static final int theme_download_progressbar = 2131232388;
        public static final int tip_bg = 0x7f080860;
        public static final int tool_oval_bg = 2131232389;
        public static final int tree_grow_badge2 = 0x7f080907;
        public static final int tree_grow_badge3 = 0x7f080908;
        public static final int tree_grow_badge4 = 0x7f080909;
        public static final int tree_grow_badge5 = 0x7f08090a;
        public static final int tree_grow_badge_planet = 0x7f08090b;
        public static final int tree_grow_stage2 = 0x7f08090c;
        public static final int tree_grow_stage3 = 0x7f08090d;
        public static final int tree_grow_stage4 = 0x7f08090e;
        public static final int tree_grow_stage5 = 0x7f08090f;
        public static final int tree_grow_stage_planet = 0x7f080910;
        public static final int typhoon_enter = 2131232573;
        public static final int user_icon = 2131232574;
        public static final int video_btn = 2131232576;
        public static final int video_progress = 2131232577;
        public static final int watch_age_craftsman = 2131232578;
        public static final int watch_age_craftsman_bg = 2131232579;
        public static final int watch_age_craftsman_center_bg = 2131232580;
        public static final int watch_age_craftsman_hour = 2131232581;
        public static final int watch_age_craftsman_minute = 2131232582;
        public static final int watch_age_craftsman_second = 2131232583;
        public static final int watch_business_paradigm_bg = 2131232584;
        public static final int watch_business_paradigm_center_bg = 2131232585;
        public static final int watch_business_paradigm_hour = 2131232586;
        public static final int watch_business_paradigm_light = 2131232587;
        public static final int watch_business_paradigm_minute = 2131232588;
        public static final int watch_business_paradigm_second = 2131232589;
        public static final int watch_business_paradigm_weather_bg = 2131232590;
        public static final int watch_mechanical_black = 2131232591;
        public static final int watch_mechanical_black_bg = 2131232592;
        public static final int watch_mechanical_black_center_bg = 2131232593;
        public static final int watch_mechanical_black_hour = 2131232594;
        public static final int watch_mechanical_black_minute = 2131232595;
        public static final int watch_mechanical_black_second = 2131232596;
        public static final int watch_performer_honorable_alert_more = 2131232597;
        public static final int watch_performer_honorable_bg = 2131232598;
        public static final int watch_performer_honorable_center_bg = 2131232599;
        public static final int watch_performer_honorable_hour = 2131232600;
        public static final int watch_performer_honorable_light = 2131232601;
        public static final int watch_performer_honorable_minute = 2131232602;
        public static final int watch_performer_honorable_second = 2131232603;
        public static final int watch_performer_honorable_unlock_arrow = 2131232604;
        public static final int watch_retro_earl = 2131232605;
        public static final int watch_retro_earl_center = 2131232606;
        public static final int watch_retro_earl_center_bg = 2131232607;
        public static final int watch_retro_earl_hour = 2131232608;
        public static final int watch_retro_earl_minute = 2131232609;
        public static final int watch_retro_earl_second = 2131232610;
        public static final int watch_retro_earl_unlock_arrow = 2131232611;
        public static final int water_progress = 2131232612;
        public static final int water_progress_bg = 2131232613;
        public static final int weather_cloud = 2131232614;
        public static final int weather_detail_bg = 2131232615;
        public static final int weather_detail_info_bg = 2131232616;
        public static final int weather_percent_shape = 2131232617;
        public static final int web_nav_button = 0x7f080862;
        public static final int webview_loading = 2131232618;
        public static final int xlb = 2131232619;

        private drawable() {}
    }

    /**
     * Holds the view ID constants that layouts and code use to find views, for example with
     * findViewById. Each value has the Android resource ID form 0xPPTTEEEE: PP is the package byte
     * (0x7f for the app's own resources), TT is the resource type byte (0x09 here for every entry),
     * and EEEE is the entry index within that type. The values are static final ints, so javac copies
     * them into every class that reads them. A class built against one set of values must be rebuilt
     * if the values change. The numbers are not contiguous and follow no order a caller can use, so
     * never compute one ID from another, and never store them where they must survive a rebuild.
     */
    public static final class id {
        /**
         * Worked example of the ID layout: 0x7f09000e splits into package 0x7f, type 0x09 and entry
         * 0x000e, which is entry 14.
         */
        public static final int about_layout = 0x7f09000e;
        public static final int about_link = 0x7f090e80;
        public static final int account_layout = 0x7f090031;
        public static final int action_layout = 0x7f090c10;
        public static final int action_txt = 0x7f090c11;
        public static final int action_button = 0x7f0903a0;
        public static final int action_icon = 0x7f090dcc;
        public static final int active_layout = 0x7f090045;
        public static final int ad_container = 0x7f090c01;
        public static final int ad_container_bottom = 0x7f090d98;
        public static final int ad_container_top = 0x7f090d97;
        public static final int ad_container_layout = 0x7f090c12;
        public static final int ad_switch_image_view = 0x7f090047;
        public static final int after_days_text_view = 0x7f090049;
        /**
         * 0x7f09004a is entry 0x004a, which is 74. The name keeps its id suffix as written, and the
         * constant is an ordinary view ID like the others.
         */
        public static final int agentweb_webview_id = 0x7f09004a;
        public static final int agree_check_box = 0x7f090e70;
        public static final int agree_text_view = 0x7f09004b;
        public static final int airLayout = 0x7f090d91;
        public static final int airText = 0x7f090d90;
        public static final int air_button = 0x7f09004c;
        public static final int air_circle_view_ll = 0x7f0909ec;
        public static final int air_indicator = 0x7f090dc9;
        public static final int air_info_card = 0x7f09099b;
        public static final int air_info_second_card = 0x7f09099c;
        public static final int air_information_card = 0x7f0909eb;
        public static final int air_layout = 0x7f090dcb;
        public static final int air_level_tv = 0x7f0909ed;
        public static final int air_text = 0x7f090dca;
        public static final int air_text_view = 0x7f09004d;
        public static final int air_value_tv = 0x7f0909ee;
        public static final int alarmBgLayout = 0x7f090d81;
        public static final int alarmIcon = 0x7f090d82;
        public static final int alarmLayout = 0x7f090d80;
        public static final int alarmListLayout = 0x7f090d85;
        public static final int alarmText = 0x7f090d83;
        public static final int alarmTriangleView = 0x7f090d84;
        public static final int alarm_button = 0x7f09004e;
        public static final int alarm_detail_toolbar = 0x7f09004f;
        public static final int alarm_icon = 0x7f090dce;
        public static final int alarm_layout = 0x7f090dcd;
        public static final int alarm_recycler_view = 0x7f090050;
        public static final int alarm_recyclerview = 0x7f090347;
        public static final int alarm_text = 0x7f090dcf;
        public static final int alarm_list = 0x7f090c13;
        public static final int alarm_switch = 0x7f090c14;
        public static final int alert_close_layout = 0x7f090052;
        public static final int align_left = 0x7f090954;
        public static final int alins_text_view = 0x7f090054;
        public static final int als_text_view = 0x7f090056;
        public static final int appwidget_prefix = 0x7f09005a;
        public static final int aqiBarView = 0x7f090d8e;
        public static final int aqiIndicatorView = 0x7f090d8f;
        public static final int aqiLayout = 0x7f090b5a;
        public static final int aqiText = 0x7f090b5b;
        public static final int aqi_bg_layout = 0x7f090b8d;
        public static final int aqi_color_view = 0x7f09005b;
        public static final int aqi_columnar_view = 0x7f09005c;
        public static final int aqi_half_text = 0x7f090b8e;
        public static final int aqi_indicator_1 = 0x7f090b79;
        public static final int aqi_layout = 0x7f09005d;
        public static final int aqi_level_text = 0x7f090b8f;
        public static final int aqi_ll = 0x7f09005e;
        public static final int aqi_max_text = 0x7f090b90;
        public static final int aqi_text_view = 0x7f09005f;
        public static final int aqi_third_text = 0x7f090b91;
        public static final int aqi_tips = 0x7f090b7a;
        public static final int aqi_txt_text_view = 0x7f090060;
        public static final int aqi_value = 0x7f090b92;
        public static final int arrow_view = 0x7f090a84;
        public static final int auto_update_layout = 0x7f090067;
        public static final int avatarView = 0x7f090316;
        public static final int avatar = 0x7f090ddb;
        public static final int avatar_image_view = 0x7f090068;
        public static final int awakenIcon = 0x7f090d76;
        public static final int awakenLayout = 0x7f090d75;
        public static final int average_temp = 0x7f090373;
        public static final int avoid_text = 0x7f090367;
        public static final int back_image_view = 0x7f090069;
        public static final int background = 0x7f090d48;
        public static final int background_frame = 0x7f090346;
        public static final int background_layout = 0x7f090e81;
        public static final int baike_text_view = 0x7f09006a;
        public static final int banner_image = 0x7f0903a1;
        public static final int banner_layout = 0x7f0903a2;
        public static final int banner_ad_container = 0x7f090d99;
        public static final int banner_frame = 0x7f090d70;
        public static final int basic_info_text_view = 0x7f09006d;
        public static final int beianText = 0x7f090d96;
        public static final int bg_blur = 0x7f090070;
        public static final int bg_gxd = 0x7f090071;
        public static final int bg_iv = 0x7f090072;
        public static final int bg_layout = 0x7f090073;
        public static final int bg_map = 0x7f090074;
        /**
         * Short names such as both, bottom, circle and square are still view ID constants in this
         * class. Only their name, not their meaning, is known from this class.
         */
        public static final int bigFontView = 0x7f090d71;
        public static final int both = 0x7f090077;
        public static final int bottom = 0x7f090079;
        public static final int bottomCardLayout = 0x7f090d88;
        public static final int bottom_action_container = 0x7f0909f0;
        public static final int bottom_layout = 0x7f090c15;
        public static final int bottom_separator = 0x7f090e82;
        public static final int bottom_tab_layout = 0x7f09007a;
        public static final int brief_txt = 0x7f090b4a;
        public static final int bt_set_scroll_time = 0x7f09007c;
        public static final int btn = 0x7f09007d;
        public static final int btn_apply = 0x7f090c16;
        public static final int btn_action = 0x7f090f80;
        public static final int btn_back = 0x7f09007f;
        public static final int btn_back_secy_message_dialog_cancel = 0x7f090b88;
        public static final int btn_back_secy_message_dialog_confirm = 0x7f090b89;
        public static final int btn_back_to_today = 0x7f090dc6;
        public static final int btn_bg = 0x7f090080;
        public static final int btn_buy = 0x7f090081;
        public static final int btn_cancel = 0x7f090082;
        public static final int btn_clear = 0x7f090f27;
        public static final int btn_chat_qq = 0x7f090f81;
        public static final int btn_close = 0x7f090083;
        public static final int btn_close_ad_cancel = 0x7f090e71;
        public static final int btn_close_ad_confirm = 0x7f090e72;
        public static final int btn_close_ad_dialog_confirm = 0x7f090e73;
        public static final int btn_confirm = 0x7f090084;
        public static final int btn_crop = 0x7f090085;
        public static final int btn_crop_tip_confirm = 0x7f090319;
        public static final int btn_customer = 0x7f090086;
        public static final int btn_exit = 0x7f090c17;
        public static final int btn_fd_weather = 0x7f090087;
        public static final int btn_finish = 0x7f090088;
        public static final int btn_float = 0x7f090089;
        public static final int btn_left = 0x7f0903a3;
        public static final int btn_load = 0x7f09008a;
        public static final int btn_logoff = 0x7f090e83;
        public static final int btn_market = 0x7f09008b;
        public static final int btn_open = 0x7f090e74;
        public static final int btn_prev = 0x7f090d5b;
        public static final int btn_qq = 0x7f09008c;
        public static final int btn_refresh = 0x7f090c18;
        public static final int btn_retry = 0x7f09008d;
        public static final int btn_right = 0x7f0903a4;
        public static final int btn_save_qr_code = 0x7f090a88;
        public static final int btn_secret = 0x7f09008e;
        public static final int btn_setting = 0x7f090d00;
        public static final int btn_share = 0x7f090f28;
        public static final int btn_share_friend = 0x7f09008f;
        public static final int btn_share_group = 0x7f090090;
        public static final int btn_start = 0x7f090091;
        public static final int btn_steal_water = 0x7f090092;
        public static final int btn_step1 = 0x7f090f29;
        public static final int btn_step2 = 0x7f090f2a;
        public static final int btn_step3 = 0x7f090f2b;
        public static final int btn_submit = 0x7f090b40;
        public static final int btn_sure = 0x7f090093;
        public static final int btn_task = 0x7f090094;
        public static final int btn_title_back = 0x7f090b77;
        public static final int btn_txt = 0x7f090095;
        public static final int btn_vip = 0x7f090096;
        public static final int bubble_layout = 0x7f090097;
        public static final int bubble_text_view = 0x7f090098;
        public static final int button = 0x7f0903a5;
        public static final int button_back = 0x7f09031a;
        public static final int button_cancel = 0x7f09031b;
        public static final int button_confirm = 0x7f09031c;
        public static final int button_delete = 0x7f090d01;
        public static final int calendarView = 0x7f09009c;
        public static final int camera_content = 0x7f090da1;
        public static final int calendar_ad_container = 0x7f090dd5;
        public static final int calendar_view = 0x7f090dc4;
        public static final int cancel = 0x7f09009d;
        public static final int cancel_btn = 0x7f090e84;
        public static final int cancel_text_view = 0x7f0900a0;
        public static final int card_view = 0x7f0900a2;
        public static final int cartoon_setting_cl = 0x7f090e11;
        public static final int cartoon_setting_list = 0x7f090e12;
        public static final int caton = 0x7f0900a3;
        public static final int cb_agree = 0x7f0900a4;
        public static final int ccv_rainfall = 0x7f0900a5;
        public static final int cg_drink_water_eight = 0x7f0900a9;
        public static final int challenge_rule_title = 0x7f0903a6;
        public static final int change_cons_cl = 0x7f0900ac;
        public static final int change_ll = 0x7f0900ad;
        public static final int check_icon = 0x7f09031d;
        public static final int check_version_layout = 0x7f0900ae;
        public static final int cid_edit_text = 0x7f0900b7;
        public static final int circle = 0x7f0900b8;
        public static final int city_action_edit = 0x7f0900bb;
        public static final int city_action_plus = 0x7f0900bc;
        public static final int city_action_right = 0x7f0900bd;
        public static final int city_edit_text = 0x7f0900be;
        public static final int city_icon = 0x7f090349;
        public static final int city_info = 0x7f090d02;
        public static final int city_info_layout = 0x7f0900bf;
        public static final int city_management_list_view = 0x7f0900c0;
        public static final int city_management_tool_bar = 0x7f0900c1;
        public static final int city_name = 0x7f090d03;
        public static final int city_name_text_view = 0x7f0900c2;
        public static final int city_text_view = 0x7f0900c3;
        public static final int city_title = 0x7f090340;
        public static final int city_toolbar = 0x7f0900c4;
        public static final int cl_bg = 0x7f0900c5;
        public static final int cl_constellation = 0x7f0900c6;
        public static final int cl_feedback = 0x7f0900c7;
        public static final int cl_float = 0x7f0900c8;
        public static final int cl_guide2 = 0x7f090f2c;
        public static final int cl_guide3 = 0x7f090f2d;
        public static final int cl_head = 0x7f0900c9;
        public static final int cl_live_weather = 0x7f0900ca;
        public static final int cl_other_info = 0x7f0900cb;
        public static final int cl_rainfall_chat = 0x7f0900cc;
        public static final int cl_start = 0x7f0900cd;
        public static final int cl_temp_and_cond = 0x7f0900ce;
        public static final int cl_time = 0x7f0900cf;
        public static final int cl_video_des = 0x7f0900d0;
        public static final int cl_weather_voice = 0x7f090f2e;
        public static final int clear_data_layout = 0x7f0900d1;
        public static final int clear_data_text_view = 0x7f0900d2;
        public static final int clock_text_view = 0x7f0900d6;
        public static final int close = 0x7f090f20;
        public static final int close_button = 0x7f090c19;
        public static final int close_dialog = 0x7f090b7b;
        public static final int close_gps_check_box = 0x7f0900d8;
        public static final int close_iv = 0x7f0900d9;
        public static final int close_view = 0x7f090b85;
        public static final int co = 0x7f090b93;
        public static final int co_bg = 0x7f090b94;
        public static final int co_layout = 0x7f090b95;
        public static final int common_title_view_layout_divide = 0x7f0900db;
        public static final int common_title_view_layout_left_arrow = 0x7f0900dc;
        public static final int common_title_view_layout_left_container = 0x7f0900dd;
        public static final int common_title_view_layout_right_container = 0x7f0900de;
        public static final int common_title_view_layout_title = 0x7f0900df;
        public static final int common_title_view_layout_title_right = 0x7f0900e0;
        public static final int condText = 0x7f090d6d;
        public static final int cond_code_image_view = 0x7f0900e1;
        public static final int cond_text = 0x7f090dbe;
        public static final int cond_txt_text_view = 0x7f0900e2;
        public static final int confirm = 0x7f090c1a;
        public static final int confirm_btn = 0x7f090e85;
        public static final int confirm_button = 0x7f09031e;
        public static final int confirm_text_view = 0x7f0900e4;
        public static final int cons_iv = 0x7f0900e6;
        public static final int cons_ll = 0x7f0900e7;
        public static final int cons_rc = 0x7f0900e8;
        public static final int constellation_grid_view = 0x7f0900e9;
        public static final int constraint_layout = 0x7f0900ea;
        public static final int container = 0x7f0900eb;
        public static final int container_view = 0x7f090300;
        public static final int content = 0x7f090f21;
        public static final int content4 = 0x7f090c1b;
        public static final int content_error = 0x7f090e86;
        public static final int content_input = 0x7f090e87;
        public static final int content_layout = 0x7f0900ee;
        public static final int content_text_view = 0x7f0900f1;
        public static final int content_tv = 0x7f0900f2;
        public static final int copy_button = 0x7f0900f4;
        public static final int count_down_text = 0x7f0903a8;
        public static final int count = 0x7f09032d;
        public static final int countdown = 0x7f090f22;
        public static final int countdown_view = 0x7f0903a9;
        public static final int cover_image_view = 0x7f0900f7;
        public static final int currentTempText = 0x7f090d6c;
        public static final int current_weather_icon = 0x7f090996;
        public static final int current_weather_text = 0x7f090997;
        public static final int daily_list = 0x7f090dd1;
        public static final int daily_recycler = 0x7f090b96;
        public static final int custom_status_bar = 0x7f090a8b;
        public static final int daily_summary_list = 0x7f090dd0;
        public static final int dashed_line_divider = 0x7f0900fc;
        public static final int date = 0x7f090f82;
        public static final int dateText = 0x7f090b5c;
        public static final int date_range_text_view = 0x7f0900fe;
        public static final int date_recycler = 0x7f09034c;
        public static final int date_text = 0x7f090c1c;
        public static final int date_text_view = 0x7f0900ff;
        public static final int date_tv = 0x7f090100;
        public static final int dayCondText = 0x7f090b5d;
        public static final int dayIcon = 0x7f090b5e;
        public static final int day_name_text = 0x7f0903aa;
        public static final int decoration_layout = 0x7f090e88;
        public static final int delete_city_button = 0x7f090106;
        public static final int delete_image_view = 0x7f090107;
        public static final int desc = 0x7f0903ab;
        public static final int desc_text_view = 0x7f09010b;
        public static final int description_tv = 0x7f090e89;
        public static final int description_type_ll = 0x7f090e8a;
        public static final int destroy_layout = 0x7f090111;
        public static final int detail_content_text_view = 0x7f090112;
        public static final int detail_forecast_rv = 0x7f0909e9;
        public static final int detail_layout = 0x7f090113;
        public static final int detail_scroll_view = 0x7f090375;
        public static final int detail_temp_chart = 0x7f0909ea;
        public static final int detail_title_text_view = 0x7f090114;
        public static final int dialog_reward_text = 0x7f0903ac;
        public static final int dialog_sign_in_receive = 0x7f0903ad;
        public static final int dialog_sign_in_receive_close_text = 0x7f0903ae;
        public static final int dialog_sign_in_receive_icon_img = 0x7f0903af;
        public static final int district_edit_text = 0x7f09011c;
        public static final int district_text_view = 0x7f09011d;
        public static final int divider = 0x7f09011e;
        public static final int dividerView = 0x7f090b5f;
        public static final int download_progress = 0x7f090c1d;
        public static final int download_progress_bar = 0x7f090127;
        public static final int dp_news_frame = 0x7f090128;
        public static final int dynamic_bg_layout = 0x7f090e10;
        public static final int dynamic_icon_image_view = 0x7f090131;
        public static final int dynamic_tip_text_view = 0x7f090132;
        public static final int ed_scroll_time = 0x7f090136;
        public static final int edit_tip_text_view = 0x7f090138;
        public static final int effect_time = 0x7f090e75;
        public static final int empty_rl = 0x7f090342;
        public static final int empty_hint = 0x7f090c1e;
        public static final int empty_section = 0x7f090c1f;
        public static final int energy_text = 0x7f0903b0;
        public static final int enter_button_layout = 0x7f0903b1;
        public static final int enter_count_text = 0x7f0903b2;
        public static final int enter_times_text = 0x7f090d41;
        public static final int entry_icon = 0x7f090d50;
        public static final int env_air_cl = 0x7f0909d5;
        public static final int errorLayout = 0x7f090d69;
        public static final int error_view = 0x7f090d63;
        public static final int et_address = 0x7f090140;
        public static final int et_invite_code = 0x7f090141;
        public static final int et_name = 0x7f090142;
        public static final int et_phone = 0x7f090143;
        public static final int et_send_at = 0x7f090144;
        public static final int et_web = 0x7f090145;
        public static final int ev_search_city = 0x7f090146;
        public static final int exit = 0x7f090a83;
        public static final int expand_arrow = 0x7f090d04;
        public static final int expand_panel = 0x7f090d05;
        public static final int face_image_view = 0x7f09014c;
        public static final int farm_container = 0x7f09032a;
        public static final int feed_ad = 0x7f09014e;
        public static final int feed_news = 0x7f09014f;
        public static final int feedbackView = 0x7f090d6e;
        public static final int feedback_fragment = 0x7f090150;
        public static final int feedback_icon = 0x7f090b47;
        public static final int feedback_item = 0x7f090b49;
        public static final int feedback_text = 0x7f090b48;
        public static final int feedback_weather_grid_view = 0x7f090151;
        public static final int feels_like_text = 0x7f090dc7;
        public static final int file_size_text_view = 0x7f090152;
        public static final int first_time = 0x7f090c20;
        public static final int first_time_image = 0x7f090c21;
        public static final int first_time_text = 0x7f090c22;
        public static final int fiveDaysView = 0x7f090b97;
        public static final int five_days_view = 0x7f090159;
        public static final int fl_add = 0x7f09015b;
        public static final int fl_aqi = 0x7f09015c;
        public static final int fl_background = 0x7f09015d;
        public static final int fl_banner_ad = 0x7f09015e;
        public static final int fl_bg = 0x7f09015f;
        public static final int fl_big = 0x7f090160;
        public static final int fl_cond = 0x7f090161;
        public static final int fl_container = 0x7f090162;
        public static final int fl_content = 0x7f090163;
        public static final int fl_current = 0x7f090164;
        public static final int fl_edit = 0x7f090165;
        public static final int fl_feed = 0x7f090166;
        public static final int fl_feed_ad = 0x7f090167;
        public static final int fl_feed_ad_video_container = 0x7f090d64;
        public static final int fl_feed_content = 0x7f090168;
        public static final int fl_gdx = 0x7f090169;
        public static final int fl_icon_ad = 0x7f09016a;
        public static final int fl_image = 0x7f09016b;
        public static final int fl_pro = 0x7f09016c;
        public static final int fl_small = 0x7f09016d;
        public static final int fl_top = 0x7f09016e;
        public static final int fl_video = 0x7f09016f;
        public static final int fl_whale = 0x7f090170;
        public static final int flexible_cl = 0x7f0909f4;
        public static final int float_window_layout = 0x7f090172;
        public static final int forecastCardScroll = 0x7f090d9b;
        public static final int forecastChartView = 0x7f090da3;
        public static final int forecastCurveTab = 0x7f090d9d;
        public static final int forecastLayout = 0x7f090f92;
        public static final int forecastMoreLayout = 0x7f090da6;
        public static final int forecastNestedScroll = 0x7f090da4;
        public static final int forecastNewBadge = 0x7f090d9f;
        public static final int forecastObsTimeText = 0x7f090da0;
        public static final int forecastRecycler = 0x7f090da2;
        public static final int forecastRelativeLayout = 0x7f090d9a;
        public static final int forecastTabLayout = 0x7f090d9c;
        public static final int forecastTableRecycler = 0x7f090da5;
        public static final int forecastTableTab = 0x7f090d9e;
        public static final int footer_layout = 0x7f09034b;
        public static final int forecast_button = 0x7f090174;
        public static final int forecast_pager = 0x7f09034d;
        public static final int forecast_recycler_view = 0x7f090175;
        public static final int forecast_time = 0x7f090176;
        public static final int forecast_toolbar = 0x7f090177;
        public static final int forty_ll = 0x7f090179;
        public static final int forty_summary_layout = 0x7f090372;
        public static final int fragment_container = 0x7f09017a;
        public static final int fragment_share_container = 0x7f09017c;
        public static final int fragment_show_container = 0x7f09017d;
        /**
         * Mixed-case names like fram_UnLockContainer are kept exactly as written. The constant name
         * must match the resource name character for character.
         */
        public static final int fram_UnLockContainer = 0x7f09017e;
        public static final int frame_layout = 0x7f090180;
        public static final int frame_map = 0x7f090181;
        public static final int future_weather_container = 0x7f090182;
        public static final int fv_rain = 0x7f090183;
        public static final int gift_icon = 0x7f090de0;
        public static final int go_market_text_view = 0x7f090187;
        public static final int gps_icon = 0x7f090d06;
        public static final int gps_label = 0x7f090d07;
        public static final int gps_layout = 0x7f090b98;
        public static final int gradient_bar = 0x7f090dc8;
        public static final int grid_view = 0x7f090320;
        public static final int grid_vip = 0x7f090e76;
        public static final int guide_image_view = 0x7f09018d;
        public static final int guide_layout = 0x7f090de4;
        public static final int guide_text_view = 0x7f09018e;
        public static final int guide_view = 0x7f090d49;
        public static final int guideline3 = 0x7f090190;
        public static final int gv_cartoon = 0x7f090191;
        public static final int gv_common_entry = 0x7f090192;
        public static final int gv_content = 0x7f090b41;
        public static final int gv_hot_app = 0x7f090193;
        public static final int gv_hot_city = 0x7f090194;
        public static final int gv_relation = 0x7f090195;
        public static final int gv_seed = 0x7f090196;
        public static final int gv_sku = 0x7f090197;
        public static final int header_bg = 0x7f090b99;
        public static final int header_card = 0x7f090b9a;
        public static final int header_layout = 0x7f09034a;
        public static final int heart_text_view = 0x7f090199;
        public static final int help_text = 0x7f0903b3;
        public static final int hourTableLayout = 0x7f090da8;
        public static final int hour_wheelview = 0x7f09019f;
        public static final int hourlyCurveLayout = 0x7f090dab;
        public static final int hourlyScroll = 0x7f090b9b;
        public static final int hourlyView = 0x7f090dac;
        public static final int hourly_button = 0x7f0901a0;
        public static final int hourly_layout = 0x7f090da7;
        public static final int hourly_scroll_hint = 0x7f090daf;
        public static final int hourly_scroll_view = 0x7f09035d;
        public static final int hourly_time = 0x7f0901a1;
        public static final int hoursCurveTab = 0x7f090da9;
        public static final int hoursObsTimeText = 0x7f090db0;
        public static final int hoursTableRecycler = 0x7f090db2;
        public static final int hoursTableScroll = 0x7f090db1;
        public static final int hoursTableTab = 0x7f090daa;
        public static final int hs_24_hours = 0x7f0901a2;
        public static final int hs_five_days = 0x7f0901a3;
        public static final int humText = 0x7f090d74;
        public static final int hum_ll = 0x7f0901a4;
        public static final int hum_text_view = 0x7f0901a5;
        public static final int humidityButton = 0x7f090d95;
        public static final int humidity_layout = 0x7f09036b;
        public static final int humidity_text = 0x7f09036c;
        public static final int ib_calendar = 0x7f0901a6;
        public static final int ic_close_alarm = 0x7f0901a7;
        public static final int ic_share = 0x7f090354;
        public static final int ic_toolbar_location = 0x7f090353;
        public static final int icon = 0x7f090f23;
        public static final int icon_back = 0x7f090c23;
        public static final int icon_gps = 0x7f090a8f;
        public static final int icon_image = 0x7f090b65;
        public static final int icon_image_view = 0x7f0901aa;
        public static final int icon_img_view = 0x7f0903b4;
        public static final int icon_iv = 0x7f0901ab;
        public static final int icon_language = 0x7f090a8d;
        public static final int icon_share = 0x7f090a93;
        public static final int image = 0x7f0903b5;
        public static final int image1_layout = 0x7f0901b0;
        public static final int image1_share_layout = 0x7f0901b1;
        public static final int image1_temp_text_view = 0x7f0901b2;
        public static final int image1_weather_text_view = 0x7f0901b3;
        public static final int image2_layout = 0x7f0901b4;
        public static final int image2_share_layout = 0x7f0901b5;
        public static final int image2_today_temp_text_view = 0x7f0901b6;
        public static final int image3 = 0x7f0901b7;
        public static final int imageView = 0x7f0901b8;
        public static final int imageView2 = 0x7f0901b9;
        public static final int imageView3 = 0x7f0901ba;
        public static final int imageView4 = 0x7f0901bb;
        public static final int imageView5 = 0x7f0901bc;
        public static final int imageView7 = 0x7f0901bd;
        public static final int image_avatar = 0x7f090e77;
        public static final int image_view = 0x7f0901be;
        public static final int image_view1 = 0x7f0901bf;
        public static final int image_view2 = 0x7f0901c0;
        public static final int image_view3 = 0x7f0901c1;
        public static final int image_view4 = 0x7f0901c2;
        public static final int image_view5 = 0x7f0901c3;
        public static final int image_view6 = 0x7f0901c4;
        public static final int image_view7 = 0x7f0901c5;
        public static final int image_view8 = 0x7f0901c6;
        public static final int image_view_permission = 0x7f0901c7;
        public static final int imageview_head_big = 0x7f0901c8;
        public static final int img_badge = 0x7f090e13;
        public static final int img_cartoon_icon = 0x7f090e14;
        public static final int img_feed_ad_single_cover = 0x7f090f93;
        public static final int img_feed_ad_single_logo = 0x7f090d65;
        public static final int img_feed_ad_video_cover = 0x7f090d66;
        public static final int img_feed_ad_video_icon = 0x7f090d67;
        public static final int img_exchange_badge = 0x7f0903b6;
        public static final int img_exchange_icon = 0x7f0903b7;
        public static final int img_forecast_icon2 = 0x7f090d52;
        public static final int img_dog_icon = 0x7f090301;
        public static final int img_got_badge = 0x7f090302;
        public static final int img_check_mark = 0x7f090f83;
        public static final int img_drink_theme_icon = 0x7f090f84;
        public static final int img_icon = 0x7f090f85;
        public static final int img_selected_mark = 0x7f090e15;
        public static final int img_weather_icon = 0x7f090b55;
        public static final int important_gif = 0x7f090370;
        public static final int important_gif_list = 0x7f090371;
        public static final int indicator_big = 0x7f090c24;
        public static final int indicator_container_1 = 0x7f090b7c;
        public static final int info_exception = 0x7f090e8e;
        public static final int input_et = 0x7f090e8f;
        public static final int input_layout = 0x7f0901cf;
        public static final int input_tips_tv = 0x7f090e90;
        public static final int input_type_ll = 0x7f090e91;
        public static final int interval_setting_layout = 0x7f090c25;
        public static final int interval_text = 0x7f090c26;
        public static final int invite_badge = 0x7f090c27;
        public static final int invite_button = 0x7f090d4a;
        public static final int invite_code_layout = 0x7f090d4b;
        public static final int invite_code_text = 0x7f090d4c;
        public static final int isb_seek_bar = 0x7f0901d4;
        public static final int item_alarm_clock_day_iv_check = 0x7f090c28;
        public static final int item_alarm_clock_list_iv_switch = 0x7f090c29;
        public static final int item_aqi_five_day_tv_day = 0x7f090b4d;
        public static final int item_aqi_five_day_tv_weekday = 0x7f090b4e;
        public static final int item_aqi_ranking_tv_city = 0x7f090b50;
        public static final int item_aqi_ranking_tv_province = 0x7f090b51;
        public static final int item_aqi_ranking_tv_rank = 0x7f090b52;
        public static final int item_aqi_station_iv_arrow = 0x7f090b53;
        public static final int item_aqi_station_tv_value = 0x7f090b54;
        public static final int item_aqi_tv_level = 0x7f090b4f;
        public static final int item_background = 0x7f090f86;
        public static final int item_icon = 0x7f090d08;
        public static final int item_image = 0x7f090303;
        public static final int item_name = 0x7f090304;
        public static final int item_weather_oracle_content = 0x7f090321;
        public static final int item_weather_oracle_image = 0x7f090322;
        public static final int item_weather_warning_img_level = 0x7f090b6e;
        public static final int item_weather_warning_layout_container = 0x7f090b6f;
        public static final int item_weather_warning_tv_detail = 0x7f090b70;
        public static final int item_weather_warning_tv_title = 0x7f090b71;
        public static final int iv = 0x7f0901d7;
        public static final int iv1 = 0x7f0901d8;
        public static final int iv_3d = 0x7f0901d9;
        public static final int iv_ad = 0x7f0901da;
        public static final int iv_ad_banner = 0x7f0901db;
        public static final int iv_ad_logo = 0x7f0901dc;
        public static final int iv_add = 0x7f0901dd;
        public static final int iv_air_gift_left = 0x7f0901de;
        public static final int iv_air_gift_mid = 0x7f0901df;
        public static final int iv_air_gift_right = 0x7f0901e0;
        public static final int iv_air_left_box = 0x7f0901e1;
        public static final int iv_air_mid_box = 0x7f0901e2;
        public static final int iv_air_right_box = 0x7f0901e3;
        public static final int iv_alarm = 0x7f0901e4;
        public static final int iv_alarm_clock = 0x7f0901e5;
        public static final int iv_alarm_icon = 0x7f090e92;
        public static final int iv_alarm_switch = 0x7f0901e6;
        public static final int iv_alarm_value = 0x7f0901e7;
        public static final int iv_anim = 0x7f090323;
        public static final int iv_aqi = 0x7f0901e9;
        public static final int iv_arrow = 0x7f0901ea;
        public static final int iv_autoupdate_checkbox = 0x7f090e93;
        public static final int iv_avatar = 0x7f0901eb;
        public static final int iv_award1 = 0x7f0901ec;
        public static final int iv_award2 = 0x7f0901ed;
        public static final int iv_back = 0x7f0901ee;
        public static final int iv_bg = 0x7f0901ef;
        public static final int iv_bg_blessing = 0x7f0901f0;
        public static final int iv_bg_skin6 = 0x7f0901f1;
        public static final int iv_bg_skin7 = 0x7f0901f2;
        public static final int iv_bg_skin8 = 0x7f0901f3;
        public static final int iv_bg_skin9 = 0x7f0901f4;
        public static final int iv_bg_skin_6 = 0x7f090d09;
        public static final int iv_bg_skin_7 = 0x7f090d0a;
        public static final int iv_bg_skin_8 = 0x7f090d0b;
        public static final int iv_bg_skin_9 = 0x7f090d0c;
        public static final int iv_bgsetting_ad_checkbox = 0x7f090e94;
        public static final int iv_bgsetting_spine_checkbox = 0x7f090e95;
        public static final int iv_blessing = 0x7f0901f5;
        public static final int iv_brand_ad_logo = 0x7f0901f6;
        public static final int iv_bubble = 0x7f0901f7;
        public static final int iv_cd = 0x7f090f2f;
        public static final int iv_cd_pause = 0x7f090f30;
        public static final int iv_cd_play = 0x7f090f31;
        public static final int iv_cd_stop = 0x7f090f32;
        public static final int iv_center_front = 0x7f0901f8;
        public static final int iv_center_image = 0x7f090324;
        public static final int iv_challenge_entry = 0x7f0901f9;
        public static final int iv_challenge_record = 0x7f0901fa;
        public static final int iv_challenge_rule = 0x7f0901fb;
        public static final int iv_checked = 0x7f0901fc;
        public static final int iv_choose = 0x7f0901fd;
        public static final int iv_choose_des = 0x7f0901fe;
        public static final int iv_close = 0x7f0901ff;
        public static final int iv_close_dialog_close = 0x7f090e78;
        public static final int iv_cloud = 0x7f090200;
        public static final int iv_code = 0x7f090201;
        public static final int iv_common_news_switch = 0x7f090202;
        public static final int iv_common_remind_switch = 0x7f090203;
        public static final int iv_cond = 0x7f090204;
        public static final int iv_cond_icon = 0x7f090b42;
        public static final int iv_controller = 0x7f090205;
        public static final int iv_cp_ad_dialog_close = 0x7f090f87;
        public static final int iv_cp_ad_dialog_img = 0x7f090f88;
        public static final int iv_cricle = 0x7f090cb0;
        public static final int iv_crop = 0x7f090305;
        public static final int iv_ct_ad_big_pic = 0x7f090206;
        public static final int iv_ct_ad_small_pic = 0x7f090207;
        public static final int iv_cup = 0x7f090208;
        public static final int iv_cup_flow = 0x7f090209;
        public static final int iv_current_location = 0x7f090d0d;
        public static final int iv_current_weather = 0x7f090d0e;
        public static final int iv_day_night_icon = 0x7f090e96;
        public static final int iv_day_night_switch = 0x7f09020a;
        public static final int iv_del = 0x7f09020b;
        public static final int iv_dog = 0x7f09020d;
        public static final int iv_dress = 0x7f09020e;
        public static final int iv_email = 0x7f09020f;
        public static final int iv_email_copy = 0x7f090f89;
        public static final int iv_energy = 0x7f090210;
        public static final int iv_error = 0x7f090211;
        public static final int iv_feedback_cond = 0x7f090212;
        public static final int iv_finish = 0x7f090213;
        public static final int iv_first_one = 0x7f090214;
        public static final int iv_flu_content = 0x7f090215;
        public static final int iv_flu_ling = 0x7f090216;
        public static final int iv_font = 0x7f090217;
        public static final int iv_forth_one = 0x7f090218;
        public static final int iv_game_gift = 0x7f090219;
        public static final int iv_get_gift_pic = 0x7f09021a;
        public static final int iv_get_hand = 0x7f09021b;
        public static final int iv_gif_cond = 0x7f09021c;
        public static final int iv_gift = 0x7f09021d;
        public static final int iv_glitter = 0x7f09021e;
        public static final int iv_gps = 0x7f090a99;
        public static final int iv_gps_switch = 0x7f09021f;
        public static final int iv_grow_dialog_badge = 0x7f090306;
        public static final int iv_grow_dialog_cloud = 0x7f090307;
        public static final int iv_grow_dialog_sprout = 0x7f090308;
        public static final int iv_grow_dialog_stage = 0x7f090309;
        public static final int iv_grow_light = 0x7f090220;
        public static final int iv_grow_star = 0x7f090221;
        public static final int iv_guide_watering = 0x7f090222;
        public static final int iv_hand_task_entry = 0x7f090223;
        public static final int iv_head = 0x7f090224;
        public static final int iv_header = 0x7f090225;
        public static final int iv_hour1 = 0x7f090226;
        public static final int iv_hour2 = 0x7f090227;
        public static final int iv_hour3 = 0x7f090228;
        public static final int iv_ic_task = 0x7f090229;
        public static final int iv_icon = 0x7f09022a;
        public static final int iv_icon_image = 0x7f090b6a;
        public static final int iv_image = 0x7f09022b;
        public static final int iv_image_one = 0x7f09022c;
        public static final int iv_image_three = 0x7f09022d;
        public static final int iv_image_two = 0x7f09022e;
        public static final int iv_image_video = 0x7f09022f;
        public static final int iv_img = 0x7f090230;
        public static final int iv_info_switch = 0x7f090231;
        public static final int iv_invite = 0x7f090232;
        public static final int iv_invite_friend = 0x7f090233;
        public static final int iv_invite_more = 0x7f090234;
        public static final int iv_is_location = 0x7f090f33;
        public static final int iv_item = 0x7f090235;
        public static final int iv_ling_ring = 0x7f090236;
        public static final int iv_live_cond = 0x7f090237;
        public static final int iv_loading = 0x7f090238;
        public static final int iv_locate_icon = 0x7f090a97;
        public static final int iv_location = 0x7f090239;
        public static final int iv_location_position = 0x7f09023a;
        public static final int iv_logo = 0x7f09023b;
        public static final int iv_more = 0x7f09023c;
        public static final int iv_my_avatar = 0x7f090331;
        public static final int iv_my_rank_medal = 0x7f090332;
        public static final int iv_new = 0x7f09023d;
        public static final int iv_new_city = 0x7f09023e;
        public static final int iv_news_red_dot = 0x7f09023f;
        public static final int iv_next_week = 0x7f090d0f;
        public static final int iv_next_week2 = 0x7f090d10;
        public static final int iv_next_week3 = 0x7f090d11;
        public static final int iv_night_icon = 0x7f090e97;
        public static final int iv_night_switch = 0x7f090240;
        public static final int iv_official = 0x7f090241;
        public static final int iv_pesticide = 0x7f090242;
        public static final int iv_pic = 0x7f090243;
        public static final int iv_play = 0x7f090244;
        public static final int iv_position = 0x7f090245;
        public static final int iv_position_icon = 0x7f090246;
        public static final int iv_poster = 0x7f090247;
        public static final int iv_prize_desc = 0x7f0903b8;
        public static final int iv_prize_gift_left = 0x7f090249;
        public static final int iv_prize_gift_right = 0x7f09024a;
        public static final int iv_prop = 0x7f09024b;
        public static final int iv_protection_cover = 0x7f09024c;
        public static final int iv_qq = 0x7f09024d;
        public static final int iv_qq_copy = 0x7f090f8a;
        public static final int iv_qr_code = 0x7f090f8b;
        public static final int iv_rain_icon = 0x7f090e98;
        public static final int iv_rain_switch = 0x7f09024e;
        public static final int iv_rainfall = 0x7f09024f;
        public static final int iv_rainfall_entry = 0x7f090250;
        public static final int iv_ranking = 0x7f090251;
        public static final int iv_recommend_switch = 0x7f090252;
        public static final int iv_record = 0x7f090f34;
        public static final int iv_red_dot = 0x7f090a9d;
        public static final int iv_relation = 0x7f090253;
        public static final int iv_remind_icon = 0x7f090e99;
        public static final int iv_reward = 0x7f090254;
        public static final int iv_reward_icon = 0x7f090333;
        public static final int iv_reward_icon_2 = 0x7f090334;
        public static final int iv_role = 0x7f090255;
        public static final int iv_rotate_icon = 0x7f0903b9;
        public static final int iv_save_switch = 0x7f090256;
        public static final int iv_scarecrow = 0x7f090257;
        public static final int iv_second_one = 0x7f090258;
        public static final int iv_seed = 0x7f090259;
        public static final int iv_setting = 0x7f09025a;
        public static final int iv_share = 0x7f09025b;
        public static final int iv_share_icon = 0x7f090a9c;
        public static final int iv_share_qr = 0x7f09025c;
        public static final int iv_share_red_dot = 0x7f09025d;
        public static final int iv_shared_red_dot = 0x7f09025e;
        public static final int iv_skin = 0x7f09025f;
        public static final int iv_sort = 0x7f090b72;
        public static final int iv_source = 0x7f090260;
        public static final int iv_start = 0x7f090261;
        public static final int iv_status_after = 0x7f090262;
        public static final int iv_status_now = 0x7f090263;
        public static final int iv_status_three_days = 0x7f090264;
        public static final int iv_status_tomorrow = 0x7f090265;
        public static final int iv_store_icon = 0x7f090315;
        public static final int iv_sun_down = 0x7f090266;
        public static final int iv_sun_up = 0x7f090267;
        public static final int iv_switch = 0x7f090268;
        public static final int iv_tab = 0x7f090269;
        public static final int iv_temp_unit = 0x7f09026a;
        public static final int iv_theme_select = 0x7f09026b;
        public static final int iv_third_one = 0x7f09026c;
        public static final int iv_thumbnail_image = 0x7f090c2a;
        public static final int iv_time = 0x7f09026d;
        public static final int iv_time_switch = 0x7f09026e;
        public static final int iv_tip_top = 0x7f09026f;
        public static final int iv_title_right = 0x7f090270;
        public static final int iv_today_most_icon = 0x7f090e9a;
        public static final int iv_today_most_switch = 0x7f090271;
        public static final int iv_today_weather_icon = 0x7f090272;
        public static final int iv_tree = 0x7f090273;
        public static final int iv_tree_grow = 0x7f090274;
        public static final int iv_tree_grow_tips = 0x7f090275;
        public static final int iv_tv = 0x7f090276;
        public static final int iv_vibration = 0x7f090277;
        public static final int iv_video = 0x7f090278;
        public static final int iv_video_more = 0x7f090279;
        public static final int iv_video_news = 0x7f09027a;
        public static final int iv_vip = 0x7f09027b;
        public static final int iv_voice = 0x7f09027c;
        public static final int iv_water = 0x7f09027d;
        public static final int iv_water2 = 0x7f09027e;
        public static final int iv_water_task_center = 0x7f09027f;
        public static final int iv_weather = 0x7f090a9e;
        public static final int iv_weather_icon = 0x7f090280;
        public static final int iv_weather_news_icon = 0x7f090e9b;
        public static final int iv_weather_news_switch = 0x7f090281;
        public static final int iv_weather_status = 0x7f090282;
        public static final int iv_weather_status_day = 0x7f090283;
        public static final int iv_weather_status_night = 0x7f090284;
        public static final int label = 0x7f090f90;
        /**
         * The jump from entry 0x0284 to 0x04e6 is not something code can depend on. Only the exact
         * value of each name has meaning.
         */
        public static final int lat_edit_text = 0x7f0904e6;
        public static final int lay_logoff_success = 0x7f090e9c;
        public static final int layout = 0x7f0904e7;
        public static final int layout1 = 0x7f0904e8;
        public static final int layout2 = 0x7f0904e9;
        public static final int layout_gps = 0x7f090355;
        public static final int layout_honour = 0x7f0904ea;
        public static final int layout_life_style = 0x7f09035c;
        public static final int layout_item_about = 0x7f090c2b;
        public static final int layout_item_account = 0x7f090c2c;
        public static final int layout_item_auto_update = 0x7f090c2d;
        public static final int layout_item_bg_set = 0x7f090c2e;
        public static final int layout_item_clear_cache = 0x7f090c2f;
        public static final int layout_item_float_window = 0x7f090c30;
        public static final int layout_item_invite = 0x7f090c31;
        public static final int layout_item_message = 0x7f090c32;
        public static final int layout_item_recommend = 0x7f090c33;
        public static final int layout_item_setting_recommend = 0x7f090c34;
        public static final int layout_aqi_container = 0x7f090f94;
        public static final int layout_aqi_text = 0x7f090f95;
        public static final int layout_co = 0x7f090d72;
        public static final int layout_feed_ad_single = 0x7f090d68;
        public static final int layout_feed_ad_single_bottom = 0x7f090f96;
        public static final int layout_no2 = 0x7f090d73;
        public static final int layout_o3 = 0x7f090f97;
        public static final int layout_pm10 = 0x7f090f98;
        public static final int layout_pm25 = 0x7f090f99;
        public static final int layout_scroll_view = 0x7f090d77;
        public static final int layout_share_gps = 0x7f090d78;
        public static final int layout_share_photo = 0x7f090d79;
        public static final int layout_so2 = 0x7f090d7a;
        public static final int layout_bg = 0x7f09030a;
        public static final int layout_gl_container = 0x7f09030b;
        public static final int layout_my_rank_card = 0x7f090335;
        public static final int layout_store_bottom = 0x7f090317;
        public static final int layout_task = 0x7f090b43;
        public static final int left_option_layout = 0x7f090d5e;
        public static final int length_limit_text_view = 0x7f0904ee;
        public static final int life_image_view = 0x7f0904ef;
        public static final int life_style_button = 0x7f0904f0;
        public static final int life_style_grid = 0x7f090f9a;
        public static final int life_style_grid_view = 0x7f0904f1;
        public static final int life_style_layout = 0x7f090f9b;
        public static final int lifestyle_icon = 0x7f090b4b;
        public static final int like_count = 0x7f090e9d;
        public static final int like_count_text_view = 0x7f0904f2;
        public static final int like_hint = 0x7f090e9e;
        public static final int like_icon = 0x7f090e9f;
        public static final int like_image_view = 0x7f0904f3;
        public static final int like_plus_one_text_view = 0x7f0904f4;
        public static final int like_text_view = 0x7f0904f5;
        public static final int line = 0x7f090e30;
        public static final int line1 = 0x7f0904f7;
        public static final int line_view = 0x7f0904f9;
        public static final int linearLayout2 = 0x7f0904fb;
        public static final int linearLayout3 = 0x7f0904fc;
        public static final int list_rights = 0x7f090e79;
        public static final int list_role = 0x7f090e7a;
        public static final int live_weather_layout = 0x7f090500;
        public static final int ll = 0x7f090501;
        public static final int ll_24_hours = 0x7f090502;
        public static final int ll_24hour_chart = 0x7f090503;
        public static final int ll_3d = 0x7f090504;
        public static final int ll_ad = 0x7f090505;
        public static final int ll_ad_logo = 0x7f090506;
        public static final int ll_alarm = 0x7f090507;
        public static final int ll_alarm_clock_entry = 0x7f090508;
        public static final int ll_alarm_clock_no_data = 0x7f090509;
        public static final int ll_alarm_content = 0x7f09050a;
        public static final int ll_all_rank = 0x7f09050b;
        public static final int ll_all_rank_bottom = 0x7f09050c;
        public static final int ll_apply_people = 0x7f09050d;
        public static final int ll_aqi_draw = 0x7f09050e;
        public static final int ll_aqi_ranking = 0x7f09050f;
        public static final int ll_avg = 0x7f090510;
        public static final int ll_award = 0x7f090511;
        public static final int ll_back = 0x7f090512;
        public static final int ll_banner_container = 0x7f090cb1;
        public static final int ll_bg_blessing = 0x7f090513;
        public static final int ll_blessing = 0x7f090514;
        public static final int ll_bottom = 0x7f090515;
        public static final int ll_bottom_bar = 0x7f090cb2;
        public static final int ll_bottom_left_entry = 0x7f090516;
        public static final int ll_btn = 0x7f090517;
        public static final int ll_buy_confirm = 0x7f090ea0;
        public static final int ll_buy_fail = 0x7f090ea1;
        public static final int ll_c = 0x7f090518;
        public static final int ll_calendar = 0x7f090519;
        public static final int ll_change_city = 0x7f090f35;
        public static final int ll_city = 0x7f090f36;
        public static final int ll_close = 0x7f09051a;
        public static final int ll_close_farm = 0x7f09051b;
        public static final int ll_cloud = 0x7f09051c;
        public static final int ll_cloud_entry = 0x7f09051d;
        public static final int ll_cloud_map = 0x7f09051e;
        public static final int ll_co_value = 0x7f09051f;
        public static final int ll_container = 0x7f090351;
        public static final int ll_content = 0x7f090520;
        public static final int ll_count_down = 0x7f090521;
        public static final int ll_ct_ad_btn = 0x7f090522;
        public static final int ll_ct_ad_small_pic = 0x7f090523;
        public static final int ll_current_aqi_circle = 0x7f090524;
        public static final int ll_date = 0x7f090525;
        public static final int ll_desc = 0x7f090526;
        public static final int ll_detail = 0x7f090527;
        public static final int ll_dialog = 0x7f090528;
        public static final int ll_dog_list = 0x7f090529;
        public static final int ll_dog_tip = 0x7f09052a;
        public static final int ll_dress = 0x7f09052c;
        public static final int ll_empty_state = 0x7f090336;
        public static final int ll_ev_search_city_parent = 0x7f09052d;
        public static final int ll_event_tips = 0x7f09052e;
        public static final int ll_exchange_record = 0x7f09052f;
        public static final int ll_exchange_rule = 0x7f090530;
        public static final int ll_failure = 0x7f090531;
        public static final int ll_feed_ad = 0x7f090532;
        public static final int ll_feedback = 0x7f090533;
        public static final int ll_feedback_entry = 0x7f090534;
        public static final int ll_forecast = 0x7f090535;
        public static final int ll_forecast_choose = 0x7f090536;
        public static final int ll_forecast_container = 0x7f090dd6;
        public static final int ll_forecast_detail_head = 0x7f090537;
        public static final int ll_forecast_more = 0x7f090538;
        public static final int ll_get_gift = 0x7f090539;
        public static final int ll_get_water = 0x7f09053a;
        public static final int ll_guide1 = 0x7f090f37;
        public static final int ll_header = 0x7f09053b;
        public static final int ll_hidder_login_wrapper = 0x7f090c35;
        public static final int ll_hot_cities = 0x7f09053c;
        public static final int ll_hours_choose = 0x7f09053d;
        public static final int ll_icon = 0x7f09053e;
        public static final int ll_info = 0x7f09053f;
        public static final int ll_input1 = 0x7f090540;
        public static final int ll_input2 = 0x7f090541;
        public static final int ll_input3 = 0x7f090542;
        public static final int ll_invite_code = 0x7f090543;
        public static final int ll_item = 0x7f090544;
        public static final int ll_life = 0x7f090545;
        public static final int ll_live_weather = 0x7f090546;
        public static final int ll_load_more = 0x7f090547;
        public static final int ll_loading = 0x7f090548;
        public static final int ll_location = 0x7f090549;
        public static final int ll_lunar_calendar = 0x7f09054a;
        public static final int ll_my_hot_app = 0x7f09054b;
        public static final int ll_my_rank_container = 0x7f090337;
        public static final int ll_my_rank_panel = 0x7f090338;
        public static final int ll_my_rank_tab_button = 0x7f090339;
        public static final int ll_need_water = 0x7f09054c;
        public static final int ll_news_enter = 0x7f09054d;
        public static final int ll_news_no_data = 0x7f09054e;
        public static final int ll_next = 0x7f09054f;
        public static final int ll_no2_value = 0x7f090550;
        public static final int ll_no_alarm = 0x7f090551;
        public static final int ll_no_app = 0x7f090552;
        public static final int ll_no_city = 0x7f090553;
        public static final int ll_no_data = 0x7f090554;
        public static final int ll_no_network = 0x7f090555;
        public static final int ll_no_rain = 0x7f090556;
        public static final int ll_no_search_data = 0x7f090557;
        public static final int ll_o3_value = 0x7f090558;
        public static final int ll_others = 0x7f090559;
        public static final int ll_pack = 0x7f09055a;
        public static final int ll_pay = 0x7f09055b;
        public static final int ll_people = 0x7f09055c;
        public static final int ll_permission = 0x7f09055d;
        public static final int ll_pm = 0x7f09055e;
        public static final int ll_pm10_value = 0x7f09055f;
        public static final int ll_pm25_value = 0x7f090560;
        public static final int ll_poster = 0x7f090949;
        public static final int ll_poster_first = 0x7f090955;
        public static final int ll_prize_info = 0x7f090561;
        public static final int ll_prop = 0x7f090562;
        public static final int ll_race = 0x7f090563;
        public static final int ll_race_all_tab = 0x7f090564;
        public static final int ll_race_rank_bottom = 0x7f090565;
        public static final int ll_race_rank_tab = 0x7f090566;
        public static final int ll_rain = 0x7f090567;
        public static final int ll_rain_fall = 0x7f090568;
        public static final int ll_rain_tips = 0x7f090569;
        public static final int ll_rainfall = 0x7f09056a;
        public static final int ll_rainfall_entry = 0x7f09056b;
        public static final int ll_rank_container = 0x7f09033a;
        public static final int ll_rank_panel = 0x7f09033b;
        public static final int ll_rank_tab_area = 0x7f09033c;
        public static final int ll_rank_tab_button = 0x7f09033d;
        public static final int ll_ranking_item = 0x7f09056c;
        public static final int ll_recommend = 0x7f09056d;
        public static final int ll_record = 0x7f09056e;
        public static final int ll_reward_container = 0x7f09033e;
        public static final int ll_root_view = 0x7f09056f;
        public static final int ll_rule_button = 0x7f09033f;
        public static final int ll_search_cities = 0x7f090570;
        public static final int ll_secy_message_ad_container = 0x7f090b8a;
        public static final int ll_secy_msg_entry = 0x7f090571;
        public static final int ll_share = 0x7f090572;
        public static final int ll_share_app = 0x7f090573;
        public static final int ll_share_friend = 0x7f090574;
        public static final int ll_share_group = 0x7f090575;
        public static final int ll_shared = 0x7f090576;
        public static final int ll_side_layout = 0x7f090dd7;
        public static final int ll_sign_in = 0x7f090577;
        public static final int ll_so2_value = 0x7f090578;
        public static final int ll_speaking = 0x7f090f38;
        public static final int ll_status = 0x7f090579;
        public static final int ll_status_apply_people = 0x7f09057a;
        public static final int ll_sun = 0x7f09057b;
        public static final int ll_tab = 0x7f09057c;
        public static final int ll_task_info = 0x7f09057d;
        public static final int ll_today = 0x7f09057e;
        public static final int ll_tomorrow = 0x7f09057f;
        public static final int ll_toolbar_container = 0x7f090a96;
        public static final int ll_user_info = 0x7f090580;
        public static final int ll_video_news = 0x7f090581;
        public static final int ll_vip_entry = 0x7f090582;
        public static final int ll_voice = 0x7f090583;
        public static final int ll_water_value = 0x7f090584;
        public static final int ll_watering_status = 0x7f090585;
        public static final int ll_weather = 0x7f090586;
        public static final int ll_weather_day = 0x7f090587;
        public static final int ll_weather_desc = 0x7f090588;
        public static final int ll_weather_info = 0x7f090589;
        public static final int ll_weather_night = 0x7f09058a;
        public static final int ll_week = 0x7f09058b;
        public static final int ll_wifi_login = 0x7f09058c;
        public static final int ll_windy = 0x7f09058d;
        public static final int ll_windy_humidity = 0x7f09058e;
        public static final int ll_wx_app = 0x7f09058f;
        public static final int ll_wx_login = 0x7f090590;
        public static final int ll_wxf_app = 0x7f090591;
        public static final int loadingLayout = 0x7f090f9c;
        public static final int loading_container = 0x7f0909f5;
        public static final int loading_layout = 0x7f090592;
        public static final int loading_process = 0x7f090593;
        public static final int loading_tip = 0x7f090594;
        public static final int loading_video = 0x7f090595;
        public static final int location_wrong = 0x7f090596;
        public static final int logout_lay = 0x7f090ea2;
        public static final int logout_layout = 0x7f090597;
        public static final int lon_edit_text = 0x7f090598;
        public static final int lunar_alins_text_view = 0x7f090599;
        public static final int lunar_als_text_view = 0x7f09059a;
        public static final int lunar_calendar_layout = 0x7f09059b;
        public static final int lunar_date = 0x7f090364;
        public static final int lunar_day_text_view = 0x7f09059c;
        public static final int lunar_layout = 0x7f090363;
        public static final int lunar_year_text_view = 0x7f09059d;
        public static final int lv_search_cities = 0x7f09059e;
        public static final int lv_task_list = 0x7f09059f;
        public static final int lv_theme = 0x7f090c36;
        public static final int mSmoothProgressBar = 0x7f090a86;
        public static final int magic_indicator = 0x7f0905a0;
        public static final int magic_indicator_title = 0x7f0905a1;
        public static final int mainScrollView = 0x7f090d6b;
        public static final int main_layout = 0x7f0905a2;
        public static final int main_temperature = 0x7f090995;
        public static final int main_temperature_1 = 0x7f0909c2;
        /**
         * These two IDs sit beside web_parent_layout_id and agentweb_webview_id. Any code that looks
         * views up by these values must use the same constants, because a literal copy breaks when the
         * values are reassigned.
         */
        public static final int mainframe_error_container_id = 0x7f0905a3;
        public static final int mainframe_error_viewsub_id = 0x7f0905a4;
        public static final int map_container = 0x7f09030c;
        public static final int map_seek_bar = 0x7f0905a5;
        public static final int map_title = 0x7f0905a6;
        public static final int maxTempText = 0x7f090dad;
        public static final int max_obtain_text = 0x7f090d42;
        public static final int max_times_text = 0x7f090d43;
        public static final int max_temperature_tv = 0x7f0909e4;
        public static final int menuGrid = 0x7f090ddf;
        public static final int message_layout = 0x7f0905be;
        public static final int message_log = 0x7f0905bf;
        public static final int mi_tab = 0x7f0905c1;
        public static final int minTempText = 0x7f090dae;
        public static final int min_max_text = 0x7f090dbf;
        public static final int min_temperature_tv = 0x7f0909e5;
        public static final int minuteIconView = 0x7f090d8b;
        public static final int minuteLayout = 0x7f090d8a;
        public static final int minuteNoRainIcon = 0x7f090d8d;
        public static final int minuteSummaryText = 0x7f090d8c;
        public static final int minute_wheelview = 0x7f0905c4;
        public static final int mobile_play_image_view = 0x7f0905c5;
        public static final int more = 0x7f0905d1;
        public static final int more_container = 0x7f090c37;
        public static final int more_ic = 0x7f0905d2;
        public static final int more_layout = 0x7f0905d3;
        public static final int mv_map = 0x7f0905ee;
        public static final int name = 0x7f090ddc;
        public static final int name_text = 0x7f090e7b;
        public static final int name_text_view = 0x7f0905ef;
        public static final int name_tv = 0x7f0905f0;
        public static final int name_txt = 0x7f090b4c;
        public static final int negative_button = 0x7f090b86;
        public static final int news_enter = 0x7f0905f5;
        public static final int news_lay = 0x7f090ea3;
        public static final int next_btn = 0x7f0905f6;
        public static final int next_image_view = 0x7f0905f7;
        public static final int nicknameText = 0x7f090a00;
        public static final int nickname_text_view = 0x7f0905f8;
        public static final int nightCondText = 0x7f090b60;
        public static final int nightIcon = 0x7f090b61;
        public static final int night_weather_image_view = 0x7f0905f9;
        public static final int night_weather_text_view = 0x7f0905fa;
        public static final int no2 = 0x7f090b9c;
        public static final int no2_bg = 0x7f090b9d;
        public static final int no2_layout = 0x7f090b9e;
        public static final int noDataLayout = 0x7f090f9d;
        public static final int no_apps_layout = 0x7f0905fc;
        public static final int no_data_layout = 0x7f0905fd;
        public static final int no_network_layout = 0x7f0905fe;
        public static final int no_wx_layout = 0x7f090f9e;
        public static final int noon_wheelview = 0x7f090600;
        public static final int not_agree_text_view = 0x7f090602;
        public static final int not_safe = 0x7f090603;
        public static final int not_wifi_layout = 0x7f090604;
        public static final int o3 = 0x7f090b9f;
        public static final int o3_bg = 0x7f090ba0;
        public static final int o3_layout = 0x7f090ba1;
        public static final int official_badge = 0x7f09032b;
        public static final int official_text_view = 0x7f09060b;
        public static final int one = 0x7f09060d;
        public static final int open_know_more = 0x7f090aa2;
        public static final int option1_check = 0x7f090ea4;
        public static final int option1_layout = 0x7f090ea5;
        public static final int option2_check = 0x7f090ea6;
        public static final int option2_layout = 0x7f090ea7;
        public static final int option3_check = 0x7f090ea8;
        public static final int option3_layout = 0x7f090ea9;
        public static final int other = 0x7f090617;
        public static final int other_reason_edit_text = 0x7f090618;
        public static final int other_weather_layout = 0x7f090619;
        public static final int outside = 0x7f090f24;
        public static final int pager = 0x7f09061e;
        public static final int password_layout = 0x7f090624;
        public static final int pb_loading = 0x7f090628;
        public static final int pb_progress_bar = 0x7f090629;
        public static final int pb_water = 0x7f09062a;
        public static final int permission_layout = 0x7f09062f;
        public static final int permission_setting = 0x7f090f8c;
        public static final int photo_view = 0x7f09086d;
        public static final int photo_view_container = 0x7f09088b;
        public static final int photo_view_gif = 0x7f0908ae;
        public static final int play_image_view = 0x7f090633;
        public static final int player_view = 0x7f090634;
        public static final int pm10 = 0x7f090ba2;
        public static final int pm10_bg = 0x7f090ba3;
        public static final int pm10_layout = 0x7f090ba4;
        public static final int pm25 = 0x7f090ba5;
        public static final int pm25_bg = 0x7f090ba6;
        public static final int pm25_layout = 0x7f090ba7;
        public static final int poetry_text_view1 = 0x7f090635;
        public static final int poetry_text_view2 = 0x7f090636;
        public static final int poetry_text_view3 = 0x7f090637;
        public static final int poetry_text_view4 = 0x7f090638;
        public static final int position_image_view = 0x7f09063b;
        public static final int positive_button = 0x7f090b87;
        public static final int poster_env_air = 0x7f09099a;
        public static final int poster_image = 0x7f090e7c;
        public static final int poster_location_name = 0x7f090998;
        public static final int poster_time = 0x7f090999;
        public static final int pres_ll = 0x7f09063f;
        public static final int pres_text_view = 0x7f090640;
        public static final int preview = 0x7f090f91;
        public static final int pressure_layout = 0x7f09036a;
        public static final int pressure_text = 0x7f090369;
        public static final int preview_image_view = 0x7f090641;
        public static final int price_txt = 0x7f090e7d;
        public static final int price_underline_txt = 0x7f090e7e;
        public static final int privacy = 0x7f090c38;
        public static final int privacy_policy_text_view = 0x7f090642;
        public static final int privacy_text_view = 0x7f090643;
        public static final int progress_bar = 0x7f090f8d;
        public static final int progress_indicator = 0x7f090d5d;
        public static final int progressbar = 0x7f090a90;
        public static final int protocol_text_view = 0x7f090649;
        public static final int province = 0x7f090d12;
        public static final int province_edit_text = 0x7f09064a;
        public static final int ptr_classic_header_rotate_view = 0x7f09064b;
        public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f09064c;
        public static final int ptr_classic_header_rotate_view_header_text = 0x7f09064d;
        public static final int ptr_classic_header_rotate_view_header_title = 0x7f09064e;
        public static final int ptr_classic_header_rotate_view_progressbar = 0x7f09064f;
        public static final int ptr_news = 0x7f090650;
        public static final int push_btn = 0x7f090651;
        public static final int push_iv_logo = 0x7f090652;
        public static final int push_layout_btn = 0x7f090653;
        public static final int push_layout_logo = 0x7f090654;
        public static final int push_tv_content = 0x7f090655;
        public static final int push_tv_sub_title = 0x7f090656;
        public static final int push_tv_sub_title_img_1 = 0x7f090657;
        public static final int push_tv_sub_title_img_2 = 0x7f090658;
        public static final int push_tv_sub_title_layout = 0x7f090659;
        public static final int push_tv_time = 0x7f09065a;
        public static final int push_tv_title = 0x7f09065b;
        public static final int push_tv_title_icon = 0x7f09065c;
        public static final int push_tv_title_img_1 = 0x7f09065d;
        public static final int push_tv_title_img_2 = 0x7f09065e;
        public static final int push_tv_title_layout = 0x7f09065f;
        public static final int push_wide_icon = 0x7f090660;
        public static final int query_record = 0x7f090661;
        public static final int radarButton = 0x7f090d92;
        public static final int radarCloudLayout = 0x7f090dbb;
        public static final int radioGroup = 0x7f090eaa;
        public static final int radio_group = 0x7f090667;
        public static final int rainCurveView = 0x7f090d89;
        public static final int rain_days = 0x7f090374;
        public static final int rainfall_button = 0x7f090668;
        public static final int rainfall_chart_view = 0x7f090b84;
        public static final int rainfall_info_card = 0x7f090b45;
        public static final int rankIcon = 0x7f090a01;
        public static final int rankText = 0x7f090a02;
        public static final int rankTipText = 0x7f090a03;
        public static final int rank_items = 0x7f090a04;
        public static final int rank_label = 0x7f090ba8;
        public static final int rank_layout = 0x7f090ba9;
        public static final int rank_text = 0x7f090a05;
        public static final int rank_total_text = 0x7f090baa;
        public static final int rank_value = 0x7f090bab;
        public static final int rb_one = 0x7f09066b;
        public static final int rb_three = 0x7f09066c;
        public static final int rb_two = 0x7f09066d;
        public static final int rc_rain_chart = 0x7f09066e;
        public static final int rd_interval_option1 = 0x7f090eab;
        public static final int rd_interval_option2 = 0x7f090eac;
        public static final int rd_interval_option3 = 0x7f090ead;
        public static final int recommend_friend_lay = 0x7f090c39;
        public static final int recommend_layout = 0x7f09066f;
        public static final int recycler_share_aqi_5days = 0x7f090d7b;
        public static final int reach_count_label = 0x7f0903ba;
        public static final int reach_count_text = 0x7f0903bb;
        public static final int reach_layout = 0x7f0903bc;
        public static final int receive_layout = 0x7f09030d;
        public static final int receive_text = 0x7f09030e;
        public static final int recycler_store_items = 0x7f090318;
        public static final int recycler_view = 0x7f090b69;
        public static final int refreshLayout = 0x7f090d6a;
        public static final int refresh_layout = 0x7f090672;
        public static final int refresh_test_data = 0x7f090c3a;
        public static final int remind = 0x7f090f25;
        public static final int remind_lay = 0x7f090eae;
        public static final int remind_text_view = 0x7f090673;
        public static final int result_layout = 0x7f090b44;
        public static final int retry_btn = 0x7f090674;
        public static final int rewardIcon1 = 0x7f090a06;
        public static final int rewardIcon2 = 0x7f090a07;
        public static final int rewardLayout = 0x7f090a08;
        public static final int rewardText1 = 0x7f090a09;
        public static final int rewardText2 = 0x7f090a0a;
        public static final int rewardTextExtra = 0x7f090a0b;
        public static final int reward = 0x7f0903bd;
        public static final int reward_count_text = 0x7f0903be;
        public static final int reward_desc_text = 0x7f0903bf;
        public static final int reward_layout = 0x7f0903c0;
        public static final int reward_panel = 0x7f0903c1;
        public static final int reward_title_text = 0x7f0903c2;
        public static final int reward_water_text = 0x7f0903c3;
        public static final int reward_icon = 0x7f090325;
        public static final int reward_icon_1 = 0x7f090a0c;
        public static final int reward_icon_2 = 0x7f090a0d;
        public static final int reward_text = 0x7f090a0e;
        public static final int rg_time = 0x7f090676;
        public static final int right_option_layout = 0x7f090d5f;
        public static final int rl_account_logout = 0x7f090c3b;
        public static final int rl_aqi = 0x7f09067c;
        public static final int rl_autoupdate_updatetime = 0x7f090eaf;
        public static final int rl_award = 0x7f09067d;
        public static final int rl_bg_cartoon_helper = 0x7f09067e;
        public static final int rl_bg_screen = 0x7f09067f;
        public static final int rl_bottom_entry = 0x7f090680;
        public static final int rl_calendar_title = 0x7f090681;
        public static final int rl_cartoon = 0x7f090682;
        public static final int rl_cartoon_content = 0x7f090683;
        public static final int rl_center = 0x7f090684;
        public static final int rl_circle = 0x7f090685;
        public static final int rl_co = 0x7f090686;
        public static final int rl_content = 0x7f090687;
        public static final int rl_current_aqi = 0x7f090688;
        public static final int rl_entry_bottom = 0x7f090689;
        public static final int rl_exchange = 0x7f09068a;
        public static final int rl_farm_container = 0x7f09068b;
        public static final int rl_farm_guide = 0x7f09068c;
        public static final int rl_feed_ad = 0x7f09068d;
        public static final int rl_feed_ad2 = 0x7f09068e;
        public static final int rl_footer = 0x7f09068f;
        public static final int rl_forecast_chart_container = 0x7f090690;
        public static final int rl_friend_invite = 0x7f090691;
        public static final int rl_game_error = 0x7f090692;
        public static final int rl_gift = 0x7f090693;
        public static final int rl_gps = 0x7f090694;
        public static final int rl_header = 0x7f090695;
        public static final int rl_honor = 0x7f090696;
        public static final int rl_hour1 = 0x7f090697;
        public static final int rl_hour2 = 0x7f090698;
        public static final int rl_hour3 = 0x7f090699;
        public static final int rl_info = 0x7f09069a;
        public static final int rl_live_weather = 0x7f09069b;
        public static final int rl_live_weather_bottom = 0x7f09069c;
        public static final int rl_loading = 0x7f09069d;
        public static final int rl_match_container = 0x7f09069e;
        public static final int rl_message = 0x7f09069f;
        public static final int rl_no2 = 0x7f0906a0;
        public static final int rl_o3 = 0x7f0906a1;
        public static final int rl_pack = 0x7f0906a2;
        public static final int rl_pm10 = 0x7f0906a3;
        public static final int rl_pm25 = 0x7f0906a4;
        public static final int rl_rainfall = 0x7f0906a5;
        public static final int rl_repeat = 0x7f0906a6;
        public static final int rl_rule = 0x7f0906a7;
        public static final int rl_save = 0x7f0906a8;
        public static final int rl_sex = 0x7f0906a9;
        public static final int rl_share = 0x7f0906aa;
        public static final int rl_share_container = 0x7f0906ab;
        public static final int rl_share_layout = 0x7f090a9b;
        public static final int rl_share_show = 0x7f0906ac;
        public static final int rl_share_tip_container = 0x7f0909f6;
        public static final int rl_so2 = 0x7f0906ad;
        public static final int rl_splash = 0x7f0906ae;
        public static final int rl_status = 0x7f0906af;
        public static final int rl_steal_water = 0x7f0906b0;
        public static final int rl_store = 0x7f0906b1;
        public static final int rl_task_center_entry = 0x7f0906b2;
        public static final int rl_task_center_top = 0x7f0906b3;
        public static final int rl_task_info = 0x7f0906b4;
        public static final int rl_theme_group = 0x7f0906b5;
        public static final int rl_title = 0x7f0906b6;
        public static final int rl_top = 0x7f090cb3;
        public static final int rl_tree_grow_container = 0x7f0906b7;
        public static final int rl_tree_grow_pendant = 0x7f0906b8;
        public static final int rl_vibration = 0x7f0906b9;
        public static final int rl_voice = 0x7f0906ba;
        public static final int rl_water_drop = 0x7f0906bb;
        public static final int rl_water_total = 0x7f0906bc;
        public static final int rl_watering_pb = 0x7f0906bd;
        public static final int rl_weather = 0x7f0906be;
        public static final int ro_current_city = 0x7f090d13;
        public static final int ro_current_cond_txt = 0x7f090d14;
        public static final int ro_current_lunar_month_day = 0x7f090d15;
        public static final int ro_current_max_min_temp = 0x7f090d16;
        public static final int ro_current_weather = 0x7f090d17;
        public static final int ro_next_week2_day = 0x7f090d18;
        public static final int ro_next_week2_temp = 0x7f090d19;
        public static final int ro_next_week3_day = 0x7f090d1a;
        public static final int ro_next_week3_temp = 0x7f090d1b;
        public static final int ro_next_week_day = 0x7f090d1c;
        public static final int ro_next_week_temp = 0x7f090d1d;
        public static final int ro_time = 0x7f090d1e;
        public static final int ro_time_pm = 0x7f090d1f;
        public static final int ro_weather_date_date = 0x7f090d20;
        public static final int ro_weather_date_week = 0x7f090d21;
        public static final int roleEntryView = 0x7f090d6f;
        public static final int root = 0x7f090f26;
        public static final int rule_desc_text = 0x7f0903c4;
        public static final int rule_detail_text = 0x7f0903c5;
        public static final int rule_name_text = 0x7f0903c6;
        public static final int rule_times_layout = 0x7f0903c7;
        public static final int rv_24hour_table = 0x7f0906c5;
        public static final int rv_alarm_clock = 0x7f0906c6;
        public static final int rv_all_rank = 0x7f0906c7;
        public static final int rv_all_rank_list = 0x7f090a0f;
        public static final int rv_blessing = 0x7f0906c8;
        public static final int rv_cartoon = 0x7f0906c9;
        public static final int rv_close_ad_dialog_role_list = 0x7f090e7f;
        public static final int rv_days = 0x7f0906ca;
        public static final int rv_dogs = 0x7f0906cb;
        public static final int rv_exchange_record = 0x7f0906cc;
        public static final int rv_five_days = 0x7f0906cd;
        public static final int rv_forecast_date_list = 0x7f090dd8;
        public static final int rv_forecast_table = 0x7f0906ce;
        public static final int rv_forecasts = 0x7f0906cf;
        public static final int rv_gifs = 0x7f0906d0;
        public static final int rv_hours = 0x7f0906d1;
        public static final int rv_msg = 0x7f0906d2;
        public static final int rv_msgs = 0x7f0906d3;
        public static final int rv_news = 0x7f0906d4;
        public static final int rv_prize_exchange = 0x7f0906d5;
        public static final int rv_race_rank_list = 0x7f090a10;
        public static final int rv_rank = 0x7f0906d6;
        public static final int rv_rank_list = 0x7f090a11;
        public static final int rv_ranking = 0x7f0906d7;
        public static final int rv_record = 0x7f0906d8;
        public static final int rv_repeat = 0x7f090c3c;
        public static final int rv_roles = 0x7f0906d9;
        public static final int rv_sign_in = 0x7f0906da;
        public static final int rv_station_detail = 0x7f0906db;
        public static final int rv_store_dress = 0x7f0906dc;
        public static final int rv_store_list = 0x7f0906dd;
        public static final int rv_store_prop = 0x7f0906de;
        public static final int rv_vip_rights = 0x7f0906df;
        public static final int satellite_image = 0x7f090d5c;
        public static final int save_button = 0x7f0906e2;
        public static final int scale_1 = 0x7f090b7d;
        public static final int scale_2 = 0x7f090b7e;
        public static final int scale_3 = 0x7f090b7f;
        public static final int scale_4 = 0x7f090b80;
        public static final int scale_5 = 0x7f090b81;
        public static final int scale_max_1 = 0x7f090b82;
        public static final int scale_min_1 = 0x7f090b83;
        public static final int screen_shot_image_view = 0x7f0906e8;
        public static final int scrollView = 0x7f090bac;
        public static final int scroll_view = 0x7f0906ed;
        public static final int scrollview = 0x7f090a82;
        public static final int second_bg_iv = 0x7f090956;
        public static final int second_bg_iv_1 = 0x7f09099e;
        public static final int second_time = 0x7f090c3d;
        public static final int second_time_image = 0x7f090c3e;
        public static final int second_time_text = 0x7f090c3f;
        public static final int secondary_btn = 0x7f090eb0;
        public static final int secret_text_view = 0x7f0906fa;
        public static final int secyMsgLayout = 0x7f090d86;
        public static final int secy_msg_recycler = 0x7f090f9f;
        public static final int secy_msg_view = 0x7f090b78;
        public static final int seekBar = 0x7f0906fb;
        public static final int select_view = 0x7f0906fe;
        public static final int selected_badge = 0x7f090c40;
        public static final int settingTip = 0x7f090ddd;
        public static final int setting_edit_text = 0x7f090702;
        public static final int setting_item_fragment = 0x7f090703;
        public static final int setting_item_panel = 0x7f090c41;
        public static final int setting_items_name_text_view = 0x7f090704;
        public static final int setting_items_tool_bar = 0x7f090705;
        public static final int setting_title = 0x7f090c42;
        public static final int setting_toolbar = 0x7f090c43;
        public static final int settingsIcon = 0x7f090dde;
        public static final int settings_tool_bar = 0x7f090706;
        public static final int sex_text_view = 0x7f090707;
        public static final int share_alins_text_view = 0x7f090708;
        public static final int share_als_text_view = 0x7f090709;
        public static final int share_app_layout = 0x7f09070a;
        public static final int share_aqi_name_text_view = 0x7f09070b;
        public static final int share_aqi_text_view = 0x7f09070c;
        public static final int share_aqi_txt_text_view = 0x7f09070d;
        public static final int share_bg1_image_view = 0x7f09070e;
        public static final int share_bg2_image_view = 0x7f09070f;
        public static final int share_button = 0x7f090eb1;
        public static final int share_cond_code_image_view = 0x7f090710;
        public static final int share_cond_txt_text_view = 0x7f090711;
        public static final int share_first_button = 0x7f090344;
        public static final int share_guideline = 0x7f090712;
        public static final int share_guideline2 = 0x7f090713;
        public static final int share_icon = 0x7f090341;
        public static final int share_image_view = 0x7f090714;
        public static final int share_layout = 0x7f090715;
        public static final int share_lunar_alins_text_view = 0x7f090716;
        public static final int share_lunar_als_text_view = 0x7f090717;
        public static final int share_lunar_calendar_layout = 0x7f090718;
        public static final int share_lunar_date_text_view = 0x7f090719;
        public static final int share_lunar_day_text_view = 0x7f09071a;
        public static final int share_lunar_festival_layout = 0x7f09071b;
        public static final int share_lunar_festival_text_view = 0x7f09071c;
        public static final int share_lunar_week_text_view = 0x7f09071d;
        public static final int share_not_allow_ll = 0x7f0909f3;
        public static final int share_position_image_view = 0x7f09071e;
        public static final int share_qr_code_layout = 0x7f09071f;
        public static final int share_red_dot = 0x7f090a94;
        public static final int share_second_button = 0x7f090345;
        public static final int share_sun_down_text_view = 0x7f090720;
        public static final int share_sun_up_text_view = 0x7f090721;
        public static final int share_sunrise_view = 0x7f090722;
        public static final int share_temp_text_view = 0x7f090723;
        public static final int share_textView4 = 0x7f090724;
        public static final int share_textView5 = 0x7f090725;
        public static final int share_timeline_ll = 0x7f0909f2;
        public static final int share_title_text_view = 0x7f090726;
        public static final int share_weather_date_recycler_view = 0x7f090727;
        public static final int share_weather_detail_toolbar = 0x7f090728;
        public static final int share_wind_text_view = 0x7f090729;
        public static final int share_wx_ll = 0x7f0909f1;
        public static final int shared_toolbar = 0x7f09072a;
        public static final int short_level_andtext = 0x7f090bad;
        public static final int show_city_list_layout = 0x7f09072f;
        public static final int sign_in_date = 0x7f090731;
        public static final int sign_in_date_label = 0x7f0903c8;
        public static final int sign_in_date_list = 0x7f0903c9;
        public static final int sign_in_layout = 0x7f0903ca;
        public static final int sign_in_prop = 0x7f0903cb;
        public static final int sign_layout = 0x7f090732;
        public static final int sign_text_view = 0x7f090733;
        public static final int signature_lay = 0x7f090eb2;
        public static final int siv_account_img = 0x7f090c44;
        public static final int skin_grid_view = 0x7f090736;
        public static final int skip_view = 0x7f0903cc;
        public static final int sku_tag = 0x7f090e8b;
        public static final int sliding_pane_layout = 0x7f090739;
        public static final int so2 = 0x7f090bae;
        public static final int so2_bg = 0x7f090baf;
        public static final int so2_layout = 0x7f090bb0;
        public static final int solar_date = 0x7f090365;
        public static final int sound_off = 0x7f090c45;
        public static final int sp_area = 0x7f090e31;
        public static final int sp_city = 0x7f090e32;
        public static final int sp_province = 0x7f090e33;
        public static final int speech_loading_layout = 0x7f090742;
        public static final int speech_loading_pb = 0x7f090743;
        public static final int speech_percent_text_view = 0x7f090744;
        public static final int spine_setting_tab = 0x7f090c46;
        public static final int spine_setting_view_pager = 0x7f090c47;
        public static final int spine_switch_image_view = 0x7f090745;
        public static final int splitter4 = 0x7f090db7;
        public static final int splitter5 = 0x7f090db8;
        public static final int splitter6 = 0x7f090db9;
        public static final int splitter7 = 0x7f090dba;
        public static final int square = 0x7f09074e;
        public static final int srv = 0x7f090752;
        public static final int start_gif = 0x7f090b66;
        public static final int station_name = 0x7f090bb1;
        public static final int station_recycler = 0x7f090bb2;
        public static final int star_container = 0x7f090eb3;
        public static final int status_bg_view = 0x7f09075b;
        public static final int status_icon = 0x7f090a91;
        public static final int status_layout = 0x7f0903cd;
        public static final int status_name_text = 0x7f0903ce;
        public static final int status_text = 0x7f0903cf;
        public static final int status_title_text = 0x7f0903d0;
        public static final int store_list = 0x7f090326;
        public static final int street_edit_text = 0x7f09075d;
        public static final int submit_btn = 0x7f090761;
        public static final int submit_button = 0x7f090762;
        public static final int subtitle = 0x7f090eb4;
        public static final int suitable_text = 0x7f090366;
        public static final int summary_text_view = 0x7f090763;
        public static final int sunrise_text = 0x7f090dc2;
        public static final int sunset_text = 0x7f090dc3;
        public static final int sv_24hour_table_container = 0x7f090765;
        public static final int sv_content = 0x7f090766;
        public static final int sv_forecast_table_container = 0x7f090767;
        public static final int sv_profile = 0x7f090768;
        public static final int sv_setting = 0x7f090769;
        public static final int sv_setting_about = 0x7f09076a;
        public static final int sv_share = 0x7f09076b;
        public static final int sv_video = 0x7f09076c;
        public static final int switch_image_view = 0x7f090770;
        public static final int switch_log = 0x7f090771;
        public static final int tabLayout = 0x7f090e34;
        public static final int tab_content_image = 0x7f090773;
        public static final int tab_content_text = 0x7f090774;
        public static final int tab_layout = 0x7f090775;
        public static final int tab_slider_label = 0x7f090c49;
        public static final int tab_selected_flag = 0x7f090d61;
        public static final int tab_title = 0x7f090d60;
        public static final int tabs = 0x7f090d62;
        public static final int tab_text = 0x7f09030f;
        public static final int tag_gif = 0x7f090b67;
        public static final int talk_wind = 0x7f090783;
        public static final int task_list = 0x7f0903d1;
        public static final int task_list_title = 0x7f0903d2;
        public static final int temp = 0x7f090d22;
        public static final int tempButton = 0x7f090d94;
        public static final int tempLayout = 0x7f090fa0;
        public static final int tempRangeLayout = 0x7f090fa1;
        public static final int temp_icon = 0x7f090784;
        public static final int temp_info_layout = 0x7f090785;
        public static final int temp_layout = 0x7f090dbd;
        public static final int temp_text = 0x7f090dbc;
        public static final int temp_range = 0x7f09036f;
        public static final int temp_text_view = 0x7f090786;
        public static final int temperature_tv = 0x7f0909cf;
        public static final int text2 = 0x7f09078c;
        public static final int text3 = 0x7f09078d;
        public static final int textView3 = 0x7f090793;
        public static final int textView7 = 0x7f090794;
        public static final int textView_close = 0x7f090343;
        public static final int text_agreement = 0x7f090e8c;
        public static final int text_cache = 0x7f090c4a;
        public static final int text_air_secondary = 0x7f090d7c;
        public static final int text_air_station_name = 0x7f090d7d;
        public static final int text_aqi_level = 0x7f090d7e;
        public static final int text_aqi_max = 0x7f090d7f;
        public static final int text_aqi_min = 0x7f090fa2;
        public static final int text_aqi_value = 0x7f090fa3;
        public static final int text_city = 0x7f090fa4;
        public static final int text_co = 0x7f090fa5;
        public static final int text_contend = 0x7f0903d3;
        public static final int text_count_tv = 0x7f090eb5;
        public static final int text_end_time = 0x7f090fa6;
        public static final int text_expire = 0x7f090e8d;
        public static final int text_feed_ad_single_action = 0x7f090fa7;
        public static final int text_feed_ad_single_click = 0x7f090fa8;
        public static final int text_feed_ad_single_desc = 0x7f090fa9;
        public static final int text_feed_ad_single_tag = 0x7f090faa;
        public static final int text_feed_ad_single_title = 0x7f090fab;
        public static final int text_gps_label = 0x7f090fac;
        public static final int text_gps_name = 0x7f090fad;
        public static final int text_main_text = 0x7f090d87;
        public static final int text_max_aqi = 0x7f090fae;
        public static final int text_mid_aqi = 0x7f090faf;
        public static final int text_min_aqi = 0x7f090fb0;
        public static final int text_name = 0x7f090ec8;
        public static final int text_no2 = 0x7f090fb1;
        public static final int text_o3 = 0x7f090fb2;
        public static final int text_photo_aqi_level = 0x7f090fb3;
        public static final int text_photo_aqi_value = 0x7f090fb4;
        public static final int text_pm10 = 0x7f090fb5;
        public static final int text_pm25 = 0x7f090fb6;
        public static final int text_share_aqi = 0x7f090fb7;
        public static final int text_so2 = 0x7f090fb8;
        public static final int text_start_time = 0x7f090d93;
        public static final int text_title = 0x7f0903d4;
        public static final int tf_recycler_view = 0x7f09079e;
        public static final int theme_cover = 0x7f090c4b;
        public static final int theme_group_name = 0x7f09079f;
        public static final int theme_layout = 0x7f0907a0;
        public static final int theme_list = 0x7f0907a1;
        public static final int theme_list_view = 0x7f0907a2;
        public static final int theme_name = 0x7f090c4c;
        public static final int theme_name_text_view = 0x7f0907a3;
        public static final int theme_note = 0x7f090c4d;
        public static final int theme_preview_image_view = 0x7f0907a4;
        public static final int theme_size = 0x7f090c4e;
        public static final int theme_tag = 0x7f090c4f;
        public static final int timeText = 0x7f09032f;
        public static final int time_duration = 0x7f090ec9;
        public static final int time_picker = 0x7f0907a6;
        public static final int time_text_view = 0x7f0907a7;
        public static final int timer_text_view = 0x7f0907a8;
        public static final int tip_layout = 0x7f0907a9;
        public static final int tip_text_view = 0x7f0907aa;
        public static final int tips_tv = 0x7f090fb9;
        public static final int title = 0x7f0907ab;
        public static final int titleText = 0x7f09032e;
        public static final int title_text = 0x7f090b68;
        public static final int title_layout = 0x7f090a8c;
        public static final int title_text_view = 0x7f0907b0;
        public static final int title_tv = 0x7f090eb6;
        public static final int title_view = 0x7f090348;
        public static final int today24HourView = 0x7f0907b1;
        public static final int todayAqiText = 0x7f090fba;
        public static final int todayCondText = 0x7f090fbb;
        public static final int todayTempText = 0x7f090fbc;
        public static final int today_24_hours_view = 0x7f0909e7;
        public static final int today_air_text_view = 0x7f0907b2;
        public static final int today_aqi_bg_layout = 0x7f0907b3;
        public static final int today_aqi_text_view = 0x7f0907b4;
        public static final int today_cond_code_image_view = 0x7f0907b5;
        public static final int today_cond_txt_text_view = 0x7f0907b6;
        public static final int today_date_info_text_view = 0x7f0907b7;
        public static final int today_env_air_1 = 0x7f0909c3;
        public static final int today_env_air_desc_ll = 0x7f0909d9;
        public static final int today_env_air_value_tv = 0x7f0909d8;
        public static final int today_hourly = 0x7f09035e;
        public static final int today_hours_hv = 0x7f0909e6;
        public static final int today_linear_layout = 0x7f0907b8;
        public static final int today_temp_text_view = 0x7f0907b9;
        public static final int today_temperature_range_tv = 0x7f0909db;
        public static final int today_text_view = 0x7f0907ba;
        public static final int today_weather_card = 0x7f0909d6;
        public static final int today_weather_desc_tv = 0x7f0909da;
        public static final int today_weather_icon = 0x7f0907bb;
        public static final int today_weather_icon_iv = 0x7f0909dc;
        public static final int today_weather_rv = 0x7f0909e8;
        public static final int today_weather_text = 0x7f0909c1;
        public static final int today_weather_text_tv = 0x7f0909d0;
        public static final int today_wind_level_tv = 0x7f0909d7;
        public static final int tomorrowAqiText = 0x7f090fbd;
        public static final int tomorrowCondText = 0x7f090fbe;
        public static final int tomorrowTempText = 0x7f090fbf;
        public static final int tomorrow_air_text_view = 0x7f0907bd;
        public static final int tomorrow_aqi_bg_layout = 0x7f0907be;
        public static final int tomorrow_aqi_text_view = 0x7f0907bf;
        public static final int tomorrow_cond_code_image_view = 0x7f0907c0;
        public static final int tomorrow_cond_txt_text_view = 0x7f0907c1;
        public static final int tomorrow_date_info_text_view = 0x7f0907c2;
        public static final int tomorrow_env_air = 0x7f0909cd;
        public static final int tomorrow_env_air_desc_ll = 0x7f0909e0;
        public static final int tomorrow_env_air_value_tv = 0x7f0909df;
        public static final int tomorrow_linear_layout = 0x7f0907c3;
        public static final int tomorrow_max_temp_text_view = 0x7f0907c4;
        public static final int tomorrow_max_temperature = 0x7f0909cc;
        public static final int tomorrow_min_temp_text_view = 0x7f0907c5;
        public static final int tomorrow_min_temperature = 0x7f0909cb;
        public static final int tomorrow_temp_text_view = 0x7f0907c6;
        public static final int tomorrow_temperature_range_tv = 0x7f0909e2;
        public static final int tomorrow_text_view = 0x7f0907c7;
        public static final int tomorrow_weather_card = 0x7f0909dd;
        public static final int tomorrow_weather_desc_tv = 0x7f0909e1;
        public static final int tomorrow_weather_icon = 0x7f0907c8;
        public static final int tomorrow_weather_icon_iv = 0x7f0909e3;
        public static final int tomorrow_weather_text = 0x7f0909c4;
        public static final int tomorrow_wind_level_tv = 0x7f0909de;
        public static final int toolbar = 0x7f0907c9;
        public static final int toolbar_citylistactivity = 0x7f09094b;
        public static final int toolbar_citylistactivity_1 = 0x7f0909ef;
        public static final int toolbar_location_iv = 0x7f09094d;
        public static final int toolbar_location_text_view = 0x7f090951;
        public static final int toolbar_title = 0x7f0907ca;
        public static final int toolbar_title_textview = 0x7f09094c;
        public static final int toolbar_tv_title = 0x7f0907cb;
        public static final int top = 0x7f0907cc;
        public static final int top1 = 0x7f0907cd;
        public static final int top2 = 0x7f0907ce;
        public static final int top3 = 0x7f0907cf;
        public static final int top4 = 0x7f0907d0;
        public static final int top_layout = 0x7f090bb3;
        public static final int total_obtain_text = 0x7f090d40;
        public static final int total_water_label = 0x7f0903d5;
        public static final int total_water_text = 0x7f0903d6;
        public static final int tv = 0x7f0907ef;
        public static final int tv1 = 0x7f0907f0;
        public static final int tv2 = 0x7f0907f1;
        public static final int tv_3d_info = 0x7f0907f2;
        public static final int tv_3d_title = 0x7f0907f3;
        public static final int tv_abandon = 0x7f0907f4;
        public static final int tv_account_nickname = 0x7f090c50;
        public static final int tv_action = 0x7f090327;
        public static final int tv_action_button = 0x7f090a12;
        public static final int tv_ad = 0x7f0907f5;
        public static final int tv_add_share = 0x7f0907f6;
        public static final int tv_agree = 0x7f090a81;
        public static final int tv_agreement = 0x7f090a80;
        public static final int tv_agreement_link = 0x7f090eca;
        public static final int tv_air_text = 0x7f090b6b;
        public static final int tv_alarm = 0x7f0907f7;
        public static final int tv_alarm_tips = 0x7f0907f8;
        public static final int tv_alarm_value = 0x7f0907f9;
        public static final int tv_all_rank_notice = 0x7f0907fa;
        public static final int tv_apply_people_num = 0x7f090800;
        public static final int tv_apply_status = 0x7f090801;
        public static final int tv_aqi = 0x7f090802;
        public static final int tv_aqi_info = 0x7f090803;
        public static final int tv_aqi_label = 0x7f090804;
        public static final int tv_aqi_max_value = 0x7f090805;
        public static final int tv_aqi_min_value = 0x7f090806;
        public static final int tv_aqi_status = 0x7f090807;
        public static final int tv_aqi_tips = 0x7f090808;
        public static final int tv_aqi_value = 0x7f090809;
        public static final int tv_area = 0x7f09080a;
        public static final int tv_autoupdate_value = 0x7f090eb7;
        public static final int tv_avg_label = 0x7f09080b;
        public static final int tv_avg_value = 0x7f09080c;
        public static final int tv_award = 0x7f09080d;
        public static final int tv_award2 = 0x7f09080e;
        public static final int tv_back = 0x7f09080f;
        public static final int tv_back_secy_message_dialog_content3 = 0x7f090b8b;
        public static final int tv_back_secy_message_dialog_title = 0x7f090b8c;
        public static final int tv_bad_city_aqi = 0x7f090810;
        public static final int tv_bad_city_name = 0x7f090811;
        public static final int tv_badge = 0x7f090812;
        public static final int tv_big = 0x7f090813;
        public static final int tv_bottom_city = 0x7f090b73;
        public static final int tv_btn1 = 0x7f090814;
        public static final int tv_btn2 = 0x7f090815;
        public static final int tv_btn_abandon = 0x7f090816;
        public static final int tv_btn_apply = 0x7f090817;
        public static final int tv_btn_get = 0x7f090818;
        public static final int tv_btn_name = 0x7f090819;
        public static final int tv_btn_ok = 0x7f09081a;
        public static final int tv_btn_see_video = 0x7f09081b;
        public static final int tv_btn_share = 0x7f09081c;
        public static final int tv_btn_start_farm = 0x7f09081d;
        public static final int tv_btn_start_plant = 0x7f09081e;
        public static final int tv_btn_sure = 0x7f09081f;
        public static final int tv_btn_watch_video = 0x7f090820;
        public static final int tv_calendar_title = 0x7f090821;
        public static final int tv_cancel = 0x7f090822;
        public static final int tv_cancel_location = 0x7f090d23;
        public static final int tv_cancel_search = 0x7f090823;
        public static final int tv_cartoon_tips = 0x7f090824;
        public static final int tv_challenge_name = 0x7f090825;
        public static final int tv_challenge_record = 0x7f090826;
        public static final int tv_challenge_rule = 0x7f090827;
        public static final int tv_challenge_rule_des = 0x7f090828;
        public static final int tv_city_info = 0x7f090829;
        public static final int tv_city_name = 0x7f090a98;
        public static final int tv_city_title = 0x7f090f39;
        public static final int tv_city_title_guide = 0x7f090f3a;
        public static final int tv_close = 0x7f09082a;
        public static final int tv_close_ad_content = 0x7f090ecb;
        public static final int tv_close_ad_title = 0x7f090ecc;
        public static final int tv_cloud = 0x7f09082b;
        public static final int tv_co_name = 0x7f09082c;
        public static final int tv_co_value = 0x7f09082d;
        public static final int tv_comp_watering = 0x7f09082e;
        public static final int tv_cond = 0x7f09082f;
        public static final int tv_cond_text = 0x7f090830;
        public static final int tv_cond_txt = 0x7f090831;
        public static final int tv_conditions = 0x7f090357;
        public static final int tv_confirm = 0x7f090832;
        public static final int tv_content = 0x7f090833;
        public static final int tv_continue_browse = 0x7f090834;
        public static final int tv_coord = 0x7f090835;
        public static final int tv_coord_max = 0x7f090836;
        public static final int tv_coord_middle = 0x7f090837;
        public static final int tv_coord_min = 0x7f090838;
        public static final int tv_copy = 0x7f090839;
        public static final int tv_count_down = 0x7f09083a;
        public static final int tv_creative = 0x7f09083b;
        public static final int tv_crop_tip_message = 0x7f090328;
        public static final int tv_ct_ad_btn = 0x7f09083c;
        public static final int tv_ct_ad_btn_content = 0x7f09083d;
        public static final int tv_ct_ad_small_pic_content = 0x7f09083e;
        public static final int tv_current_aqi_status = 0x7f09083f;
        public static final int tv_current_aqi_value = 0x7f090840;
        public static final int tv_current_day = 0x7f090841;
        public static final int tv_current_temp = 0x7f090842;
        public static final int tv_customer = 0x7f090843;
        public static final int tv_date = 0x7f090844;
        public static final int tv_date_name = 0x7f090845;
        public static final int tv_date_text = 0x7f09034f;
        public static final int tv_date_time = 0x7f090846;
        public static final int tv_date_title = 0x7f090847;
        public static final int tv_day = 0x7f090d51;
        public static final int tv_days_later_text = 0x7f090352;
        public static final int tv_delete = 0x7f090848;
        public static final int tv_des = 0x7f090849;
        public static final int tv_desc = 0x7f09084a;
        public static final int tv_dialog_cancel = 0x7f09084b;
        public static final int tv_dialog_confirm = 0x7f09084c;
        public static final int tv_dialog_content = 0x7f09084d;
        public static final int tv_dialog_title = 0x7f09084e;
        public static final int tv_discount = 0x7f09084f;
        public static final int tv_dismiss = 0x7f090aa1;
        public static final int tv_distance = 0x7f090850;
        public static final int tv_dog_btn_sure = 0x7f090851;
        public static final int tv_dog_tips = 0x7f090852;
        public static final int tv_dress = 0x7f090853;
        public static final int tv_end_time = 0x7f090855;
        public static final int tv_energy = 0x7f0903d8;
        public static final int tv_error = 0x7f090856;
        public static final int tv_event_tips = 0x7f090857;
        public static final int tv_exceed_user = 0x7f090858;
        public static final int tv_exchange = 0x7f090859;
        public static final int tv_exchange_info = 0x7f09085a;
        public static final int tv_expected_value = 0x7f09085b;
        public static final int tv_expire = 0x7f09085c;
        public static final int tv_expiry = 0x7f090310;
        public static final int tv_feedback = 0x7f09085d;
        public static final int tv_feedback_cond = 0x7f09085e;
        public static final int tv_feedback_temp = 0x7f09085f;
        public static final int tv_feel_temp = 0x7f090860;
        public static final int tv_feels_like = 0x7f090358;
        public static final int tv_first_label = 0x7f090c51;
        public static final int tv_first_one = 0x7f090861;
        public static final int tv_five = 0x7f090862;
        public static final int tv_fl = 0x7f090863;
        public static final int tv_flu_rate = 0x7f090864;
        public static final int tv_flu_text = 0x7f090865;
        public static final int tv_forecast_chart = 0x7f090866;
        public static final int tv_forecast_table = 0x7f090867;
        public static final int tv_forth_one = 0x7f090868;
        public static final int tv_four = 0x7f090869;
        public static final int tv_get_des = 0x7f09086a;
        public static final int tv_get_gift_content = 0x7f09086b;
        public static final int tv_get_water_label = 0x7f09086c;
        public static final int tv_go_home = 0x7f09086e;
        public static final int tv_good_city_aqi = 0x7f09086f;
        public static final int tv_good_city_name = 0x7f090870;
        public static final int tv_gps = 0x7f090871;
        public static final int tv_grow_dialog_message = 0x7f090311;
        public static final int tv_header = 0x7f090872;
        public static final int tv_header_tips = 0x7f090873;
        public static final int tv_help = 0x7f090312;
        public static final int tv_hide = 0x7f090874;
        public static final int tv_honor = 0x7f090875;
        public static final int tv_honor_tips = 0x7f090876;
        public static final int tv_hot_city = 0x7f090877;
        public static final int tv_hot_city_tips = 0x7f090878;
        public static final int tv_hour_text = 0x7f090b6c;
        public static final int tv_hours_chart = 0x7f090879;
        public static final int tv_hours_table = 0x7f09087a;
        public static final int tv_hum = 0x7f09087b;
        public static final int tv_humidity = 0x7f09087c;
        public static final int tv_imm_invite = 0x7f09087d;
        public static final int tv_incentive = 0x7f09087e;
        public static final int tv_info = 0x7f09087f;
        public static final int tv_info_text = 0x7f090ecd;
        public static final int tv_interval = 0x7f090880;
        public static final int tv_invite_code = 0x7f090881;
        public static final int tv_invite_code_tips = 0x7f090882;
        public static final int tv_invite_label = 0x7f090883;
        public static final int tv_invite_suc = 0x7f090884;
        public static final int tv_ji = 0x7f090885;
        public static final int tv_ji_value = 0x7f090886;
        public static final int tv_jichong = 0x7f090dd4;
        public static final int tv_label = 0x7f090887;
        public static final int tv_label2 = 0x7f090888;
        public static final int tv_life_style = 0x7f09035b;
        public static final int tv_line_01 = 0x7f090957;
        public static final int tv_line_02 = 0x7f090985;
        public static final int tv_line_03 = 0x7f090986;
        public static final int tv_line_04 = 0x7f09098f;
        public static final int tv_live_cond = 0x7f090889;
        public static final int tv_live_temp = 0x7f09088a;
        public static final int tv_loading = 0x7f09088c;
        public static final int tv_location = 0x7f09088d;
        public static final int tv_lunar = 0x7f09088e;
        public static final int tv_lunar_day = 0x7f09088f;
        public static final int tv_lunar_month = 0x7f090dd2;
        public static final int tv_lunar_year = 0x7f090dd3;
        public static final int tv_max = 0x7f090890;
        public static final int tv_max_aqi = 0x7f090b74;
        public static final int tv_max_prize = 0x7f090891;
        public static final int tv_max_temp_label = 0x7f090892;
        public static final int tv_message = 0x7f090893;
        public static final int tv_message_tips = 0x7f090894;
        public static final int tv_min = 0x7f090895;
        public static final int tv_min_temp_label = 0x7f090896;
        public static final int tv_msg = 0x7f090897;
        public static final int tv_my_nickname = 0x7f090a13;
        public static final int tv_my_rank = 0x7f090a14;
        public static final int tv_my_rank_tab = 0x7f090a15;
        public static final int tv_name = 0x7f090898;
        public static final int tv_national_value = 0x7f090899;
        public static final int tv_need_water_label = 0x7f09089a;
        public static final int tv_need_water_value = 0x7f09089b;
        public static final int tv_next_des = 0x7f09089c;
        public static final int tv_nick_name = 0x7f09089d;
        public static final int tv_nickname = 0x7f090eb8;
        public static final int tv_no2_label = 0x7f09089e;
        public static final int tv_no2_name = 0x7f09089f;
        public static final int tv_no2_value = 0x7f0908a0;
        public static final int tv_no_data = 0x7f0908a1;
        public static final int tv_notice = 0x7f0908a2;
        public static final int tv_notice_text = 0x7f090a16;
        public static final int tv_o3_label = 0x7f0908a3;
        public static final int tv_o3_name = 0x7f0908a4;
        public static final int tv_o3_value = 0x7f0908a5;
        public static final int tv_obtain_water = 0x7f090d47;
        public static final int tv_ok = 0x7f090313;
        public static final int tv_one = 0x7f0908a6;
        public static final int tv_op_path = 0x7f0908a7;
        public static final int tv_original_price = 0x7f090eb9;
        public static final int tv_pack = 0x7f0908a8;
        public static final int tv_people_label = 0x7f0908a9;
        public static final int tv_people_next = 0x7f0908aa;
        public static final int tv_people_num = 0x7f0908ab;
        public static final int tv_people_reach = 0x7f0908ac;
        public static final int tv_permission_desc = 0x7f0908ad;
        public static final int tv_permission_float = 0x7f090c64;
        public static final int tv_permission_location = 0x7f090c62;
        public static final int tv_permission_storage = 0x7f090c63;
        public static final int tv_permission_title = 0x7f0908af;
        public static final int tv_plus = 0x7f0908b0;
        public static final int tv_pm10_label = 0x7f0908b1;
        public static final int tv_pm10_name = 0x7f0908b2;
        public static final int tv_pm10_value = 0x7f0908b3;
        public static final int tv_pm25_label = 0x7f0908b4;
        public static final int tv_pm25_name = 0x7f0908b5;
        public static final int tv_pm25_value = 0x7f0908b6;
        public static final int tv_position = 0x7f0908b7;
        public static final int tv_pre = 0x7f0909d3;
        public static final int tv_pres = 0x7f0908b8;
        public static final int tv_press = 0x7f0908b9;
        public static final int tv_pressure = 0x7f09035a;
        public static final int tv_price = 0x7f0908ba;
        public static final int tv_privacy = 0x7f090c52;
        public static final int tv_privacy_link = 0x7f090ece;
        public static final int tv_prize_label = 0x7f0908bb;
        public static final int tv_prize_num = 0x7f0908bc;
        public static final int tv_prize_title = 0x7f0908bd;
        public static final int tv_prop = 0x7f0908be;
        public static final int tv_prop_des = 0x7f0908bf;
        public static final int tv_prop_name = 0x7f0908c0;
        public static final int tv_prop_validity = 0x7f0908c1;
        public static final int tv_protocol = 0x7f090c53;
        public static final int tv_province = 0x7f0908c2;
        public static final int tv_pub_time = 0x7f0908c3;
        public static final int tv_publish_at = 0x7f0908c4;
        public static final int tv_publish_time = 0x7f090aa0;
        public static final int tv_race_all_tab = 0x7f0908c5;
        public static final int tv_race_rank = 0x7f0908c6;
        public static final int tv_race_rank_tab = 0x7f0908c7;
        public static final int tv_rain = 0x7f0908c8;
        public static final int tv_rain_tips = 0x7f0908c9;
        public static final int tv_rainfall = 0x7f0908ca;
        public static final int tv_rainfall_tip = 0x7f0908cb;
        public static final int tv_rank = 0x7f0908cc;
        public static final int tv_rank_tab = 0x7f090a17;
        public static final int tv_rank_tip = 0x7f090a18;
        public static final int tv_rank_tip_placeholder = 0x7f090a19;
        public static final int tv_rank_tips = 0x7f0908cd;
        public static final int tv_ranking = 0x7f0908ce;
        public static final int tv_ranking_label = 0x7f0908cf;
        public static final int tv_ranking_value = 0x7f0908d0;
        public static final int tv_reach_count = 0x7f090d46;
        public static final int tv_received_date = 0x7f0908d1;
        public static final int tv_refresh_time = 0x7f0908d2;
        public static final int tv_refuse = 0x7f090c54;
        public static final int tv_relation = 0x7f0908d3;
        public static final int tv_repeat_desc = 0x7f090c55;
        public static final int tv_result_name = 0x7f090d45;
        public static final int tv_reward_count = 0x7f090a1a;
        public static final int tv_reward_name = 0x7f090a1b;
        public static final int tv_reward_name_2 = 0x7f090a1c;
        public static final int tv_rule = 0x7f0908d4;
        public static final int tv_rule_detail = 0x7f0908d5;
        public static final int tv_save = 0x7f0908d6;
        public static final int tv_sblck_msg = 0x7f090d59;
        public static final int tv_sblck_ok_btn = 0x7f090d5a;
        public static final int tv_sblck_title = 0x7f090d58;
        public static final int tv_search_city_item = 0x7f0908d7;
        public static final int tv_search_tips = 0x7f0908d8;
        public static final int tv_second_one = 0x7f0908d9;
        public static final int tv_section_temp = 0x7f0908da;
        public static final int tv_seven = 0x7f0908db;
        public static final int tv_sex = 0x7f090eba;
        public static final int tv_sign_in_tips = 0x7f0908dc;
        public static final int tv_signature = 0x7f090ebb;
        public static final int tv_six = 0x7f0908dd;
        public static final int tv_slider = 0x7f0908de;
        public static final int tv_small = 0x7f0908df;
        public static final int tv_so2_label = 0x7f0908e0;
        public static final int tv_so2_name = 0x7f0908e1;
        public static final int tv_so2_value = 0x7f0908e2;
        public static final int tv_source = 0x7f0908e3;
        public static final int tv_start_time = 0x7f0908e4;
        public static final int tv_status = 0x7f0908e5;
        public static final int tv_status_apply_people_num = 0x7f0908e6;
        public static final int tv_status_num = 0x7f0908e7;
        public static final int tv_status_text = 0x7f090a85;
        public static final int tv_steal = 0x7f090314;
        public static final int tv_steal_water = 0x7f0908e8;
        public static final int tv_steps = 0x7f090d24;
        public static final int tv_stop = 0x7f0908e9;
        public static final int tv_store = 0x7f0908ea;
        public static final int tv_store_tips = 0x7f0908eb;
        public static final int tv_submit = 0x7f0908ec;
        public static final int tv_subtitle = 0x7f090a9a;
        public static final int tv_sun_down = 0x7f0908ed;
        public static final int tv_sun_up = 0x7f0908ee;
        public static final int tv_sunrise = 0x7f090361;
        public static final int tv_sunset = 0x7f090362;
        public static final int tv_sure_back = 0x7f0908ef;
        public static final int tv_tab = 0x7f0908f0;
        public static final int tv_tab_label = 0x7f090c56;
        public static final int tv_table = 0x7f0908f1;
        public static final int tv_tag = 0x7f0908f2;
        public static final int tv_task = 0x7f0908f3;
        public static final int tv_task_center = 0x7f0908f4;
        public static final int tv_task_des = 0x7f0908f5;
        public static final int tv_task_entry = 0x7f0908f6;
        public static final int tv_task_label = 0x7f0908f7;
        public static final int tv_task_name = 0x7f0908f8;
        public static final int tv_task_rules = 0x7f0908f9;
        public static final int tv_task_tips = 0x7f0908fa;
        public static final int tv_tblck_left_btn = 0x7f090ebc;
        public static final int tv_tblck_msg = 0x7f090ebd;
        public static final int tv_tblck_right_btn = 0x7f090ebe;
        public static final int tv_tblck_title = 0x7f090ebf;
        public static final int tv_temp = 0x7f0908fb;
        public static final int tv_temp_after = 0x7f0908fc;
        public static final int tv_temp_max = 0x7f09035f;
        public static final int tv_temp_min = 0x7f090360;
        public static final int tv_temp_now = 0x7f0908fd;
        public static final int tv_temp_rang = 0x7f0908fe;
        public static final int tv_temp_section = 0x7f0908ff;
        public static final int tv_temp_sub = 0x7f090b46;
        public static final int tv_temp_text = 0x7f090b6d;
        public static final int tv_temp_three_days = 0x7f090900;
        public static final int tv_temp_tomorrow = 0x7f090901;
        public static final int tv_temperature = 0x7f090356;
        public static final int tv_third_one = 0x7f090902;
        public static final int tv_three = 0x7f090903;
        public static final int tv_time = 0x7f090904;
        public static final int tv_time_confirm = 0x7f090c57;
        public static final int tv_time_status = 0x7f090905;
        public static final int tv_timer = 0x7f090906;
        public static final int tv_times = 0x7f090907;
        public static final int tv_tip = 0x7f090908;
        public static final int tv_tips = 0x7f090909;
        public static final int tv_tips_value = 0x7f09090a;
        public static final int tv_title = 0x7f09090b;
        public static final int tv_to_top = 0x7f09090c;
        public static final int tv_toast = 0x7f09090d;
        public static final int tv_today = 0x7f09090e;
        public static final int tv_today_aqi = 0x7f09090f;
        public static final int tv_today_cond = 0x7f090910;
        public static final int tv_today_temp = 0x7f090911;
        public static final int tv_today_temp_max = 0x7f090912;
        public static final int tv_today_temp_min = 0x7f090913;
        public static final int tv_tomorrow = 0x7f090914;
        public static final int tv_tomorrow_aqi = 0x7f090915;
        public static final int tv_tomorrow_cond = 0x7f090916;
        public static final int tv_tomorrow_temp = 0x7f090917;
        public static final int tv_tomorrow_temp_max = 0x7f090918;
        public static final int tv_tomorrow_temp_min = 0x7f090919;
        public static final int tv_top_aqi = 0x7f090b75;
        public static final int tv_top_city = 0x7f090b76;
        public static final int tv_top_notice = 0x7f090a1d;
        public static final int tv_total_prize_pool = 0x7f09091a;
        public static final int tv_total_water = 0x7f09091b;
        public static final int tv_total_water_next = 0x7f09091c;
        public static final int tv_two = 0x7f09091d;
        public static final int tv_txt = 0x7f090d25;
        public static final int tv_use = 0x7f09091e;
        public static final int tv_user_num = 0x7f09091f;
        public static final int tv_user_privacy = 0x7f090920;
        public static final int tv_username = 0x7f090921;
        public static final int tv_uv = 0x7f090922;
        public static final int tv_version = 0x7f090c58;
        public static final int tv_video_news = 0x7f090923;
        public static final int tv_vip_name = 0x7f090ec0;
        public static final int tv_vis = 0x7f090924;
        public static final int tv_visibility = 0x7f090359;
        public static final int tv_water = 0x7f090329;
        public static final int tv_water_double = 0x7f090925;
        public static final int tv_water_drop = 0x7f090926;
        public static final int tv_water_label = 0x7f090927;
        public static final int tv_water_receive = 0x7f090928;
        public static final int tv_water_tips = 0x7f090929;
        public static final int tv_water_total = 0x7f09092a;
        public static final int tv_water_value = 0x7f09092b;
        public static final int tv_watering_times = 0x7f09092c;
        public static final int tv_weather = 0x7f090a9f;
        public static final int tv_weather_at = 0x7f09092d;
        public static final int tv_weather_cond = 0x7f09092e;
        public static final int tv_weather_desc = 0x7f09092f;
        public static final int tv_weather_info = 0x7f090930;
        public static final int tv_weather_info1 = 0x7f090f3b;
        public static final int tv_weather_info2 = 0x7f090f3c;
        public static final int tv_weather_info3 = 0x7f090f3d;
        public static final int tv_weather_info4 = 0x7f090f3e;
        public static final int tv_weather_msg = 0x7f090931;
        public static final int tv_weather_server = 0x7f090932;
        public static final int tv_weather_status = 0x7f090933;
        public static final int tv_weather_temp = 0x7f090934;
        public static final int tv_weather_temp_day = 0x7f090935;
        public static final int tv_weather_temp_night = 0x7f090936;
        public static final int tv_week = 0x7f090937;
        public static final int tv_week_after = 0x7f090938;
        public static final int tv_week_text = 0x7f09034e;
        public static final int tv_week_three_days = 0x7f090939;
        public static final int tv_week_tomorrow = 0x7f09093a;
        public static final int tv_wifi = 0x7f09093b;
        public static final int tv_wind = 0x7f09093c;
        public static final int tv_wind_label = 0x7f09093d;
        public static final int tv_windy = 0x7f09093e;
        public static final int tv_windy_level = 0x7f09093f;
        public static final int tv_wishes = 0x7f090940;
        public static final int tv_wx = 0x7f090941;
        public static final int tv_yi = 0x7f090942;
        public static final int tv_yi_value = 0x7f090943;
        public static final int txt_energy_used = 0x7f0903d9;
        public static final int txt_constellation_name = 0x7f090f8e;
        public static final int txt_date_range = 0x7f090f8f;
        public static final int txt_name = 0x7f090e16;
        public static final int txt_time = 0x7f0903da;
        public static final int txt_display_text = 0x7f090d53;
        public static final int txt_max_temp = 0x7f090d56;
        public static final int txt_min_temp = 0x7f090d55;
        public static final int txt_view_status = 0x7f090a92;
        public static final int txt_condition = 0x7f090b56;
        public static final int txt_date = 0x7f090b57;
        public static final int txt_date2 = 0x7f090b58;
        public static final int txt_forecast_temperature2 = 0x7f090b59;
        public static final int txtv_UnlockTips = 0x7f090944;
        public static final int type_forecast_hours = 0x7f090ec1;
        public static final int type_forecast_inaccurate = 0x7f090ec2;
        public static final int type_group = 0x7f090ec3;
        public static final int type_icon = 0x7f09032c;
        public static final int type_image_view = 0x7f090945;
        public static final int type_level_image_view = 0x7f090946;
        public static final int type_level_text_view = 0x7f090947;
        public static final int type_no_forecast = 0x7f090ec4;
        public static final int type_text_view = 0x7f090948;
        public static final int under_zero_text_view = 0x7f09094a;
        public static final int update_city_button = 0x7f09094e;
        public static final int update_lay = 0x7f090c59;
        public static final int update_time_layout = 0x7f09094f;
        public static final int update_time_text = 0x7f090bb4;
        public static final int update_time_text_view = 0x7f090950;
        public static final int used_container = 0x7f090c5a;
        public static final int used_text_view = 0x7f090952;
        public static final int user_agreement = 0x7f090c5b;
        public static final int user_credit = 0x7f0903db;
        public static final int user_layout = 0x7f090dda;
        public static final int user_protocol_text_view = 0x7f090953;
        public static final int uvLayout = 0x7f090fc0;
        public static final int uv_index_layout = 0x7f09036d;
        public static final int uv_index_text = 0x7f09036e;
        public static final int uv_index_tv = 0x7f0909d4;
        public static final int uv_ll = 0x7f090958;
        public static final int uv_text = 0x7f090dc5;
        public static final int v2_water = 0x7f090959;
        public static final int v_24_hours_more_guide = 0x7f09095a;
        public static final int v_air_left_box = 0x7f09095b;
        public static final int v_air_mid_box = 0x7f09095c;
        public static final int v_air_right_box = 0x7f09095d;
        public static final int v_alarm_triangle = 0x7f09095e;
        public static final int v_all_tab = 0x7f09095f;
        public static final int v_aqi_precent = 0x7f090960;
        public static final int v_aqi_progress_bar = 0x7f090961;
        public static final int v_bg_top = 0x7f090962;
        public static final int v_btn_start_farm = 0x7f090963;
        public static final int v_cartoon = 0x7f090964;
        public static final int v_close = 0x7f090965;
        public static final int v_co_status = 0x7f090966;
        public static final int v_dog = 0x7f090967;
        public static final int v_dress = 0x7f090968;
        public static final int v_energy = 0x7f090969;
        public static final int v_event_tips = 0x7f09096a;
        public static final int v_forecast_more_guide = 0x7f09096b;
        public static final int v_game_tree = 0x7f09096c;
        public static final int v_honor = 0x7f09096d;
        public static final int v_invite_friend_guide = 0x7f09096e;
        public static final int v_kettle = 0x7f09096f;
        public static final int v_level_aqi = 0x7f090970;
        public static final int v_line = 0x7f090971;
        public static final int v_message = 0x7f090972;
        public static final int v_more = 0x7f090973;
        public static final int v_no2_status = 0x7f090974;
        public static final int v_o3_status = 0x7f090975;
        public static final int v_percent = 0x7f090976;
        public static final int v_pesticide = 0x7f090977;
        public static final int v_pm10_status = 0x7f090978;
        public static final int v_pm25_status = 0x7f090979;
        public static final int v_pro = 0x7f09097a;
        public static final int v_prop = 0x7f09097b;
        public static final int v_rank_tab = 0x7f09097c;
        public static final int v_select = 0x7f09097d;
        public static final int v_so2_status = 0x7f09097e;
        public static final int v_task = 0x7f09097f;
        public static final int v_tree = 0x7f090980;
        public static final int v_tree_center = 0x7f090981;
        public static final int v_water = 0x7f090982;
        public static final int v_water_total = 0x7f090983;
        public static final int version_text_view = 0x7f090984;
        public static final int video_frame = 0x7f090987;
        public static final int video_summary_text_view = 0x7f090988;
        public static final int video_thumbnail_image_view = 0x7f090989;
        public static final int video_title_text_view = 0x7f09098a;
        public static final int view = 0x7f09098b;
        public static final int view2 = 0x7f09098c;
        public static final int viewPager = 0x7f09098d;
        public static final int view_indicator_my_rank_tab = 0x7f090a1e;
        public static final int view_indicator_rank_tab = 0x7f090a1f;
        public static final int view_co_indicator = 0x7f090fc1;
        public static final int view_line = 0x7f09098e;
        public static final int view_loading_1 = 0x7f090f3f;
        public static final int view_loading_10 = 0x7f090f40;
        public static final int view_loading_11 = 0x7f090f41;
        public static final int view_loading_12 = 0x7f090f42;
        public static final int view_loading_13 = 0x7f090f43;
        public static final int view_loading_2 = 0x7f090f44;
        public static final int view_loading_3 = 0x7f090f45;
        public static final int view_loading_4 = 0x7f090f46;
        public static final int view_loading_5 = 0x7f090f47;
        public static final int view_loading_6 = 0x7f090f48;
        public static final int view_loading_7 = 0x7f090f49;
        public static final int view_loading_8 = 0x7f090f4a;
        public static final int view_loading_9 = 0x7f090f4b;
        public static final int view_pager = 0x7f090990;
        public static final int view_pager_news = 0x7f090991;
        public static final int view_placeholder = 0x7f090992;
        public static final int view_play_1 = 0x7f090f4c;
        public static final int view_play_10 = 0x7f090f4d;
        public static final int view_play_2 = 0x7f090f4e;
        public static final int view_play_3 = 0x7f090f4f;
        public static final int view_play_4 = 0x7f090f50;
        public static final int view_play_5 = 0x7f090f51;
        public static final int view_play_6 = 0x7f090f52;
        public static final int view_play_7 = 0x7f090f53;
        public static final int view_play_8 = 0x7f090f54;
        public static final int view_play_9 = 0x7f090f55;
        public static final int view_speak_1 = 0x7f090f56;
        public static final int view_speak_10 = 0x7f090f57;
        public static final int view_speak_11 = 0x7f090f58;
        public static final int view_speak_12 = 0x7f090f59;
        public static final int view_speak_13 = 0x7f090f5a;
        public static final int view_speak_14 = 0x7f090f5b;
        public static final int view_speak_15 = 0x7f090f5c;
        public static final int view_speak_16 = 0x7f090f5d;
        public static final int view_speak_17 = 0x7f090f5e;
        public static final int view_speak_18 = 0x7f090f5f;
        public static final int view_speak_19 = 0x7f090f60;
        public static final int view_speak_2 = 0x7f090f61;
        public static final int view_speak_20 = 0x7f090f62;
        public static final int view_speak_21 = 0x7f090f63;
        public static final int view_speak_3 = 0x7f090f64;
        public static final int view_speak_4 = 0x7f090f65;
        public static final int view_speak_5 = 0x7f090f66;
        public static final int view_speak_6 = 0x7f090f67;
        public static final int view_speak_7 = 0x7f090f68;
        public static final int view_speak_8 = 0x7f090f69;
        public static final int view_speak_9 = 0x7f090f6a;
        public static final int view_no2_indicator = 0x7f090fc2;
        public static final int view_o3_indicator = 0x7f090fc3;
        public static final int view_pm10_indicator = 0x7f090fc4;
        public static final int view_pm25_indicator = 0x7f090fc5;
        public static final int view_so2_indicator = 0x7f090fc6;
        public static final int view_split1 = 0x7f090993;
        public static final int view_split2 = 0x7f090994;
        public static final int vipButton = 0x7f090de2;
        public static final int vipEntryLayout = 0x7f090fc7;
        public static final int vipGrid = 0x7f090de1;
        public static final int vipLayout = 0x7f090de3;
        public static final int vip_badge = 0x7f090d57;
        public static final int view_today_marker = 0x7f090350;
        public static final int views_aqi_5days = 0x7f090fc8;
        public static final int views_aqi_column = 0x7f090fc9;
        public static final int views_aqi_hourly = 0x7f090fca;
        public static final int vip_banner = 0x7f090ecf;
        public static final int vp_prize = 0x7f09099d;
        public static final int vp_weather = 0x7f090dd9;
        public static final int vp_weathers = 0x7f090a95;
        public static final int vrEntryLayout = 0x7f090db3;
        public static final int vrInfoText = 0x7f090db5;
        public static final int vrNameText = 0x7f090db4;
        public static final int vrThumbView = 0x7f090db6;
        public static final int vr_recycler = 0x7f090c5c;
        public static final int vs_forecast = 0x7f09099f;
        public static final int vs_hours = 0x7f0909a0;
        public static final int vs_life_style = 0x7f0909a1;
        public static final int vs_live_weather = 0x7f0909a2;
        public static final int waiting_count_text = 0x7f0903dc;
        public static final int waiting_layout = 0x7f0903dd;
        public static final int watering_record_button_layout = 0x7f0903de;
        public static final int watering_record_list = 0x7f090d44;
        public static final int weather_bg = 0x7f090a89;
        public static final int weather_button = 0x7f0909a3;
        public static final int weather_card = 0x7f0909ce;
        public static final int weather_chart_view = 0x7f0909a4;
        public static final int weather_cond = 0x7f090368;
        public static final int weather_date_item_layout = 0x7f0909a5;
        public static final int weather_date_recycler_view = 0x7f0909a6;
        public static final int weather_detail_toolbar = 0x7f0909a7;
        public static final int weather_detail_view_pager = 0x7f0909a8;
        public static final int weather_dots = 0x7f0909a9;
        public static final int weather_feedback_toolbar = 0x7f0909aa;
        public static final int weather_icon = 0x7f090d26;
        public static final int weather_icon_image_view = 0x7f0909ab;
        public static final int weather_image_view = 0x7f0909ac;
        public static final int weather_info_layout = 0x7f0909ad;
        public static final int weather_info_text_view = 0x7f0909ae;
        public static final int weather_layout = 0x7f0909af;
        public static final int weather_list = 0x7f090a8a;
        public static final int weather_list_view_pager = 0x7f0909b0;
        public static final int weather_summary_linear_layout = 0x7f0909b1;
        public static final int weather_switch_image_view = 0x7f0909b2;
        public static final int weather_text_view = 0x7f0909b3;
        public static final int weather_wrong = 0x7f0909b4;
        public static final int web_load_button = 0x7f0909b5;
        public static final int web_load_jsb_button = 0x7f0909b6;
        public static final int web_parent_layout_id = 0x7f0909b7;
        public static final int web_view = 0x7f0909b8;
        public static final int weekText = 0x7f090b62;
        public static final int wechat_chat_ll = 0x7f090ec5;
        public static final int wechat_friends_ll = 0x7f090ec6;
        public static final int week_text_view = 0x7f0909b9;
        public static final int weekday_section = 0x7f090c5d;
        public static final int weekend_section = 0x7f090c5e;
        public static final int whale_fragment = 0x7f0909ba;
        public static final int whale_fragment_layout = 0x7f090ec7;
        public static final int whale_layout = 0x7f0909bb;
        public static final int whale_text_image_view = 0x7f0909bc;
        public static final int windButton = 0x7f090fcb;
        public static final int windDirText = 0x7f090b63;
        public static final int windLayout = 0x7f090fcc;
        public static final int windScaleText = 0x7f090b64;
        public static final int windText = 0x7f090fcd;
        public static final int wind_dir_text = 0x7f090dc0;
        public static final int wind_direction_icon = 0x7f0909d1;
        public static final int wind_image_view = 0x7f0909bd;
        public static final int wind_level_text_view = 0x7f0909be;
        public static final int wind_level_tv = 0x7f0909d2;
        public static final int wind_sc_text_view = 0x7f0909bf;
        public static final int wind_scale_text = 0x7f090dc1;
        public static final int wind_text_view = 0x7f0909c0;
        public static final int wv_bridge = 0x7f0909c5;
        public static final int wv_hour = 0x7f090c5f;
        public static final int wv_minute = 0x7f090c60;
        public static final int wv_period = 0x7f090c61;
        public static final int wv_wave = 0x7f0909c6;
        public static final int wx_app_layout = 0x7f0909c7;
        public static final int wx_friend_layout = 0x7f090fce;
        public static final int wx_layout = 0x7f090fcf;
        public static final int wx_share_layout = 0x7f0909c8;
        public static final int wxf_app_layout = 0x7f0909c9;
        /**
         * The last value, entry 0x09ca, gives no bound for the number of IDs, since entries are not
         * dense.
         */
        public static final int wxf_share_layout = 0x7f0909ca;

        /**
         * The private constructor stops anyone from creating an instance, because the class only
         * carries constants.
         */
        private id() {
        }
    }

    /**
     * Holds the layout resource IDs that are passed to inflate or setContentView calls. Each value
     * must match the entry in the packaged resource table, so hand-edited values would inflate the
     * wrong layout or fail to resolve at runtime. Add or rename layouts in the resource files and let
     * the build regenerate this class.
     */
    public static final class layout {
      /**
       * The IDs rise in name order but are not contiguous (this one is 2131492892, and the next gap
       * follows 2131492911). Never derive one layout ID from another by adding an offset.
       */
      public static final int activity_add_city = 2131492892;

      public static final int activity_alarm = 2131492893;

      public static final int activity_alarm_clock = 2131492894;

      public static final int activity_alarm_clock_awaken = 0x7f0c0c10;
      public static final int activity_alarm_clock_list = 0x7f0c0c11;
      public static final int activity_alarm_clock_repeat = 2131492895;

      public static final int activity_alarm_clock_setting = 2131492896;

      public static final int activity_aqi = 2131492897;

      public static final int activity_aqi_ranking = 2131492898;

      public static final int activity_big_font_setting = 2131492899;

      public static final int activity_blessing_detail = 2131492900;

      public static final int activity_blessing_list = 2131492901;

      public static final int activity_cache_code = 2131492902;

      public static final int activity_cartoon_helper = 2131492903;

      public static final int activity_charm_exchange = 0x7f0c0e30;
      public static final int activity_city_management = 2131492904;

      public static final int activity_clock_alarm_awaken = 2131492905;

      public static final int activity_constellation = 2131492906;

      public static final int activity_cp_ad = 2131492907;

      public static final int activity_default_web_view = 2131492908;

      public static final int activity_desktop_skin = 2131492909;

      public static final int activity_drink_water = 2131492910;

      public static final int activity_drink_water_theme = 2131492911;

      /**
       * The step from 2131492911 to 2131492913 shows the numbering skips values. Code that loops over
       * a numeric range of IDs would hit values with no field here.
       */
      public static final int activity_exchange_sms = 2131492913;

      public static final int activity_farm = 2131492914;

      public static final int activity_feed = 2131492915;

      public static final int activity_feed_news = 2131496297;

      public static final int activity_feedback = 2131492916;

      public static final int activity_fill_invite_code = 2131492917;

      public static final int activity_forecast = 2131492918;

      public static final int activity_friend_invite = 2131492919;

      public static final int activity_home_share = 2131492920;

      public static final int activity_kp_ad = 2131492921;

      public static final int activity_life_style = 2131492922;

      public static final int activity_main = 2131492923;

      public static final int activity_new_city_management = 2131492924;

      public static final int activity_new_spine_setting = 2131492925;

      public static final int activity_notify_alert = 2131492926;

      public static final int activity_permission_center = 2131492927;

      public static final int activity_prize_desc = 0x7f0c09a0;
      public static final int activity_prize_exchange_2 = 0x7f0c0e31;
      public static final int activity_rainfall = 2131492928;

      public static final int activity_role = 2131492929;

      public static final int activity_screen_shot = 2131492930;

      public static final int activity_secret = 2131492931;

      public static final int activity_secy_message = 2131492932;

      public static final int activity_setting_items = 2131492933;

      public static final int activity_settings = 2131492934;

      public static final int activity_share = 2131492935;

      public static final int activity_steal_map = 2131492936;

      public static final int activity_steal_water = 2131492937;

      public static final int activity_store = 2131492938;

      public static final int activity_task_center = 0x7f0c09a1;
      public static final int activity_task_center_new = 2131492939;

      public static final int activity_video = 2131492940;

      public static final int activity_vip = 2131492941;

      public static final int activity_vr = 2131492942;

      public static final int activity_watering_challenge = 2131492943;

      public static final int activity_watering_challenge_record = 2131492944;

      public static final int activity_weather = 2131492945;

      public static final int activity_weather_desktop = 2131492946;

      public static final int activity_weather_detail_new = 2131492947;

      public static final int activity_weather_feedback = 2131492948;

      public static final int activity_weather_remind = 0x7f0c0f20;

      public static final int activity_weather_voice = 0x7f0c0341;
        public static final int activity_web = 0x7f0c0cb0;
      public static final int activity_webview = 2131492949;

      public static final int activity_webview_jsb = 2131492950;

      /**
       * Widget layouts such as this one are also referenced by number from inflated views in other
       * processes. The value has to stay in step with the packaged resources for the same reason as
       * the rest.
       */
        public static final int ad_close_layout = 0x7f0c0d55;
      public static final int adapter_item_of_forecast_weather = 0x7f0c0b43;
      public static final int adapter_item_of_forecast_weather_new = 0x7f0c0b44;
      public static final int adapter_item_of_game_race_item = 0x7f0c0907;
      public static final int adapter_item_of_game_race_rank_item = 0x7f0c0908;
      public static final int app_widget_view = 2131492951;

      public static final int appwidget_configure = 2131492952;

      public static final int back_secy_message_layout = 0x7f0c0b49;
      public static final int base_loading = 2131492954;

      public static final int base_title = 2131492955;

      public static final int base_title_activity = 2131492956;

      public static final int big_image_view = 2131492957;

      public static final int close_ad = 2131492958;

        public static final int common_single_button_dialog_layout = 0x7f0c0d52;
      public static final int common_title_view_layout = 2131492959;

      public static final int contract_sign_item = 0x7f0c09a2;
      public static final int contract_sign_item_new = 0x7f0c09a3;
      public static final int crop_tip_layout = 0x7f0c0902;
      public static final int cp_ad_dialog_layout = 2131496832;

      public static final int cube_ptr_classic_default_header = 2131492960;

      public static final int cube_ptr_simple_loading = 2131492961;

      public static final int customer_service_dialog = 2131496833;

      /**
       * The jump from 2131492961 to 2131492980 is another gap in the sequence. Treat every field as an
       * opaque handle, not as an index.
       */
        public static final int dialog_ad_delete_layout = 0x7f0c0d56;
      public static final int dialog_alarm_clock_awaken = 2131492980;

      public static final int dialog_alarm_clock_delete = 2131492981;

      public static final int dialog_aqi_tips = 2131492982;

      public static final int dialog_auth_login = 2131492983;

      public static final int dialog_back = 2131492984;

      public static final int dialog_back_dialog = 0x7f0c0a84;
      public static final int dialog_back_secy_msg = 2131492985;

      public static final int dialog_blessing = 2131492986;

      public static final int dialog_clock_awake = 0x7f0c0c12;
      public static final int dialog_clock_delete = 0x7f0c0c13;
      public static final int dialog_choose_seed = 0x7f0c0903;
      public static final int dialog_close_ad = 2131492987;

      public static final int dialog_close_ad_new = 2131492988;

      public static final int dialog_close_ad_water = 2131492989;

        public static final int dialog_cloud_radar = 0x7f0c0d53;
      public static final int dialog_common_one_button = 2131492990;

      public static final int dialog_common_two_button = 2131492991;

      public static final int dialog_cp_ad = 2131492992;

      public static final int dialog_crop_tip = 2131492993;

      public static final int dialog_customer_service = 2131492994;

      public static final int dialog_destroy_account = 2131492995;

      public static final int dialog_exchange_tips = 2131492996;

      public static final int dialog_font_setting = 2131492997;

      public static final int dialog_full_screen_video_ad = 2131492998;

      public static final int dialog_hour_minute_picker = 0x7f0c0c14;
      public static final int dialog_life_style = 2131492999;

      public static final int dialog_location = 2131493000;

      public static final int dialog_monk_tips = 2131493001;

      public static final int dialog_no_network = 2131493002;

      public static final int dialog_notify_permission = 2131493003;

      public static final int dialog_permission_center = 2131493004;

      public static final int dialog_privacy_guide = 2131493005;

      public static final int dialog_privacy_guide_bottom = 2131493006;

      public static final int dialog_race_rank = 2131493007;

      public static final int dialog_race_record = 2131493008;

      public static final int dialog_radar_cloud = 2131493009;

      public static final int dialog_rainfall_feedback = 2131493010;

      public static final int dialog_receive_blessing_suc = 2131493011;

      public static final int dialog_receive_prop = 2131493012;

      public static final int dialog_receive_result_suc_layout_new = 0x7f0c09a4;
      public static final int dialog_receive_suc = 2131493013;

      public static final int dialog_receive_success = 0x7f0c09a5;
      public static final int dialog_role = 2131493014;

      public static final int dialog_seed_choose = 2131493015;

      public static final int dialog_setting_tip = 2131493016;

      public static final int dialog_shared = 2131493017;

      public static final int dialog_sign_in_suc = 2131493018;

      public static final int dialog_steal_water = 2131493019;

      public static final int dialog_store_item = 2131493020;

      public static final int dialog_store_item_detail = 2131493021;

      public static final int dialog_store_pack = 2131493022;

      public static final int dialog_task_sign_in_suc = 0x7f0c09a6;
      public static final int dialog_time_interval_picker = 2131493023;

      public static final int dialog_time_picker = 2131493024;

      public static final int dialog_tree_grow = 2131493025;

      public static final int dialog_user_protocol = 2131493026;

      public static final int dialog_vip_login = 2131493027;

      public static final int dialog_vip_pay = 2131493028;

      public static final int exchange_tab_content = 2131493029;

      public static final int feedback_dialog = 2131493030;

      public static final int flash_dialog = 2131493031;

      public static final int font_setting_dialog_layout = 0x7f0c0c15;
      public static final int fragment_account = 0x7f0c0c16;
      public static final int fragment_alarm_clock = 2131493032;

      public static final int fragment_alarm_clock_interval = 2131493033;

      public static final int fragment_bxm_tab = 2131493034;

      public static final int fragment_calendar = 2131493035;

      public static final int fragment_dp_draw_video = 2131493036;

      public static final int fragment_exchange_record_tab = 2131493037;

      public static final int fragment_farm = 2131493038;

      public static final int fragment_farm_grow_sup = 2131493039;

      public static final int fragment_farm_tab = 2131493040;

      public static final int fragment_feed = 2131493041;

      public static final int fragment_feed_base = 2131496288;

      public static final int fragment_feed_main = 2131493042;

      public static final int fragment_feed_news = 2131493043;

      public static final int fragment_feed_news_tab_list = 2131493044;

      public static final int fragment_feed_tab = 2131493045;

      public static final int fragment_feed_view = 2131496289;

      public static final int fragment_feedback_bad = 2131493046;

      public static final int fragment_feedback_good = 2131493047;

      public static final int fragment_feedback_good_store = 2131493048;

      public static final int fragment_forecast = 0x7f0c0340;
      public static final int fragment_forecast_tab = 2131493049;

      public static final int fragment_home = 2131493050;

      public static final int fragment_home_big = 2131493051;

      public static final int fragment_lock_clock = 2131493052;

      public static final int fragment_main_lazy = 2131493053;

      public static final int fragment_news = 2131493054;

      public static final int fragment_prize_exchange = 2131493055;

      public static final int fragment_prize_exchange_tab = 2131493056;

      public static final int fragment_profile = 2131493057;

        public static final int fragment_profile_new = 0x7f0c0d59;
      public static final int fragment_scene = 2131493058;

      public static final int fragment_setting_about = 2131493059;

      public static final int fragment_setting_account = 2131493060;

      public static final int fragment_setting_account_destory = 2131493061;

      public static final int fragment_setting_auto_update = 2131493062;

      public static final int fragment_setting_bg = 2131493063;

      public static final int fragment_setting_corner = 2131493064;

      public static final int fragment_setting_message = 2131493065;

      public static final int fragment_setting_recommend = 2131493066;

      public static final int fragment_share_aqi = 2131493067;

      public static final int fragment_share_aqi_photo = 2131496296;

      public static final int fragment_share_photo_aqi = 2131493068;

      public static final int fragment_steal_map = 2131493069;

      public static final int fragment_steal_map_tab = 2131493070;

      public static final int fragment_steal_water = 2131493071;

      public static final int fragment_store = 2131493072;

      public static final int fragment_tree_grow_sup = 2131493073;

      public static final int fragment_tree_grow_sup_new = 2131493074;

      public static final int fragment_user_protocol = 0x7f0c0c17;
      public static final int fragment_video = 2131496290;

      public static final int fragment_weather = 2131493075;

      public static final int fragment_weather_background = 2131493076;

      public static final int fragment_weather_bg_page = 2131493077;

      public static final int fragment_weather_bg_page_new = 2131493078;

      public static final int fragment_weather_big = 2131493079;

      public static final int fragment_weather_cartoon = 2131493080;

      public static final int fragment_weather_detail = 2131493081;

        public static final int fragment_weather_forecast = 0x7f0c0d57;
      public static final int fragment_weather_new = 2131493082;

      public static final int fragment_weatherall_cartoonsetting = 2131496464;
      public static final int fragment_web_view = 2131493083;

      public static final int fragment_whale = 2131493084;

      public static final int full_screen_video_ad_dialog_layout = 0x7f0c0f82;

      public static final int home_fragment_layout = 0x7f0c0a83;
      public static final int guide_item_city = 0x7f0c0d00;
      public static final int guide_item_feedback = 0x7f0c0b40;
      public static final int hot_splash_bottom_area = 2131493085;

      public static final int include_oppo_ad_bottom = 0x7f0c0c01;

      /**
       * The field name starts with "item_24" because a Java identifier cannot begin with a digit.
       */
      public static final int item_24_recycler_view = 2131493088;

      public static final int item_alarm_clock = 2131493089;

      public static final int item_alarm_clock_day = 2131493090;

      public static final int item_alarm_recycler_view = 2131493091;

      public static final int item_aqi_five_days = 2131493092;

      public static final int item_aqi_ranking = 2131493093;

      public static final int item_aqi_station = 2131493094;

      public static final int item_blessing = 2131493095;

      public static final int item_cartoon_helper_gird_view = 2131493096;

      public static final int item_cartoon_setting_item = 2131496465;
      public static final int item_cartoon_setting_recycler_view = 2131493097;

      public static final int item_city_info = 0x7f0c0d01;
      public static final int item_city_list_view = 2131493098;

      public static final int item_common_entry = 2131493099;

      public static final int item_common_news = 2131493100;

      public static final int item_constellation_grid_view = 2131493101;

      public static final int item_constellation_selector = 2131496835;

      /**
       * The spelling "constelltion" is kept exactly as it stands. The field name must equal the
       * resource name for the generated reference to exist.
       */
      public static final int item_constelltion_recycler_view = 2131493102;

      public static final int item_crop_reward = 0x7f0c0904;
      public static final int item_daily = 2131493103;

        public static final int item_daily_forecast_2 = 0x7f0c0d50;
      public static final int item_daily_summary = 2131493104;

      public static final int item_desktop_skin_gird_view = 2131493105;

      public static final int item_dog = 0x7f0c0900;
      public static final int item_dog_rv = 2131493106;

      public static final int item_drink_water = 2131496836;

      public static final int item_drink_water_grid_view = 2131493107;

      public static final int item_drink_water_theme = 2131496837;

      public static final int item_drink_water_theme_recycler_view = 2131493108;

      public static final int item_exchange_record = 2131493109;

      public static final int item_feed_ad = 2131493110;

      public static final int item_feed_ad_new = 2131493111;

      public static final int item_feed_ad_video = 2131493112;

      public static final int item_feed_ad_video_new = 2131493113;

      public static final int item_feed_channel = 2131493114;

      public static final int item_feed_tab = 2131496291;

      public static final int item_feedback_gird_view = 2131493115;

      public static final int item_forecast_recycler_view = 2131493116;

      public static final int item_forecast_recycler_view_new = 2131493117;

      public static final int item_forecast_table_recycler_view = 2131493118;

      public static final int item_forecast_table_weather = 0x7f0c0b42;
      public static final int item_honour = 2131493119;

      public static final int item_hot_city_grid_view = 2131493120;

      public static final int item_hours_recycler_view = 2131493121;

      public static final int item_important_weather_gif = 2131493122;

      public static final int item_life_style_grid_view = 2131493123;

      public static final int item_lifestyle = 0x7f0c0b41;
      public static final int item_lock_clock_list_view = 2131493124;

      public static final int item_lv_search_city = 2131493125;

      public static final int item_main_srcy_msg_rv = 2131493126;

      public static final int item_mine_video_recycler_view = 2131493127;

      public static final int item_my_hot_app = 2131493128;

      public static final int item_one_big_pic_news = 2131493129;

      public static final int item_one_small_pic_news = 2131493130;

      public static final int item_prize_exchange = 2131493131;

      public static final int item_rank_race = 2131493132;

      public static final int item_rank_race_record = 2131493133;

        public static final int item_role = 0x7f0c0d51;
      public static final int item_role_img_rv = 2131493134;

      public static final int item_role_list_rv = 2131493135;

      public static final int item_role_rv = 2131493136;

      public static final int item_role_vip_rv = 2131493137;

      public static final int item_seed = 2131493138;

      public static final int item_shared_page = 2131493139;

      public static final int item_sign_in_date = 2131493140;

      public static final int item_sign_in_date_new = 2131493141;

      public static final int item_sms_relation_gird_view = 2131493142;

      public static final int item_srcy_msg_group_rv = 2131493143;

      public static final int item_srcy_msg_rv = 2131493144;

      public static final int item_store_list = 2131493145;

      public static final int item_store_pack = 2131493146;

      public static final int item_task = 2131493147;

      public static final int item_theme = 0x7f0c0c18;
      public static final int item_theme_list_view = 2131493148;

      public static final int item_three_small_pic_news = 2131493149;

      public static final int item_video_more_list_view = 2131493150;

      public static final int item_vip_right = 2131493151;

      public static final int item_vip_sku = 2131493152;

      public static final int item_vr = 2131493153;

      public static final int item_watering_challenge = 2131493154;

      public static final int item_weather_date_recycler_view = 2131493155;

      /**
       * The values jump from 2131493155 to 2131493310 here, so the numbers are not dense across name
       * prefixes either.
       */
      public static final int layout_aqi_five_days = 2131493310;

      public static final int layout_current_aqi = 2131493311;

      public static final int layout_current_aqi_more = 2131493312;

        public static final int layout_dialog_ad_close = 0x7f0c0d58;
      public static final int layout_national_aqi = 2131493313;

      public static final int layout_national_aqi_ranking = 2131493314;

      public static final int layout_small_item = 0x7f0c0a81;
      public static final int life_style_dialog = 0x7f0c0a82;
      public static final int list_item_cartoon = 0x7f0c0906;
      public static final int list_item_city2 = 0x7f0c0d02;
      public static final int list_item_task = 0x7f0c09a7;
      public static final int list_item_constellation = 2131496838;
      public static final int list_item_desktop_skin = 2131496839;
      public static final int loading_dialog = 2131493316;

      public static final int loading_dialog_black = 2131493317;

      public static final int location_dialog = 0x7f0c0d03;
      public static final int main_forecast = 2131493318;

      public static final int main_hours = 2131493319;

      public static final int main_life_style = 2131493320;

      public static final int main_live_weather = 2131493321;

      public static final int main_tab_content = 2131493322;

      public static final int main_tab_content_center = 2131493323;

      public static final int main_tab_content_new = 2131493324;

      public static final int map_info_window_aqi = 2131493325;

      public static final int map_rainfall_chart = 2131493326;

      public static final int map_seek_bar = 2131493327;

      public static final int map_user_info = 2131493328;

      /**
       * The value 2131493372 follows 2131493328, which is another gap. Compare IDs only for equality.
       */
      public static final int message_view_group_item = 0x7f0c0b46;
      public static final int message_view_item = 0x7f0c0b45;
      public static final int news_no_data = 2131493372;

      public static final int no_alarm_clock = 2131493373;

      public static final int no_network = 2131493374;

      public static final int notification_view = 2131493390;

      public static final int notification_view_huawei = 2131493391;

      public static final int notification_view_small = 2131493392;

        public static final int page_weather_home = 0x7f0c0d54;
      public static final int permission_dialog = 2131493397;

      public static final int pseudo_charging_touch_to_unlock_view = 2131493400;

      public static final int push_sdk_noti_img = 2131493401;

      public static final int push_sdk_noti_txt = 2131493402;

      public static final int push_sdk_noti_txt_big = 2131493403;

      public static final int push_sdk_noti_txt_wide_icon = 2131493404;

      public static final int rainfall_feedback_dialog = 0x7f0c0b48;
      public static final int receive_blessing_suc_dialog_layout = 0x7f0c0905;
      public static final int refresh_feed_news_header = 2131493405;

      public static final int refresh_header = 0x7f0c0a80;
      public static final int refresh_header_tips = 2131493406;

      public static final int screen_picture_ad = 2131493408;

      public static final int screen_video_ad = 2131493409;

      public static final int setting_about_fragment = 0x7f0c0c19;
      public static final int share_forecast = 2131493413;

      public static final int shared_image1 = 2131493414;

      public static final int shared_image2 = 2131493415;

      public static final int shared_image3 = 2131493416;

      public static final int shared_layout = 2131493417;

      public static final int snack_bar_permission = 2131493418;

      public static final int speech_loading = 2131493419;

      public static final int tab_layout_item = 0x7f0c0c1a;
      public static final int tab_prize_exchange = 2131493421;

      public static final int theme_changed_dialog = 2131493436;

      public static final int title_webview = 2131493437;

      public static final int toast_steal_water = 2131493438;

      /**
       * The name "toorbar_main" is kept as spelled. Renaming the field without renaming the resource
       * breaks every reference to it.
       */
      public static final int toorbar_main = 2131493439;

      public static final int tt_ad_close_layout = 0x7f0c0b4a;
      public static final int view_feed_ad_single = 2131496292;

      public static final int view_feed_ad_single_new = 2131496293;

      public static final int view_feed_ad_video = 2131496294;

      public static final int view_feed_ad_video_new = 2131496295;

      public static final int view_more = 2131493448;

      public static final int view_no_more = 2131493449;

      public static final int view_receive_prop = 0x7f0c0901;
      public static final int view_sms_relation_item = 2131496840;

      public static final int weather_refresh_header = 2131493451;

      public static final int weather_title = 2131493452;

      public static final int weather_week_bar = 2131493453;

      public static final int webview_error_page = 2131493454;

      /**
       * The private constructor stops instances from being created. The class serves only as a holder
       * of static constants.
       */
      private layout() {
      }
        public static final int account_logoff_fragment = 0x7f0c0e80;
        public static final int activity_share_home = 0x7f0c0861;
        public static final int activity_web_jsb = 0x7f0c0862;
        public static final int close_ad_2dialog_layout = 0x7f0c0e70;
        public static final int common_two_button_dialog_layout = 0x7f0c0e81;
        public static final int destory_account_dialog_layout = 0x7f0c0e82;
        public static final int dialog_fragment_shared = 0x7f0c0e83;
        public static final int dialog_fragment_tip_setting = 0x7f0c0e84;
        public static final int fragment_autoupdate = 0x7f0c0e85;
        public static final int fragment_background = 0x7f0c0e86;
        public static final int fragment_clock_interval = 0x7f0c0e87;
        public static final int fragment_whale_background = 0x7f0c0e88;
        public static final int item_role_vip = 0x7f0c0e71;
        public static final int login_dialog_layout = 0x7f0c0e72;
        public static final int setting_account_fragment = 0x7f0c0e8a;
        public static final int setting_corner_fragment = 0x7f0c0e8b;
        public static final int setting_message_fragment = 0x7f0c0e8c;
        public static final int setting_remind_fragment = 0x7f0c0e8d;
        public static final int shared_page_item = 0x7f0c0860;
    }

    /**
     * Holds launcher and title-bar icon IDs. The values must match the packaged resource table.
     */
    public static final class mipmap {
      public static final int clock_item_vibration_off = 0x7f0e0c10;
      public static final int clock_item_vibration_on = 0x7f0e0c11;
        public static final int ic_default_avatar = 0x7f0e0d50;
      public static final int ic_launcher = 2131623936;

      public static final int ic_launcher_background = 2131623937;

      public static final int ic_launcher_foreground = 2131623938;

      public static final int ic_launcher_round = 2131623939;

      public static final int ic_title_back = 2131623940;

      public static final int ic_title_close = 2131623941;

      public static final int ic_title_more = 2131623942;
      public static final int icon_loc_error = 0x7f0e0a80;
      public static final int icon_local_cartoon = 0x7f0e0a81;
      public static final int icon_local_info = 0x7f0e0a82;
      public static final int icon_success_normal = 0x7f0e0a83;

      /**
       * Private constructor, so the class is never instantiated.
       */
      private mipmap() {
      }
    }

    /**
     * Holds theme and style IDs passed to setTheme or dialog constructors. A value out of step with
     * the resource table applies the wrong style.
     */
    public static final class string {
        public static final int ad_error = 0x7f1109a0;
        public static final int ad_error_retry = 0x7f1109a1;
        public static final int ad_load_fail = 0x7f1109a2;
        public static final int ad_loading = 0x7f1109a3;
        public static final int ad_no_video = 0x7f1109a4;
        public static final int ad_play_time = 0x7f1109a5;
        public static final int ad_taurus_toast2 = 0x7f1109a6;
        public static final int ad_taurus_toast3 = 0x7f1109a7;
        public static final int ad_taurus_toggle = 0x7f1109a8;
        public static final int ad_video_close = 0x7f1109a9;
        public static final int ad_load_error = 0x7f110900;
        public static final int ad_load_not_complete = 0x7f110901;
        public static final int ad_playing_error = 0x7f110902;
        public static final int air_quality_ranking_title = 0x7f110b40;
        public static final int alarm_clock_interval = 0x7f110221;
        public static final int alarm_clock_set = 0x7f110c10;
        public static final int alarm_try_again_num = 0x7f110c11;
        public static final int alarm_type_warning = 0x7f11005d;
        public static final int app_name = 0x7f110000;
        public static final int app_name_1 = 0x7f110cb0;
        public static final int app_name_laration = 0x7f110cb1;
        public static final int auto_after_x_seconds = 0x7f110f20;
        public static final int back_dialog_exit = 0x7f110a8a;
        public static final int back_dialog_stay = 0x7f110a8b;
        public static final int aqi_average_level = 0x7f110b41;
        public static final int aqi_hour_title = 0x7f110b42;
        public static final int aqi_indicator_name = 0x7f110b43;
        public static final int aqi_rank_national = 0x7f110b44;
        public static final int aqi_total_text_fmt = 0x7f110b45;
        public static final int base_load_error = 0x7f110500;
        public static final int can_sign = 0x7f1109aa;
        public static final int cancel = 0x7f110b46;
        public static final int cartoon_choose = 0x7f11090e;
        public static final int cartoon_choosen = 0x7f11090d;
        public static final int cartoon_female = 0x7f110e40;
        public static final int cartoon_fruit = 0x7f110e41;
        public static final int cartoon_inside = 0x7f110e42;
        public static final int channel_name = 0x7f110c00;
        public static final int clock_predict_text = 0x7f110c12;
        public static final int closeAd = 0x7f1109ab;
        public static final int charm_subtitle = 0x7f11090b;
        public static final int charm_title = 0x7f11090a;
        public static final int close_ad = 0x7f110b51;
        public static final int day_forecast_temperature_format = 0x7f110b47;
        public static final int energy_format = 0x7f1109ac;
        public static final int energy_is_getting = 0x7f1109ad;
        public static final int error_wechat_not_installed_or_support = 0x7f110b48;
        public static final int exchange_failed = 0x7f110e30;
        public static final int exchange_sms_success = 0x7f110e31;
        public static final int first_label_china = 0x7f110c13;
        public static final int first_label_double_ele = 0x7f110c14;
        public static final int feed_ad_download = 0x7f110d60;
        public static final int feed_ad_download_failed = 0x7f110d61;
        public static final int feed_ad_download_finished = 0x7f110d62;
        public static final int feed_ad_download_idle = 0x7f110d63;
        public static final int feed_ad_download_installed = 0x7f110d64;
        public static final int feed_ad_view_detail = 0x7f110d65;
        public static final int format_count_reward = 0x7f1109ae;
        public static final int exchange_btn = 0x7f110903;
        public static final int format_cartoon_count = 0x7f11090c;
        public static final int friend_invite_code = 0x7f110d41;
        public static final int friend_invite_share_content = 0x7f110229;
        public static final int friend_invite_share_title = 0x7f11022a;
        public static final int game_prop_count = 0x7f11034c;
        public static final int grant = 0x7f110b49;
        public static final int invite_code_filled = 0x7f1100c1;
        public static final int invite_code_tip = 0x7f110d42;
        public static final int not_install_app = 0x7f110343;
        public static final int invite_code_unavailable = 0x7f1101c1;
        public static final int label_china = 0x7f110c15;
        public static final int label_double_eleven = 0x7f110c16;
        public static final int growth_help_container_gold = 0x7f1109af;
        public static final int has_signed = 0x7f1109b0;
        public static final int loading_ad = 0x7f1109b1;
        public static final int no_ad_video = 0x7f1109b2;
        public static final int login_profile = 0x7f110d55;
        public static final int not_support_wx_share = 0x7f110cb2;
        public static final int now = 0x7f11026e;
        public static final int ok = 0x7f110904;
        public static final int permission_camera_message = 0x7f110b4a;
        public static final int permission_camera_settings = 0x7f110b4b;
        public static final int permission_camera_title = 0x7f110b4c;
        public static final int gps_locating = 0x7f110a87;
        public static final int gps_location_failed = 0x7f110a88;
        public static final int gps_location_success = 0x7f110a89;
        public static final int life_style_confirm = 0x7f110a83;
        public static final int feedback_type_content_error = 0x7f110e80;
        public static final int feedback_type_forecast_hours = 0x7f110e81;
        public static final int feedback_type_forecast_inaccurate = 0x7f110e82;
        public static final int feedback_type_info_exception = 0x7f110e83;
        public static final int feedback_type_no_forecast = 0x7f110e84;
        public static final int feedback_type_other = 0x7f110e85;
        public static final int feng_rain_notify_content = 0x7f110e86;
        public static final int rank_water_gift = 0x7f110079;
        public static final int share = 0x7f110d66;
        public static final int share_cannot = 0x7f110860;
        public static final int share_miniprogr_exception = 0x7f110340;
        public static final int share_miniprogr_exception_lower_wx = 0x7f110341;
        public static final int share_gps = 0x7f110d67;
        public static final int share_level_air = 0x7f110d68;
        public static final int reward_video_load_error = 0x7f110212;
        public static final int reward_video_loading = 0x7f110163;
        public static final int reward_video_play_error = 0x7f110211;
        public static final int reward_video_skip_tip = 0x7f110230;
        public static final int share_card_description = 0x7f1109b3;
        public static final int share_card_title = 0x7f1109b4;
        public static final int share_not_support = 0x7f110e87;
        public static final int share_timeline = 0x7f110862;
        public static final int share_wechat_unsupport = 0x7f110d54;
        public static final int share_wx = 0x7f110861;
        public static final int sign_in_date_label = 0x7f1109b5;
        public static final int sign_in_prop_text = 0x7f1109b6;
        public static final int sign_in_receive_reward_text = 0x7f11022d;
        public static final int skip_ad = 0x7f110905;
        public static final int small_tool_alarm_clock = 0x7f110d00;
        public static final int small_tool_app_suggest = 0x7f110d01;
        public static final int small_tool_cartoon_background = 0x7f110d02;
        public static final int small_tool_finger_down = 0x7f110d03;
        public static final int small_tool_finger_up = 0x7f110d04;
        public static final int small_tool_good_comment = 0x7f110d05;
        public static final int small_tool_invite_code = 0x7f110d06;
        public static final int small_tool_secy = 0x7f110d07;
        public static final int small_tool_share_friend = 0x7f110d08;
        public static final int city_edit = 0x7f110f21;
        public static final int city_edit_done = 0x7f110f22;
        public static final int privacy_guide_agree = 0x7f110a81;
        public static final int privacy_guide_content = 0x7f1101ea;
        public static final int privacy_guide_exit = 0x7f110a82;
        public static final int privacy_guide_title = 0x7f110a80;
        public static final int privacy_policy = 0x7f1101ec;
        public static final int privacy_sdk_list = 0x7f11026a;
        public static final int tab_exchange_record = 0x7f110e32;
        public static final int tab_prize_exchange = 0x7f110e33;
        public static final int temp_corner_mark = 0x7f110222;
        public static final int task_ad_play_content = 0x7f1109b7;
        public static final int task_receive_format_txt = 0x7f1109b8;
        public static final int string_steal_title = 0x7f110906;
        public static final int template_current_max_min_temp = 0x7f110f23;
        public static final int template_current_temp = 0x7f110f24;
        public static final int tip_browser = 0x7f1109b9;
        public static final int title_activity_cartoon_helper = 0x7f110d57;
        public static final int title_activity_charm_exchange = 0x7f110e34;
        public static final int title_activity_desktop_skin = 0x7f110d58;
        public static final int title_activity_exchange_sms = 0x7f110e35;
        public static final int title_activity_feedback = 0x7f110f25;
        public static final int title_activity_fill_invite_code = 0x7f110d44;
        public static final int title_activity_friend_invite = 0x7f110d43;
        public static final int title_activity_rainfall = 0x7f110f26;
        public static final int rank_top_percent = 0x7f110b4d;
        public static final int request_camera_permission = 0x7f110b4e;
        public static final int to_authorization = 0x7f110344;
        public static final int title_task_center = 0x7f1109ba;
        public static final int title_activity_role = 0x7f110d56;
        public static final int to_word = 0x7f110b4f;
        public static final int toast_ad_reward_tip1 = 0x7f1109bb;
        public static final int toast_ad_video_error = 0x7f1109bc;
        public static final int toast_ad_video_inter_error = 0x7f1109bd;
        public static final int toast_ad_video_loading = 0x7f1109be;
        public static final int toast_saved_failed = 0x7f110b50;
        public static final int tree_next_planet_func_open = 0x7f110907;
        public static final int tree_next_stage_func_open = 0x7f110908;
        public static final int tree_world = 0x7f110909;
        public static final int user_agreement = 0x7f110336;
        public static final int video_end = 0x7f1109bf;
        public static final int watering_challenge_status1 = 0x7f1109c0;
        public static final int watering_challenge_subject = 0x7f1109c1;
        public static final int watering_challenge_term = 0x7f110330;
        public static final int watering_complete_record = 0x7f110d40;
        public static final int watering_count_down = 0x7f1109c2;
        public static final int watering_current_water = 0x7f1109c3;
        public static final int watering_next_challenge = 0x7f1109c4;
        public static final int watering_promise_counts = 0x7f1109c5;
        public static final int watering_reward_desc = 0x7f1109c6;
        public static final int watering_rule_times = 0x7f1109c7;
        public static final int we_chat_is_unstall_tips = 0x7f110d53;
        public static final int weather_data_empty = 0x7f110a84;
        public static final int weather_data_error = 0x7f110a85;
        public static final int weather_data_loading = 0x7f110a86;
        public static final int weather_hum = 0x7f110d51;
        public static final int weather_update_time_ago0 = 0x7f110d52;
        public static final int web_back = 0x7f110864;
        public static final int web_close = 0x7f110863;
        public static final int web_share_not_ready = 0x7f110227;
        public static final int wechat_version_low = 0x7f1101c6;
        public static final int wind_dir_sc = 0x7f110a8c;

        private string() {
        }
        public static final int wind_level = 0x7f110d50;
        public static final int without_wechat_tip = 0x7f110342;
        public static final int wx_version_low = 0x7f110f27;
    }

    public static final class style {
      public static final int AppTheme = 2131886091;

      public static final int AppThemeBlack = 2131886092;

      public static final int CityManagementTheme = 2131886317;

      public static final int Color1SwitchStyle = 2131886318;

      public static final int FastStartTheme = 2131886333;

      public static final int Lock_Charging_ProgressBar_Horizontal_Low = 2131886334;

      /**
       * Names with underscores map from dotted style names in the resources. Keep them exactly as they
       * stand so existing references still resolve.
       */
      public static final int Lt_Dlg_Button = 2131886335;

      public static final int Lt_Dlg_Translucent_NoTitle = 2131886336;

      public static final int PushAssistActivityStyle = 2131886364;

      public static final int ScreenAd = 2131886383;

      public static final int Theme_ActivityDialogStyle = 2131886507;

      public static final int Theme_picker = 2131886587;

      public static final int Widget_EditText_White = 2131886725;

      public static final int actionActivity = 2131886838;

      public static final int background_tab_select_style = 2131889504;

      public static final int background_tab_style = 2131889505;

      public static final int checkBoxStyle = 2131886844;

      public static final int dialog = 2131886846;

      public static final int dialog_theme = 0x7f120500;
      public static final int feedTabDefault = 2131886849;

      public static final int feedTabSelect = 2131886850;

      public static final int loadingDialog = 2131886855;

      public static final int monkTipsDialog = 2131886856;

      public static final int newsItemStyle = 2131886857;

      public static final int progressRound = 2131886858;

      public static final int titlestyle = 2131886860;

      public static final int toolBar = 2131886861;

      public static final int weatherAlertActivity = 2131886883;

      /**
       * Private constructor, so the class is never instantiated.
       */
      private style() {
      }
    }

    /**
     * Each int[] lists attribute IDs for one custom view and is passed to obtainStyledAttributes. The
     * matching int constants are positions in that array, not attribute IDs. The array order and the
     * index constants must change together, or a view reads the wrong attribute.
     */
    public static final class styleable {
      /**
       * There are seven entries, so the valid indices are 0 through 6. ClockView_second_color = 6 is
       * the last index.
       */
      public static final int[] ClockView = new int[] {
          2130968757, 2130968890, 2130969011, 2130969369, 2130969370, 2130969459, 2130969494
      };

      public static final int ClockView_circle_color = 0;

      public static final int ClockView_draw_center_circle = 1;

      public static final int ClockView_hour_color = 2;

      public static final int ClockView_minute_color = 3;

      public static final int ClockView_minute_mark_color = 4;

      public static final int ClockView_quarter_mark_color = 5;

      public static final int ClockView_second_color = 6;

      /**
       * There are six entries, indices 0 through 5, in the same order as the CornersGifView_*
       * constants below.
       */
      public static final int[] CornersGifView = new int[] {
          2130968831, 2130968832, 2130969281, 2130969282, 2130969474, 2130969475
      };

      public static final int CornersGifView_cornerGifColor = 0;

      public static final int CornersGifView_cornerGifSize = 1;

      public static final int CornersGifView_leftBottomCorner = 2;

      public static final int CornersGifView_leftTopCorner = 3;

      public static final int CornersGifView_rightBottomCorner = 4;

      public static final int CornersGifView_rightTopCorner = 5;

      /**
       * There are twelve entries, indices 0 through 11. NiceImageView_mask_color = 11 reads the last
       * element.
       */
      public static final int[] NiceImageView = new int[] {
          2130968674, 2130968675, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130969031,
          2130969032, 2130969037, 2130969038, 2130969311
      };

      public static final int NiceImageView_border_color = 0;

      public static final int NiceImageView_border_width = 1;

      public static final int NiceImageView_corner_bottom_left_radius = 2;

      public static final int NiceImageView_corner_bottom_right_radius = 3;

      public static final int NiceImageView_corner_radius = 4;

      public static final int NiceImageView_corner_top_left_radius = 5;

      public static final int NiceImageView_corner_top_right_radius = 6;

      public static final int NiceImageView_inner_border_color = 7;

      public static final int NiceImageView_inner_border_width = 8;

      public static final int NiceImageView_is_circle = 9;

      public static final int NiceImageView_is_cover_src = 10;

      public static final int NiceImageView_mask_color = 11;

      /**
       * This is a one-element array, so PtrClassicHeader_ptr_rotate_ani_time must stay 0.
       */
      public static final int[] PtrClassicHeader = new int[] {
          2130969458
      };

      public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;

      /**
       * There are eight entries, indices 0 through 7. The attribute IDs here are consecutive, but code
       * should still use the named indices.
       */
      public static final int[] PtrFrameLayout = new int[] {
          2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457
      };

      public static final int PtrFrameLayout_ptr_content = 0;

      public static final int PtrFrameLayout_ptr_duration_to_close = 1;

      public static final int PtrFrameLayout_ptr_duration_to_close_header = 2;

      public static final int PtrFrameLayout_ptr_header = 3;

      public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 4;

      public static final int PtrFrameLayout_ptr_pull_to_fresh = 5;

      public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 6;

      public static final int PtrFrameLayout_ptr_resistance = 7;

      /**
       * There are thirteen entries, indices 0 through 12. An index of 13 or more would be out of
       * bounds for the typed array.
       */
      public static final int[] RainfallChartView = new int[] {
          2130968722, 2130968723, 2130968724, 2130968725, 2130969210, 2130969211, 2130969212, 2130969213,
          2130969287, 2130969289, 2130969504, 2130969595, 2130969596
      };

      public static final int RainfallChartView_chatPaddingBottom = 0;

      public static final int RainfallChartView_chatPaddingLeft = 1;

      public static final int RainfallChartView_chatPaddingRight = 2;

      public static final int RainfallChartView_chatPaddingTop = 3;

      public static final int RainfallChartView_labelTextColor = 4;

      public static final int RainfallChartView_labelTextMarginRight = 5;

      public static final int RainfallChartView_labelTextMarginTop = 6;

      public static final int RainfallChartView_labelTextSize = 7;

      public static final int RainfallChartView_lineColor = 8;

      public static final int RainfallChartView_lineSize = 9;

      public static final int RainfallChartView_shadowColor = 10;

      public static final int RainfallChartView_tabLineColor = 11;

      public static final int RainfallChartView_tabLineSize = 12;

      /**
       * There are four entries, indices 0 through 3.
       */
      public static final int[] ScrollTextLayout = new int[] {
          2130968910, 2130969489, 2130969490, 2130969527
      };

      public static final int ScrollTextLayout_ellipsis = 0;

      public static final int ScrollTextLayout_scrollTextColor = 1;

      public static final int ScrollTextLayout_scrollTextSize = 2;

      public static final int ScrollTextLayout_singleLine = 3;

      /**
       * There are five entries, indices 0 through 4.
       */
      public static final int[] ShadowRelativeLayout = new int[] {
          2130969505, 2130969506, 2130969507, 2130969508, 2130969509
      };

      public static final int ShadowRelativeLayout_shadow_blur = 0;

      public static final int ShadowRelativeLayout_shadow_color = 1;

      public static final int ShadowRelativeLayout_shadow_dx = 2;

      public static final int ShadowRelativeLayout_shadow_dy = 3;

      public static final int ShadowRelativeLayout_shadow_radius = 4;

      /**
       * There are four entries, indices 0 through 3. The comments below describe what each index
       * holds.
       */
      public static final int[] SlidingLayout = new int[] {
          2130968654, 2130969531, 2130969532, 2130969685
      };

      /**
       * 背景布局 id
       */
      public static final int SlidingLayout_background_view = 0;

      /**
       * 所支持的滑动方式
       */
      public static final int SlidingLayout_sliding_mode = 1;

      /**
       * 主指针的方式
       */
      public static final int SlidingLayout_sliding_pointer_mode = 2;

      /**
       * 顶部可滑动最大值
       */
      public static final int SlidingLayout_top_max = 3;

      /**
       * There are eight entries, indices 0 through 7.
       */
      public static final int[] SunView = new int[] {
          2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577
      };

      public static final int SunView_svMainColor = 0;

      public static final int SunView_svPadding = 1;

      public static final int SunView_svSunColor = 2;

      public static final int SunView_svSunRadius = 3;

      public static final int SunView_svTextOffset = 4;

      public static final int SunView_svTextSize = 5;

      public static final int SunView_svTrackColor = 6;

      public static final int SunView_svTrackWidth = 7;

      /**
       * There are seven entries, indices 0 through 6.
       */
      public static final int[] WeatherChartView = new int[] {
          2130969346, 2130969348, 2130969360, 2130969361, 2130969438, 2130969638, 2130969645
      };

      public static final int WeatherChartView_maxLineColor = 0;

      public static final int WeatherChartView_maxPointColor = 1;

      public static final int WeatherChartView_minLineColor = 2;

      public static final int WeatherChartView_minPointColor = 3;

      public static final int WeatherChartView_pointColor = 4;

      public static final int WeatherChartView_textColor = 5;

      public static final int WeatherChartView_textSize = 6;

      /**
       * There are eight entries. The first seven IDs are consecutive and the eighth is not, so
       * WeatherWaveView_showWave = 7 must point at that last element.
       */
      public static final int[] WeatherWaveView = new int[] {
          2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130969524
      };

      public static final int WeatherWaveView_WeatheramplitudeRatio = 0;

      public static final int WeatherWaveView_WeatherbehindWaveColor = 1;

      public static final int WeatherWaveView_WeatherfrontWaveColor = 2;

      public static final int WeatherWaveView_WeatherwaveLengthRatio = 3;

      public static final int WeatherWaveView_WeatherwaveShape = 4;

      public static final int WeatherWaveView_WeatherwaveShiftRatio = 5;

      public static final int WeatherWaveView_WeatherwaveWaterLevel = 6;

      public static final int WeatherWaveView_showWave = 7;

      /**
       * Private constructor, so the class is never instantiated. The int[] fields are public and
       * mutable, and writing to them would change attribute lookup for every view that uses them.
       */
      private styleable() {
      }
    }

    /**
     * Resource ids for XML files under res/xml; each constant is the id the platform resolves at
     * runtime, so values must match the generated resource table.
     */
    public static final class xml {
        public static final int appwidget_provider = 2132017152;
        public static final int file_paths = 2132017154;
        public static final int network_security_config = 2132017158;
        public static final int provider_paths = 2132017159;
        public static final int tt_files_paths = 2132017166;
        public static final int weather_files_paths = 2132017168;
        public static final int web_files_paths = 2132017169;
        public static final int wk_dm_file_paths = 2132017170;

        private xml() {
        }
    }
}
