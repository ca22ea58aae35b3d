/*
 * Maps string resource names to the integer identifiers that Android resource lookups such as
 * Context.getString accept, so code can refer to each string by a constant name that the compiler
 * checks instead of by its text. The class holds no behavior or state. Every member is a static
 * final int, and the private constructor keeps the class from being instantiated, so the only use
 * is reading a field such as R$string.cancel and passing its value to a resource call.
 */
package com.sina.mail.lib.filepicker;

/**
 * The fields are compile-time constants, so javac copies their values into each class that reads
 * them. A value changed here therefore reaches a caller only after that caller is recompiled as
 * well. Until then it keeps resolving the old identifier, which may now belong to a different
 * string or to none.
 */
public final class R$string {
    /**
     * Fields are sorted by name, and their values rise in that same order. In this first run the
     * values step by exactly one: abc_action_bar_home_description is 2131886099 and
     * abc_action_bar_up_description is 2131886100.
     */
    public static final int abc_action_bar_home_description = 2131886099;
    public static final int abc_action_bar_up_description = 2131886100;
    public static final int abc_action_menu_overflow_description = 2131886101;
    public static final int abc_action_mode_done = 2131886102;
    public static final int abc_activity_chooser_view_see_all = 2131886103;
    public static final int abc_activitychooserview_choose_application = 2131886104;
    public static final int abc_capital_off = 2131886105;
    public static final int abc_capital_on = 2131886106;
    /**
     * The abc_menu_..._shortcut_label entries run contiguously from 2131886107 to 2131886115. They
     * sit together only because of the name ordering; nothing in the code groups them, so no
     * caller should treat them as a range.
     */
    public static final int abc_menu_alt_shortcut_label = 2131886107;
    public static final int abc_menu_ctrl_shortcut_label = 2131886108;
    public static final int abc_menu_delete_shortcut_label = 2131886109;
    public static final int abc_menu_enter_shortcut_label = 2131886110;
    public static final int abc_menu_function_shortcut_label = 2131886111;
    public static final int abc_menu_meta_shortcut_label = 2131886112;
    public static final int abc_menu_shift_shortcut_label = 2131886113;
    public static final int abc_menu_space_shortcut_label = 2131886114;
    public static final int abc_menu_sym_shortcut_label = 2131886115;
    public static final int abc_prepend_shortcut_label = 2131886116;
    public static final int abc_search_hint = 2131886117;
    public static final int abc_searchview_description_clear = 2131886118;
    public static final int abc_searchview_description_query = 2131886119;
    public static final int abc_searchview_description_search = 2131886120;
    public static final int abc_searchview_description_submit = 2131886121;
    public static final int abc_searchview_description_voice = 2131886122;
    public static final int abc_shareactionprovider_share_with = 2131886123;
    public static final int abc_shareactionprovider_share_with_application = 2131886124;
    public static final int abc_toolbar_collapse_description = 2131886125;
    /**
     * The value jumps here from 2131886125 to 2131886183, so the identifiers do not form a dense
     * range. Code must never get one identifier by adding an offset to another; it must name the
     * field it wants.
     */
    public static final int album_name_all = 2131886183;
    public static final int app_name = 2131886189;
    public static final int appbar_scrolling_view_behavior = 2131886190;
    public static final int assets_path = 2131886193;
    public static final int bottom_sheet_behavior = 2131886199;
    /**
     * The brvah_ entries and the load_more_ entries further down have separate identifiers even
     * where their names look alike. Switching a caller from one set to the other changes which
     * string resource is resolved.
     */
    public static final int brvah_load_complete = 2131886200;
    public static final int brvah_load_end = 2131886201;
    public static final int brvah_load_failed = 2131886202;
    public static final int brvah_loading = 2131886203;
    /**
     * Pairs such as button_apply and button_apply_default have adjacent but distinct values
     * (2131886206 and 2131886207), so the constant a caller passes decides which text is shown.
     * The same holds for button_sure and button_sure_default, and for error_over_count and
     * error_over_count_default.
     */
    public static final int button_apply = 2131886206;
    public static final int button_apply_default = 2131886207;
    public static final int button_back = 2131886208;
    public static final int button_ok = 2131886209;
    public static final int button_original = 2131886210;
    public static final int button_preview = 2131886211;
    public static final int button_sure = 2131886212;
    public static final int button_sure_default = 2131886213;
    public static final int cancel = 2131886214;
    public static final int cancel_multi_select = 2131886217;
    public static final int character_counter_content_description = 2131886220;
    public static final int character_counter_overflowed_content_description = 2131886221;
    public static final int character_counter_pattern = 2131886222;
    public static final int chip_text = 2131886224;
    public static final int clear_text_end_icon_content_description = 2131886227;
    public static final int confirm = 2131886234;
    /**
     * Every value is a plain int, so the compiler cannot tell a string identifier from any other
     * resource identifier or number. If one of these is passed where a different resource type is
     * expected, the mistake only shows at run time.
     */
    public static final int countDownFormat = 2131886241;
    public static final int day_mode = 2131886252;
    public static final int day_mode_tips = 2131886253;
    public static final int delete = 2131886257;
    public static final int ellipsize = 2131886282;
    public static final int empty_text = 2131886289;
    /**
     * The error_ entries occupy 2131886290 to 2131886300, with 2131886292 absent between
     * error_icon_content_description and error_no_video_activity. This is another sign that
     * neighbouring names need not have neighbouring values.
     */
    public static final int error_file_type = 2131886290;
    public static final int error_icon_content_description = 2131886291;
    public static final int error_no_video_activity = 2131886293;
    public static final int error_over_count = 2131886294;
    public static final int error_over_count_default = 2131886295;
    public static final int error_over_original_count = 2131886296;
    public static final int error_over_original_size = 2131886297;
    public static final int error_over_quality = 2131886298;
    public static final int error_type_conflict = 2131886299;
    public static final int error_under_quality = 2131886300;
    public static final int exposed_dropdown_menu_content_description = 2131886301;
    public static final int fab_transformation_scrim_behavior = 2131886304;
    public static final int fab_transformation_sheet_behavior = 2131886305;
    /**
     * Here the values skip from 2131886305 to 2131886341 and then to 2131886369. Because the gaps
     * vary, the position of a field in this list says nothing about the distance between values.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131886341;
    public static final int icon_content_description = 2131886369;
    public static final int item_view_role_description = 2131886373;
    public static final int load_more_complete = 2131886384;
    public static final int load_more_end = 2131886385;
    public static final int load_more_failed = 2131886386;
    public static final int load_more_running = 2131886387;
    public static final int material_slider_range_end = 2131886406;
    public static final int material_slider_range_start = 2131886407;
    public static final int missing_permission = 2131886413;
    public static final int more = 2131886414;
    public static final int move = 2131886415;
    /**
     * The mtrl_ entries run without gaps from 2131886422 through 2131886456, which gives 35
     * consecutive identifiers. Adding or removing a name in that set would shift the values of all
     * later fields.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886422;
    public static final int mtrl_chip_close_icon_content_description = 2131886423;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886424;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886425;
    public static final int mtrl_picker_a11y_next_month = 2131886426;
    public static final int mtrl_picker_a11y_prev_month = 2131886427;
    public static final int mtrl_picker_announce_current_selection = 2131886428;
    public static final int mtrl_picker_cancel = 2131886429;
    public static final int mtrl_picker_confirm = 2131886430;
    public static final int mtrl_picker_date_header_selected = 2131886431;
    public static final int mtrl_picker_date_header_title = 2131886432;
    public static final int mtrl_picker_date_header_unselected = 2131886433;
    public static final int mtrl_picker_day_of_week_column_header = 2131886434;
    public static final int mtrl_picker_invalid_format = 2131886435;
    public static final int mtrl_picker_invalid_format_example = 2131886436;
    public static final int mtrl_picker_invalid_format_use = 2131886437;
    public static final int mtrl_picker_invalid_range = 2131886438;
    public static final int mtrl_picker_navigate_to_year_description = 2131886439;
    public static final int mtrl_picker_out_of_range = 2131886440;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886441;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886442;
    public static final int mtrl_picker_range_header_selected = 2131886443;
    public static final int mtrl_picker_range_header_title = 2131886444;
    public static final int mtrl_picker_range_header_unselected = 2131886445;
    public static final int mtrl_picker_save = 2131886446;
    public static final int mtrl_picker_text_input_date_hint = 2131886447;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886448;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886449;
    public static final int mtrl_picker_text_input_day_abbr = 2131886450;
    public static final int mtrl_picker_text_input_month_abbr = 2131886451;
    public static final int mtrl_picker_text_input_year_abbr = 2131886452;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886453;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886454;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886455;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886456;
    /**
     * multi_select (2131886457) directly follows the last mtrl_ value, while cancel_multi_select
     * sits far earlier at 2131886217. Related names can therefore lie far apart in both ordering
     * and value.
     */
    public static final int multi_select = 2131886457;
    public static final int next_step = 2131886466;
    public static final int night_follow_system_mode = 2131886470;
    public static final int night_follow_system_mode_tips = 2131886471;
    public static final int night_mode = 2131886472;
    public static final int night_mode_tips = 2131886473;
    public static final int no = 2131886474;
    public static final int no_usable_third_app = 2131886479;
    public static final int password_toggle_content_description = 2131886492;
    public static final int path_password_eye = 2131886493;
    public static final int path_password_eye_mask_strike_through = 2131886494;
    public static final int path_password_eye_mask_visible = 2131886495;
    public static final int path_password_strike_through = 2131886496;
    /**
     * percent_int and the permission_ entries break the run again: 2131886497, then 2131886498,
     * then 2131886504, and photo_grid_capture at 2131886506.
     */
    public static final int percent_int = 2131886497;
    public static final int permission_camera = 2131886498;
    public static final int permission_wes = 2131886504;
    public static final int photo_grid_capture = 2131886506;
    /**
     * The picker_str_ entries form the longest unbroken run, 44 values from 2131886511 to
     * 2131886554. Their order follows the name sort, which places picker_str_redBook_full after
     * picker_str_preview_empty, and not any order of use.
     */
    public static final int picker_str_bottom_choose = 2131886511;
    public static final int picker_str_bottom_original = 2131886512;
    public static final int picker_str_bottom_preview = 2131886513;
    public static final int picker_str_camera_permission = 2131886514;
    public static final int picker_str_day = 2131886515;
    public static final int picker_str_error = 2131886516;
    public static final int picker_str_folder_image_unit = 2131886517;
    public static final int picker_str_folder_item_all = 2131886518;
    public static final int picker_str_folder_item_image = 2131886519;
    public static final int picker_str_folder_item_video = 2131886520;
    public static final int picker_str_hour = 2131886521;
    public static final int picker_str_item_take_photo = 2131886522;
    public static final int picker_str_item_take_video = 2131886523;
    public static final int picker_str_milli = 2131886524;
    public static final int picker_str_minute = 2131886525;
    public static final int picker_str_permission_go_setting = 2131886526;
    public static final int picker_str_permission_refuse_setting = 2131886527;
    public static final int picker_str_preview_empty = 2131886528;
    public static final int picker_str_redBook_full = 2131886529;
    public static final int picker_str_redBook_gap = 2131886530;
    public static final int picker_str_second = 2131886531;
    public static final int picker_str_storage_permission = 2131886532;
    /**
     * picker_str_str_video_over_max_duration repeats str in its name, and callers must spell it
     * exactly so. A field reference that does not match a declared name fails to compile rather
     * than falling back to some other string.
     */
    public static final int picker_str_str_video_over_max_duration = 2131886533;
    public static final int picker_str_sure = 2131886534;
    public static final int picker_str_this_months = 2131886535;
    public static final int picker_str_this_week = 2131886536;
    public static final int picker_str_time_format = 2131886537;
    public static final int picker_str_tip_action_frequently = 2131886538;
    public static final int picker_str_tip_cant_preview_video = 2131886539;
    public static final int picker_str_tip_media_empty = 2131886540;
    public static final int picker_str_tip_mimeTypes_empty = 2131886541;
    public static final int picker_str_tip_only_select_image = 2131886542;
    public static final int picker_str_tip_only_select_one_video = 2131886543;
    public static final int picker_str_tip_only_select_video = 2131886544;
    public static final int picker_str_tip_shield = 2131886545;
    public static final int picker_str_tip_singleCrop_error = 2131886546;
    public static final int picker_str_tip_video_less_min_duration = 2131886547;
    public static final int picker_str_title_all = 2131886548;
    public static final int picker_str_title_crop = 2131886549;
    public static final int picker_str_title_crop_right = 2131886550;
    public static final int picker_str_title_image = 2131886551;
    public static final int picker_str_title_right = 2131886552;
    public static final int picker_str_title_video = 2131886553;
    public static final int picker_str_today = 2131886554;
    /**
     * After the picker_str_ run the values spread out again, for example 2131886559, 2131886580
     * and 2131886608. Only the names, not arithmetic on the numbers, identify these resources.
     */
    public static final int please_wait_for_loading = 2131886559;
    public static final int pwd = 2131886580;
    public static final int register = 2131886608;
    public static final int resend = 2131886637;
    public static final int save = 2131886640;
    public static final int save_file = 2131886643;
    public static final int save_img = 2131886644;
    public static final int search_menu_title = 2131886652;
    public static final int select_all = 2131886655;
    public static final int send = 2131886658;
    public static final int send_verify_code = 2131886674;
    /**
     * status_bar_notification_info_overflow is 2131886742. Between it and submit at 2131886745 two
     * values are not declared here, so a missing value in this list does not mean that identifier
     * is free.
     */
    public static final int status_bar_notification_info_overflow = 2131886742;
    public static final int submit = 2131886745;
    public static final int theme_mode = 2131886754;
    public static final int total_img_count = 2131886760;
    /**
     * The umeng_socialize_ entries are six fields with consecutive values from 2131886824 to
     * 2131886829. Callers choose among them only by name.
     */
    public static final int umeng_socialize_sharetodouban = 2131886824;
    public static final int umeng_socialize_sharetolinkin = 2131886825;
    public static final int umeng_socialize_sharetorenren = 2131886826;
    public static final int umeng_socialize_sharetosina = 2131886827;
    public static final int umeng_socialize_sharetotencent = 2131886828;
    public static final int umeng_socialize_sharetotwitter = 2131886829;
    /**
     * yes is the last field and has the highest value. Every identifier in this class therefore
     * lies between 2131886099 and 2131886879 inclusive.
     */
    public static final int yes = 2131886879;

    /**
     * The private constructor prevents instances from being created outside this class. Together
     * with the final modifier, it leaves static field reads as the only way to use the class.
     */
    private R$string() {
    }
}
