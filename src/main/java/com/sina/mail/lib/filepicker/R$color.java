/*
 * Holds integer identifiers for color resources that code in this package passes to Android
 * resource lookups, such as Context.getColor(int) or a view's setter that takes a color resource
 * ID, rather than holding color values. Each identifier is a public static final int, so it is a
 * compile-time constant: Java copies the number into every class that reads it, and those classes
 * must be recompiled for a changed number to reach them. The class has no state or behavior beyond
 * these numbers. It also cannot be instantiated, so the fields are only ever read statically as
 * R$color.name.
 */
package com.sina.mail.lib.filepicker;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated. Its
 * only job is to be a namespace for the constants below. Lookups go through the field name, which
 * makes the name the stable contract for callers. The numeric value behind a name should be
 * treated as opaque, since nothing in this class computes, checks or validates it.
 */
public final class R$color {
    /**
     * In this listing the values rise line by line in the same order as the names, which are
     * sorted by character code, so an uppercase letter sorts before an underscore or a lowercase
     * letter. Keep a new entry in that order. Its number must also not collide with any other
     * identifier, because two names sharing one number would resolve to the same resource at
     * runtime.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    /**
     * The numbers are not contiguous. For example, 2131099652 on the line above is followed here
     * by 2131099655, so an identifier cannot be derived from its position or from a neighbor's
     * value plus one. Always refer to a color by its field name.
     */
    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    /**
     * Several entries differ only in a trailing word, such as the tint group here. Each is a
     * separate identifier with its own number, so referencing one does not imply anything about
     * its siblings.
     */
    public static final int abc_tint_btn_checkable = 2131099667;
    public static final int abc_tint_default = 2131099668;
    public static final int abc_tint_edittext = 2131099669;
    public static final int abc_tint_seek_thumb = 2131099670;
    public static final int abc_tint_spinner = 2131099671;
    public static final int abc_tint_switch_track = 2131099672;
    /**
     * Many names come in pairs ending in _dark and _light, such as this one and the next. Each
     * member of a pair has its own distinct number. Choosing between them is left to the caller or
     * to resource qualifiers, and nothing in this class switches between them.
     */
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int background_floating_material_dark = 2131099681;
    public static final int background_floating_material_light = 2131099682;
    public static final int background_material_dark = 2131099683;
    public static final int background_material_light = 2131099684;
    /**
     * From here on, camel-case names such as bgPrimary sit among the underscore names. They are
     * ordered purely by character code, not grouped by who uses them. Note that bgSwipeItem comes
     * before bgcChooseCoverComplete because 'S' sorts before 'c'.
     */
    public static final int bgPrimary = 2131099685;
    public static final int bgSwipeItem = 2131099686;
    public static final int bgcChooseCoverComplete = 2131099687;
    public static final int bgcChooseCoverCompleteOutside = 2131099688;
    public static final int bottomBarBackground = 2131099690;
    public static final int bottomBarMenuDisable = 2131099691;
    public static final int bottomBarMenuEnable = 2131099692;
    /**
     * The bright_foreground entries come in three _dark/_light pairs: disabled, inverse and plain.
     * That gives six distinct identifiers, all with consecutive numbers here, from 2131099694 to
     * 2131099699.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099694;
    public static final int bright_foreground_disabled_material_light = 2131099695;
    public static final int bright_foreground_inverse_material_dark = 2131099696;
    public static final int bright_foreground_inverse_material_light = 2131099697;
    public static final int bright_foreground_material_dark = 2131099698;
    public static final int bright_foreground_material_light = 2131099699;
    public static final int btnBackground = 2131099702;
    public static final int btnStoke = 2131099703;
    public static final int button_material_dark = 2131099706;
    public static final int button_material_light = 2131099707;
    /**
     * The four cardview entries have consecutive numbers, from 2131099708 to 2131099711. A caller
     * that needs both shadow colors must reference both the start and end names, since there is no
     * combined identifier.
     */
    public static final int cardview_dark_background = 2131099708;
    public static final int cardview_light_background = 2131099709;
    public static final int cardview_shadow_end_color = 2131099710;
    public static final int cardview_shadow_start_color = 2131099711;
    public static final int checkboxUnable = 2131099712;
    public static final int checkbox_themeable_attribute_color = 2131099713;
    /**
     * The color-prefixed names below are not consecutive. For example, colorBackground is
     * 2131099716 and colorControlHighlight is 2131099719. colorOnSurfaceMayPrimary follows
     * colorOnSurface because a longer name sharing the same prefix sorts after the shorter one.
     */
    public static final int colorBackground = 2131099716;
    public static final int colorControlHighlight = 2131099719;
    public static final int colorDisable = 2131099720;
    public static final int colorError = 2131099721;
    public static final int colorErrorMsg = 2131099722;
    public static final int colorOnBackground = 2131099723;
    public static final int colorOnError = 2131099724;
    public static final int colorOnPrimary = 2131099725;
    public static final int colorOnSurface = 2131099726;
    public static final int colorOnSurfaceMayPrimary = 2131099727;
    public static final int colorPrimary = 2131099728;
    public static final int colorPrimaryVariant = 2131099730;
    public static final int colorSurface = 2131099732;
    public static final int colorSurfaceInverse = 2131099733;
    public static final int colorSurfaceSecond = 2131099734;
    /**
     * The design_ group continues through design_snackbar_background_color. The dark_default
     * entries and the plain default entries cover the same set of suffixes, including background,
     * error, the on_ variants, primary, secondary and surface. Each has its own identifier, so
     * choosing dark or default is up to the referencing code.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099762;
    public static final int design_box_stroke_color = 2131099763;
    public static final int design_dark_default_color_background = 2131099764;
    public static final int design_dark_default_color_error = 2131099765;
    public static final int design_dark_default_color_on_background = 2131099766;
    public static final int design_dark_default_color_on_error = 2131099767;
    public static final int design_dark_default_color_on_primary = 2131099768;
    public static final int design_dark_default_color_on_secondary = 2131099769;
    public static final int design_dark_default_color_on_surface = 2131099770;
    public static final int design_dark_default_color_primary = 2131099771;
    public static final int design_dark_default_color_primary_dark = 2131099772;
    public static final int design_dark_default_color_primary_variant = 2131099773;
    public static final int design_dark_default_color_secondary = 2131099774;
    public static final int design_dark_default_color_secondary_variant = 2131099775;
    public static final int design_dark_default_color_surface = 2131099776;
    /**
     * The default set has the same fourteen suffixes as the dark_default set above. Its numbers
     * begin at 2131099777, one after design_dark_default_color_surface at 2131099776.
     */
    public static final int design_default_color_background = 2131099777;
    public static final int design_default_color_error = 2131099778;
    public static final int design_default_color_on_background = 2131099779;
    public static final int design_default_color_on_error = 2131099780;
    public static final int design_default_color_on_primary = 2131099781;
    public static final int design_default_color_on_secondary = 2131099782;
    public static final int design_default_color_on_surface = 2131099783;
    public static final int design_default_color_primary = 2131099784;
    public static final int design_default_color_primary_dark = 2131099785;
    public static final int design_default_color_primary_variant = 2131099786;
    public static final int design_default_color_secondary = 2131099787;
    public static final int design_default_color_secondary_variant = 2131099788;
    public static final int design_default_color_surface = 2131099789;
    /**
     * The fab entries form a shadow group (start, mid, end) and a stroke group (inner and outer at
     * top and end), seven identifiers from 2131099791 to 2131099797.
     */
    public static final int design_error = 2131099790;
    public static final int design_fab_shadow_end_color = 2131099791;
    public static final int design_fab_shadow_mid_color = 2131099792;
    public static final int design_fab_shadow_start_color = 2131099793;
    public static final int design_fab_stroke_end_inner_color = 2131099794;
    public static final int design_fab_stroke_end_outer_color = 2131099795;
    public static final int design_fab_stroke_top_inner_color = 2131099796;
    public static final int design_fab_stroke_top_outer_color = 2131099797;
    public static final int design_icon_tint = 2131099798;
    public static final int design_snackbar_background_color = 2131099799;
    /**
     * dialog_bg and the names that follow are ordered only by spelling. Because of that, dialog_bg
     * sits between design_ and dim_ entries rather than near any other dialog-related name.
     */
    public static final int dialog_bg = 2131099800;
    public static final int dim_foreground_disabled_material_dark = 2131099801;
    public static final int dim_foreground_disabled_material_light = 2131099802;
    public static final int dim_foreground_material_dark = 2131099803;
    public static final int dim_foreground_material_light = 2131099804;
    public static final int divider = 2131099806;
    public static final int dividerInverse = 2131099807;
    public static final int dividerLine = 2131099808;
    /**
     * The dracula_ entries form a set of 23 names. The zhihu_ set further down has 24, with the
     * same suffixes plus one more. A caller switching between the two sets by prefix must handle
     * that extra name separately.
     */
    public static final int dracula_album_dropdown_count_text = 2131099810;
    public static final int dracula_album_dropdown_thumbnail_placeholder = 2131099811;
    public static final int dracula_album_dropdown_title_text = 2131099812;
    public static final int dracula_album_empty_view = 2131099813;
    public static final int dracula_album_popup_bg = 2131099814;
    public static final int dracula_bottom_toolbar_apply = 2131099815;
    public static final int dracula_bottom_toolbar_apply_text = 2131099816;
    public static final int dracula_bottom_toolbar_apply_text_disable = 2131099817;
    public static final int dracula_bottom_toolbar_bg = 2131099818;
    public static final int dracula_bottom_toolbar_preview = 2131099819;
    public static final int dracula_bottom_toolbar_preview_text = 2131099820;
    public static final int dracula_bottom_toolbar_preview_text_disable = 2131099821;
    public static final int dracula_capture = 2131099822;
    public static final int dracula_item_checkCircle_backgroundColor = 2131099823;
    public static final int dracula_item_checkCircle_borderColor = 2131099824;
    public static final int dracula_item_placeholder = 2131099825;
    public static final int dracula_page_bg = 2131099826;
    public static final int dracula_preview_bottom_toolbar_apply = 2131099827;
    public static final int dracula_preview_bottom_toolbar_apply_text = 2131099828;
    public static final int dracula_preview_bottom_toolbar_apply_text_disable = 2131099829;
    public static final int dracula_preview_bottom_toolbar_back_text = 2131099830;
    public static final int dracula_primary = 2131099831;
    public static final int dracula_primary_dark = 2131099832;
    /**
     * The error, foreground, gray and highlighted entries are independent identifiers. gray is
     * 2131099841 and grayLight is 2131099842, so they are adjacent but unrelated beyond their
     * spelling.
     */
    public static final int error_color_material_dark = 2131099836;
    public static final int error_color_material_light = 2131099837;
    public static final int foreground_material_dark = 2131099839;
    public static final int foreground_material_light = 2131099840;
    public static final int gray = 2131099841;
    public static final int grayLight = 2131099842;
    public static final int highlighted_text_material_dark = 2131099845;
    public static final int highlighted_text_material_light = 2131099846;
    public static final int iconAccent = 2131099847;
    public static final int iconAssist = 2131099848;
    public static final int iconNormal = 2131099849;
    public static final int iconUnchecked = 2131099850;
    /**
     * The material_grey entries sort as text, not by number. That is why material_grey_50 appears
     * after material_grey_300 and before material_grey_600.
     */
    public static final int material_blue_grey_800 = 2131099869;
    public static final int material_blue_grey_900 = 2131099870;
    public static final int material_blue_grey_950 = 2131099871;
    public static final int material_deep_teal_200 = 2131099872;
    public static final int material_deep_teal_500 = 2131099873;
    public static final int material_grey_100 = 2131099874;
    public static final int material_grey_300 = 2131099875;
    public static final int material_grey_50 = 2131099876;
    public static final int material_grey_600 = 2131099877;
    public static final int material_grey_800 = 2131099878;
    public static final int material_grey_850 = 2131099879;
    public static final int material_grey_900 = 2131099880;
    /**
     * The on_background, on_primary and on_surface groups each have disabled, emphasis_high_type
     * and emphasis_medium members. on_surface also has an extra stroke member, giving ten
     * identifiers in total, from 2131099881 to 2131099890.
     */
    public static final int material_on_background_disabled = 2131099881;
    public static final int material_on_background_emphasis_high_type = 2131099882;
    public static final int material_on_background_emphasis_medium = 2131099883;
    public static final int material_on_primary_disabled = 2131099884;
    public static final int material_on_primary_emphasis_high_type = 2131099885;
    public static final int material_on_primary_emphasis_medium = 2131099886;
    public static final int material_on_surface_disabled = 2131099887;
    public static final int material_on_surface_emphasis_high_type = 2131099888;
    public static final int material_on_surface_emphasis_medium = 2131099889;
    public static final int material_on_surface_stroke = 2131099890;
    /**
     * The six slider identifiers run consecutively from 2131099891 to 2131099896. Active and
     * inactive tick marks and tracks are separate resources, not one shared resource.
     */
    public static final int material_slider_active_tick_marks_color = 2131099891;
    public static final int material_slider_active_track_color = 2131099892;
    public static final int material_slider_halo_color = 2131099893;
    public static final int material_slider_inactive_tick_marks_color = 2131099894;
    public static final int material_slider_inactive_track_color = 2131099895;
    public static final int material_slider_thumb_color = 2131099896;
    /**
     * The md_ group has seven identifiers. Note md_btn_selected and md_btn_selected_dark are a
     * pair with no _light partner, unlike the abc_ and material pairs above.
     */
    public static final int md_btn_selected = 2131099897;
    public static final int md_btn_selected_dark = 2131099898;
    public static final int md_divider_black = 2131099899;
    public static final int md_divider_white = 2131099900;
    public static final int md_edittext_error = 2131099901;
    public static final int md_material_blue_600 = 2131099902;
    public static final int md_material_blue_800 = 2131099903;
    /**
     * The mtrl_ group is the largest contiguous run in the class, from 2131099930 to 2131099980
     * with no skipped numbers. A new name inserted among these would break that consecutive run.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099930;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131099931;
    public static final int mtrl_bottom_nav_item_tint = 2131099932;
    public static final int mtrl_bottom_nav_ripple_color = 2131099933;
    public static final int mtrl_btn_bg_color_selector = 2131099934;
    public static final int mtrl_btn_ripple_color = 2131099935;
    public static final int mtrl_btn_stroke_color_selector = 2131099936;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099937;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099938;
    public static final int mtrl_btn_text_color_disabled = 2131099939;
    public static final int mtrl_btn_text_color_selector = 2131099940;
    public static final int mtrl_btn_transparent_bg_color = 2131099941;
    public static final int mtrl_calendar_item_stroke_color = 2131099942;
    public static final int mtrl_calendar_selected_range = 2131099943;
    public static final int mtrl_card_view_foreground = 2131099944;
    public static final int mtrl_card_view_ripple = 2131099945;
    public static final int mtrl_chip_background_color = 2131099946;
    public static final int mtrl_chip_close_icon_tint = 2131099947;
    public static final int mtrl_chip_ripple_color = 2131099948;
    public static final int mtrl_chip_surface_color = 2131099949;
    public static final int mtrl_chip_text_color = 2131099950;
    public static final int mtrl_choice_chip_background_color = 2131099951;
    public static final int mtrl_choice_chip_ripple_color = 2131099952;
    public static final int mtrl_choice_chip_text_color = 2131099953;
    public static final int mtrl_error = 2131099954;
    public static final int mtrl_fab_bg_color_selector = 2131099955;
    public static final int mtrl_fab_icon_text_color_selector = 2131099956;
    public static final int mtrl_fab_ripple_color = 2131099957;
    public static final int mtrl_filled_background_color = 2131099958;
    public static final int mtrl_filled_icon_tint = 2131099959;
    public static final int mtrl_filled_stroke_color = 2131099960;
    public static final int mtrl_indicator_text_color = 2131099961;
    public static final int mtrl_navigation_item_background_color = 2131099962;
    public static final int mtrl_navigation_item_icon_tint = 2131099963;
    public static final int mtrl_navigation_item_text_color = 2131099964;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099965;
    public static final int mtrl_outlined_icon_tint = 2131099966;
    public static final int mtrl_outlined_stroke_color = 2131099967;
    public static final int mtrl_popupmenu_overlay_color = 2131099968;
    public static final int mtrl_scrim_color = 2131099969;
    public static final int mtrl_tabs_colored_ripple_color = 2131099970;
    public static final int mtrl_tabs_icon_color_selector = 2131099971;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099972;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099973;
    public static final int mtrl_tabs_ripple_color = 2131099974;
    public static final int mtrl_text_btn_text_color_selector = 2131099975;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099976;
    public static final int mtrl_textinput_disabled_color = 2131099977;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099978;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131099979;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099980;
    /**
     * After the mtrl_ run the numbers jump from 2131099980 to 2131099993, so identifiers between
     * them are simply not declared in this class.
     */
    public static final int notification_action_color_filter = 2131099993;
    public static final int notification_icon_bg_color = 2131099994;
    public static final int notification_material_background_media_default_color = 2131099995;
    public static final int preview_bottom_size = 2131099996;
    public static final int preview_bottom_toolbar_bg = 2131099997;
    /**
     * Like the dark/light pairs above, the primary_dark and primary material pairs are separate
     * identifiers. primary_or_disable and text_primary_or_disable further down are unrelated to
     * each other beyond their spelling.
     */
    public static final int primary_dark_material_dark = 2131100000;
    public static final int primary_dark_material_light = 2131100001;
    public static final int primary_material_dark = 2131100003;
    public static final int primary_material_light = 2131100004;
    public static final int primary_or_disable = 2131100005;
    public static final int primary_text_default_material_dark = 2131100007;
    public static final int primary_text_default_material_light = 2131100008;
    public static final int primary_text_disabled_material_dark = 2131100009;
    public static final int primary_text_disabled_material_light = 2131100010;
    /**
     * These single names each stand alone, with no dark or light counterpart declared here.
     */
    public static final int progressBarProgressBackground = 2131100014;
    public static final int radiobutton_themeable_attribute_color = 2131100017;
    public static final int ripple = 2131100018;
    public static final int ripple_material_dark = 2131100019;
    public static final int ripple_material_light = 2131100020;
    public static final int secondary_text_default_material_dark = 2131100022;
    public static final int secondary_text_default_material_light = 2131100023;
    public static final int secondary_text_disabled_material_dark = 2131100024;
    public static final int secondary_text_disabled_material_light = 2131100025;
    /**
     * slistColorPrimary sorts before slist_item_more_or_less_color because 'C' precedes '_' in
     * character order.
     */
    public static final int slistColorPrimary = 2131100040;
    public static final int slist_item_more_or_less_color = 2131100041;
    /**
     * The state, subject and switch_thumb entries follow. The switch_thumb names form three
     * _dark/_light pairs, identified as disabled, plain and normal.
     */
    public static final int state_color_bottom_menu_bar_default = 2131100048;
    public static final int subject_add_bg = 2131100050;
    public static final int subject_border = 2131100051;
    public static final int switch_thumb_disabled_material_dark = 2131100068;
    public static final int switch_thumb_disabled_material_light = 2131100069;
    public static final int switch_thumb_material_dark = 2131100070;
    public static final int switch_thumb_material_light = 2131100071;
    public static final int switch_thumb_normal_material_dark = 2131100072;
    public static final int switch_thumb_normal_material_light = 2131100073;
    /**
     * The two test_mtrl_calendar_day entries are declared like every other field and hold distinct
     * numbers, 2131100090 and 2131100091.
     */
    public static final int test_mtrl_calendar_day = 2131100090;
    public static final int test_mtrl_calendar_day_selected = 2131100091;
    /**
     * The text-prefixed camel-case names run consecutively from 2131100092 to 2131100101. Each
     * Inverse variant directly follows its base name, and each is its own identifier.
     */
    public static final int textAccent = 2131100092;
    public static final int textAssist = 2131100093;
    public static final int textChecked = 2131100094;
    public static final int textColorCaption = 2131100095;
    public static final int textColorCaptionInverse = 2131100096;
    public static final int textColorPrimary = 2131100097;
    public static final int textColorPrimaryInverse = 2131100098;
    public static final int textColorSecondary = 2131100099;
    public static final int textColorSecondaryInverse = 2131100100;
    public static final int textNormal = 2131100101;
    public static final int text_primary_or_disable = 2131100105;
    public static final int toolbarBackground = 2131100108;
    /**
     * The tooltip background names are another _dark/_light pair. white_F5 follows at 2131100154,
     * well after tooltip_background_light at 2131100116, so the block in between is not declared
     * here.
     */
    public static final int tooltip_background_dark = 2131100115;
    public static final int tooltip_background_light = 2131100116;
    public static final int white_F5 = 2131100154;
    /**
     * The zhihu_ set has the same suffixes as the dracula_ set, in the same order. The one
     * exception is the next-but-twelve entry, zhihu_check_original_radio_disable.
     */
    public static final int zhihu_album_dropdown_count_text = 2131100157;
    public static final int zhihu_album_dropdown_thumbnail_placeholder = 2131100158;
    public static final int zhihu_album_dropdown_title_text = 2131100159;
    public static final int zhihu_album_empty_view = 2131100160;
    public static final int zhihu_album_popup_bg = 2131100161;
    public static final int zhihu_bottom_toolbar_apply = 2131100162;
    public static final int zhihu_bottom_toolbar_apply_text = 2131100163;
    public static final int zhihu_bottom_toolbar_apply_text_disable = 2131100164;
    public static final int zhihu_bottom_toolbar_bg = 2131100165;
    public static final int zhihu_bottom_toolbar_preview = 2131100166;
    public static final int zhihu_bottom_toolbar_preview_text = 2131100167;
    public static final int zhihu_bottom_toolbar_preview_text_disable = 2131100168;
    public static final int zhihu_capture = 2131100169;
    /**
     * This name has no dracula_ counterpart. Code that builds a dracula_ name from a zhihu_ one,
     * or looks up the same suffix in both sets, finds nothing for this entry.
     */
    public static final int zhihu_check_original_radio_disable = 2131100170;
    public static final int zhihu_item_checkCircle_backgroundColor = 2131100171;
    public static final int zhihu_item_checkCircle_borderColor = 2131100172;
    public static final int zhihu_item_placeholder = 2131100173;
    public static final int zhihu_page_bg = 2131100174;
    public static final int zhihu_preview_bottom_toolbar_apply = 2131100175;
    public static final int zhihu_preview_bottom_toolbar_apply_text = 2131100176;
    public static final int zhihu_preview_bottom_toolbar_apply_text_disable = 2131100177;
    public static final int zhihu_preview_bottom_toolbar_back_text = 2131100178;
    /**
     * zhihu_primary and zhihu_primary_dark close the list, at 2131100179 and 2131100180, keeping
     * the rising order through the last field.
     */
    public static final int zhihu_primary = 2131100179;
    public static final int zhihu_primary_dark = 2131100180;

    /**
     * Private and empty, so no instance is ever created from outside. The class is only a holder
     * for its static constants.
     */
    private R$color() {
    }
}
