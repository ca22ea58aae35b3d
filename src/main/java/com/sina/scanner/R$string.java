/*
 * Holds the int resource IDs for the app's string resources, one public static final constant per
 * name. Every value shares the 0x7f12 prefix. The fields are the int keys that Android resource
 * lookups such as Context.getString(int) take, and the runtime resolves them against the app's
 * compiled resource table. The class keeps no state and has no behaviour beyond these constants.
 * The values are neither contiguous nor declared in numeric order, so each string has to be
 * referred to by its own constant, never by arithmetic on a neighbouring ID.
 */
package com.sina.scanner;

/**
 * Final, so no subclass can add or shadow IDs. Every field is a compile-time constant, so javac
 * copies the literal value into each class that reads it. Changing a number here therefore has no
 * effect on already compiled callers until they are rebuilt, and a caller built against an old
 * value keeps asking for the old entry.
 */
public final class R$string {
        /**
         * Each ID packs three parts into 32 bits as 0xPPTTEEEE: the package byte 0x7f, the type
         * byte 0x12 that every field in this class shares, and a 16-bit entry index. Here the
         * entry is 0x0013, which is 19, so this constant names entry 19 of type 0x12 in package
         * 0x7f.
         */
        public static final int abc_action_bar_home_description = 0x7f120013;
        public static final int abc_action_bar_up_description = 0x7f120014;
        public static final int abc_action_menu_overflow_description = 0x7f120015;
        public static final int abc_action_mode_done = 0x7f120016;
        public static final int abc_activity_chooser_view_see_all = 0x7f120017;
        public static final int abc_activitychooserview_choose_application = 0x7f120018;
        public static final int abc_capital_off = 0x7f120019;
        public static final int abc_capital_on = 0x7f12001a;
        public static final int abc_menu_alt_shortcut_label = 0x7f12001b;
        public static final int abc_menu_ctrl_shortcut_label = 0x7f12001c;
        public static final int abc_menu_delete_shortcut_label = 0x7f12001d;
        public static final int abc_menu_enter_shortcut_label = 0x7f12001e;
        public static final int abc_menu_function_shortcut_label = 0x7f12001f;
        public static final int abc_menu_meta_shortcut_label = 0x7f120020;
        public static final int abc_menu_shift_shortcut_label = 0x7f120021;
        public static final int abc_menu_space_shortcut_label = 0x7f120022;
        public static final int abc_menu_sym_shortcut_label = 0x7f120023;
        public static final int abc_prepend_shortcut_label = 0x7f120024;
        public static final int abc_search_hint = 0x7f120025;
        public static final int abc_searchview_description_clear = 0x7f120026;
        public static final int abc_searchview_description_query = 0x7f120027;
        public static final int abc_searchview_description_search = 0x7f120028;
        public static final int abc_searchview_description_submit = 0x7f120029;
        public static final int abc_searchview_description_voice = 0x7f12002a;
        public static final int abc_shareactionprovider_share_with = 0x7f12002b;
        public static final int abc_shareactionprovider_share_with_application = 0x7f12002c;
        public static final int abc_toolbar_collapse_description = 0x7f12002d;
        /**
         * Entry 0x009f is 159, while the field above ends at 0x002d, which is 45. The 113 indices
         * between them have no constant in this class, so adding one to an ID does not yield the
         * next declared string.
         */
        public static final int androidx_startup = 0x7f12009f;
        /**
         * Declaration order is not numeric order. This field holds 0x7f1200a3 yet sits before
         * app_icon at 0x7f1200a1 and app_name at 0x7f1200a2. Any ordering by ID therefore has to
         * be done explicitly, never inferred from the source order.
         */
        public static final int appbar_scrolling_view_behavior = 0x7f1200a3;
        public static final int app_icon = 0x7f1200a1;
        /**
         * A value handed to a resource lookup must match an entry in the app's compiled resources.
         * A number that has no entry, such as one inside the index gaps in this class, makes
         * Resources throw Resources.NotFoundException instead of returning text.
         */
        public static final int app_name = 0x7f1200a2;
        public static final int auto_focus_off = 0x7f1200ae;
        public static final int auto_focus_on = 0x7f1200af;
        public static final int bottomsheet_action_expand_halfway = 0x7f1200c2;
        /**
         * This is the same mismatch as above: bottom_sheet_behavior holds 0x7f1200c1, one below
         * the 0x7f1200c2 declared on the line before it. Neighbouring lines do not imply ascending
         * IDs.
         */
        public static final int bottom_sheet_behavior = 0x7f1200c1;
        public static final int brvah_loading = 0x7f1200c6;
        /**
         * The four brvah_ constants occupy entries 0xc3 through 0xc6 but are declared in the order
         * c6, c3, c4, c5. brvah_loading comes first yet carries the highest value of the four.
         */
        public static final int brvah_load_complete = 0x7f1200c3;
        public static final int brvah_load_end = 0x7f1200c4;
        public static final int brvah_load_failed = 0x7f1200c5;
        public static final int cancel = 0x7f1200e1;
        public static final int cancel_app = 0x7f1200e2;
        public static final int cancel_button = 0x7f1200e5;
        public static final int cancel_multi_select = 0x7f1200e6;
        public static final int character_counter_content_description = 0x7f1200ec;
        public static final int character_counter_overflowed_content_description = 0x7f1200ed;
        public static final int character_counter_pattern = 0x7f1200ee;
        public static final int check_fail = 0x7f1200f0;
        public static final int chip_text = 0x7f1200f2;
        public static final int choose_formats = 0x7f1200f3;
        public static final int clear_text_end_icon_content_description = 0x7f1200f7;
        public static final int confirm = 0x7f120106;
        /**
         * The camelCase name is used exactly as it stands. The field name is the identifier
         * callers compile against, so renaming it breaks every reference even though the int value
         * 0x7f120112 is unchanged.
         */
        public static final int countDownFormat = 0x7f120112;
        public static final int current_has_no_account = 0x7f120121;
        public static final int day_mode = 0x7f120125;
        public static final int day_mode_tips = 0x7f120126;
        public static final int delete = 0x7f12012c;
        /**
         * From delete at 0x12c this jumps to 0x131, leaving entries 0x12d to 0x130 with no
         * constant here. This is another place where consecutive fields are not consecutive IDs.
         */
        public static final int delete_gesture_password = 0x7f120131;
        public static final int done = 0x7f120149;
        public static final int download_again = 0x7f12014c;
        public static final int ellipsize = 0x7f120158;
        public static final int empty_suffix = 0x7f120160;
        public static final int error_icon_content_description = 0x7f120165;
        public static final int exposed_dropdown_menu_content_description = 0x7f12016d;
        public static final int fab_transformation_scrim_behavior = 0x7f120171;
        public static final int fab_transformation_sheet_behavior = 0x7f120172;
        public static final int file_name_length = 0x7f12017c;
        public static final int file_name_not_empty = 0x7f12017d;
        public static final int file_name_regex = 0x7f12017e;
        public static final int fingerprint_check = 0x7f120188;
        public static final int fingerprint_check_tip = 0x7f120189;
        public static final int fingerprint_error = 0x7f12018b;
        public static final int fingerprint_error_tip = 0x7f120190;
        public static final int flash_off = 0x7f120194;
        public static final int flash_on = 0x7f120195;
        public static final int forget_gesture_code_tag = 0x7f12019d;
        public static final int forget_gesture_password_tag = 0x7f12019e;
        public static final int forget_gesture_pwd = 0x7f12019f;
        public static final int forget_gesture_pwd_fm_error = 0x7f1201a0;
        public static final int forget_gesture_pwd_jm_error = 0x7f1201a1;
        public static final int formats = 0x7f1201a3;
        public static final int gesture_password = 0x7f1201bc;
        public static final int goBack = 0x7f1201bd;
        public static final int goto_setting = 0x7f1201c3;
        public static final int hide_bottom_view_on_scroll_behavior = 0x7f1201c5;
        public static final int hint_rename_file = 0x7f1201c7;
        public static final int icon_content_description = 0x7f1201cf;
        public static final int image_all_photo = 0x7f1201d5;
        public static final int image_cancel = 0x7f1201d6;
        public static final int image_clip = 0x7f1201d7;
        public static final int image_done = 0x7f1201d8;
        public static final int image_doodle = 0x7f1201d9;
        public static final int image_enable_storage_permission = 0x7f1201da;
        public static final int image_enable_storage_tips = 0x7f1201db;
        public static final int image_mosaic = 0x7f1201dc;
        public static final int image_mosaic_tip = 0x7f1201dd;
        public static final int image_original = 0x7f1201de;
        public static final int image_preview = 0x7f1201df;
        public static final int image_reset = 0x7f1201e0;
        public static final int image_rotate = 0x7f1201e1;
        public static final int image_text = 0x7f1201e2;
        public static final int image_undo = 0x7f1201e3;
        public static final int item_view_role_description = 0x7f1201e9;
        public static final int label = 0x7f1201ed;
        public static final int load_more_complete = 0x7f120203;
        public static final int load_more_end = 0x7f120204;
        public static final int load_more_failed = 0x7f120205;
        public static final int load_more_running = 0x7f120206;
        public static final int lock_close = 0x7f120208;
        public static final int lock_open = 0x7f120209;
        /**
         * The fifteen m3_ constants from here through m3_sys_motion_easing_standard_decelerate
         * form one unbroken run, 0x7f120212 to 0x7f120220. 0x220 minus 0x212 is 14, and adding one
         * for the inclusive range gives the 15 fields declared.
         */
        public static final int m3_ref_typeface_brand_medium = 0x7f120212;
        public static final int m3_ref_typeface_brand_regular = 0x7f120213;
        public static final int m3_ref_typeface_plain_medium = 0x7f120214;
        public static final int m3_ref_typeface_plain_regular = 0x7f120215;
        public static final int m3_sys_motion_easing_emphasized = 0x7f120216;
        public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f120217;
        public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f120218;
        public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f120219;
        public static final int m3_sys_motion_easing_legacy = 0x7f12021a;
        public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f12021b;
        public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f12021c;
        public static final int m3_sys_motion_easing_linear = 0x7f12021d;
        public static final int m3_sys_motion_easing_standard = 0x7f12021e;
        public static final int m3_sys_motion_easing_standard_accelerate = 0x7f12021f;
        public static final int m3_sys_motion_easing_standard_decelerate = 0x7f120220;
        public static final int mail_template = 0x7f12022a;
        public static final int material_clock_display_divider = 0x7f120232;
        public static final int material_clock_toggle_content_description = 0x7f120233;
        public static final int material_hour_selection = 0x7f120234;
        public static final int material_hour_suffix = 0x7f120235;
        public static final int material_minute_selection = 0x7f120236;
        public static final int material_minute_suffix = 0x7f120237;
        public static final int material_motion_easing_accelerated = 0x7f120238;
        public static final int material_motion_easing_decelerated = 0x7f120239;
        public static final int material_motion_easing_emphasized = 0x7f12023a;
        public static final int material_motion_easing_linear = 0x7f12023b;
        public static final int material_motion_easing_standard = 0x7f12023c;
        public static final int material_slider_range_end = 0x7f12023d;
        public static final int material_slider_range_start = 0x7f12023e;
        public static final int material_timepicker_am = 0x7f12023f;
        public static final int material_timepicker_clock_mode_description = 0x7f120240;
        public static final int material_timepicker_hour = 0x7f120241;
        public static final int material_timepicker_minute = 0x7f120242;
        public static final int material_timepicker_pm = 0x7f120243;
        public static final int material_timepicker_select_time = 0x7f120244;
        public static final int material_timepicker_text_input_mode_description = 0x7f120245;
        public static final int more = 0x7f120251;
        public static final int move = 0x7f120252;
        /**
         * From here to mtrl_timepicker_confirm, the 36 mtrl_ constants fill 0x7f120261 to
         * 0x7f120284 without a gap. 0x284 minus 0x261 is 0x23, which is 35, and adding one gives
         * 36.
         */
        public static final int mtrl_badge_numberless_content_description = 0x7f120261;
        public static final int mtrl_chip_close_icon_content_description = 0x7f120262;
        public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120263;
        public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120264;
        public static final int mtrl_picker_a11y_next_month = 0x7f120265;
        public static final int mtrl_picker_a11y_prev_month = 0x7f120266;
        public static final int mtrl_picker_announce_current_selection = 0x7f120267;
        public static final int mtrl_picker_cancel = 0x7f120268;
        public static final int mtrl_picker_confirm = 0x7f120269;
        public static final int mtrl_picker_date_header_selected = 0x7f12026a;
        public static final int mtrl_picker_date_header_title = 0x7f12026b;
        public static final int mtrl_picker_date_header_unselected = 0x7f12026c;
        public static final int mtrl_picker_day_of_week_column_header = 0x7f12026d;
        public static final int mtrl_picker_invalid_format = 0x7f12026e;
        public static final int mtrl_picker_invalid_format_example = 0x7f12026f;
        public static final int mtrl_picker_invalid_format_use = 0x7f120270;
        public static final int mtrl_picker_invalid_range = 0x7f120271;
        public static final int mtrl_picker_navigate_to_year_description = 0x7f120272;
        public static final int mtrl_picker_out_of_range = 0x7f120273;
        public static final int mtrl_picker_range_header_only_end_selected = 0x7f120274;
        public static final int mtrl_picker_range_header_only_start_selected = 0x7f120275;
        public static final int mtrl_picker_range_header_selected = 0x7f120276;
        public static final int mtrl_picker_range_header_title = 0x7f120277;
        public static final int mtrl_picker_range_header_unselected = 0x7f120278;
        public static final int mtrl_picker_save = 0x7f120279;
        public static final int mtrl_picker_text_input_date_hint = 0x7f12027a;
        public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12027b;
        public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12027c;
        public static final int mtrl_picker_text_input_day_abbr = 0x7f12027d;
        public static final int mtrl_picker_text_input_month_abbr = 0x7f12027e;
        public static final int mtrl_picker_text_input_year_abbr = 0x7f12027f;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120280;
        public static final int mtrl_picker_toggle_to_day_selection = 0x7f120281;
        public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120282;
        public static final int mtrl_picker_toggle_to_year_selection = 0x7f120283;
        public static final int mtrl_timepicker_confirm = 0x7f120284;
        public static final int multi_select = 0x7f120285;
        public static final int net_error = 0x7f12028e;
        public static final int next_step = 0x7f120294;
        public static final int night_follow_system_mode = 0x7f120298;
        public static final int night_follow_system_mode_tips = 0x7f120299;
        public static final int night_mode = 0x7f12029a;
        public static final int night_mode_tips = 0x7f12029b;
        public static final int no = 0x7f12029c;
        public static final int no_usable_third_app = 0x7f1202a2;
        public static final int not_now = 0x7f1202a8;
        public static final int ok_button = 0x7f1202ab;
        public static final int password_lock = 0x7f1202c4;
        public static final int password_toggle_content_description = 0x7f1202c5;
        public static final int path_password_eye = 0x7f1202c6;
        public static final int path_password_eye_mask_strike_through = 0x7f1202c7;
        public static final int path_password_eye_mask_visible = 0x7f1202c8;
        public static final int path_password_strike_through = 0x7f1202c9;
        public static final int percent_int = 0x7f1202ca;
        /**
         * The five permissionx_ fields hold 0x7f1202e6 to 0x7f1202ea. These are higher than every
         * permission_ field declared after them, which start at 0x7f1202cb, so here too the source
         * order does not follow the values.
         */
        public static final int permissionx_access_background_location = 0x7f1202e6;
        public static final int permissionx_manage_external_storage = 0x7f1202e7;
        public static final int permissionx_request_install_packages = 0x7f1202e8;
        public static final int permissionx_system_alert_window = 0x7f1202e9;
        public static final int permissionx_write_settings = 0x7f1202ea;
        public static final int permission_calender = 0x7f1202cb;
        public static final int permission_calender_content = 0x7f1202cc;
        public static final int permission_calender_denied = 0x7f1202cd;
        public static final int permission_calender_title = 0x7f1202ce;
        public static final int permission_camera = 0x7f1202cf;
        public static final int permission_camera_content = 0x7f1202d0;
        public static final int permission_camera_denied = 0x7f1202d1;
        /**
         * The _title IDs skip one index after _denied: camera goes from 0x2d1 to 0x2d3, contact
         * from 0x2d6 to 0x2d8 and storage from 0x2e3 to 0x2e5, while calender goes from 0x2cd to
         * 0x2ce without a gap. The skipped entries have no field here, so a title ID cannot be
         * derived from its denied ID by adding one.
         */
        public static final int permission_camera_title = 0x7f1202d3;
        public static final int permission_contact = 0x7f1202d4;
        public static final int permission_contact_content = 0x7f1202d5;
        public static final int permission_contact_denied = 0x7f1202d6;
        public static final int permission_contact_title = 0x7f1202d8;
        /**
         * permission_notification at 0x2da is followed by permission_require at 0x2e0. The five
         * indices 0x2db to 0x2df in between have no constant in this class.
         */
        public static final int permission_notification = 0x7f1202da;
        public static final int permission_require = 0x7f1202e0;
        public static final int permission_storage = 0x7f1202e1;
        public static final int permission_storage_content = 0x7f1202e2;
        public static final int permission_storage_denied = 0x7f1202e3;
        public static final int permission_storage_title = 0x7f1202e5;
        /**
         * The 44 picker_str_ constants through picker_str_today form a contiguous block from
         * 0x7f1202f2 to 0x7f12031d. 0x31d minus 0x2f2 is 0x2b, which is 43, and adding one gives
         * 44.
         */
        public static final int picker_str_bottom_choose = 0x7f1202f2;
        public static final int picker_str_bottom_original = 0x7f1202f3;
        public static final int picker_str_bottom_preview = 0x7f1202f4;
        public static final int picker_str_camera_permission = 0x7f1202f5;
        public static final int picker_str_day = 0x7f1202f6;
        public static final int picker_str_error = 0x7f1202f7;
        public static final int picker_str_folder_image_unit = 0x7f1202f8;
        public static final int picker_str_folder_item_all = 0x7f1202f9;
        public static final int picker_str_folder_item_image = 0x7f1202fa;
        public static final int picker_str_folder_item_video = 0x7f1202fb;
        public static final int picker_str_hour = 0x7f1202fc;
        public static final int picker_str_item_take_photo = 0x7f1202fd;
        public static final int picker_str_item_take_video = 0x7f1202fe;
        public static final int picker_str_milli = 0x7f1202ff;
        public static final int picker_str_minute = 0x7f120300;
        public static final int picker_str_permission_go_setting = 0x7f120301;
        public static final int picker_str_permission_refuse_setting = 0x7f120302;
        public static final int picker_str_preview_empty = 0x7f120303;
        public static final int picker_str_redBook_full = 0x7f120304;
        public static final int picker_str_redBook_gap = 0x7f120305;
        public static final int picker_str_second = 0x7f120306;
        public static final int picker_str_storage_permission = 0x7f120307;
        public static final int picker_str_str_video_over_max_duration = 0x7f120308;
        public static final int picker_str_sure = 0x7f120309;
        public static final int picker_str_this_months = 0x7f12030a;
        public static final int picker_str_this_week = 0x7f12030b;
        public static final int picker_str_time_format = 0x7f12030c;
        public static final int picker_str_tip_action_frequently = 0x7f12030d;
        public static final int picker_str_tip_cant_preview_video = 0x7f12030e;
        public static final int picker_str_tip_media_empty = 0x7f12030f;
        public static final int picker_str_tip_mimeTypes_empty = 0x7f120310;
        public static final int picker_str_tip_only_select_image = 0x7f120311;
        public static final int picker_str_tip_only_select_one_video = 0x7f120312;
        public static final int picker_str_tip_only_select_video = 0x7f120313;
        public static final int picker_str_tip_shield = 0x7f120314;
        public static final int picker_str_tip_singleCrop_error = 0x7f120315;
        public static final int picker_str_tip_video_less_min_duration = 0x7f120316;
        public static final int picker_str_title_all = 0x7f120317;
        public static final int picker_str_title_crop = 0x7f120318;
        public static final int picker_str_title_crop_right = 0x7f120319;
        public static final int picker_str_title_image = 0x7f12031a;
        public static final int picker_str_title_right = 0x7f12031b;
        public static final int picker_str_title_video = 0x7f12031c;
        public static final int picker_str_today = 0x7f12031d;
        public static final int please_check_fingerprint = 0x7f12031f;
        public static final int please_input_code = 0x7f120322;
        public static final int please_input_pwd = 0x7f120323;
        public static final int please_wait_for_loading = 0x7f120325;
        public static final int pwd = 0x7f12033d;
        /**
         * pwd sits at 0x33d and register at 0x35f, a gap of 33 unnamed indices. 0x35f minus 0x33d
         * is 0x22, which is 34, and subtracting one gives 33.
         */
        public static final int register = 0x7f12035f;
        public static final int register_break = 0x7f120362;
        public static final int register_break_cancel = 0x7f120363;
        public static final int register_break_info = 0x7f120364;
        public static final int register_break_title = 0x7f120365;
        public static final int rename_file = 0x7f120380;
        public static final int resend = 0x7f120385;
        public static final int reset_gesture_password = 0x7f120386;
        public static final int save = 0x7f12038e;
        public static final int save_file = 0x7f120393;
        public static final int save_img = 0x7f120394;
        public static final int scaling_sample = 0x7f12039d;
        public static final int scan_permission = 0x7f12039f;
        public static final int scan_tips = 0x7f1203a0;
        public static final int search_menu_title = 0x7f1203a2;
        public static final int select_all = 0x7f1203a6;
        public static final int select_camera = 0x7f1203a7;
        public static final int send = 0x7f1203af;
        public static final int send_verify_code = 0x7f1203c1;
        public static final int setting_gesture_password = 0x7f1203c3;
        public static final int simple_activity_sample = 0x7f120405;
        public static final int status_bar_notification_info_overflow = 0x7f120422;
        public static final int submit = 0x7f120428;
        public static final int theme_mode = 0x7f120448;
        public static final int toggle_flash = 0x7f12044f;
        public static final int total_img_count = 0x7f120455;
        /**
         * The six umeng_socialize_ constants run contiguously from 0x7f12048e to 0x7f120493, which
         * are entries 1166 to 1171. 0x48e is 4 times 256 plus 142.
         */
        public static final int umeng_socialize_sharetodouban = 0x7f12048e;
        public static final int umeng_socialize_sharetolinkin = 0x7f12048f;
        public static final int umeng_socialize_sharetorenren = 0x7f120490;
        public static final int umeng_socialize_sharetosina = 0x7f120491;
        public static final int umeng_socialize_sharetotencent = 0x7f120492;
        public static final int umeng_socialize_sharetotwitter = 0x7f120493;
        /**
         * This is the highest ID in the class: 0x7f1204f3, whose entry 0x04f3 works out to 4 times
         * 256 plus 243, or 1267. Every value starts with the byte 0x7f, which is below 0x80, so
         * all of them are positive ints and none is 0.
         */
        public static final int yes = 0x7f1204f3;

        /**
         * Private and empty, so no code outside the class can create an instance. The constants
         * are reached only through the class name.
         */
        private R$string() {
        }
}
