/*
 * Holds one named int constant per view identifier, 1467 in all, each tagged @IdRes so lint treats
 * it as a view ID reference. The values run from 2131296256 for ALT to 2131297722 for
 * zero_corner_chip, and each field is exactly one greater than the field before it, so no two
 * fields share a value. Fields appear in ASCII order of their names, and a field's number follows
 * from its position alone: capitals sort before '_', '_' sorts before lowercase letters, and
 * digits sort before all three. The class has no state and no methods, and it cannot be
 * instantiated, so all access is static reads of these constants.
 */
package com.sina.mail;

import androidx.annotation.IdRes;

/**
 * Declared final with a single private constructor, so the type only groups the constants below.
 * Each field is static final with a constant initializer, which makes it a compile-time constant:
 * classes compiled against it embed the number itself, and a changed value reaches only code that
 * is recompiled. Being constants, the fields are also legal as switch case labels, and because
 * every value is distinct such a switch never gets duplicate labels.
 */
public final class R$id {

    @IdRes
    public static final int ALT = 2131296256;

    @IdRes
    public static final int BOTTOM_END = 2131296257;

    @IdRes
    public static final int BOTTOM_START = 2131296258;

    /**
     * BaseQuickAdapter_databinding_support follows BOTTOM_START because the second characters
     * compare as 'O' (0x4F) before 'a' (0x61). The four BaseQuickAdapter_ fields therefore take
     * 2131296259 to 2131296262.
     */
    @IdRes
    public static final int BaseQuickAdapter_databinding_support = 2131296259;

    @IdRes
    public static final int BaseQuickAdapter_dragging_support = 2131296260;

    @IdRes
    public static final int BaseQuickAdapter_swiping_support = 2131296261;

    @IdRes
    public static final int BaseQuickAdapter_viewholder_support = 2131296262;

    @IdRes
    public static final int CTRL = 2131296263;

    @IdRes
    public static final int DownloadCompleteItemName = 2131296264;

    @IdRes
    public static final int DownloadCompleteItemVideoIcon = 2131296265;

    @IdRes
    public static final int FUNCTION = 2131296266;

    @IdRes
    public static final int FixedBehind = 2131296267;

    @IdRes
    public static final int FixedFront = 2131296268;

    @IdRes
    public static final int META = 2131296269;

    @IdRes
    public static final int MatchLayout = 2131296270;

    @IdRes
    public static final int SHIFT = 2131296271;

    @IdRes
    public static final int SYM = 2131296272;

    @IdRes
    public static final int Scale = 2131296273;

    /**
     * TOP_END and TOP_START come before TaskCalendarDayRV because uppercase 'O' sorts ahead of
     * lowercase 'a'. END before START also follows from 'E' preceding 'S'.
     */
    @IdRes
    public static final int TOP_END = 2131296274;

    @IdRes
    public static final int TOP_START = 2131296275;

    @IdRes
    public static final int TaskCalendarDayRV = 2131296276;

    @IdRes
    public static final int Translate = 2131296277;

    /**
     * above starts the run of names that begin with a lowercase letter. Every name beginning with
     * a capital has already been placed, so this field takes the next number after Translate:
     * 2131296277 + 1 = 2131296278.
     */
    @IdRes
    public static final int above = 2131296278;

    @IdRes
    public static final int accessibility_action_clickable_span = 2131296279;

    /**
     * The accessibility_custom_action_ suffixes are ordered as text, not as numbers: _0, _1, then
     * _10 through _19, then _2. The suffix therefore cannot be used as an offset from _0. For
     * example, _0 plus 2 is 2131296282, which is the value of _10, not _2.
     */
    @IdRes
    public static final int accessibility_custom_action_0 = 2131296280;

    @IdRes
    public static final int accessibility_custom_action_1 = 2131296281;

    @IdRes
    public static final int accessibility_custom_action_10 = 2131296282;

    @IdRes
    public static final int accessibility_custom_action_11 = 2131296283;

    @IdRes
    public static final int accessibility_custom_action_12 = 2131296284;

    @IdRes
    public static final int accessibility_custom_action_13 = 2131296285;

    @IdRes
    public static final int accessibility_custom_action_14 = 2131296286;

    @IdRes
    public static final int accessibility_custom_action_15 = 2131296287;

    @IdRes
    public static final int accessibility_custom_action_16 = 2131296288;

    @IdRes
    public static final int accessibility_custom_action_17 = 2131296289;

    @IdRes
    public static final int accessibility_custom_action_18 = 2131296290;

    @IdRes
    public static final int accessibility_custom_action_19 = 2131296291;

    /**
     * _2 lands after _19 (2131296291) and gets 2131296292. Any mapping from an action index to one
     * of these constants has to name each field rather than compute it.
     */
    @IdRes
    public static final int accessibility_custom_action_2 = 2131296292;

    @IdRes
    public static final int accessibility_custom_action_20 = 2131296293;

    @IdRes
    public static final int accessibility_custom_action_21 = 2131296294;

    @IdRes
    public static final int accessibility_custom_action_22 = 2131296295;

    @IdRes
    public static final int accessibility_custom_action_23 = 2131296296;

    @IdRes
    public static final int accessibility_custom_action_24 = 2131296297;

    @IdRes
    public static final int accessibility_custom_action_25 = 2131296298;

    @IdRes
    public static final int accessibility_custom_action_26 = 2131296299;

    @IdRes
    public static final int accessibility_custom_action_27 = 2131296300;

    @IdRes
    public static final int accessibility_custom_action_28 = 2131296301;

    @IdRes
    public static final int accessibility_custom_action_29 = 2131296302;

    /**
     * _3 likewise follows _29: 2131296302 + 1 = 2131296303. _30 and _31 then continue the same
     * text order before _4 resumes at 2131296306.
     */
    @IdRes
    public static final int accessibility_custom_action_3 = 2131296303;

    @IdRes
    public static final int accessibility_custom_action_30 = 2131296304;

    @IdRes
    public static final int accessibility_custom_action_31 = 2131296305;

    @IdRes
    public static final int accessibility_custom_action_4 = 2131296306;

    @IdRes
    public static final int accessibility_custom_action_5 = 2131296307;

    @IdRes
    public static final int accessibility_custom_action_6 = 2131296308;

    @IdRes
    public static final int accessibility_custom_action_7 = 2131296309;

    @IdRes
    public static final int accessibility_custom_action_8 = 2131296310;

    @IdRes
    public static final int accessibility_custom_action_9 = 2131296311;

    @IdRes
    public static final int account_folder_zone = 2131296312;

    /**
     * action, action0 and action_add_new_contact fall in this order because the shorter prefix
     * sorts first and the digit '0' (0x30) sorts before '_' (0x5F).
     */
    @IdRes
    public static final int action = 2131296313;

    @IdRes
    public static final int action0 = 2131296314;

    @IdRes
    public static final int action_add_new_contact = 2131296315;

    @IdRes
    public static final int action_bar = 2131296316;

    @IdRes
    public static final int action_bar_activity_content = 2131296317;

    @IdRes
    public static final int action_bar_container = 2131296318;

    @IdRes
    public static final int action_bar_root = 2131296319;

    @IdRes
    public static final int action_bar_spinner = 2131296320;

    @IdRes
    public static final int action_bar_subtitle = 2131296321;

    @IdRes
    public static final int action_bar_title = 2131296322;

    @IdRes
    public static final int action_blankFragment_to_secondFragment = 2131296323;

    @IdRes
    public static final int action_container = 2131296324;

    @IdRes
    public static final int action_context_bar = 2131296325;

    @IdRes
    public static final int action_divider = 2131296326;

    @IdRes
    public static final int action_done = 2131296327;

    @IdRes
    public static final int action_down = 2131296328;

    @IdRes
    public static final int action_forward_net_disk = 2131296329;

    @IdRes
    public static final int action_image = 2131296330;

    @IdRes
    public static final int action_menu_divider = 2131296331;

    @IdRes
    public static final int action_menu_presenter = 2131296332;

    @IdRes
    public static final int action_mode_bar = 2131296333;

    @IdRes
    public static final int action_mode_bar_stub = 2131296334;

    @IdRes
    public static final int action_mode_close_button = 2131296335;

    @IdRes
    public static final int action_more = 2131296336;

    @IdRes
    public static final int action_search = 2131296337;

    @IdRes
    public static final int action_sub_add_new_contact = 2131296338;

    @IdRes
    public static final int action_sub_import_contact = 2131296339;

    @IdRes
    public static final int action_submit = 2131296340;

    @IdRes
    public static final int action_submit_feedback = 2131296341;

    @IdRes
    public static final int action_text = 2131296342;

    @IdRes
    public static final int action_to_message_verification = 2131296343;

    @IdRes
    public static final int action_to_password = 2131296344;

    @IdRes
    public static final int action_to_verification = 2131296345;

    @IdRes
    public static final int action_up = 2131296346;

    @IdRes
    public static final int actions = 2131296347;

    @IdRes
    public static final int activityRootView = 2131296348;

    @IdRes
    public static final int activity_chooser_view_content = 2131296349;

    @IdRes
    public static final int activity_mail_list = 2131296350;

    @IdRes
    public static final int activity_popup = 2131296351;

    @IdRes
    public static final int ad_close_image = 2131296352;

    @IdRes
    public static final int ad_container = 2131296353;

    @IdRes
    public static final int ad_text = 2131296354;

    @IdRes
    public static final int ad_vdisk_logo = 2131296355;

    @IdRes
    public static final int add = 2131296356;

    @IdRes
    public static final int add_account_valid1_optionlistitem_nameet = 2131296357;

    @IdRes
    public static final int addressTextView = 2131296358;

    @IdRes
    public static final int album_cover = 2131296359;

    @IdRes
    public static final int album_media_count = 2131296360;

    @IdRes
    public static final int album_name = 2131296361;

    @IdRes
    public static final int alertTitle = 2131296362;

    @IdRes
    public static final int alignBounds = 2131296363;

    @IdRes
    public static final int alignMargins = 2131296364;

    @IdRes
    public static final int all = 2131296365;

    @IdRes
    public static final int allsize_textview = 2131296366;

    @IdRes
    public static final int always = 2131296367;

    @IdRes
    public static final int appsize_textview = 2131296368;

    @IdRes
    public static final int async = 2131296369;

    @IdRes
    public static final int attachmentIconImageView = 2131296370;

    @IdRes
    public static final int auto = 2131296371;

    @IdRes
    public static final int automatic = 2131296372;

    @IdRes
    public static final int background_view = 2131296373;

    @IdRes
    public static final int backside_button_container = 2131296374;

    @IdRes
    public static final int barrier = 2131296375;

    @IdRes
    public static final int barrierMessageItemSendingIcon = 2131296376;

    @IdRes
    public static final int barrierReadMailHeaderCc = 2131296377;

    @IdRes
    public static final int barrierReadMailHeaderTo = 2131296378;

    @IdRes
    public static final int base_popup_content_root = 2131296379;

    @IdRes
    public static final int beginning = 2131296380;

    @IdRes
    public static final int blankFragment = 2131296381;

    @IdRes
    public static final int blew = 2131296382;

    @IdRes
    public static final int blocking = 2131296383;

    @IdRes
    public static final int bottom = 2131296384;

    @IdRes
    public static final int bottomBarContainer = 2131296385;

    @IdRes
    public static final int bottomComplete = 2131296386;

    @IdRes
    public static final int bottomDivider = 2131296387;

    @IdRes
    public static final int bottomPreviews = 2131296388;

    @IdRes
    public static final int bottom_bar = 2131296389;

    @IdRes
    public static final int bottom_toolbar = 2131296390;

    @IdRes
    public static final int bottom_toolbar_setting_btn = 2131296391;

    @IdRes
    public static final int bt_next = 2131296392;

    @IdRes
    public static final int btn1 = 2131296393;

    @IdRes
    public static final int btn2 = 2131296394;

    @IdRes
    public static final int btnAlertDialogNegative = 2131296395;

    @IdRes
    public static final int btnAlertDialogPositive = 2131296396;

    @IdRes
    public static final int btnAllSelect = 2131296397;

    @IdRes
    public static final int btnBack = 2131296398;

    @IdRes
    public static final int btnCancelFolderModes = 2131296399;

    @IdRes
    public static final int btnCancelSelectMode = 2131296400;

    /**
     * btnDelete1 to btnDelete5 happen to be contiguous, 2131296401 to 2131296405. btnPause1 starts
     * at 2131296421 rather than 2131296406 because btnDownload, btnEdit and the other names
     * between them take the numbers in between.
     */
    @IdRes
    public static final int btnDelete1 = 2131296401;

    @IdRes
    public static final int btnDelete2 = 2131296402;

    @IdRes
    public static final int btnDelete3 = 2131296403;

    @IdRes
    public static final int btnDelete4 = 2131296404;

    @IdRes
    public static final int btnDelete5 = 2131296405;

    @IdRes
    public static final int btnDownload = 2131296406;

    @IdRes
    public static final int btnEdit = 2131296407;

    @IdRes
    public static final int btnGMFeedAdDislike = 2131296408;

    @IdRes
    public static final int btnLeftDrawerDarkMode = 2131296409;

    @IdRes
    public static final int btnLeftDrawerSignIn = 2131296410;

    @IdRes
    public static final int btnLeftDrawerSignInLayout = 2131296411;

    @IdRes
    public static final int btnLeftDrawerStar = 2131296412;

    @IdRes
    public static final int btnLeftDrawerUnSignFlag = 2131296413;

    @IdRes
    public static final int btnLoginClose = 2131296414;

    @IdRes
    public static final int btnLoginFeedback = 2131296415;

    @IdRes
    public static final int btnLoginForgetPwd = 2131296416;

    @IdRes
    public static final int btnLoginRegister = 2131296417;

    @IdRes
    public static final int btnLoginScan = 2131296418;

    @IdRes
    public static final int btnLoginSubmit = 2131296419;

    @IdRes
    public static final int btnLoginWeibo = 2131296420;

    @IdRes
    public static final int btnPause1 = 2131296421;

    @IdRes
    public static final int btnPause2 = 2131296422;

    @IdRes
    public static final int btnPause3 = 2131296423;

    @IdRes
    public static final int btnPause4 = 2131296424;

    @IdRes
    public static final int btnPause5 = 2131296425;

    @IdRes
    public static final int btnPglast = 2131296426;

    @IdRes
    public static final int btnPgnext = 2131296427;

    @IdRes
    public static final int btnQuickReplyExpand = 2131296428;

    @IdRes
    public static final int btnQuickReplySend = 2131296429;

    @IdRes
    public static final int btnReadMailHeaderAttMark = 2131296430;

    @IdRes
    public static final int btnReadMailHeaderDayNight = 2131296431;

    @IdRes
    public static final int btnReadMailHeaderStarMark = 2131296432;

    @IdRes
    public static final int btnReadMailOpenQuickReplyDialog = 2131296433;

    @IdRes
    public static final int btnReadMailQuickDelete = 2131296434;

    @IdRes
    public static final int btnReadMailQuickForward = 2131296435;

    @IdRes
    public static final int btnRegSendVerify = 2131296436;

    @IdRes
    public static final int btnSplashPromotionSkip = 2131296437;

    @IdRes
    public static final int btnStart1 = 2131296438;

    @IdRes
    public static final int btnStart2 = 2131296439;

    @IdRes
    public static final int btnStart3 = 2131296440;

    @IdRes
    public static final int btnStart4 = 2131296441;

    @IdRes
    public static final int btnStart5 = 2131296442;

    @IdRes
    public static final int btnTTFeedAdDislike = 2131296443;

    @IdRes
    public static final int btnTestUploadCreate = 2131296444;

    @IdRes
    public static final int btnTestUploadItemDelete = 2131296445;

    @IdRes
    public static final int btnTestUploadItemPause = 2131296446;

    @IdRes
    public static final int btnTestUploadItemStart = 2131296447;

    @IdRes
    public static final int btnTopLeft = 2131296448;

    @IdRes
    public static final int btnTopRight = 2131296449;

    @IdRes
    public static final int btnUnfreezeFPlusStart = 2131296450;

    @IdRes
    public static final int btnUnfreezeFPlusStartBadge = 2131296451;

    @IdRes
    public static final int btnUnfreezeFreeStart = 2131296452;

    @IdRes
    public static final int btnUnfreezeQuicklyStart = 2131296453;

    @IdRes
    public static final int btn_about_permission_setting = 2131296454;

    @IdRes
    public static final int btn_about_personal_privacy = 2131296455;

    @IdRes
    public static final int btn_about_tos = 2131296456;

    @IdRes
    public static final int btn_att_preview_cancel = 2131296457;

    @IdRes
    public static final int btn_att_preview_forward = 2131296458;

    @IdRes
    public static final int btn_att_preview_forward_net_disk = 2131296459;

    @IdRes
    public static final int btn_contact_detail_edit = 2131296460;

    @IdRes
    public static final int btn_feedback_add_img = 2131296461;

    @IdRes
    public static final int btn_feedback_del_img_one = 2131296462;

    @IdRes
    public static final int btn_feedback_del_img_three = 2131296463;

    @IdRes
    public static final int btn_feedback_del_img_two = 2131296464;

    @IdRes
    public static final int buttonPanel = 2131296465;

    @IdRes
    public static final int button_apply = 2131296466;

    @IdRes
    public static final int button_back = 2131296467;

    @IdRes
    public static final int button_preview = 2131296468;

    @IdRes
    public static final int cancel = 2131296469;

    @IdRes
    public static final int cancel_action = 2131296470;

    @IdRes
    public static final int cancel_bg = 2131296471;

    @IdRes
    public static final int cancel_btn = 2131296472;

    @IdRes
    public static final int cancel_button = 2131296473;

    @IdRes
    public static final int cancel_imageview = 2131296474;

    @IdRes
    public static final int cancel_search_button = 2131296475;

    @IdRes
    public static final int cancel_tv = 2131296476;

    @IdRes
    public static final int cbReadMailAttMultiSelectToggle = 2131296477;

    @IdRes
    public static final int cbReadMailAttMultiTransferEntry = 2131296478;

    @IdRes
    public static final int cbReadMailAttMultiTransferTips = 2131296479;

    @IdRes
    public static final int cbReadMailHeaderToggle = 2131296480;

    @IdRes
    public static final int cbRegTos = 2131296481;

    @IdRes
    public static final int center = 2131296482;

    @IdRes
    public static final int center_horizontal = 2131296483;

    @IdRes
    public static final int center_vertical = 2131296484;

    @IdRes
    public static final int chains = 2131296485;

    @IdRes
    public static final int character_bottom = 2131296486;

    @IdRes
    public static final int character_domain_select = 2131296487;

    @IdRes
    public static final int character_next = 2131296488;

    @IdRes
    public static final int character_password_describe = 2131296489;

    @IdRes
    public static final int character_pwd = 2131296490;

    @IdRes
    public static final int character_register_phoneEmail = 2131296491;

    @IdRes
    public static final int character_register_vipEmail = 2131296492;

    @IdRes
    public static final int character_tilPwd = 2131296493;

    @IdRes
    public static final int character_title = 2131296494;

    @IdRes
    public static final int character_title_describe = 2131296495;

    @IdRes
    public static final int character_to_vipChooseCombo = 2131296496;

    @IdRes
    public static final int check_view = 2131296497;

    @IdRes
    public static final int checkbox = 2131296498;

    @IdRes
    public static final int checked = 2131296499;

    @IdRes
    public static final int chip = 2131296500;

    @IdRes
    public static final int chip1 = 2131296501;

    @IdRes
    public static final int chip2 = 2131296502;

    @IdRes
    public static final int chip3 = 2131296503;

    @IdRes
    public static final int chip_group = 2131296504;

    @IdRes
    public static final int chronometer = 2131296505;

    @IdRes
    public static final int circular = 2131296506;

    @IdRes
    public static final int classic = 2131296507;

    @IdRes
    public static final int clear_text = 2131296508;

    @IdRes
    public static final int clip_horizontal = 2131296509;

    @IdRes
    public static final int clip_vertical = 2131296510;

    @IdRes
    public static final int collapseActionView = 2131296511;

    @IdRes
    public static final int composeProgressClose = 2131296512;

    @IdRes
    public static final int composeProgressLottieView = 2131296513;

    @IdRes
    public static final int composeProgressTips = 2131296514;

    @IdRes
    public static final int confirm = 2131296515;

    @IdRes
    public static final int confirm_button = 2131296516;

    @IdRes
    public static final int confirm_tv = 2131296517;

    @IdRes
    public static final int contact_detail_cancel_btn = 2131296518;

    @IdRes
    public static final int contact_detail_recycler_view = 2131296519;

    @IdRes
    public static final int contact_detail_tool_bar = 2131296520;

    @IdRes
    public static final int contact_recycler_view = 2131296521;

    @IdRes
    public static final int contact_sidebar = 2131296522;

    @IdRes
    public static final int container = 2131296523;

    @IdRes
    public static final int containerGMAd = 2131296524;

    @IdRes
    public static final int containerLayout = 2131296525;

    @IdRes
    public static final int containerMailListAd = 2131296526;

    @IdRes
    public static final int containerMailListSearchBar = 2131296527;

    @IdRes
    public static final int containerMailListToolbar = 2131296528;

    @IdRes
    public static final int containerMailListTopBar = 2131296529;

    @IdRes
    public static final int containerReadMailWeb = 2131296530;

    @IdRes
    public static final int containerTTAd = 2131296531;

    @IdRes
    public static final int containerWebViewPay = 2131296532;

    @IdRes
    public static final int content = 2131296533;

    @IdRes
    public static final int contentPanel = 2131296534;

    @IdRes
    public static final int content_frame = 2131296535;

    @IdRes
    public static final int content_label = 2131296536;

    @IdRes
    public static final int content_layout = 2131296537;

    @IdRes
    public static final int content_textview = 2131296538;

    @IdRes
    public static final int continue_btn = 2131296539;

    @IdRes
    public static final int coordinator = 2131296540;

    @IdRes
    public static final int cover = 2131296541;

    @IdRes
    public static final int cropView = 2131296542;

    @IdRes
    public static final int custom = 2131296543;

    @IdRes
    public static final int customPanel = 2131296544;

    @IdRes
    public static final int cut = 2131296545;

    @IdRes
    public static final int dash_line = 2131296546;

    @IdRes
    public static final int dataBinding = 2131296547;

    @IdRes
    public static final int dateTextView = 2131296548;

    @IdRes
    public static final int date_picker_actions = 2131296549;

    @IdRes
    public static final int decor_content_parent = 2131296550;

    @IdRes
    public static final int default_activity_button = 2131296551;

    @IdRes
    public static final int deleteUndoBt = 2131296552;

    @IdRes
    public static final int deleteUndoDesc = 2131296553;

    @IdRes
    public static final int delete_recovery_title = 2131296554;

    @IdRes
    public static final int design_bottom_sheet = 2131296555;

    @IdRes
    public static final int design_menu_item_action_area = 2131296556;

    @IdRes
    public static final int design_menu_item_action_area_stub = 2131296557;

    @IdRes
    public static final int design_menu_item_text = 2131296558;

    @IdRes
    public static final int design_navigation_view = 2131296559;

    @IdRes
    public static final int detailMeetingAddContacts = 2131296560;

    @IdRes
    public static final int detailMeetingReplyTitle = 2131296561;

    @IdRes
    public static final int detailMeetingSendInvitation = 2131296562;

    @IdRes
    public static final int detailMeetingTagLayout = 2131296563;

    @IdRes
    public static final int deviceManagerRV = 2131296564;

    @IdRes
    public static final int deviceManagerTitle = 2131296565;

    @IdRes
    public static final int dialogMeetingAddAttScroll = 2131296566;

    @IdRes
    public static final int dialogMeetingAddAttendee = 2131296567;

    @IdRes
    public static final int dialogMeetingCancel = 2131296568;

    @IdRes
    public static final int dialogMeetingInputLayout = 2131296569;

    @IdRes
    public static final int dialog_button = 2131296570;

    @IdRes
    public static final int dimensions = 2131296571;

    @IdRes
    public static final int direct = 2131296572;

    @IdRes
    public static final int disableHome = 2131296573;

    @IdRes
    public static final int diskDialogClose = 2131296574;

    @IdRes
    public static final int diskDialogErrorTipMsg = 2131296575;

    @IdRes
    public static final int diskDialogEt = 2131296576;

    @IdRes
    public static final int diskDialogImg = 2131296577;

    @IdRes
    public static final int diskDialogMsg = 2131296578;

    @IdRes
    public static final int diskDialogName = 2131296579;

    @IdRes
    public static final int diskDialogNormalTipMsg = 2131296580;

    @IdRes
    public static final int diskDialogOperationNext = 2131296581;

    @IdRes
    public static final int diskDialogPassword = 2131296582;

    @IdRes
    public static final int diskDialogSize = 2131296583;

    @IdRes
    public static final int diskDialogTipMsgLayout = 2131296584;

    @IdRes
    public static final int diskDialogTitle = 2131296585;

    @IdRes
    public static final int diskOperateBottomLayout = 2131296586;

    @IdRes
    public static final int diskOperateCreateFolder = 2131296587;

    @IdRes
    public static final int diskOperateSave = 2131296588;

    @IdRes
    public static final int displayTextView = 2131296589;

    @IdRes
    public static final int displayname_textview = 2131296590;

    @IdRes
    public static final int divider = 2131296591;

    @IdRes
    public static final int divider_compose_bcc = 2131296592;

    @IdRes
    public static final int divider_compose_cc = 2131296593;

    @IdRes
    public static final int divider_compose_recipient = 2131296594;

    @IdRes
    public static final int divider_from = 2131296595;

    @IdRes
    public static final int divider_subject = 2131296596;

    @IdRes
    public static final int down = 2131296597;

    @IdRes
    public static final int downloadCompleteItemFileSize = 2131296598;

    @IdRes
    public static final int downloadCompleteItemThumb = 2131296599;

    @IdRes
    public static final int downloadCompleteItemTime = 2131296600;

    @IdRes
    public static final int downloadCompleteLottie = 2131296601;

    @IdRes
    public static final int downloadCompleteString = 2131296602;

    @IdRes
    public static final int downloadRv = 2131296603;

    @IdRes
    public static final int download_badge = 2131296604;

    @IdRes
    public static final int download_info_progress = 2131296605;

    @IdRes
    public static final int downloadingItemName = 2131296606;

    @IdRes
    public static final int downloadingItemThumb = 2131296607;

    @IdRes
    public static final int downloadingItemVideoIcon = 2131296608;

    @IdRes
    public static final int drawer_layout = 2131296609;

    @IdRes
    public static final int dropdown_menu = 2131296610;

    @IdRes
    public static final int dynamic = 2131296611;

    @IdRes
    public static final int edit_query = 2131296612;

    @IdRes
    public static final int edtNicnname = 2131296613;

    @IdRes
    public static final int emailTextView = 2131296614;

    @IdRes
    public static final int email_et = 2131296615;

    @IdRes
    public static final int email_textview = 2131296616;

    @IdRes
    public static final int empty_indicator = 2131296617;

    @IdRes
    public static final int empty_view = 2131296618;

    @IdRes
    public static final int empty_view_content = 2131296619;

    @IdRes
    public static final int enable_service_text = 2131296620;

    @IdRes
    public static final int end = 2131296621;

    @IdRes
    public static final int end_padder = 2131296622;

    @IdRes
    public static final int enterAlways = 2131296623;

    @IdRes
    public static final int enterAlwaysCollapsed = 2131296624;

    @IdRes
    public static final int etAlertDialog = 2131296625;

    @IdRes
    public static final int etLoginEmail = 2131296626;

    @IdRes
    public static final int etLoginPwd = 2131296627;

    @IdRes
    public static final int etMailListSearch = 2131296628;

    @IdRes
    public static final int etQuickReplyContent = 2131296629;

    @IdRes
    public static final int etRegEmailPrefix = 2131296630;

    @IdRes
    public static final int etRegVerifyCode = 2131296631;

    @IdRes
    public static final int etSmsCodeVerifyCode = 2131296632;

    @IdRes
    public static final int et_add_personal_contact_email = 2131296633;

    @IdRes
    public static final int et_add_personal_contact_email_bak = 2131296634;

    @IdRes
    public static final int et_add_personal_contact_mobile = 2131296635;

    @IdRes
    public static final int et_add_personal_contact_name = 2131296636;

    @IdRes
    public static final int et_add_personal_contact_remarks = 2131296637;

    @IdRes
    public static final int et_address_tag = 2131296638;

    @IdRes
    public static final int et_compose_subject = 2131296639;

    @IdRes
    public static final int et_feedback_content = 2131296640;

    @IdRes
    public static final int et_feedback_email = 2131296641;

    @IdRes
    public static final int exitUntilCollapsed = 2131296642;

    @IdRes
    public static final int expand_activities_button = 2131296643;

    @IdRes
    public static final int expanded_menu = 2131296644;

    @IdRes
    public static final int experienceBg = 2131296645;

    @IdRes
    public static final int experienceClose = 2131296646;

    @IdRes
    public static final int explain = 2131296647;

    @IdRes
    public static final int fPlusContainer = 2131296648;

    @IdRes
    public static final int fPlusPtr = 2131296649;

    @IdRes
    public static final int fVipAccount_recyclerView = 2131296650;

    @IdRes
    public static final int fab_add_attachment = 2131296651;

    @IdRes
    public static final int fab_expand_menu_button = 2131296652;

    @IdRes
    public static final int fab_label = 2131296653;

    @IdRes
    public static final int fab_label_icon = 2131296654;

    @IdRes
    public static final int fab_label_text = 2131296655;

    @IdRes
    public static final int fab_label_text2 = 2131296656;

    @IdRes
    public static final int fade = 2131296657;

    @IdRes
    public static final int file_name = 2131296658;

    @IdRes
    public static final int fill = 2131296659;

    @IdRes
    public static final int fill_horizontal = 2131296660;

    @IdRes
    public static final int fill_vertical = 2131296661;

    @IdRes
    public static final int filled = 2131296662;

    @IdRes
    public static final int fitToContents = 2131296663;

    @IdRes
    public static final int fixed = 2131296664;

    @IdRes
    public static final int flBottom = 2131296665;

    @IdRes
    public static final int flImageView = 2131296666;

    @IdRes
    public static final int fl_feedback_add_btn_container = 2131296667;

    @IdRes
    public static final int fl_signature_detail_container = 2131296668;

    @IdRes
    public static final int fl_tos_container = 2131296669;

    @IdRes
    public static final int floating = 2131296670;

    @IdRes
    public static final int floatingButtonBar = 2131296671;

    @IdRes
    public static final int folderModeBack = 2131296672;

    @IdRes
    public static final int folderName = 2131296673;

    @IdRes
    public static final int forever = 2131296674;

    @IdRes
    public static final int forget_pwd_button = 2131296675;

    @IdRes
    public static final int fragment_container = 2131296676;

    @IdRes
    public static final int fragment_container_view_tag = 2131296677;

    @IdRes
    public static final int ghost_view = 2131296678;

    @IdRes
    public static final int ghost_view_holder = 2131296679;

    @IdRes
    public static final int gif = 2131296680;

    @IdRes
    public static final int glide_custom_view_target_tag = 2131296681;

    @IdRes
    public static final int gone = 2131296682;

    @IdRes
    public static final int grey_cover = 2131296683;

    @IdRes
    public static final int groupReadMailExpandedHeaderBase = 2131296684;

    @IdRes
    public static final int groupReadMailExpandedHeaderBcc = 2131296685;

    @IdRes
    public static final int groupReadMailExpandedHeaderCc = 2131296686;

    @IdRes
    public static final int groupReadMailFoldHeader = 2131296687;

    @IdRes
    public static final int group_divider = 2131296688;

    @IdRes
    public static final int groups = 2131296689;

    @IdRes
    public static final int guideLineLoginBtn = 2131296690;

    @IdRes
    public static final int hardware = 2131296691;

    @IdRes
    public static final int hideable = 2131296692;

    @IdRes
    public static final int hint = 2131296693;

    @IdRes
    public static final int hms_message_text = 2131296694;

    @IdRes
    public static final int hms_progress_bar = 2131296695;

    @IdRes
    public static final int hms_progress_text = 2131296696;

    @IdRes
    public static final int home = 2131296697;

    @IdRes
    public static final int homeAsUp = 2131296698;

    @IdRes
    public static final int horizontal = 2131296699;

    @IdRes
    public static final int ibEmail = 2131296700;

    @IdRes
    public static final int ibEmail1 = 2131296701;

    @IdRes
    public static final int ibMobile = 2131296702;

    @IdRes
    public static final int ibPhone = 2131296703;

    @IdRes
    public static final int icSinglePickLeft = 2131296704;

    @IdRes
    public static final int icSinglePickRight = 2131296705;

    @IdRes
    public static final int icon = 2131296706;

    @IdRes
    public static final int iconGroup = 2131296707;

    @IdRes
    public static final int iconImageView = 2131296708;

    @IdRes
    public static final int iconMessageItemAttachment = 2131296709;

    @IdRes
    public static final int iconMessageItemRead = 2131296710;

    @IdRes
    public static final int iconMessageItemSending = 2131296711;

    @IdRes
    public static final int iconMessageItemStar = 2131296712;

    @IdRes
    public static final int iconMessageItemUploading = 2131296713;

    @IdRes
    public static final int iconView = 2131296714;

    @IdRes
    public static final int icon_group = 2131296715;

    @IdRes
    public static final int icon_image_video_view = 2131296716;

    @IdRes
    public static final int icon_image_view = 2131296717;

    @IdRes
    public static final int icon_view = 2131296718;

    @IdRes
    public static final int ifRoom = 2131296719;

    /**
     * image, imageView and image_view are three separate identifiers with values 2131296720,
     * 2131296721 and 2131296722. The capital 'V' (0x56) sorts before '_' (0x5F), which puts
     * imageView ahead of image_view.
     */
    @IdRes
    public static final int image = 2131296720;

    @IdRes
    public static final int imageView = 2131296721;

    @IdRes
    public static final int image_view = 2131296722;

    @IdRes
    public static final int img_sina_news_download = 2131296723;

    @IdRes
    public static final int in_ll = 2131296724;

    @IdRes
    public static final int indicator = 2131296725;

    @IdRes
    public static final int indicatorUnfreezeTabItem = 2131296726;

    @IdRes
    public static final int info = 2131296727;

    @IdRes
    public static final int inputPhoneNext = 2131296728;

    @IdRes
    public static final int inputPhoneTitle = 2131296729;

    @IdRes
    public static final int input_group = 2131296730;

    @IdRes
    public static final int input_phone = 2131296731;

    @IdRes
    public static final int input_phone_2_sms_code = 2131296732;

    @IdRes
    public static final int input_phone_2_upLink_sms_verify = 2131296733;

    @IdRes
    public static final int input_phone_CodeLayout = 2131296734;

    @IdRes
    public static final int invisible = 2131296735;

    @IdRes
    public static final int italic = 2131296736;

    @IdRes
    public static final int itemAttendeeTv = 2131296737;

    @IdRes
    public static final int itemCalendarTv = 2131296738;

    @IdRes
    public static final int itemCouponBt = 2131296739;

    @IdRes
    public static final int itemCouponCaption = 2131296740;

    @IdRes
    public static final int itemCouponIV = 2131296741;

    @IdRes
    public static final int itemCouponTitle = 2131296742;

    @IdRes
    public static final int itemDeviceBindTime = 2131296743;

    @IdRes
    public static final int itemDeviceImg = 2131296744;

    @IdRes
    public static final int itemDeviceLastActiveTime = 2131296745;

    @IdRes
    public static final int itemDeviceName = 2131296746;

    @IdRes
    public static final int itemDeviceRemoveBind = 2131296747;

    @IdRes
    public static final int itemDeviceSystem = 2131296748;

    @IdRes
    public static final int itemPrivacyDes = 2131296749;

    @IdRes
    public static final int itemPrivacyImage = 2131296750;

    @IdRes
    public static final int itemPrivacyLayout = 2131296751;

    @IdRes
    public static final int itemPrivacyRight = 2131296752;

    @IdRes
    public static final int itemPrivacyRootView = 2131296753;

    @IdRes
    public static final int itemPrivacySpaceView = 2131296754;

    @IdRes
    public static final int itemPrivacyTitle = 2131296755;

    @IdRes
    public static final int itemReceivedCouponEndTime = 2131296756;

    @IdRes
    public static final int itemReceivedCouponEndTimeDesc = 2131296757;

    @IdRes
    public static final int itemReceivedCouponReceivedTime = 2131296758;

    @IdRes
    public static final int itemReceivedCouponReceivedTimeDesc = 2131296759;

    @IdRes
    public static final int itemTaskBt = 2131296760;

    @IdRes
    public static final int itemTaskImg = 2131296761;

    @IdRes
    public static final int itemTaskScoreDesc = 2131296762;

    @IdRes
    public static final int itemTaskTitle = 2131296763;

    @IdRes
    public static final int itemTaskTotalTask = 2131296764;

    @IdRes
    public static final int itemTransferTitleEnd = 2131296765;

    @IdRes
    public static final int itemTransferTitleStart = 2131296766;

    @IdRes
    public static final int itemTrashDeleteRecovery = 2131296767;

    @IdRes
    public static final int itemTrashTitle = 2131296768;

    @IdRes
    public static final int item_fvip_itemTitle = 2131296769;

    @IdRes
    public static final int item_setting_account_bt = 2131296770;

    @IdRes
    public static final int item_setting_list = 2131296771;

    @IdRes
    public static final int item_touch_helper_previous_elevation = 2131296772;

    @IdRes
    public static final int ivAllNet = 2131296773;

    @IdRes
    public static final int ivArrow = 2131296774;

    @IdRes
    public static final int ivAttStoreItemThumb = 2131296775;

    @IdRes
    public static final int ivAttStoreItemVideoIcon = 2131296776;

    @IdRes
    public static final int ivBottomMenuIcon = 2131296777;

    @IdRes
    public static final int ivBottomMenuPopupIcon = 2131296778;

    @IdRes
    public static final int ivBottomMenuPopupIconEnd = 2131296779;

    @IdRes
    public static final int ivBottomMenuPopupIconStart = 2131296780;

    @IdRes
    public static final int ivGMFeedAdImg = 2131296781;

    @IdRes
    public static final int ivHeader = 2131296782;

    @IdRes
    public static final int ivItemMenuPopup = 2131296783;

    @IdRes
    public static final int ivLeftDrawerAdClose = 2131296784;

    @IdRes
    public static final int ivLoginLogo = 2131296785;

    @IdRes
    public static final int ivNever = 2131296786;

    @IdRes
    public static final int ivReadMailAttCollectMark = 2131296787;

    @IdRes
    public static final int ivReadMailAttThumb = 2131296788;

    @IdRes
    public static final int ivReadMailHeaderArrowTips = 2131296789;

    @IdRes
    public static final int ivReadMailUnreadMark = 2131296790;

    @IdRes
    public static final int ivRefMail = 2131296791;

    @IdRes
    public static final int ivRegDomainSelectArrow = 2131296792;

    @IdRes
    public static final int ivResult = 2131296793;

    @IdRes
    public static final int ivSign = 2131296794;

    @IdRes
    public static final int ivSplashPromotionImg = 2131296795;

    @IdRes
    public static final int ivSyncNum = 2131296796;

    @IdRes
    public static final int ivTTFeedAdImg = 2131296797;

    @IdRes
    public static final int ivUnfreezeFPlus = 2131296798;

    @IdRes
    public static final int ivUnfreezeFree = 2131296799;

    @IdRes
    public static final int ivUnfreezeQuickly = 2131296800;

    @IdRes
    public static final int ivWifi = 2131296801;

    @IdRes
    public static final int iv_app_icon = 2131296802;

    @IdRes
    public static final int iv_back = 2131296803;

    @IdRes
    public static final int iv_close = 2131296804;

    @IdRes
    public static final int iv_compose_add_attachment = 2131296805;

    @IdRes
    public static final int iv_compose_bcc_add = 2131296806;

    @IdRes
    public static final int iv_compose_cc_add = 2131296807;

    @IdRes
    public static final int iv_compose_from_arrow = 2131296808;

    @IdRes
    public static final int iv_compose_recipient_add = 2131296809;

    @IdRes
    public static final int iv_detail_back = 2131296810;

    @IdRes
    public static final int iv_feedback_img_one = 2131296811;

    @IdRes
    public static final int iv_feedback_img_three = 2131296812;

    @IdRes
    public static final int iv_feedback_img_two = 2131296813;

    @IdRes
    public static final int iv_image = 2131296814;

    @IdRes
    public static final int iv_item_att_card_icon = 2131296815;

    @IdRes
    public static final int iv_item_att_card_icon_delete = 2131296816;

    @IdRes
    public static final int iv_item_att_card_image = 2131296817;

    @IdRes
    public static final int iv_item_att_card_lock_icon = 2131296818;

    @IdRes
    public static final int iv_item_att_card_view_icon = 2131296819;

    @IdRes
    public static final int iv_item_attachment_choose = 2131296820;

    @IdRes
    public static final int iv_pic = 2131296821;

    @IdRes
    public static final int iv_privacy_back = 2131296822;

    @IdRes
    public static final int iv_top = 2131296823;

    /**
     * justLayout0 to justLayout5 take 2131296824 to 2131296829 in suffix order. Here text order
     * matches numeric order only because every suffix is a single digit.
     */
    @IdRes
    public static final int justLayout0 = 2131296824;

    @IdRes
    public static final int justLayout1 = 2131296825;

    @IdRes
    public static final int justLayout2 = 2131296826;

    @IdRes
    public static final int justLayout3 = 2131296827;

    @IdRes
    public static final int justLayout4 = 2131296828;

    @IdRes
    public static final int justLayout5 = 2131296829;

    @IdRes
    public static final int labeled = 2131296830;

    @IdRes
    public static final int largeLabel = 2131296831;

    @IdRes
    public static final int lavLottiePdBar = 2131296832;

    @IdRes
    public static final int layoutBottomBar = 2131296833;

    @IdRes
    public static final int lcbReadMailAtt = 2131296834;

    @IdRes
    public static final int left = 2131296835;

    @IdRes
    public static final int left_drawer = 2131296836;

    @IdRes
    public static final int light_dot = 2131296837;

    @IdRes
    public static final int line = 2131296838;

    /**
     * line1 and line3 are adjacent, 2131296839 and 2131296840, and no line2 lies between them. The
     * digit in a name is not an offset; values follow sorted position only.
     */
    @IdRes
    public static final int line1 = 2131296839;

    @IdRes
    public static final int line3 = 2131296840;

    @IdRes
    public static final int listMode = 2131296841;

    @IdRes
    public static final int listView = 2131296842;

    @IdRes
    public static final int list_item = 2131296843;

    @IdRes
    public static final int listview_for_history = 2131296844;

    @IdRes
    public static final int llReadMailAttListContainer = 2131296845;

    @IdRes
    public static final int llRegTos = 2131296846;

    @IdRes
    public static final int llRegisterWeiboAuthTitle = 2131296847;

    @IdRes
    public static final int ll_add_personal_contact_to_which = 2131296848;

    @IdRes
    public static final int ll_att_preview_container = 2131296849;

    @IdRes
    public static final int ll_download = 2131296850;

    @IdRes
    public static final int ll_item_att_card_info = 2131296851;

    @IdRes
    public static final int load_more_load_complete_view = 2131296852;

    @IdRes
    public static final int load_more_load_end_view = 2131296853;

    @IdRes
    public static final int load_more_load_fail_view = 2131296854;

    @IdRes
    public static final int load_more_loading_view = 2131296855;

    @IdRes
    public static final int loading_progress = 2131296856;

    @IdRes
    public static final int loading_text = 2131296857;

    @IdRes
    public static final int local_contact_list_container = 2131296858;

    @IdRes
    public static final int loginCheckBox = 2131296859;

    @IdRes
    public static final int loginPrivacyLayout = 2131296860;

    @IdRes
    public static final int loginPrivacyProtocolContent = 2131296861;

    @IdRes
    public static final int login_activity_bt_register = 2131296862;

    @IdRes
    public static final int login_activity_img_bt_scan = 2131296863;

    @IdRes
    public static final int login_activity_img_bt_weibo = 2131296864;

    @IdRes
    public static final int login_pwd_ed = 2131296865;

    @IdRes
    public static final int lottieAttStoreItemDownload = 2131296866;

    @IdRes
    public static final int lottiePbContainer = 2131296867;

    @IdRes
    public static final int lottieReadMailAttDownload = 2131296868;

    @IdRes
    public static final int lottie_layer_name = 2131296869;

    @IdRes
    public static final int lvBcc = 2131296870;

    @IdRes
    public static final int lvCc = 2131296871;

    @IdRes
    public static final int lvTo = 2131296872;

    @IdRes
    public static final int lwbcIcBottom = 2131296873;

    @IdRes
    public static final int lwbcRV = 2131296874;

    @IdRes
    public static final int mArrowImg = 2131296875;

    @IdRes
    public static final int mBackImg = 2131296876;

    @IdRes
    public static final int mCheckBox = 2131296877;

    @IdRes
    public static final int mCheckBoxPanel = 2131296878;

    @IdRes
    public static final int mCloseImg = 2131296879;

    @IdRes
    public static final int mControllerBar = 2131296880;

    @IdRes
    public static final int mCropLayout = 2131296881;

    @IdRes
    public static final int mCropPanel = 2131296882;

    @IdRes
    public static final int mCroupContainer = 2131296883;

    @IdRes
    public static final int mDirButton = 2131296884;

    @IdRes
    public static final int mDivider = 2131296885;

    @IdRes
    public static final int mFrameLayout1 = 2131296886;

    @IdRes
    public static final int mFrameLayout2 = 2131296887;

    @IdRes
    public static final int mFrameLayout3 = 2131296888;

    @IdRes
    public static final int mFrameLayout4 = 2131296889;

    @IdRes
    public static final int mImageSetMasker = 2131296890;

    @IdRes
    public static final int mImageSetRecyclerView = 2131296891;

    @IdRes
    public static final int mImageView = 2131296892;

    @IdRes
    public static final int mInvisibleContainer = 2131296893;

    @IdRes
    public static final int mOkImg = 2131296894;

    @IdRes
    public static final int mOriginalCheckBox = 2131296895;

    @IdRes
    public static final int mPreview = 2131296896;

    @IdRes
    public static final int mPreviewPanel = 2131296897;

    @IdRes
    public static final int mPreviewRecyclerView = 2131296898;

    @IdRes
    public static final int mRecyclerView = 2131296899;

    @IdRes
    public static final int mRoot = 2131296900;

    @IdRes
    public static final int mSelectCheckBox = 2131296901;

    @IdRes
    public static final int mSetArrowImg = 2131296902;

    @IdRes
    public static final int mSetRecyclerView = 2131296903;

    @IdRes
    public static final int mStatusBar = 2131296904;

    @IdRes
    public static final int mTitleBar = 2131296905;

    @IdRes
    public static final int mTitleContainer = 2131296906;

    @IdRes
    public static final int mTitleRoot = 2131296907;

    @IdRes
    public static final int mTvCount = 2131296908;

    @IdRes
    public static final int mTvDuration = 2131296909;

    @IdRes
    public static final int mTvFullOrGap = 2131296910;

    @IdRes
    public static final int mTvIndex = 2131296911;

    @IdRes
    public static final int mTvNext = 2131296912;

    @IdRes
    public static final int mTvSelectNum = 2131296913;

    @IdRes
    public static final int mTvSetName = 2131296914;

    @IdRes
    public static final int mVideoLayout = 2131296915;

    @IdRes
    public static final int mVideoTime = 2131296916;

    @IdRes
    public static final int mViewPager = 2131296917;

    @IdRes
    public static final int mainBlankFragment = 2131296918;

    @IdRes
    public static final int main_logo = 2131296919;

    @IdRes
    public static final int mask_view = 2131296920;

    @IdRes
    public static final int masked = 2131296921;

    @IdRes
    public static final int md_buttonDefaultNegative = 2131296922;

    @IdRes
    public static final int md_buttonDefaultNeutral = 2131296923;

    @IdRes
    public static final int md_buttonDefaultPositive = 2131296924;

    @IdRes
    public static final int md_content = 2131296925;

    @IdRes
    public static final int md_contentListViewFrame = 2131296926;

    @IdRes
    public static final int md_contentRecyclerView = 2131296927;

    @IdRes
    public static final int md_contentScrollView = 2131296928;

    @IdRes
    public static final int md_control = 2131296929;

    @IdRes
    public static final int md_customViewFrame = 2131296930;

    @IdRes
    public static final int md_icon = 2131296931;

    @IdRes
    public static final int md_label = 2131296932;

    @IdRes
    public static final int md_minMax = 2131296933;

    @IdRes
    public static final int md_promptCheckbox = 2131296934;

    @IdRes
    public static final int md_root = 2131296935;

    @IdRes
    public static final int md_title = 2131296936;

    @IdRes
    public static final int md_titleFrame = 2131296937;

    @IdRes
    public static final int media_actions = 2131296938;

    @IdRes
    public static final int media_thumbnail = 2131296939;

    @IdRes
    public static final int meetingDetailInviteRV = 2131296940;

    @IdRes
    public static final int meetingDetailInviteRootLayout = 2131296941;

    @IdRes
    public static final int meetingDetailInvitees = 2131296942;

    @IdRes
    public static final int meetingDetailLocation = 2131296943;

    @IdRes
    public static final int meetingDetailMeetingLayout = 2131296944;

    @IdRes
    public static final int meetingDetailOrganizeEmail = 2131296945;

    @IdRes
    public static final int meetingDetailOrganizeTitle = 2131296946;

    @IdRes
    public static final int meetingDetailSuggestionRV = 2131296947;

    @IdRes
    public static final int meetingDetailSummary = 2131296948;

    @IdRes
    public static final int meetingDetailTime = 2131296949;

    @IdRes
    public static final int meetingStatusAskAccept = 2131296950;

    @IdRes
    public static final int meetingStatusAskDecline = 2131296951;

    @IdRes
    public static final int meetingStatusAskGroup = 2131296952;

    @IdRes
    public static final int meetingStatusAskTentative = 2131296953;

    @IdRes
    public static final int meetingStatusResult = 2131296954;

    @IdRes
    public static final int meetingSuggestionEmail = 2131296955;

    @IdRes
    public static final int meetingSuggestionName = 2131296956;

    @IdRes
    public static final int meeting_detail_invite = 2131296957;

    @IdRes
    public static final int menuTaskCalendarTitle = 2131296958;

    @IdRes
    public static final int menuTransferEntry = 2131296959;

    @IdRes
    public static final int menu_auto_focus = 2131296960;

    @IdRes
    public static final int menu_camera_selector = 2131296961;

    @IdRes
    public static final int menu_flash = 2131296962;

    @IdRes
    public static final int menu_formats = 2131296963;

    @IdRes
    public static final int message = 2131296964;

    @IdRes
    public static final int messageVerificationFragment = 2131296965;

    @IdRes
    public static final int messageVerification_Complete = 2131296966;

    @IdRes
    public static final int messageVerification_quickSend = 2131296967;

    @IdRes
    public static final int messageVerification_send_number = 2131296968;

    @IdRes
    public static final int messageVerification_upload_message = 2131296969;

    @IdRes
    public static final int messageVerification_upload_number = 2131296970;

    @IdRes
    public static final int message_tv = 2131296971;

    @IdRes
    public static final int middle = 2131296972;

    @IdRes
    public static final int mini = 2131296973;

    @IdRes
    public static final int month_grid = 2131296974;

    @IdRes
    public static final int month_navigation_bar = 2131296975;

    @IdRes
    public static final int month_navigation_fragment_toggle = 2131296976;

    @IdRes
    public static final int month_navigation_next = 2131296977;

    @IdRes
    public static final int month_navigation_previous = 2131296978;

    @IdRes
    public static final int month_title = 2131296979;

    @IdRes
    public static final int msg_compose_container = 2131296980;

    @IdRes
    public static final int msg_compose_web_container = 2131296981;

    @IdRes
    public static final int mtrl_calendar_day_selector_frame = 2131296982;

    @IdRes
    public static final int mtrl_calendar_days_of_week = 2131296983;

    @IdRes
    public static final int mtrl_calendar_frame = 2131296984;

    @IdRes
    public static final int mtrl_calendar_main_pane = 2131296985;

    @IdRes
    public static final int mtrl_calendar_months = 2131296986;

    @IdRes
    public static final int mtrl_calendar_selection_frame = 2131296987;

    @IdRes
    public static final int mtrl_calendar_text_input_frame = 2131296988;

    @IdRes
    public static final int mtrl_calendar_year_selector_frame = 2131296989;

    @IdRes
    public static final int mtrl_card_checked_layer_id = 2131296990;

    @IdRes
    public static final int mtrl_child_content_container = 2131296991;

    @IdRes
    public static final int mtrl_internal_children_alpha_tag = 2131296992;

    @IdRes
    public static final int mtrl_motion_snapshot_view = 2131296993;

    @IdRes
    public static final int mtrl_picker_fullscreen = 2131296994;

    @IdRes
    public static final int mtrl_picker_header = 2131296995;

    @IdRes
    public static final int mtrl_picker_header_selection_text = 2131296996;

    @IdRes
    public static final int mtrl_picker_header_title_and_selection = 2131296997;

    @IdRes
    public static final int mtrl_picker_header_toggle = 2131296998;

    @IdRes
    public static final int mtrl_picker_text_input_date = 2131296999;

    /**
     * range_end sorts before range_start ('e' before 's'), so the end field gets the smaller
     * value, 2131297000, and the start field gets 2131297001.
     */
    @IdRes
    public static final int mtrl_picker_text_input_range_end = 2131297000;

    @IdRes
    public static final int mtrl_picker_text_input_range_start = 2131297001;

    @IdRes
    public static final int mtrl_picker_title_text = 2131297002;

    @IdRes
    public static final int multi_edit_left_btn = 2131297003;

    @IdRes
    public static final int multi_edit_right_btn = 2131297004;

    @IdRes
    public static final int multi_edit_title = 2131297005;

    @IdRes
    public static final int multi_edit_toolbar = 2131297006;

    @IdRes
    public static final int multiply = 2131297007;

    @IdRes
    public static final int name = 2131297008;

    @IdRes
    public static final int name_layout = 2131297009;

    @IdRes
    public static final int name_text_view = 2131297010;

    @IdRes
    public static final int name_textview = 2131297011;

    @IdRes
    public static final int nav_controller_view_tag = 2131297012;

    @IdRes
    public static final int nav_host_fragment_container = 2131297013;

    @IdRes
    public static final int navigation_header_container = 2131297014;

    @IdRes
    public static final int netDiskSearchBack = 2131297015;

    @IdRes
    public static final int netDiskSearchInputLayout = 2131297016;

    @IdRes
    public static final int netDiskSearchLayout = 2131297017;

    @IdRes
    public static final int netDiskSearchSearchEt = 2131297018;

    @IdRes
    public static final int never = 2131297019;

    @IdRes
    public static final int newmail_btn = 2131297020;

    @IdRes
    public static final int ngvImageView = 2131297021;

    /**
     * noScroll precedes none because at the third character 'S' (0x53) sorts before 'n' (0x6E),
     * even though both names begin "no".
     */
    @IdRes
    public static final int noScroll = 2131297022;

    @IdRes
    public static final int none = 2131297023;

    @IdRes
    public static final int normal = 2131297024;

    @IdRes
    public static final int normal_edittext = 2131297025;

    @IdRes
    public static final int notification_background = 2131297026;

    @IdRes
    public static final int notification_main_column = 2131297027;

    @IdRes
    public static final int notification_main_column_container = 2131297028;

    @IdRes
    public static final int off = 2131297029;

    @IdRes
    public static final int offlineTips = 2131297030;

    @IdRes
    public static final int on = 2131297031;

    @IdRes
    public static final int onAttachStateChangeListener = 2131297032;

    @IdRes
    public static final int onDateChanged = 2131297033;

    @IdRes
    public static final int option_list = 2131297034;

    @IdRes
    public static final int original = 2131297035;

    @IdRes
    public static final int originalLayout = 2131297036;

    @IdRes
    public static final int outline = 2131297037;

    @IdRes
    public static final int packed = 2131297038;

    @IdRes
    public static final int pager = 2131297039;

    @IdRes
    public static final int pagerUnfreeze = 2131297040;

    @IdRes
    public static final int parallax = 2131297041;

    @IdRes
    public static final int parent = 2131297042;

    @IdRes
    public static final int parentPanel = 2131297043;

    @IdRes
    public static final int parent_matrix = 2131297044;

    @IdRes
    public static final int passwordFragment = 2131297045;

    @IdRes
    public static final int password_first = 2131297046;

    @IdRes
    public static final int password_next = 2131297047;

    @IdRes
    public static final int password_repeat = 2131297048;

    @IdRes
    public static final int password_title = 2131297049;

    @IdRes
    public static final int password_toggle = 2131297050;

    @IdRes
    public static final int password_up = 2131297051;

    @IdRes
    public static final int password_vip_title = 2131297052;

    @IdRes
    public static final int payContainer = 2131297053;

    @IdRes
    public static final int pay_bill = 2131297054;

    @IdRes
    public static final int pay_container = 2131297055;

    @IdRes
    public static final int pay_ptr = 2131297056;

    @IdRes
    public static final int pay_service = 2131297057;

    @IdRes
    public static final int pbFeedLoadMore = 2131297058;

    @IdRes
    public static final int pbPageProgress = 2131297059;

    @IdRes
    public static final int peekHeight = 2131297060;

    @IdRes
    public static final int percent = 2131297061;

    @IdRes
    public static final int permission_list = 2131297062;

    @IdRes
    public static final int personalPrivacyAgree = 2131297063;

    @IdRes
    public static final int personalPrivacyNotAgree = 2131297064;

    @IdRes
    public static final int pickModeBackIcon = 2131297065;

    @IdRes
    public static final int pickModeSelectAll = 2131297066;

    @IdRes
    public static final int pin = 2131297067;

    @IdRes
    public static final int ppbListClose = 2131297068;

    @IdRes
    public static final int ppbListContainer = 2131297069;

    @IdRes
    public static final int ppbListFooterContainer = 2131297070;

    @IdRes
    public static final int ppbListHeaderContainer = 2131297071;

    @IdRes
    public static final int ppbListRV = 2131297072;

    @IdRes
    public static final int ppbPopupTitle = 2131297073;

    @IdRes
    public static final int ppbPopupTitleContainer = 2131297074;

    @IdRes
    public static final int privacyProtocolContent = 2131297075;

    @IdRes
    public static final int privacyProtocolContentDes = 2131297076;

    @IdRes
    public static final int privacyProtocolRV = 2131297077;

    @IdRes
    public static final int privacyProtocolTips = 2131297078;

    @IdRes
    public static final int privacyProtocolTitle = 2131297079;

    @IdRes
    public static final int privacy_webview = 2131297080;

    @IdRes
    public static final int progress = 2131297081;

    @IdRes
    public static final int progressBar = 2131297082;

    @IdRes
    public static final int progress_bar_parent = 2131297083;

    @IdRes
    public static final int progress_circular = 2131297084;

    @IdRes
    public static final int progress_horizontal = 2131297085;

    @IdRes
    public static final int progressbar = 2131297086;

    @IdRes
    public static final int promotion_button = 2131297087;

    @IdRes
    public static final int promotion_close = 2131297088;

    @IdRes
    public static final int promotion_layout = 2131297089;

    @IdRes
    public static final int ptr = 2131297090;

    @IdRes
    public static final int ptrFeed = 2131297091;

    @IdRes
    public static final int ptrFrame = 2131297092;

    @IdRes
    public static final int ptrWebViewPay = 2131297093;

    @IdRes
    public static final int ptr_classic_header_rotate_view = 2131297094;

    @IdRes
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131297095;

    @IdRes
    public static final int ptr_classic_header_rotate_view_header_text = 2131297096;

    @IdRes
    public static final int ptr_classic_header_rotate_view_header_title = 2131297097;

    @IdRes
    public static final int ptr_classic_header_rotate_view_progressbar = 2131297098;

    @IdRes
    public static final int pv_att_preview_image = 2131297099;

    @IdRes
    public static final int pwd_et = 2131297100;

    @IdRes
    public static final int qrCodeActivate_email = 2131297101;

    @IdRes
    public static final int qrCodeActivate_next = 2131297102;

    @IdRes
    public static final int qrCodeActivate_pwd = 2131297103;

    @IdRes
    public static final int qrCodeActivate_tilPwd = 2131297104;

    @IdRes
    public static final int radio = 2131297105;

    @IdRes
    public static final int readMailMeetingArrow = 2131297106;

    @IdRes
    public static final int readMailMeetingCenterLine = 2131297107;

    @IdRes
    public static final int readMailMeetingIcon = 2131297108;

    @IdRes
    public static final int readMailMeetingLayout = 2131297109;

    @IdRes
    public static final int readMailMeetingTimeIcon = 2131297110;

    @IdRes
    public static final int readMailMeetingTimeString = 2131297111;

    @IdRes
    public static final int readMailMeetingTitle = 2131297112;

    @IdRes
    public static final int readMailMeetingTop = 2131297113;

    @IdRes
    public static final int recyclerview = 2131297114;

    @IdRes
    public static final int register = 2131297115;

    @IdRes
    public static final int registerPop_domain_cn = 2131297116;

    @IdRes
    public static final int registerPop_domain_com = 2131297117;

    @IdRes
    public static final int registerSuccess_WeixinFavorite = 2131297118;

    @IdRes
    public static final int registerSuccess_enter = 2131297119;

    @IdRes
    public static final int registerSuccess_gotoFPlus = 2131297120;

    @IdRes
    public static final int registerSuccess_show_email = 2131297121;

    @IdRes
    public static final int registerSuccess_tips = 2131297122;

    @IdRes
    public static final int registerSuccess_title = 2131297123;

    @IdRes
    public static final int registerSuccess_vipPayNow = 2131297124;

    @IdRes
    public static final int registerSuccess_vipTryout = 2131297125;

    @IdRes
    public static final int registerVipCombo_OriginalPrice = 2131297126;

    @IdRes
    public static final int registerVipCombo_contentTitle = 2131297127;

    @IdRes
    public static final int registerVipCombo_deleteRecover = 2131297128;

    @IdRes
    public static final int registerVipCombo_emailCapacity = 2131297129;

    @IdRes
    public static final int registerVipCombo_emailCapacityUnlimited = 2131297130;

    @IdRes
    public static final int registerVipCombo_line = 2131297131;

    @IdRes
    public static final int registerVipCombo_massMessage = 2131297132;

    @IdRes
    public static final int registerVipCombo_messageAlert = 2131297133;

    @IdRes
    public static final int registerVipCombo_networkDiskCapacity = 2131297134;

    @IdRes
    public static final int registerVipCombo_price = 2131297135;

    @IdRes
    public static final int registerVipCombo_typeImage = 2131297136;

    @IdRes
    public static final int registerVipCombo_typeLl = 2131297137;

    @IdRes
    public static final int registerVipCombo_typeRoot = 2131297138;

    @IdRes
    public static final int registerVipSelect_bottom = 2131297139;

    @IdRes
    public static final int registerVipSelect_bottomLl = 2131297140;

    @IdRes
    public static final int registerVipSelect_register_characterEmail = 2131297141;

    @IdRes
    public static final int registerVipSelect_register_phoneEmail = 2131297142;

    @IdRes
    public static final int registerVipSelect_title = 2131297143;

    @IdRes
    public static final int registerVipSelect_viewPager = 2131297144;

    @IdRes
    public static final int registerVipSelect_vipType = 2131297145;

    @IdRes
    public static final int registerWeibo_bt_crate = 2131297146;

    @IdRes
    public static final int registerWeibo_tv_changeAccount = 2131297147;

    @IdRes
    public static final int registerWeibo_tv_phone = 2131297148;

    @IdRes
    public static final int register_vip = 2131297149;

    @IdRes
    public static final int register_weibo = 2131297150;

    @IdRes
    public static final int report_button = 2131297151;

    @IdRes
    public static final int resetPwdClose = 2131297152;

    @IdRes
    public static final int resetPwdOtherLayout = 2131297153;

    @IdRes
    public static final int resetPwdTitle = 2131297154;

    @IdRes
    public static final int restart = 2131297155;

    @IdRes
    public static final int reverse = 2131297156;

    @IdRes
    public static final int right = 2131297157;

    @IdRes
    public static final int right_arrow = 2131297158;

    @IdRes
    public static final int right_arrow_icon = 2131297159;

    @IdRes
    public static final int right_icon = 2131297160;

    @IdRes
    public static final int right_side = 2131297161;

    @IdRes
    public static final int rlAccount = 2131297162;

    @IdRes
    public static final int rlAllNet = 2131297163;

    @IdRes
    public static final int rlNever = 2131297164;

    @IdRes
    public static final int rlNickname = 2131297165;

    @IdRes
    public static final int rlRefMail = 2131297166;

    @IdRes
    public static final int rlServer = 2131297167;

    @IdRes
    public static final int rlSign = 2131297168;

    @IdRes
    public static final int rlSyncNum = 2131297169;

    @IdRes
    public static final int rlTitle = 2131297170;

    @IdRes
    public static final int rlWifi = 2131297171;

    @IdRes
    public static final int rl_compose_bcc = 2131297172;

    @IdRes
    public static final int rl_compose_cc = 2131297173;

    @IdRes
    public static final int rl_compose_cc_hint = 2131297174;

    @IdRes
    public static final int rl_compose_from = 2131297175;

    @IdRes
    public static final int rl_compose_recipient = 2131297176;

    @IdRes
    public static final int rl_compose_subject = 2131297177;

    @IdRes
    public static final int rl_dots = 2131297178;

    @IdRes
    public static final int rl_feedback_img_container_one = 2131297179;

    @IdRes
    public static final int rl_feedback_img_container_three = 2131297180;

    @IdRes
    public static final int rl_feedback_img_container_two = 2131297181;

    @IdRes
    public static final int rl_item_att_card_container = 2131297182;

    @IdRes
    public static final int rl_pgnext = 2131297183;

    @IdRes
    public static final int rl_toolbar_container = 2131297184;

    @IdRes
    public static final int root = 2131297185;

    @IdRes
    public static final int rootMessageTopBtn = 2131297186;

    /**
     * rootView (2131297187), root_view (2131297188) and the earlier root (2131297185) are distinct
     * fields. Confusing one for another still compiles but names a different ID.
     */
    @IdRes
    public static final int rootView = 2131297187;

    @IdRes
    public static final int root_view = 2131297188;

    @IdRes
    public static final int rounded = 2131297189;

    @IdRes
    public static final int row_index_key = 2131297190;

    @IdRes
    public static final int rvAttachmentStore = 2131297191;

    @IdRes
    public static final int rvLoginOptionList = 2131297192;

    @IdRes
    public static final int rvMenuPopup = 2131297193;

    @IdRes
    public static final int rvReadMailAttList = 2131297194;

    @IdRes
    public static final int rvTestUpload = 2131297195;

    @IdRes
    public static final int rv_address_suggestion = 2131297196;

    @IdRes
    public static final int rv_att_card = 2131297197;

    @IdRes
    public static final int rv_fab_label_list = 2131297198;

    @IdRes
    public static final int rv_popup = 2131297199;

    @IdRes
    public static final int save_contact = 2131297200;

    @IdRes
    public static final int save_non_transition_alpha = 2131297201;

    @IdRes
    public static final int save_overlay_view = 2131297202;

    /**
     * scale and the earlier Scale (2131296273) are separate fields because Java names are
     * case-sensitive. Using the wrong spelling compiles and silently refers to the other value;
     * this one is 2131297203.
     */
    @IdRes
    public static final int scale = 2131297203;

    @IdRes
    public static final int scb = 2131297204;

    @IdRes
    public static final int screen = 2131297205;

    @IdRes
    public static final int scroll = 2131297206;

    @IdRes
    public static final int scrollIndicatorDown = 2131297207;

    @IdRes
    public static final int scrollIndicatorUp = 2131297208;

    @IdRes
    public static final int scrollView = 2131297209;

    @IdRes
    public static final int scroll_layout = 2131297210;

    @IdRes
    public static final int scroll_message_compose = 2131297211;

    @IdRes
    public static final int scrollable = 2131297212;

    @IdRes
    public static final int search_badge = 2131297213;

    @IdRes
    public static final int search_bar = 2131297214;

    @IdRes
    public static final int search_button = 2131297215;

    @IdRes
    public static final int search_close_btn = 2131297216;

    @IdRes
    public static final int search_edit_frame = 2131297217;

    @IdRes
    public static final int search_go_btn = 2131297218;

    @IdRes
    public static final int search_mag_icon = 2131297219;

    @IdRes
    public static final int search_plate = 2131297220;

    @IdRes
    public static final int search_src_text = 2131297221;

    @IdRes
    public static final int search_toolbar = 2131297222;

    @IdRes
    public static final int search_voice_btn = 2131297223;

    @IdRes
    public static final int security_edittext = 2131297224;

    @IdRes
    public static final int segment_item = 2131297225;

    @IdRes
    public static final int select_dialog_listview = 2131297226;

    @IdRes
    public static final int selected = 2131297227;

    @IdRes
    public static final int selected_album = 2131297228;

    @IdRes
    public static final int sending_icon = 2131297229;

    @IdRes
    public static final int setting_list = 2131297230;

    @IdRes
    public static final int shortcut = 2131297231;

    @IdRes
    public static final int showCustom = 2131297232;

    @IdRes
    public static final int showHome = 2131297233;

    @IdRes
    public static final int showTitle = 2131297234;

    @IdRes
    public static final int shutdownAccountAgree = 2131297235;

    @IdRes
    public static final int shutdownAccountCancel = 2131297236;

    @IdRes
    public static final int shutdownBindPhoneNav = 2131297237;

    @IdRes
    public static final int shutdown_account_email = 2131297238;

    @IdRes
    public static final int shutdown_account_next = 2131297239;

    @IdRes
    public static final int shutdown_account_title = 2131297240;

    @IdRes
    public static final int shutdown_bind_phone = 2131297241;

    @IdRes
    public static final int shutdown_unbind_phone = 2131297242;

    @IdRes
    public static final int signInClose = 2131297243;

    @IdRes
    public static final int signInErrorBtnOne = 2131297244;

    @IdRes
    public static final int signInErrorBtnTwo = 2131297245;

    @IdRes
    public static final int signInErrorIMLayout = 2131297246;

    @IdRes
    public static final int signInErrorImage = 2131297247;

    @IdRes
    public static final int signInErrorImgDescribe = 2131297248;

    @IdRes
    public static final int signInErrorLayout = 2131297249;

    @IdRes
    public static final int signInErrorTitle = 2131297250;

    @IdRes
    public static final int signInSuccessBtnOne = 2131297251;

    @IdRes
    public static final int signInSuccessBtnTwo = 2131297252;

    @IdRes
    public static final int signInSuccessImg = 2131297253;

    @IdRes
    public static final int signInSuccessLayout = 2131297254;

    @IdRes
    public static final int signInSuccessTitleOne = 2131297255;

    @IdRes
    public static final int signInSuccessTitleThree = 2131297256;

    @IdRes
    public static final int signInSuccessTitleTwo = 2131297257;

    @IdRes
    public static final int singlePickItemContainer = 2131297258;

    @IdRes
    public static final int size = 2131297259;

    @IdRes
    public static final int size_layout = 2131297260;

    @IdRes
    public static final int size_text_view = 2131297261;

    @IdRes
    public static final int sketchTextView = 2131297262;

    @IdRes
    public static final int skipCollapsed = 2131297263;

    @IdRes
    public static final int slide = 2131297264;

    @IdRes
    public static final int smallLabel = 2131297265;

    @IdRes
    public static final int smsCodeLayout = 2131297266;

    @IdRes
    public static final int smsCodeNext = 2131297267;

    @IdRes
    public static final int smsCodeSendVerify = 2131297268;

    @IdRes
    public static final int smsCodeTitle = 2131297269;

    @IdRes
    public static final int sms_code = 2131297270;

    @IdRes
    public static final int sms_code_2_upLink_sms_verify = 2131297271;

    @IdRes
    public static final int sms_code_2_verify_success = 2131297272;

    @IdRes
    public static final int snackbar_action = 2131297273;

    @IdRes
    public static final int snackbar_text = 2131297274;

    @IdRes
    public static final int snap = 2131297275;

    @IdRes
    public static final int snapMargins = 2131297276;

    @IdRes
    public static final int socialize_image_view = 2131297277;

    @IdRes
    public static final int socialize_text_view = 2131297278;

    @IdRes
    public static final int software = 2131297279;

    @IdRes
    public static final int spaceLoginOptionList = 2131297280;

    @IdRes
    public static final int space_compose_over_scroll = 2131297281;

    @IdRes
    public static final int spacer = 2131297282;

    @IdRes
    public static final int splashAdContainer = 2131297283;

    @IdRes
    public static final int splashAdLogoContainer = 2131297284;

    @IdRes
    public static final int splashPromotionLogoContainer = 2131297285;

    @IdRes
    public static final int splash_ad_container = 2131297286;

    @IdRes
    public static final int split_action_bar = 2131297287;

    @IdRes
    public static final int spread = 2131297288;

    @IdRes
    public static final int spread_inside = 2131297289;

    @IdRes
    public static final int src_atop = 2131297290;

    @IdRes
    public static final int src_in = 2131297291;

    @IdRes
    public static final int src_over = 2131297292;

    @IdRes
    public static final int srl_classics_arrow = 2131297293;

    @IdRes
    public static final int srl_classics_center = 2131297294;

    @IdRes
    public static final int srl_classics_progress = 2131297295;

    @IdRes
    public static final int srl_classics_title = 2131297296;

    @IdRes
    public static final int srl_classics_update = 2131297297;

    @IdRes
    public static final int standard = 2131297298;

    @IdRes
    public static final int starIconImageView = 2131297299;

    @IdRes
    public static final int start = 2131297300;

    @IdRes
    public static final int stateBtn = 2131297301;

    @IdRes
    public static final int status_bar_latest_event_content = 2131297302;

    @IdRes
    public static final int status_bar_space = 2131297303;

    @IdRes
    public static final int statusbarutil_fake_status_bar_view = 2131297304;

    @IdRes
    public static final int statusbarutil_translucent_view = 2131297305;

    @IdRes
    public static final int stretch = 2131297306;

    @IdRes
    public static final int stubAlertDialogEditText = 2131297307;

    @IdRes
    public static final int subjectSettingView = 2131297308;

    @IdRes
    public static final int subjectTextView = 2131297309;

    @IdRes
    public static final int submenuarrow = 2131297310;

    @IdRes
    public static final int submit_area = 2131297311;

    @IdRes
    public static final int submit_btn = 2131297312;

    @IdRes
    public static final int subtitle_label = 2131297313;

    @IdRes
    public static final int svMain = 2131297314;

    @IdRes
    public static final int swipeMessageItem = 2131297315;

    @IdRes
    public static final int swipeToLoadLayout = 2131297316;

    @IdRes
    public static final int swipe_load_more_footer = 2131297317;

    @IdRes
    public static final int swipe_refresh_header = 2131297318;

    @IdRes
    public static final int swipe_target = 2131297319;

    @IdRes
    public static final int tabItemUnfreeze0 = 2131297320;

    @IdRes
    public static final int tabItemUnfreeze1 = 2131297321;

    @IdRes
    public static final int tabLayout = 2131297322;

    @IdRes
    public static final int tabMode = 2131297323;

    @IdRes
    public static final int tab_iv_image = 2131297324;

    @IdRes
    public static final int tag_accessibility_actions = 2131297325;

    @IdRes
    public static final int tag_accessibility_clickable_spans = 2131297326;

    @IdRes
    public static final int tag_accessibility_heading = 2131297327;

    @IdRes
    public static final int tag_accessibility_pane_title = 2131297328;

    @IdRes
    public static final int tag_compose_bcc = 2131297329;

    @IdRes
    public static final int tag_compose_cc = 2131297330;

    @IdRes
    public static final int tag_compose_recipient = 2131297331;

    @IdRes
    public static final int tag_key_head_data = 2131297332;

    @IdRes
    public static final int tag_key_head_inner_holder = 2131297333;

    @IdRes
    public static final int tag_key_only_icon_center = 2131297334;

    @IdRes
    public static final int tag_screen_reader_focusable = 2131297335;

    @IdRes
    public static final int tag_transition_group = 2131297336;

    @IdRes
    public static final int tag_unhandled_key_event_manager = 2131297337;

    @IdRes
    public static final int tag_unhandled_key_listeners = 2131297338;

    @IdRes
    public static final int taskCalendarBg = 2131297339;

    @IdRes
    public static final int taskCalendarHeaderRV = 2131297340;

    @IdRes
    public static final int taskCalendarLL = 2131297341;

    @IdRes
    public static final int taskCalendarLeftOne = 2131297342;

    @IdRes
    public static final int taskCalendarLeftTwo = 2131297343;

    @IdRes
    public static final int taskCalendarMDCard = 2131297344;

    @IdRes
    public static final int taskCalendarMonthTitle = 2131297345;

    @IdRes
    public static final int taskCalendarOnlyStarLeft = 2131297346;

    @IdRes
    public static final int taskCalendarOnlyStarRight = 2131297347;

    @IdRes
    public static final int taskCalendarRightOne = 2131297348;

    @IdRes
    public static final int taskCalendarRightTwo = 2131297349;

    @IdRes
    public static final int taskCalendarSignInDesc = 2131297350;

    @IdRes
    public static final int taskCalendarStarLeftLayout = 2131297351;

    @IdRes
    public static final int taskCalendarStarRightLayout = 2131297352;

    @IdRes
    public static final int taskCenterCalendarLayout = 2131297353;

    @IdRes
    public static final int taskCenterDailyLayout = 2131297354;

    @IdRes
    public static final int taskCenterDailySignInTitle = 2131297355;

    @IdRes
    public static final int taskCenterDailyTaskRV = 2131297356;

    @IdRes
    public static final int taskCenterEmpty = 2131297357;

    @IdRes
    public static final int taskCenterGoodsImgOne = 2131297358;

    @IdRes
    public static final int taskCenterGoodsLayout = 2131297359;

    @IdRes
    public static final int taskCenterGoodsNameOne = 2131297360;

    @IdRes
    public static final int taskCenterGoodsScoreOne = 2131297361;

    @IdRes
    public static final int taskCenterHeader = 2131297362;

    @IdRes
    public static final int taskCenterMallNameLogo = 2131297363;

    @IdRes
    public static final int taskCenterMineScoreNum = 2131297364;

    @IdRes
    public static final int taskCenterMineScoreTitle = 2131297365;

    @IdRes
    public static final int taskCenterNoviceLayout = 2131297366;

    @IdRes
    public static final int taskCenterNoviceTaskRV = 2131297367;

    @IdRes
    public static final int taskCenterRecommendGoodsRV = 2131297368;

    @IdRes
    public static final int taskCenterSignInImg = 2131297369;

    @IdRes
    public static final int taskCenterSignInRule = 2131297370;

    @IdRes
    public static final int taskCenterSignInSwitch = 2131297371;

    @IdRes
    public static final int taskCenterSignLayout = 2131297372;

    @IdRes
    public static final int taskCenterSignRemindLayout = 2131297373;

    @IdRes
    public static final int taskCenterTopLayout = 2131297374;

    @IdRes
    public static final int taskCoupon = 2131297375;

    @IdRes
    public static final int taskCouponRV = 2131297376;

    @IdRes
    public static final int taskReceivedCouponRV = 2131297377;

    @IdRes
    public static final int test_checkbox_android_button_tint = 2131297378;

    @IdRes
    public static final int test_checkbox_app_button_tint = 2131297379;

    @IdRes
    public static final int test_radiobutton_android_button_tint = 2131297380;

    @IdRes
    public static final int test_radiobutton_app_button_tint = 2131297381;

    /**
     * text2 comes before textEnd because the digit '2' (0x32) sorts ahead of the capital 'E'
     * (0x45).
     */
    @IdRes
    public static final int text = 2131297382;

    @IdRes
    public static final int text2 = 2131297383;

    @IdRes
    public static final int textEnd = 2131297384;

    @IdRes
    public static final int textSpacerNoButtons = 2131297385;

    @IdRes
    public static final int textSpacerNoTitle = 2131297386;

    @IdRes
    public static final int textStart = 2131297387;

    /**
     * textView (2131297388) and textview (2131297398) are ten apart. textWatcher ('W'), the
     * text_input_ fields ('_') and the textinput_ fields ('i') all sort between a capital 'V' and
     * a lowercase 'v'.
     */
    @IdRes
    public static final int textView = 2131297388;

    @IdRes
    public static final int textWatcher = 2131297389;

    @IdRes
    public static final int text_input_end_icon = 2131297390;

    @IdRes
    public static final int text_input_start_icon = 2131297391;

    @IdRes
    public static final int textinput_counter = 2131297392;

    @IdRes
    public static final int textinput_error = 2131297393;

    @IdRes
    public static final int textinput_helper_text = 2131297394;

    @IdRes
    public static final int textinput_placeholder = 2131297395;

    @IdRes
    public static final int textinput_prefix_text = 2131297396;

    @IdRes
    public static final int textinput_suffix_text = 2131297397;

    @IdRes
    public static final int textview = 2131297398;

    @IdRes
    public static final int third_app_dl_progress_text = 2131297399;

    @IdRes
    public static final int third_app_dl_progressbar = 2131297400;

    @IdRes
    public static final int third_app_warn_text = 2131297401;

    @IdRes
    public static final int tilAlertDialog = 2131297402;

    @IdRes
    public static final int tilLoginEmail = 2131297403;

    @IdRes
    public static final int tilLoginPwd = 2131297404;

    @IdRes
    public static final int tilRegEmail = 2131297405;

    @IdRes
    public static final int tilRegMobile = 2131297406;

    @IdRes
    public static final int tilRegPwdConfirm = 2131297407;

    @IdRes
    public static final int tilRegPwdFirst = 2131297408;

    @IdRes
    public static final int tilRegVerifyCode = 2131297409;

    @IdRes
    public static final int time = 2131297410;

    @IdRes
    public static final int tipsTextView = 2131297411;

    @IdRes
    public static final int title = 2131297412;

    @IdRes
    public static final int titleBar = 2131297413;

    @IdRes
    public static final int titleBarContainer = 2131297414;

    @IdRes
    public static final int titleBarContainer2 = 2131297415;

    @IdRes
    public static final int titleDividerNoCustom = 2131297416;

    @IdRes
    public static final int titleLayout = 2131297417;

    /**
     * title_bar (2131297418) is a different field from titleBar (2131297413). The four names that
     * begin titleD, titleL or title_l and title_t sort between them and account for the gap.
     */
    @IdRes
    public static final int title_bar = 2131297418;

    @IdRes
    public static final int title_label = 2131297419;

    @IdRes
    public static final int title_template = 2131297420;

    @IdRes
    public static final int tool_bar = 2131297421;

    @IdRes
    public static final int tool_bar_layout = 2131297422;

    @IdRes
    public static final int tool_bar_send_btn = 2131297423;

    @IdRes
    public static final int toolbar = 2131297424;

    @IdRes
    public static final int toolbarSelectMode = 2131297425;

    @IdRes
    public static final int toolbarTitle = 2131297426;

    @IdRes
    public static final int top = 2131297427;

    @IdRes
    public static final int topPanel = 2131297428;

    @IdRes
    public static final int topView = 2131297429;

    @IdRes
    public static final int top_bar = 2131297430;

    @IdRes
    public static final int top_toolbar = 2131297431;

    @IdRes
    public static final int tos_iv = 2131297432;

    @IdRes
    public static final int touch_outside = 2131297433;

    @IdRes
    public static final int transferListDownloadBg = 2131297434;

    @IdRes
    public static final int transferListDownloadLayout = 2131297435;

    @IdRes
    public static final int transferListDownloadPoint = 2131297436;

    @IdRes
    public static final int transferListDownloadTitle = 2131297437;

    @IdRes
    public static final int transferListDownloadTitleShow = 2131297438;

    @IdRes
    public static final int transferListUploadBg = 2131297439;

    @IdRes
    public static final int transferListUploadLayout = 2131297440;

    @IdRes
    public static final int transferListUploadPoint = 2131297441;

    @IdRes
    public static final int transferListUploadPointShow = 2131297442;

    @IdRes
    public static final int transferListUploadTitle = 2131297443;

    @IdRes
    public static final int transferListViewPager = 2131297444;

    @IdRes
    public static final int transition_current_scene = 2131297445;

    @IdRes
    public static final int transition_layout_save = 2131297446;

    @IdRes
    public static final int transition_position = 2131297447;

    @IdRes
    public static final int transition_scene_layoutid_cache = 2131297448;

    @IdRes
    public static final int transition_transform = 2131297449;

    @IdRes
    public static final int tt_appdownloader_action = 2131297450;

    @IdRes
    public static final int tt_appdownloader_desc = 2131297451;

    @IdRes
    public static final int tt_appdownloader_download_progress = 2131297452;

    @IdRes
    public static final int tt_appdownloader_download_progress_new = 2131297453;

    @IdRes
    public static final int tt_appdownloader_download_size = 2131297454;

    @IdRes
    public static final int tt_appdownloader_download_status = 2131297455;

    @IdRes
    public static final int tt_appdownloader_download_success = 2131297456;

    @IdRes
    public static final int tt_appdownloader_download_success_size = 2131297457;

    @IdRes
    public static final int tt_appdownloader_download_success_status = 2131297458;

    @IdRes
    public static final int tt_appdownloader_download_text = 2131297459;

    @IdRes
    public static final int tt_appdownloader_icon = 2131297460;

    @IdRes
    public static final int tt_appdownloader_root = 2131297461;

    @IdRes
    public static final int tt_mediation_admob_developer_view_root_tag_key = 2131297462;

    @IdRes
    public static final int tt_mediation_admob_developer_view_tag_key = 2131297463;

    @IdRes
    public static final int tt_mediation_gdt_developer_view_logo_tag_key = 2131297464;

    @IdRes
    public static final int tt_mediation_gdt_developer_view_root_tag_key = 2131297465;

    @IdRes
    public static final int tt_mediation_gdt_developer_view_tag_key = 2131297466;

    @IdRes
    public static final int tt_mediation_mtg_ad_choice = 2131297467;

    @IdRes
    public static final int tvAccount = 2131297468;

    @IdRes
    public static final int tvAddress = 2131297469;

    @IdRes
    public static final int tvAlertDialogMsg = 2131297470;

    @IdRes
    public static final int tvAlertDialogTitle = 2131297471;

    @IdRes
    public static final int tvAttName = 2131297472;

    @IdRes
    public static final int tvAttSelectedSubtitle = 2131297473;

    @IdRes
    public static final int tvAttSelectedTitle = 2131297474;

    @IdRes
    public static final int tvAttSize = 2131297475;

    @IdRes
    public static final int tvAttStoreItemAttTypeName = 2131297476;

    @IdRes
    public static final int tvAttStoreItemFileSize = 2131297477;

    @IdRes
    public static final int tvAttStoreItemName = 2131297478;

    @IdRes
    public static final int tvAttStoreItemTime = 2131297479;

    @IdRes
    public static final int tvAttStoreItemTimeRemaining = 2131297480;

    @IdRes
    public static final int tvBarTitle = 2131297481;

    @IdRes
    public static final int tvBottomMenuPopupSubTitle = 2131297482;

    @IdRes
    public static final int tvBottomMenuPopupTitle = 2131297483;

    @IdRes
    public static final int tvBottomMenuText = 2131297484;

    @IdRes
    public static final int tvDeptName = 2131297485;

    @IdRes
    public static final int tvDisplay = 2131297486;

    @IdRes
    public static final int tvDomainSelector = 2131297487;

    @IdRes
    public static final int tvEmail = 2131297488;

    @IdRes
    public static final int tvEmail1 = 2131297489;

    @IdRes
    public static final int tvFeedLoadMore = 2131297490;

    @IdRes
    public static final int tvGMFeedAdDesc = 2131297491;

    @IdRes
    public static final int tvGMFeedAdFlag = 2131297492;

    @IdRes
    public static final int tvGMFeedAdSource = 2131297493;

    @IdRes
    public static final int tvGMFeedAdTitle = 2131297494;

    @IdRes
    public static final int tvIntent = 2131297495;

    @IdRes
    public static final int tvItemLoginOption = 2131297496;

    @IdRes
    public static final int tvLoadMore = 2131297497;

    @IdRes
    public static final int tvLottiePdTips = 2131297498;

    @IdRes
    public static final int tvMessageItemDate = 2131297499;

    @IdRes
    public static final int tvMessageItemSender = 2131297500;

    @IdRes
    public static final int tvMessageItemSketch = 2131297501;

    @IdRes
    public static final int tvMessageItemSubject = 2131297502;

    @IdRes
    public static final int tvMobile = 2131297503;

    @IdRes
    public static final int tvName = 2131297504;

    @IdRes
    public static final int tvNick = 2131297505;

    @IdRes
    public static final int tvPageProgressContent = 2131297506;

    @IdRes
    public static final int tvPhone = 2131297507;

    @IdRes
    public static final int tvQuickReplyTitle = 2131297508;

    @IdRes
    public static final int tvReadMailAttName = 2131297509;

    @IdRes
    public static final int tvReadMailAttSize = 2131297510;

    @IdRes
    public static final int tvReadMailAttTimeRemaining = 2131297511;

    @IdRes
    public static final int tvReadMailAttTypeName = 2131297512;

    @IdRes
    public static final int tvReadMailExpandHeaderSenderAddress = 2131297513;

    @IdRes
    public static final int tvReadMailExpandHeaderSenderName = 2131297514;

    @IdRes
    public static final int tvReadMailFoldHeaderReceiver = 2131297515;

    @IdRes
    public static final int tvReadMailFoldHeaderSender = 2131297516;

    @IdRes
    public static final int tvReadMailHeaderTime = 2131297517;

    @IdRes
    public static final int tvRefMail = 2131297518;

    @IdRes
    public static final int tvRefresh = 2131297519;

    @IdRes
    public static final int tvRegTos = 2131297520;

    @IdRes
    public static final int tvSelectedSubtitle = 2131297521;

    @IdRes
    public static final int tvSelectedTitle = 2131297522;

    @IdRes
    public static final int tvSign = 2131297523;

    @IdRes
    public static final int tvSinglePickContent = 2131297524;

    @IdRes
    public static final int tvSinglePickSubContent = 2131297525;

    @IdRes
    public static final int tvState1 = 2131297526;

    @IdRes
    public static final int tvState2 = 2131297527;

    @IdRes
    public static final int tvState3 = 2131297528;

    @IdRes
    public static final int tvState4 = 2131297529;

    @IdRes
    public static final int tvState5 = 2131297530;

    @IdRes
    public static final int tvSubject = 2131297531;

    @IdRes
    public static final int tvSyncNum = 2131297532;

    @IdRes
    public static final int tvTEmail = 2131297533;

    @IdRes
    public static final int tvTEmail1 = 2131297534;

    @IdRes
    public static final int tvTMobile = 2131297535;

    @IdRes
    public static final int tvTName = 2131297536;

    @IdRes
    public static final int tvTPhone = 2131297537;

    @IdRes
    public static final int tvTTFeedAdDesc = 2131297538;

    @IdRes
    public static final int tvTTFeedAdFlag = 2131297539;

    @IdRes
    public static final int tvTTFeedAdSource = 2131297540;

    @IdRes
    public static final int tvTTFeedAdTitle = 2131297541;

    @IdRes
    public static final int tvTestUploadItemName = 2131297542;

    @IdRes
    public static final int tvTestUploadItemState = 2131297543;

    @IdRes
    public static final int tvUnfreezeTabItem = 2131297544;

    /**
     * tv_about_version follows tvUnfreezeTabItem (2131297544) because '_' sorts after every
     * capital letter. That places all tv_ names after the tv-plus-capital names, starting at
     * 2131297545.
     */
    @IdRes
    public static final int tv_about_version = 2131297545;

    @IdRes
    public static final int tv_add_personal_contact_belong_email = 2131297546;

    @IdRes
    public static final int tv_address_suggestion_email = 2131297547;

    @IdRes
    public static final int tv_address_suggestion_name = 2131297548;

    @IdRes
    public static final int tv_app_detail = 2131297549;

    @IdRes
    public static final int tv_app_developer = 2131297550;

    @IdRes
    public static final int tv_app_name = 2131297551;

    @IdRes
    public static final int tv_app_privacy = 2131297552;

    @IdRes
    public static final int tv_app_version = 2131297553;

    @IdRes
    public static final int tv_camera = 2131297554;

    @IdRes
    public static final int tv_clear_history = 2131297555;

    @IdRes
    public static final int tv_compose_from = 2131297556;

    @IdRes
    public static final int tv_contact_detail_bottom_btn = 2131297557;

    @IdRes
    public static final int tv_contact_detail_name = 2131297558;

    @IdRes
    public static final int tv_contact_detail_remarks = 2131297559;

    @IdRes
    public static final int tv_content = 2131297560;

    @IdRes
    public static final int tv_del_contact = 2131297561;

    @IdRes
    public static final int tv_empty = 2131297562;

    @IdRes
    public static final int tv_give_up = 2131297563;

    @IdRes
    public static final int tv_item_att_card_file_name = 2131297564;

    @IdRes
    public static final int tv_item_att_card_file_size = 2131297565;

    @IdRes
    public static final int tv_item_attachment_choose = 2131297566;

    @IdRes
    public static final int tv_leftBtn = 2131297567;

    @IdRes
    public static final int tv_name = 2131297568;

    @IdRes
    public static final int tv_permission_description = 2131297569;

    @IdRes
    public static final int tv_permission_title = 2131297570;

    @IdRes
    public static final int tv_prompt = 2131297571;

    @IdRes
    public static final int tv_rightBtn = 2131297572;

    @IdRes
    public static final int tv_signature_detail_set_main = 2131297573;

    @IdRes
    public static final int tv_time = 2131297574;

    @IdRes
    public static final int tv_title = 2131297575;

    @IdRes
    public static final int tv_version_code = 2131297576;

    @IdRes
    public static final int txtNick = 2131297577;

    @IdRes
    public static final int umeng_back = 2131297578;

    @IdRes
    public static final int umeng_del = 2131297579;

    @IdRes
    public static final int umeng_image_edge = 2131297580;

    @IdRes
    public static final int umeng_share_btn = 2131297581;

    @IdRes
    public static final int umeng_share_icon = 2131297582;

    @IdRes
    public static final int umeng_socialize_follow = 2131297583;

    @IdRes
    public static final int umeng_socialize_follow_check = 2131297584;

    @IdRes
    public static final int umeng_socialize_share_bottom_area = 2131297585;

    @IdRes
    public static final int umeng_socialize_share_edittext = 2131297586;

    @IdRes
    public static final int umeng_socialize_share_titlebar = 2131297587;

    @IdRes
    public static final int umeng_socialize_share_word_num = 2131297588;

    @IdRes
    public static final int umeng_socialize_titlebar = 2131297589;

    @IdRes
    public static final int umeng_title = 2131297590;

    @IdRes
    public static final int umeng_web_title = 2131297591;

    @IdRes
    public static final int unFreezePayContainer = 2131297592;

    @IdRes
    public static final int unFreezeTopEmail = 2131297593;

    @IdRes
    public static final int unFreezeTopIcon = 2131297594;

    @IdRes
    public static final int unFreezeTopTitle = 2131297595;

    @IdRes
    public static final int unbind_input_hone = 2131297596;

    @IdRes
    public static final int unbind_input_hone_2_sms_code = 2131297597;

    @IdRes
    public static final int unbind_input_hone_2_upLink_verify = 2131297598;

    @IdRes
    public static final int unbind_nav = 2131297599;

    @IdRes
    public static final int unbind_sms_code = 2131297600;

    @IdRes
    public static final int unbind_sms_code_2_upLink_verify = 2131297601;

    @IdRes
    public static final int unbind_sms_code_2_verify_success = 2131297602;

    @IdRes
    public static final int unbind_upLink_verify = 2131297603;

    @IdRes
    public static final int unbind_upLink_verify_2_verify_success = 2131297604;

    @IdRes
    public static final int unbind_verify_success = 2131297605;

    @IdRes
    public static final int unchecked = 2131297606;

    @IdRes
    public static final int unfreeze = 2131297607;

    @IdRes
    public static final int unfreezeChooseType = 2131297608;

    @IdRes
    public static final int unfreezeChooseTypeToVerifyPhone = 2131297609;

    @IdRes
    public static final int unfreezeContainView = 2131297610;

    @IdRes
    public static final int unfreezeResult = 2131297611;

    @IdRes
    public static final int unfreezeResultContent = 2131297612;

    @IdRes
    public static final int unfreezeResultIcon = 2131297613;

    @IdRes
    public static final int unfreezeResultSubmitted = 2131297614;

    @IdRes
    public static final int unfreezeSmsContent = 2131297615;

    @IdRes
    public static final int unfreezeSmsLayout = 2131297616;

    @IdRes
    public static final int unfreezeSmsNext = 2131297617;

    @IdRes
    public static final int unfreezeSmsSendTitle = 2131297618;

    @IdRes
    public static final int unfreezeTop = 2131297619;

    @IdRes
    public static final int unfreezeTopBg = 2131297620;

    @IdRes
    public static final int unfreezeVerifyPhone = 2131297621;

    @IdRes
    public static final int unfreezeVerifyPhoneDescribe = 2131297622;

    @IdRes
    public static final int unfreezeVerifyPhoneEt = 2131297623;

    @IdRes
    public static final int unfreezeVerifyPhoneLayout = 2131297624;

    @IdRes
    public static final int unfreezeVerifyPhoneNext = 2131297625;

    @IdRes
    public static final int unfreezeVerifyPhoneTitle = 2131297626;

    @IdRes
    public static final int unfreezeVerifyPhoneToSmsCode = 2131297627;

    @IdRes
    public static final int unfreezeVerifySmsCode = 2131297628;

    @IdRes
    public static final int unfreezeVerifySmsCodeToResult = 2131297629;

    @IdRes
    public static final int uniform = 2131297630;

    @IdRes
    public static final int unlabeled = 2131297631;

    @IdRes
    public static final int unreadIconImageView = 2131297632;

    @IdRes
    public static final int unreadTextView = 2131297633;

    @IdRes
    public static final int unread_text_view = 2131297634;

    @IdRes
    public static final int up = 2131297635;

    @IdRes
    public static final int upLink_Complete = 2131297636;

    @IdRes
    public static final int upLink_sms_verify = 2131297637;

    @IdRes
    public static final int upLink_sms_verify_2_success = 2131297638;

    @IdRes
    public static final int upLink_upload_message = 2131297639;

    @IdRes
    public static final int uploadCompleteItemFileSize = 2131297640;

    @IdRes
    public static final int uploadCompleteItemName = 2131297641;

    @IdRes
    public static final int uploadCompleteItemThumb = 2131297642;

    @IdRes
    public static final int uploadCompleteItemTime = 2131297643;

    @IdRes
    public static final int uploadCompleteStatus = 2131297644;

    @IdRes
    public static final int uploadMessage_Complete = 2131297645;

    @IdRes
    public static final int uploadMessage_quickSend = 2131297646;

    @IdRes
    public static final int uploadMessage_send_number = 2131297647;

    @IdRes
    public static final int uploadMessage_upload_message = 2131297648;

    @IdRes
    public static final int uploadMessage_upload_number = 2131297649;

    @IdRes
    public static final int uploadRv = 2131297650;

    @IdRes
    public static final int uploadingItemFileSize = 2131297651;

    @IdRes
    public static final int uploadingItemName = 2131297652;

    @IdRes
    public static final int uploadingItemThumb = 2131297653;

    @IdRes
    public static final int uploadingItemTime = 2131297654;

    @IdRes
    public static final int uploading_icon = 2131297655;

    @IdRes
    public static final int urFreezePtrFrame = 2131297656;

    @IdRes
    public static final int useLogo = 2131297657;

    @IdRes
    public static final int use_other_app = 2131297658;

    /**
     * useless0 to useless5 take 2131297659 to 2131297664. As with justLayout, the single-digit
     * suffixes make text order and numeric order agree.
     */
    @IdRes
    public static final int useless0 = 2131297659;

    @IdRes
    public static final int useless1 = 2131297660;

    @IdRes
    public static final int useless2 = 2131297661;

    @IdRes
    public static final int useless3 = 2131297662;

    @IdRes
    public static final int useless4 = 2131297663;

    @IdRes
    public static final int useless5 = 2131297664;

    @IdRes
    public static final int v_mask = 2131297665;

    @IdRes
    public static final int v_masker = 2131297666;

    @IdRes
    public static final int v_select = 2131297667;

    @IdRes
    public static final int validatePhone_btnRegSendVerify = 2131297668;

    @IdRes
    public static final int validatePhone_describe = 2131297669;

    @IdRes
    public static final int validatePhone_etRegEmailPrefix = 2131297670;

    @IdRes
    public static final int validatePhone_etRegVerifyCode = 2131297671;

    @IdRes
    public static final int validatePhone_next = 2131297672;

    @IdRes
    public static final int validatePhone_tilRegMobile = 2131297673;

    @IdRes
    public static final int validatePhone_tilRegVerifyCode = 2131297674;

    @IdRes
    public static final int validatePhone_title = 2131297675;

    @IdRes
    public static final int verificationCode_bottom = 2131297676;

    @IdRes
    public static final int verificationCode_email_describe = 2131297677;

    @IdRes
    public static final int verificationCode_next = 2131297678;

    @IdRes
    public static final int verificationCode_register_characterEmail = 2131297679;

    @IdRes
    public static final int verificationCode_register_vipEmail = 2131297680;

    @IdRes
    public static final int verificationCode_title = 2131297681;

    @IdRes
    public static final int verificationCode_vip_title = 2131297682;

    @IdRes
    public static final int verificationFragment = 2131297683;

    @IdRes
    public static final int verifySuccessMsg = 2131297684;

    @IdRes
    public static final int verifySuccessTip = 2131297685;

    @IdRes
    public static final int verify_success = 2131297686;

    @IdRes
    public static final int version_layout = 2131297687;

    @IdRes
    public static final int version_textview = 2131297688;

    @IdRes
    public static final int vertical = 2131297689;

    @IdRes
    public static final int video_duration = 2131297690;

    @IdRes
    public static final int video_play_button = 2131297691;

    /**
     * viewPager (2131297692) and viewpager (2131297697) differ only in the case of one letter.
     * view_container, view_feedback_line, view_offset_helper and viewer fall between them.
     */
    @IdRes
    public static final int viewPager = 2131297692;

    @IdRes
    public static final int view_container = 2131297693;

    @IdRes
    public static final int view_feedback_line = 2131297694;

    @IdRes
    public static final int view_offset_helper = 2131297695;

    @IdRes
    public static final int viewer = 2131297696;

    @IdRes
    public static final int viewpager = 2131297697;

    @IdRes
    public static final int vipChooseCombo_next = 2131297698;

    @IdRes
    public static final int vipChooseToEmailName = 2131297699;

    @IdRes
    public static final int vipEmailFragment = 2131297700;

    @IdRes
    public static final int vipEmailNameSelect = 2131297701;

    @IdRes
    public static final int vipMessageUpload = 2131297702;

    @IdRes
    public static final int vipNextToPassword = 2131297703;

    @IdRes
    public static final int vipPhoneNumber = 2131297704;

    @IdRes
    public static final int vipPhoneNumberToMessageUpload = 2131297705;

    @IdRes
    public static final int vipSettingPassword = 2131297706;

    @IdRes
    public static final int vipSettingToPhoneNumber = 2131297707;

    @IdRes
    public static final int vipStartChooseCombo = 2131297708;

    @IdRes
    public static final int visible = 2131297709;

    @IdRes
    public static final int visible_removing_fragment_view_tag = 2131297710;

    @IdRes
    public static final int webView = 2131297711;

    @IdRes
    public static final int web_view_compose = 2131297712;

    @IdRes
    public static final int weibo_character = 2131297713;

    @IdRes
    public static final int weibo_character_fragment = 2131297714;

    @IdRes
    public static final int weibo_to_vipNameSelect = 2131297715;

    @IdRes
    public static final int weibo_vipChooseCombos = 2131297716;

    @IdRes
    public static final int weibo_vipNameSelect = 2131297717;

    @IdRes
    public static final int withText = 2131297718;

    @IdRes
    public static final int withinBounds = 2131297719;

    @IdRes
    public static final int wrap = 2131297720;

    @IdRes
    public static final int wrap_content = 2131297721;

    /**
     * The last and highest value, 2131297722, which is 1466 above ALT. It sits 16185925 below
     * Integer.MAX_VALUE, so every value in the table is a positive int.
     */
    @IdRes
    public static final int zero_corner_chip = 2131297722;

    /**
     * The only constructor, and it is private, so no code outside this class can create an
     * instance with new. The class holds nothing but static constants, so an instance would carry
     * no state anyway.
     */
    private R$id() {
    }
}
