/*
 * Maps string resource names to the int IDs the Android build assigned to them, so code can pass a
 * name such as R$string.cancel to Context.getString or Resources.getString and get the text for
 * the current configuration. The class holds no state beyond these constants and has no methods,
 * so no call order applies. Each ID is only a handle: the text lives in the packaged resources,
 * and an ID with no matching resource makes the lookup throw Resources.NotFoundException.
 */
package com.sina.lib.common;

/**
 * Final, with only a private constructor, so it serves purely as a namespace of constants: there
 * is nothing to subclass or instantiate, and every member is reached statically.
 */
public final class R$string {
    /**
     * Private and empty so no instance can be created from outside; an instance would have no
     * per-instance data to hold anyway.
     */
    private R$string() {
    }
    /**
     * Every field below is static final int with a literal initializer, which makes it a
     * compile-time constant that javac copies into each class reading it. If the resources are
     * regenerated with new numbers, callers compiled earlier keep the old ones until they are
     * recompiled, and a stale number may then name a different string or none.
     */
    public static final int abc_action_bar_home_description = 2131886099;
    /**
     * The values rise strictly in the same order as the names, so no two fields share an ID, but
     * the steps vary; never derive one ID by adding an offset to another.
     */
    public static final int abc_action_bar_up_description = 2131886100;
    public static final int abc_action_menu_overflow_description = 2131886101;
    public static final int abc_action_mode_done = 2131886102;
    public static final int abc_activity_chooser_view_see_all = 2131886103;
    public static final int abc_activitychooserview_choose_application = 2131886104;
    public static final int abc_capital_off = 2131886105;
    public static final int abc_capital_on = 2131886106;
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
     * The jump from 2131886125 to 2131886239 is one case of the uneven spacing: these neighbouring
     * fields are 114 apart, so only the named field gives a valid ID.
     */
    public static final int androidx_startup = 2131886239;
    public static final int app_icon = 2131886241;
    public static final int app_name = 2131886242;
    public static final int appbar_scrolling_view_behavior = 2131886243;
    public static final int bottom_sheet_behavior = 2131886273;
    public static final int bottomsheet_action_expand_halfway = 2131886274;
    /**
     * These four IDs and the load_more group further down end in similar suffixes but are separate
     * resources; editing the text behind one group leaves the other unchanged, so each screen
     * shows what its own IDs name.
     */
    public static final int brvah_load_complete = 2131886275;
    public static final int brvah_load_end = 2131886276;
    public static final int brvah_load_failed = 2131886277;
    public static final int brvah_loading = 2131886278;
    /**
     * The three cancel fields are distinct IDs, 2131886305, 2131886306 and 2131886310; picking the
     * shorter name never falls back to the longer ones or the reverse.
     */
    public static final int cancel = 2131886305;
    public static final int cancel_app = 2131886306;
    public static final int cancel_multi_select = 2131886310;
    public static final int character_counter_content_description = 2131886316;
    public static final int character_counter_overflowed_content_description = 2131886317;
    public static final int character_counter_pattern = 2131886318;
    public static final int check_fail = 2131886320;
    public static final int chip_text = 2131886322;
    public static final int clear_text_end_icon_content_description = 2131886327;
    public static final int confirm = 2131886342;
    /**
     * Field names repeat the resource names exactly, including the camelCase here and in goBack,
     * so a rename must happen in the resource and in every reference together.
     */
    public static final int countDownFormat = 2131886354;
    public static final int current_has_no_account = 2131886369;
    public static final int day_mode = 2131886373;
    public static final int day_mode_tips = 2131886374;
    public static final int delete = 2131886380;
    public static final int delete_gesture_password = 2131886385;
    public static final int done = 2131886409;
    public static final int download_again = 2131886412;
    /**
     * Despite its wording this is a string ID like the fields around it; as an int it carries no
     * text or setting, which comes only from a lookup at runtime.
     */
    public static final int ellipsize = 2131886424;
    public static final int empty_suffix = 2131886432;
    public static final int error_icon_content_description = 2131886437;
    public static final int exposed_dropdown_menu_content_description = 2131886445;
    public static final int fab_transformation_scrim_behavior = 2131886449;
    public static final int fab_transformation_sheet_behavior = 2131886450;
    public static final int file_name_length = 2131886460;
    public static final int file_name_not_empty = 2131886461;
    /**
     * The int is only the ID; whatever text it names must be read through Resources before any
     * use, and the three file_name entries are looked up independently.
     */
    public static final int file_name_regex = 2131886462;
    public static final int fingerprint_check = 2131886472;
    public static final int fingerprint_check_tip = 2131886473;
    public static final int fingerprint_error = 2131886475;
    public static final int fingerprint_error_tip = 2131886480;
    /**
     * The forget_gesture entries and the gesture_password fields share a theme but not a range;
     * sorting by name places them apart, as 2131886493 to 2131886497 here and 2131886524 below
     * show.
     */
    public static final int forget_gesture_code_tag = 2131886493;
    public static final int forget_gesture_password_tag = 2131886494;
    public static final int forget_gesture_pwd = 2131886495;
    public static final int forget_gesture_pwd_fm_error = 2131886496;
    public static final int forget_gesture_pwd_jm_error = 2131886497;
    public static final int gesture_password = 2131886524;
    public static final int goBack = 2131886525;
    public static final int goto_setting = 2131886531;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886533;
    public static final int hint_rename_file = 2131886535;
    public static final int icon_content_description = 2131886543;
    public static final int item_view_role_description = 2131886569;
    public static final int label = 2131886573;
    public static final int load_more_complete = 2131886595;
    public static final int load_more_end = 2131886596;
    public static final int load_more_failed = 2131886597;
    public static final int load_more_running = 2131886598;
    public static final int lock_close = 2131886600;
    public static final int lock_open = 2131886601;
    public static final int m3_ref_typeface_brand_medium = 2131886610;
    public static final int m3_ref_typeface_brand_regular = 2131886611;
    public static final int m3_ref_typeface_plain_medium = 2131886612;
    public static final int m3_ref_typeface_plain_regular = 2131886613;
    /**
     * All eleven m3_sys_motion_easing IDs are consecutive, 2131886614 through 2131886624, one of
     * the few runs with a step of exactly one; that holds for these values only, not as a rule.
     */
    public static final int m3_sys_motion_easing_emphasized = 2131886614;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886615;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886616;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886617;
    public static final int m3_sys_motion_easing_legacy = 2131886618;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886619;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886620;
    public static final int m3_sys_motion_easing_linear = 2131886621;
    public static final int m3_sys_motion_easing_standard = 2131886622;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886623;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886624;
    public static final int mail_template = 2131886634;
    public static final int material_clock_display_divider = 2131886642;
    public static final int material_clock_toggle_content_description = 2131886643;
    public static final int material_hour_selection = 2131886644;
    public static final int material_hour_suffix = 2131886645;
    public static final int material_minute_selection = 2131886646;
    public static final int material_minute_suffix = 2131886647;
    public static final int material_motion_easing_accelerated = 2131886648;
    public static final int material_motion_easing_decelerated = 2131886649;
    public static final int material_motion_easing_emphasized = 2131886650;
    public static final int material_motion_easing_linear = 2131886651;
    public static final int material_motion_easing_standard = 2131886652;
    public static final int material_slider_range_end = 2131886653;
    public static final int material_slider_range_start = 2131886654;
    public static final int material_timepicker_am = 2131886655;
    public static final int material_timepicker_clock_mode_description = 2131886656;
    public static final int material_timepicker_hour = 2131886657;
    public static final int material_timepicker_minute = 2131886658;
    public static final int material_timepicker_pm = 2131886659;
    public static final int material_timepicker_select_time = 2131886660;
    public static final int material_timepicker_text_input_mode_description = 2131886661;
    public static final int more = 2131886673;
    public static final int move = 2131886674;
    public static final int mtrl_badge_numberless_content_description = 2131886689;
    public static final int mtrl_chip_close_icon_content_description = 2131886690;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886691;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886692;
    /**
     * The mtrl_picker entries form one consecutive run from 2131886693 to 2131886723, thirty-one
     * IDs, with mtrl_timepicker_confirm following at 2131886724.
     */
    public static final int mtrl_picker_a11y_next_month = 2131886693;
    public static final int mtrl_picker_a11y_prev_month = 2131886694;
    public static final int mtrl_picker_announce_current_selection = 2131886695;
    public static final int mtrl_picker_cancel = 2131886696;
    public static final int mtrl_picker_confirm = 2131886697;
    public static final int mtrl_picker_date_header_selected = 2131886698;
    public static final int mtrl_picker_date_header_title = 2131886699;
    public static final int mtrl_picker_date_header_unselected = 2131886700;
    public static final int mtrl_picker_day_of_week_column_header = 2131886701;
    public static final int mtrl_picker_invalid_format = 2131886702;
    public static final int mtrl_picker_invalid_format_example = 2131886703;
    public static final int mtrl_picker_invalid_format_use = 2131886704;
    public static final int mtrl_picker_invalid_range = 2131886705;
    public static final int mtrl_picker_navigate_to_year_description = 2131886706;
    public static final int mtrl_picker_out_of_range = 2131886707;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886708;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886709;
    public static final int mtrl_picker_range_header_selected = 2131886710;
    public static final int mtrl_picker_range_header_title = 2131886711;
    public static final int mtrl_picker_range_header_unselected = 2131886712;
    public static final int mtrl_picker_save = 2131886713;
    public static final int mtrl_picker_text_input_date_hint = 2131886714;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886715;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886716;
    public static final int mtrl_picker_text_input_day_abbr = 2131886717;
    public static final int mtrl_picker_text_input_month_abbr = 2131886718;
    public static final int mtrl_picker_text_input_year_abbr = 2131886719;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886720;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886721;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886722;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886723;
    public static final int mtrl_timepicker_confirm = 2131886724;
    public static final int multi_select = 2131886725;
    public static final int net_error = 2131886734;
    public static final int next_step = 2131886740;
    public static final int night_follow_system_mode = 2131886744;
    public static final int night_follow_system_mode_tips = 2131886745;
    public static final int night_mode = 2131886746;
    public static final int night_mode_tips = 2131886747;
    public static final int no = 2131886748;
    public static final int no_usable_third_app = 2131886754;
    public static final int not_now = 2131886760;
    public static final int password_lock = 2131886788;
    public static final int password_toggle_content_description = 2131886789;
    public static final int path_password_eye = 2131886790;
    public static final int path_password_eye_mask_strike_through = 2131886791;
    public static final int path_password_eye_mask_visible = 2131886792;
    public static final int path_password_strike_through = 2131886793;
    public static final int percent_int = 2131886794;
    /**
     * Each of the four permission kinds, spelled calender, camera, contact and storage, has a
     * base, content, denied and title ID. The spacing inside a group is uneven: camera goes from
     * 2131886801 to 2131886803 for its title, contact from 2131886806 to 2131886808 and storage
     * from 2131886819 to 2131886821, while calender steps by one. Code choosing a group's texts
     * must name each field rather than add an offset.
     */
    public static final int permission_calender = 2131886795;
    public static final int permission_calender_content = 2131886796;
    public static final int permission_calender_denied = 2131886797;
    public static final int permission_calender_title = 2131886798;
    public static final int permission_camera = 2131886799;
    public static final int permission_camera_content = 2131886800;
    public static final int permission_camera_denied = 2131886801;
    public static final int permission_camera_title = 2131886803;
    public static final int permission_contact = 2131886804;
    public static final int permission_contact_content = 2131886805;
    public static final int permission_contact_denied = 2131886806;
    public static final int permission_contact_title = 2131886808;
    /**
     * Notification has only this single ID, with no content, denied or title companions, so code
     * treating it like the four groups has no such fields to reference.
     */
    public static final int permission_notification = 2131886810;
    public static final int permission_require = 2131886816;
    public static final int permission_storage = 2131886817;
    public static final int permission_storage_content = 2131886818;
    public static final int permission_storage_denied = 2131886819;
    public static final int permission_storage_title = 2131886821;
    /**
     * The five permissionx IDs run consecutively from 2131886822 to 2131886826, directly after the
     * last storage entry.
     */
    public static final int permissionx_access_background_location = 2131886822;
    public static final int permissionx_manage_external_storage = 2131886823;
    public static final int permissionx_request_install_packages = 2131886824;
    public static final int permissionx_system_alert_window = 2131886825;
    public static final int permissionx_write_settings = 2131886826;
    public static final int please_check_fingerprint = 2131886879;
    public static final int please_input_code = 2131886882;
    public static final int please_input_pwd = 2131886883;
    public static final int please_wait_for_loading = 2131886885;
    public static final int pwd = 2131886909;
    public static final int register = 2131886943;
    public static final int register_break = 2131886946;
    public static final int register_break_cancel = 2131886947;
    public static final int register_break_info = 2131886948;
    public static final int register_break_title = 2131886949;
    public static final int rename_file = 2131886976;
    public static final int resend = 2131886981;
    public static final int reset_gesture_password = 2131886982;
    public static final int save = 2131886990;
    public static final int save_file = 2131886995;
    public static final int save_img = 2131886996;
    public static final int search_menu_title = 2131887010;
    public static final int select_all = 2131887014;
    public static final int send = 2131887023;
    public static final int send_verify_code = 2131887041;
    public static final int setting_gesture_password = 2131887043;
    public static final int status_bar_notification_info_overflow = 2131887138;
    public static final int submit = 2131887144;
    public static final int theme_mode = 2131887176;
    public static final int total_img_count = 2131887189;
    /**
     * The six umeng_socialize IDs are also consecutive, 2131887246 to 2131887251; as with every
     * field, only the names tie them to their texts.
     */
    public static final int umeng_socialize_sharetodouban = 2131887246;
    public static final int umeng_socialize_sharetolinkin = 2131887247;
    public static final int umeng_socialize_sharetorenren = 2131887248;
    public static final int umeng_socialize_sharetosina = 2131887249;
    public static final int umeng_socialize_sharetotencent = 2131887250;
    public static final int umeng_socialize_sharetotwitter = 2131887251;
    /**
     * The last and largest string ID, 2131887347; the field no sits far above at 2131886748
     * because placement follows alphabetical name order, not meaning.
     */
    public static final int yes = 2131887347;
}
