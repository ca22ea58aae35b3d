/*
 * Maps each string resource name to a fixed int id in the Android R-class style, so code in this
 * package can refer to strings by constant. Every member is a static final int with a literal
 * value, which makes it a compile-time constant that Java copies into each class that reads it.
 * Changing a value here therefore has no effect on already compiled callers until they are
 * rebuilt. The class has no state and no behaviour beyond these constants.
 */
package com.sina.mail.lib.push;

/**
 * Final, with only static members, so it serves as a namespace and cannot be subclassed.
 */
public final class R$string {

    /**
     * Names and values both run in ascending order, but the values are not consecutive:
     * abc_capital_on is one past abc_capital_off, while abc_search_hint jumps eleven past it.
     * Never derive one id by adding an offset to another; refer to each by name.
     */
    public static final int abc_action_bar_home_description = 2131886099;
    public static final int abc_action_bar_up_description = 2131886100;
    public static final int abc_action_menu_overflow_description = 2131886101;
    public static final int abc_action_mode_done = 2131886102;
    public static final int abc_activity_chooser_view_see_all = 2131886103;
    public static final int abc_activitychooserview_choose_application = 2131886104;
    public static final int abc_capital_off = 2131886105;
    public static final int abc_capital_on = 2131886106;
    public static final int abc_search_hint = 2131886117;
    public static final int abc_searchview_description_clear = 2131886118;
    public static final int abc_searchview_description_query = 2131886119;
    public static final int abc_searchview_description_search = 2131886120;
    public static final int abc_searchview_description_submit = 2131886121;
    public static final int abc_searchview_description_voice = 2131886122;
    public static final int abc_shareactionprovider_share_with = 2131886123;
    public static final int abc_shareactionprovider_share_with_application = 2131886124;
    public static final int abc_toolbar_collapse_description = 2131886125;
    public static final int app_name = 2131886189;
    public static final int hello = 2131886340;
    /**
     * The hms_ names form an unbroken run of ids from 2131886343 through 2131886368, one per name,
     * so a new hms_ name cannot take a value inside this run without colliding with an existing
     * id.
     */
    public static final int hms_abort = 2131886343;
    public static final int hms_abort_message = 2131886344;
    public static final int hms_bindfaildlg_message = 2131886345;
    public static final int hms_bindfaildlg_title = 2131886346;
    public static final int hms_cancel = 2131886347;
    public static final int hms_check_failure = 2131886348;
    public static final int hms_checking = 2131886349;
    public static final int hms_confirm = 2131886350;
    public static final int hms_download_failure = 2131886351;
    public static final int hms_download_no_space = 2131886352;
    public static final int hms_download_retry = 2131886353;
    public static final int hms_downloading_loading = 2131886354;
    public static final int hms_install = 2131886355;
    public static final int hms_install_message = 2131886356;
    public static final int hms_is_spoof = 2131886357;
    public static final int hms_push_channel = 2131886358;
    public static final int hms_push_google = 2131886359;
    public static final int hms_push_vmall = 2131886360;
    public static final int hms_retry = 2131886361;
    public static final int hms_spoof_hints = 2131886362;
    public static final int hms_update = 2131886363;
    public static final int hms_update_continue = 2131886364;
    public static final int hms_update_message = 2131886365;
    public static final int hms_update_message_new = 2131886366;
    public static final int hms_update_nettype = 2131886367;
    public static final int hms_update_title = 2131886368;
    public static final int notify_id_foreground = 2131886483;
    public static final int push_cat_body = 2131886578;
    public static final int push_cat_head = 2131886579;
    /**
     * Lone ids like this one sit between wide gaps; equal spacing between neighbouring names is
     * never guaranteed.
     */
    public static final int search_menu_title = 2131886652;
    public static final int status_bar_notification_info_overflow = 2131886742;
    public static final int system_default_channel = 2131886746;
    /**
     * The upsdk_ names also form an unbroken run, from 2131886838 through 2131886860, so the same
     * care applies when adding names inside it.
     */
    public static final int upsdk_app_download_info_new = 2131886838;
    public static final int upsdk_app_download_installing = 2131886839;
    public static final int upsdk_app_size = 2131886840;
    public static final int upsdk_app_version = 2131886841;
    public static final int upsdk_appstore_install = 2131886842;
    public static final int upsdk_cancel = 2131886843;
    public static final int upsdk_checking_update_prompt = 2131886844;
    public static final int upsdk_choice_update = 2131886845;
    public static final int upsdk_detail = 2131886846;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131886847;
    public static final int upsdk_mobile_dld_warn = 2131886848;
    public static final int upsdk_no_available_network_prompt_toast = 2131886849;
    public static final int upsdk_ota_app_name = 2131886850;
    public static final int upsdk_ota_cancel = 2131886851;
    public static final int upsdk_ota_force_cancel_new = 2131886852;
    public static final int upsdk_ota_notify_updatebtn = 2131886853;
    public static final int upsdk_ota_title = 2131886854;
    public static final int upsdk_storage_utils = 2131886855;
    public static final int upsdk_store_url = 2131886856;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131886857;
    public static final int upsdk_third_app_dl_install_failed = 2131886858;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131886859;
    public static final int upsdk_update_check_no_new_version = 2131886860;

    /**
     * Private and empty, so no instance is created from outside; members are only read statically.
     */
    private R$string() {
    }
}
