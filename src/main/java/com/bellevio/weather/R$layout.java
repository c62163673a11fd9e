package com.bellevio.weather;

/**
 * Holds the layout resource IDs that are passed to inflate or setContentView calls. Each value
 * must match the entry in the packaged resource table, so hand-edited values would inflate the
 * wrong layout or fail to resolve at runtime. Add or rename layouts in the resource files and let
 * the build regenerate this class.
 */
public final class R$layout {
  /**
   * The IDs rise in name order but are not contiguous (this one is 2131492892, and the next gap
   * follows 2131492911). Never derive one layout ID from another by adding an offset.
   */
  public static final int activity_add_city = 2131492892;

  public static final int activity_alarm = 2131492893;

  public static final int activity_alarm_clock = 2131492894;

  public static final int activity_alarm_clock_repeat = 2131492895;

  public static final int activity_alarm_clock_setting = 2131492896;

  public static final int activity_aqi = 2131492897;

  public static final int activity_aqi_ranking = 2131492898;

  public static final int activity_big_font_setting = 2131492899;

  public static final int activity_blessing_detail = 2131492900;

  public static final int activity_blessing_list = 2131492901;

  public static final int activity_cache_code = 2131492902;

  public static final int activity_cartoon_helper = 2131492903;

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

  public static final int activity_webview = 2131492949;

  public static final int activity_webview_jsb = 2131492950;

  /**
   * Widget layouts such as this one are also referenced by number from inflated views in other
   * processes. The value has to stay in step with the packaged resources for the same reason as
   * the rest.
   */
  public static final int app_widget_view = 2131492951;

  public static final int appwidget_configure = 2131492952;

  public static final int base_loading = 2131492954;

  public static final int base_title = 2131492955;

  public static final int base_title_activity = 2131492956;

  public static final int big_image_view = 2131492957;

  public static final int close_ad = 2131492958;

  public static final int common_title_view_layout = 2131492959;

  public static final int cube_ptr_classic_default_header = 2131492960;

  public static final int cube_ptr_simple_loading = 2131492961;

  /**
   * The jump from 2131492961 to 2131492980 is another gap in the sequence. Treat every field as an
   * opaque handle, not as an index.
   */
  public static final int dialog_alarm_clock_awaken = 2131492980;

  public static final int dialog_alarm_clock_delete = 2131492981;

  public static final int dialog_aqi_tips = 2131492982;

  public static final int dialog_auth_login = 2131492983;

  public static final int dialog_back = 2131492984;

  public static final int dialog_back_secy_msg = 2131492985;

  public static final int dialog_blessing = 2131492986;

  public static final int dialog_close_ad = 2131492987;

  public static final int dialog_close_ad_new = 2131492988;

  public static final int dialog_close_ad_water = 2131492989;

  public static final int dialog_common_one_button = 2131492990;

  public static final int dialog_common_two_button = 2131492991;

  public static final int dialog_cp_ad = 2131492992;

  public static final int dialog_crop_tip = 2131492993;

  public static final int dialog_customer_service = 2131492994;

  public static final int dialog_destroy_account = 2131492995;

  public static final int dialog_exchange_tips = 2131492996;

  public static final int dialog_font_setting = 2131492997;

  public static final int dialog_full_screen_video_ad = 2131492998;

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

  public static final int dialog_receive_suc = 2131493013;

  public static final int dialog_role = 2131493014;

  public static final int dialog_seed_choose = 2131493015;

  public static final int dialog_setting_tip = 2131493016;

  public static final int dialog_shared = 2131493017;

  public static final int dialog_sign_in_suc = 2131493018;

  public static final int dialog_steal_water = 2131493019;

  public static final int dialog_store_item = 2131493020;

  public static final int dialog_store_item_detail = 2131493021;

  public static final int dialog_store_pack = 2131493022;

  public static final int dialog_time_interval_picker = 2131493023;

  public static final int dialog_time_picker = 2131493024;

  public static final int dialog_tree_grow = 2131493025;

  public static final int dialog_user_protocol = 2131493026;

  public static final int dialog_vip_login = 2131493027;

  public static final int dialog_vip_pay = 2131493028;

  public static final int exchange_tab_content = 2131493029;

  public static final int feedback_dialog = 2131493030;

  public static final int flash_dialog = 2131493031;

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

  public static final int fragment_feed_main = 2131493042;

  public static final int fragment_feed_news = 2131493043;

  public static final int fragment_feed_news_tab_list = 2131493044;

  public static final int fragment_feed_tab = 2131493045;

  public static final int fragment_feedback_bad = 2131493046;

  public static final int fragment_feedback_good = 2131493047;

  public static final int fragment_feedback_good_store = 2131493048;

  public static final int fragment_forecast_tab = 2131493049;

  public static final int fragment_home = 2131493050;

  public static final int fragment_home_big = 2131493051;

  public static final int fragment_lock_clock = 2131493052;

  public static final int fragment_main_lazy = 2131493053;

  public static final int fragment_news = 2131493054;

  public static final int fragment_prize_exchange = 2131493055;

  public static final int fragment_prize_exchange_tab = 2131493056;

  public static final int fragment_profile = 2131493057;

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

  public static final int fragment_share_photo_aqi = 2131493068;

  public static final int fragment_steal_map = 2131493069;

  public static final int fragment_steal_map_tab = 2131493070;

  public static final int fragment_steal_water = 2131493071;

  public static final int fragment_store = 2131493072;

  public static final int fragment_tree_grow_sup = 2131493073;

  public static final int fragment_tree_grow_sup_new = 2131493074;

  public static final int fragment_weather = 2131493075;

  public static final int fragment_weather_background = 2131493076;

  public static final int fragment_weather_bg_page = 2131493077;

  public static final int fragment_weather_bg_page_new = 2131493078;

  public static final int fragment_weather_big = 2131493079;

  public static final int fragment_weather_cartoon = 2131493080;

  public static final int fragment_weather_detail = 2131493081;

  public static final int fragment_weather_new = 2131493082;

  public static final int fragment_web_view = 2131493083;

  public static final int fragment_whale = 2131493084;

  public static final int hot_splash_bottom_area = 2131493085;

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

  public static final int item_cartoon_setting_recycler_view = 2131493097;

  public static final int item_city_list_view = 2131493098;

  public static final int item_common_entry = 2131493099;

  public static final int item_common_news = 2131493100;

  public static final int item_constellation_grid_view = 2131493101;

  /**
   * The spelling "constelltion" is kept exactly as it stands. The field name must equal the
   * resource name for the generated reference to exist.
   */
  public static final int item_constelltion_recycler_view = 2131493102;

  public static final int item_daily = 2131493103;

  public static final int item_daily_summary = 2131493104;

  public static final int item_desktop_skin_gird_view = 2131493105;

  public static final int item_dog_rv = 2131493106;

  public static final int item_drink_water_grid_view = 2131493107;

  public static final int item_drink_water_theme_recycler_view = 2131493108;

  public static final int item_exchange_record = 2131493109;

  public static final int item_feed_ad = 2131493110;

  public static final int item_feed_ad_new = 2131493111;

  public static final int item_feed_ad_video = 2131493112;

  public static final int item_feed_ad_video_new = 2131493113;

  public static final int item_feed_channel = 2131493114;

  public static final int item_feedback_gird_view = 2131493115;

  public static final int item_forecast_recycler_view = 2131493116;

  public static final int item_forecast_recycler_view_new = 2131493117;

  public static final int item_forecast_table_recycler_view = 2131493118;

  public static final int item_honour = 2131493119;

  public static final int item_hot_city_grid_view = 2131493120;

  public static final int item_hours_recycler_view = 2131493121;

  public static final int item_important_weather_gif = 2131493122;

  public static final int item_life_style_grid_view = 2131493123;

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

  public static final int layout_national_aqi = 2131493313;

  public static final int layout_national_aqi_ranking = 2131493314;

  public static final int loading_dialog = 2131493316;

  public static final int loading_dialog_black = 2131493317;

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
  public static final int news_no_data = 2131493372;

  public static final int no_alarm_clock = 2131493373;

  public static final int no_network = 2131493374;

  public static final int notification_view = 2131493390;

  public static final int notification_view_huawei = 2131493391;

  public static final int notification_view_small = 2131493392;

  public static final int permission_dialog = 2131493397;

  public static final int pseudo_charging_touch_to_unlock_view = 2131493400;

  public static final int push_sdk_noti_img = 2131493401;

  public static final int push_sdk_noti_txt = 2131493402;

  public static final int push_sdk_noti_txt_big = 2131493403;

  public static final int push_sdk_noti_txt_wide_icon = 2131493404;

  public static final int refresh_feed_news_header = 2131493405;

  public static final int refresh_header_tips = 2131493406;

  public static final int screen_picture_ad = 2131493408;

  public static final int screen_video_ad = 2131493409;

  public static final int share_forecast = 2131493413;

  public static final int shared_image1 = 2131493414;

  public static final int shared_image2 = 2131493415;

  public static final int shared_image3 = 2131493416;

  public static final int shared_layout = 2131493417;

  public static final int snack_bar_permission = 2131493418;

  public static final int speech_loading = 2131493419;

  public static final int tab_prize_exchange = 2131493421;

  public static final int theme_changed_dialog = 2131493436;

  public static final int title_webview = 2131493437;

  public static final int toast_steal_water = 2131493438;

  /**
   * The name "toorbar_main" is kept as spelled. Renaming the field without renaming the resource
   * breaks every reference to it.
   */
  public static final int toorbar_main = 2131493439;

  public static final int view_more = 2131493448;

  public static final int view_no_more = 2131493449;

  public static final int weather_refresh_header = 2131493451;

  public static final int weather_title = 2131493452;

  public static final int weather_week_bar = 2131493453;

  public static final int webview_error_page = 2131493454;

  /**
   * The private constructor stops instances from being created. The class serves only as a holder
   * of static constants.
   */
  private R$layout() {
  }
}
