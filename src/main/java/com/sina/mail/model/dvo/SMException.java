/*
 * Carries an integer error code and a display message in one checked exception type, and instances
 * are built only through the static generateException factories. Those factories look the code up
 * in getLocalizedMessage, which returns fixed text or string resources read from the application
 * instance. The three-argument form can also merge in a caller's template and wrap the result in
 * the R.string.error_msg format together with the code. The static helpers classify any exception
 * by its code so calling code can branch on the kind of failure.
 */
package com.sina.mail.model.dvo;

import android.app.Application;
import android.text.TextUtils;

import com.sina.mail.MailApp;
import com.sina.mail.free.R;

/**
 * SMException 异常类，统一了所有需要抛出的异常。
 * 默认情况下，会根据错误码给出错误消息字符串。
 */

public class SMException extends Exception {
    /**
     * Leaves code at ERROR_NONE.
     */
    private SMException(String detailMessage) {
        super(detailMessage);
        code = ERROR_NONE;
    }

    /**
     * Private, like the one-argument constructor, so every instance is created inside this class;
     * the code is stored as given, with no range check.
     */
    private SMException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    /**
     * Final and set once by each constructor; the three static classifier helpers read it through
     * getCode.
     */
    private final int code;
    public int getCode() {
        return code;
    }

    /**
     * Starts from the code's localized text and, when a template is given, may swap it for the
     * template, falls back to a fixed default if the result is empty, and finally fills
     * R.string.error_msg with the message and the code.
     */
    public static SMException generateException(int code, String messageTemplate, boolean discardLocalizedMessage) {
        String message = getLocalizedMessage(code);
        // A null template skips every step below, so the bare localized text is kept and the code
        // is not added to the message.
        if (messageTemplate != null) {
            // The template replaces the localized text when the caller asks for it or when the
            // code has none; with discardLocalizedMessage false, a non-empty localized text wins
            // over the template.
            if (discardLocalizedMessage || message.length() == 0) {
                // Example: generateException(1, "timeout", false) finds no case for ERROR_TRIGGER,
                // gets "", takes "timeout" here, and error_msg is then filled with "timeout" and
                // "1".
                message = messageTemplate;
            }
            // Reached when the chosen template is itself empty, including discardLocalizedMessage
            // true with template "", which throws away a non-empty localized text in favour of the
            // fixed fallback.
            if (TextUtils.isEmpty(message)) {
                message = "发生错误啦";
            }
            // The code becomes a String through concatenation with "", so both format arguments
            // passed to getString are strings.
            message = MailApp.getInstance2().getString(R.string.error_msg, message, "" + code);
        }
        return new SMException(code, message);
    }

    /**
     * Uses the localized text unchanged, with no template and no error_msg wrapping, so codes
     * without a case in getLocalizedMessage (ERROR_TRIGGER, AT_CANNOT_LOAD_MORE, FILE_IS_EXIST and
     * others) give an exception whose message is the empty string.
     */
    public static SMException generateException(int code) {
        String message = getLocalizedMessage(code);
        return new SMException(code, message);
    }

    /**
     * Maps a code to display text through one switch with no default branch, so any code not
     * listed returns the empty string set before the switch. The three-argument generateException
     * reads that empty result as "no localized text" and uses the caller's template instead.
     */
    private static String getLocalizedMessage(int code) {
        // Fetched before the switch for every code, though only the resource-backed cases read
        // from it.
        Application ap = MailApp.getInstance2();

        String messageTemplate = "";
        // Case labels must be distinct constants, so two constants used here can never share a
        // value without a compile error.
        switch (code) {
            case ERROR_UNKNOWN:
                messageTemplate = "未知异常";
                break;
            case ERROR_NONE:
                messageTemplate = "没有错误。";
                break;
            case SMTP_FORBIDDEN_SEND_TO_OUTER:
                messageTemplate = ap.getString(R.string.smtp_forbidden_send_to_outer);
                break;

            case SPAI_SHUTDOWN_ACCOUNT_VERIFY_PHONE_11625:
                messageTemplate = "填写的绑定手机错误，请重新填写。";
                break;

            case SAPI_MAIL_SHOULD_ACTIVATION:
                messageTemplate = ap.getString(R.string.mail_should_activation);
                break;
            case SAPI_MISS_DEVICEID:
                messageTemplate = ap.getString(R.string.SAPI_MISS_DEVICEID);
                break;
            case SAPI_LOGIN_ACTIVATE_MAIL_ERROR:
                messageTemplate = "正在为您初始化邮件服务，可能需要几分钟时间，请稍候再试";
                break;
            case SPAI_MAIL_ILLEGALITY_NAME_11612:
                messageTemplate = "邮箱名长度为4-16个字符";
                break;
            case SPAI_MAIL_ILLEGALITY_NAME_11613:
                messageTemplate = "邮箱名仅支持：a-z、0-9、下划线\"_\"，且下划线不能在首尾";
                break;
            case SPAI_MAIL_ILLEGALITY_NAME_11614:
                messageTemplate = "该邮箱名禁止注册，请换一个再试试";
                break;
            case SAPI_ERROR_FORMAT_PHONE:
                messageTemplate = "手机号格式不正确";
                break;
            case SPAI_MAIL_ILLEGALITY_NAME_11622:
                messageTemplate = "邮箱名长度为6-16个字符";
                break;
            case SPAI_MAIL_ALEADY_EXIT_11508:
                messageTemplate = "邮箱名已存在，请换一个再试试";
                break;
            case SAPI_PHONE_VERIFY_TOO_MATCH:
                messageTemplate = "手机号验证了过多账号, 请更换手机号码验证";
                break;
            case SAPI_PHONE_NOT_SUPPORT:
                messageTemplate = "手机号不支持上行短信验证，请更换手机号码";
                break;
            case SAPI_UN_RECEIVED_SMS:
                messageTemplate = "没有收到短信验证码，请确定是否发送短信";
                break;
            // SAPI_ACTIVE_USER_FAIL and SAPI_SECONDARY_AUTH_KEY_ERROR both resolve to the same
            // retry_tips resource.
            case SAPI_ACTIVE_USER_FAIL:
                messageTemplate = ap.getString(R.string.retry_tips);
                break;
            case SAPI_WRONG_PASSWORD:
                messageTemplate = ap.getString(R.string.SAPI_WRONG_PASSWORD);
                break;
            case SAPI_EMAIL_IS_NOT_EXIST:
                messageTemplate = ap.getString(R.string.SAPI_EMAIL_IS_NOT_EXIST);
                break;
            // Code 10523 reads the resource named SAPI_ACCOUNT_NOT_SUPPORTED, while the constant
            // SAPI_ACCOUNT_NOT_SUPPORTED (11503) has no case here and maps to the empty string.
            case SAPI_EMAIL_NOT_SUPPORT:
                messageTemplate = ap.getString(R.string.SAPI_ACCOUNT_NOT_SUPPORTED);
                break;
            case SAPI_ACCESS_TOKEN_EXPIRED:
                messageTemplate = ap.getString(R.string.SAPI_ACCESS_TOKEN_EXPIRED);
                break;
            case SAPI_WRONG_PWD_TOO_MANY :
                messageTemplate = "密码错误次数过多，账号被锁定一段时间，请稍后再试。";
                break;
            case SAPI_IP_FORBIDDEN :
                messageTemplate = "请进行二次认证";
                break;
            case SAPI_SECONDARY_AUTH_KEY_ERROR:
                messageTemplate = ap.getString(R.string.retry_tips);
                break;
            case SAPI_VIP_EXPIRED:
                messageTemplate = ap.getString(R.string.SAPI_VIP_EXPIRED);
                break;
            case SAPI_ACCOUNT_FORBIDEN:
                messageTemplate = "邮箱账号已被注销，无法登录。";
                break;
            case SAPI_ACCOUNT_NON_FROZEN :
                messageTemplate = "账号没有被冻结";
                break;
            case SAPI_OFFLINE_REENTER_PWD:
                messageTemplate = "此账号已从本台设备中解绑，请重新输入密码，恢复绑定";
                break;
            case SAPI_ACCOUNT_NON_EXISTENT:
                messageTemplate = "账号不存在";
                break;
            case SAPI_EMPTY_DATA:
                messageTemplate = ap.getString(R.string.SAPI_EMPTY_DATA);
                break;
            // Mapped to the empty string, so with a template the caller's text is always used for
            // this code, and without one the message is empty.
            case SPAI_SHUTDOWN_ACCOUNT_ERROR_11518:
                messageTemplate = "";
                break;
            // Both ENT auth codes fall through to the same resource text.
            case ENT_AUTH_EMPTY_PWD:
            case ENT_AUTH_FAULT:
                messageTemplate = ap.getString(R.string.ENT_AUTH_FAULT);
                break;
            case ENT_TOKEN_INVALID:
                messageTemplate = ap.getString(R.string.ENT_TOKEN_INVALID);
                break;
            case ENT_TOKEN_EXPIRED:
                messageTemplate = ap.getString(R.string.ENT_TOKEN_EXPIRED);
                break;
            case DAO_ENTITY_IS_DELETED:
                messageTemplate = "这条NSManagedObject记录已被删除。";
                break;
            case DAO_ACCOUNT_ALREADY_BINDED:
                messageTemplate = "账户存在。";
                break;
            case AT_OPERATION_CANCELED:
                messageTemplate = "操作被主动取消。";
                break;
            case AT_ACCOUNT_IS_NULL:
                messageTemplate = "账户不存在。";
                break;
            case AT_CANNOT_FIND_IMAPCONFIG:
                messageTemplate = "找不到对应账户的IMAP配置文件。";
                break;
            case AT_ISNOT_RUNNABLE:
                messageTemplate = "AsyncTransaction不是可以运行的状态。";
                break;
            case AT_ATTACHMENT_DOWNLOAD_FAULT:
                messageTemplate = "附件下载失败。";
                break;
            case AT_SENDMAIL_FAULT:
                messageTemplate = "邮件发送失败。";
                break;
            case AT_GENERATE_MAIL_NO_MAILBODY:
                messageTemplate = "构建邮件内容时，没有找到邮件正文缓存。";
                break;
            case AT_OVER_LIMIT_MAIL_SIZE:
                messageTemplate = "超过了邮件大小限制。";
                break;
            case AT_IMAGE_COMPRESS_ERROR:
                messageTemplate = "图像附件压缩失败。";
                break;
            case AT_UPLOAD_MAIL_FAULT:
                messageTemplate = "邮件上传失败。";
                break;
            case FILE_ASSET_COPY_FAULT:
                messageTemplate = "从原始地址拷贝图片失败。";
                break;
            case FILE_CREATE_FALUT:
                messageTemplate = "文件保存失败。";
                break;
            case FILE_IS_NOT_EXIST:
                messageTemplate = "文件不存在。";
                break;
            case UI_MAIL_HAS_NO_SENDER:
                messageTemplate = ap.getString(R.string.UI_MAIL_HAS_NO_SENDER);
                break;
            case UI_MAIL_HAS_NO_RECIPIENT:
                messageTemplate = ap.getString(R.string.UI_MAIL_HAS_NO_RECIPIENT);
                break;
            case UI_MAIL_HAS_NO_SUBJECT:
                messageTemplate = ap.getString(R.string.UI_MAIL_HAS_NO_SUBJECT);
                break;
            case SAPI_UNFREEZE_FAIL :
                messageTemplate = "解冻失败，请稍后重试";
                break;
            case SEND_MAIL_EXCEEDING_CAPACITY: // 11570
                messageTemplate = ap.getString(R.string.send_mail_exceeding_capacity);
                break;
            case SEND_MAIL_MOBILE_VERIFICATION: // 11547
                messageTemplate = ap.getString(R.string.send_mail_mobile_verification);
                break;
        }

        return messageTemplate;
    }

    //Common Error
    public static final int ERROR_NONE = 0;
    public static final int ERROR_UNKNOWN = -1;
    /**
     * No case in getLocalizedMessage, so its localized text is empty.
     */
    public static final int ERROR_TRIGGER = 1;

    // SMTP
    public static final int SMTP_FORBIDDEN_SEND_TO_OUTER = 550;

    //SAPI
    public static final int SAPI_MISS_DEVICEID = 11591;

    public static final int SAPI_LOGIN_ACTIVATE_MAIL_ERROR = 11589;
    /**
     * Numerically it sits beside the 9001xx AT_ codes, but it has its own resource text.
     */
    public static final int SAPI_EMPTY_DATA = 900100;
    public static final int SPAI_MAIL_ILLEGALITY_NAME_11612 = 11612;
    public static final int SPAI_MAIL_ILLEGALITY_NAME_11613 = 11613;
    public static final int SPAI_MAIL_ILLEGALITY_NAME_11614 = 11614;
    public static final int SAPI_ERROR_FORMAT_PHONE = 11615;
    public static final int SAPI_ACCOUNT_NOT_SUPPORTED = 11503;
    public static final int SPAI_MAIL_ILLEGALITY_NAME_11622 = 11622;
    public static final int SPAI_MAIL_ALEADY_EXIT_11508 = 11508;
    public static final int SAPI_PHONE_VERIFY_TOO_MATCH = 11617;
    public static final int SAPI_PHONE_NOT_SUPPORT = 11632;

    public static final int SAPI_VIP_EXPIRED = 11506;
    public static final int SAPI_ACCOUNT_FORBIDEN = 11507;
    public static final int SAPI_ACCOUNT_NON_FROZEN = 11509;
    public static final int SAPI_MAIL_SHOULD_ACTIVATION = 11512;
    public static final int SAPI_ACCOUNT_NON_EXISTENT = 11511;

    /**
     * Has no case in getLocalizedMessage, unlike 11518 below.
     */
    public static final int SAPI_SHUTDOWN_ACCOUNT_ERROR_11517 = 11517;

    public static final int SPAI_SHUTDOWN_ACCOUNT_ERROR_11518 = 11518;

    public static final int SAPI_UNFREEZE_FAIL = 13001;
    public static final int SAPI_EMAIL_IS_NOT_EXIST = 10522;
    public static final int SAPI_EMAIL_NOT_SUPPORT = 10523;
    public static final int SAPI_WRONG_PWD_TOO_MANY = 10524;
    public static final int SAPI_IP_FORBIDDEN = 10525;
    public static final int SAPI_SECONDARY_AUTH_KEY_ERROR = 10526;
    /**
     * Has no localized text, and isNeedSecondaryAuth returns false for it because that helper
     * checks only SAPI_IP_FORBIDDEN.
     */
    public static final int SAPI_SECONDARY_AUTH_ALREADY_SUCCEEDED = 10527;
    public static final int SAPI_OFFLINE_REENTER_PWD = 10540;
    public static final int SAPI_WEIBO_AUTH_REFRESH_TOKEN = 10519;
    public static final int SAPI_TOKEN_ERROR = 10520;
    public static final int SAPI_WRONG_PASSWORD = 10521;
    public static final int SAPI_ACCESS_TOKEN_EXPIRED = 10505;
    public static final int SAPI_UN_RECEIVED_SMS = 11619;
    public static final int SPAI_SHUTDOWN_ACCOUNT_VERIFY_PHONE_11625 = 11625;
    public static final int SAPI_ACTIVE_USER_FAIL = 11592;
    //ENT
    public static final int ENT_TOKEN_EXPIRED = 10011506;

    /**
     * Counts as an auth failure in isAuthException, while ENT_TOKEN_EXPIRED above does not.
     */
    public static final int ENT_TOKEN_INVALID = 10011505;

    public static final int ENT_AUTH_EMPTY_PWD = 10001001;
    public static final int ENT_AUTH_FAULT = 10001002;
    //DAO
    public static final int DAO_ENTITY_IS_DELETED = 902001; //数据已被删除！
    public static final int DAO_ACCOUNT_ALREADY_BINDED = 902003; //该账户已经存在。
    //AT
    public static final int AT_OPERATION_CANCELED = 900101;
    public static final int AT_ACCOUNT_IS_NULL = 900102;
    public static final int AT_CANNOT_FIND_IMAPCONFIG = 900103;
    public static final int AT_ISNOT_RUNNABLE = 900104;
    public static final int AT_ATTACHMENT_DOWNLOAD_FAULT = 900201;
    public static final int AT_SENDMAIL_FAULT = 900202;
    public static final int AT_GENERATE_MAIL_NO_MAILBODY = 900203;
    public static final int AT_OVER_LIMIT_MAIL_SIZE = 900204;
    /**
     * AT_GENERATE_ATTACHMENT_NO_NAME, AT_CANNOT_LOAD_MORE and AT_ICS_GENERATE_ERROR have no case
     * in getLocalizedMessage and so map to empty text.
     */
    public static final int AT_GENERATE_ATTACHMENT_NO_NAME = 900205;
    public static final int AT_IMAGE_COMPRESS_ERROR = 900206;
    public static final int AT_UPLOAD_MAIL_FAULT = 900207;
    public static final int AT_CANNOT_LOAD_MORE = 900208;

    public static final int AT_ICS_GENERATE_ERROR = 900209;
    //File
    public static final int FILE_ASSET_COPY_FAULT = 901001;
    public static final int FILE_CREATE_FALUT = 901002;
    public static final int FILE_IS_NOT_EXIST = 901003;
    /**
     * FILE_IS_EXIST and IMAGE_IS_COMPRESSED, like STORE_ISNOT_EXIST and UNIQUE_ID_NULL below, have
     * no localized text.
     */
    public static final int FILE_IS_EXIST = 901004;
    public static final int IMAGE_IS_COMPRESSED = 901005;
    //Store
    public static final int STORE_ISNOT_EXIST = 900301;

    // UI validate
    public static final int UI_MAIL_HAS_NO_SENDER = 903001;
    public static final int UI_MAIL_HAS_NO_RECIPIENT = 903002;
    public static final int UI_MAIL_HAS_NO_SUBJECT = 903003;

    public static final int UNIQUE_ID_NULL = 904001;

    //DETECTOR
    /** 密码错误 */
    public static final int DET_DISK_CHECK_PWD_ERROR = 12609;
    /** 重复文件 */
    public static final int NET_DISK_REPEAT_FILE_ERROR = 12610;

    /**
     * These two codes have resource text in getLocalizedMessage, unlike the 1000009 to 1000011
     * codes and DELETE_RECOVERY_NOT_OPEN_SERVICE below.
     */
    public static final int SEND_MAIL_MOBILE_VERIFICATION = 11547;
    public static final int SEND_MAIL_EXCEEDING_CAPACITY = 11570;

    public static final int SEND_MAIL_BY_API_NET_DISK_ATT_SHARE_ERROR = 1000010;
    public static final int SEND_MAIL_BY_API_LOCAL_OVER_LIMIT = 1000009;
    // 可变网盘重名文件
    public static final int NET_DISK_MUTABLE_REPEAT_FILE_ERROR = 1000011;
    public static final int DELETE_RECOVERY_NOT_OPEN_SERVICE = 10642;

    /**
     * Null or any non-SMException gives false.
     */
    public static boolean isNeedSecondaryAuth(Object e) {
        // Matches only SAPI_IP_FORBIDDEN (10525); nearby codes such as
        // SAPI_SECONDARY_AUTH_KEY_ERROR give false.
        return (e instanceof SMException) && ((SMException) e).getCode() == SAPI_IP_FORBIDDEN;
    }

    /**
     * Returns true for exactly the thirteen codes listed, and false for any other code, for any
     * non-SMException and for null, since instanceof fails on null. SAPI_ACCESS_TOKEN_EXPIRED,
     * ENT_TOKEN_EXPIRED and SAPI_IP_FORBIDDEN are not in the list, so they return false. Adding or
     * removing a case changes the result for every caller of this helper.
     */
    public static boolean isAuthException(Exception e) {
        if (e instanceof SMException) {
            switch (((SMException) e).getCode()) {
                case SMException.SAPI_ACCOUNT_NOT_SUPPORTED:
                case SMException.ENT_TOKEN_INVALID:
                case SMException.ENT_AUTH_EMPTY_PWD:
                case SMException.ENT_AUTH_FAULT:
                case SMException.SAPI_WRONG_PASSWORD:
                case SMException.SAPI_EMAIL_IS_NOT_EXIST:
                case SMException.SAPI_EMAIL_NOT_SUPPORT:
                case SMException.SAPI_WEIBO_AUTH_REFRESH_TOKEN:
                case SMException.SAPI_VIP_EXPIRED:
                case SMException.SAPI_ACCOUNT_FORBIDEN:
                case SMException.SAPI_TOKEN_ERROR:
                case SMException.SAPI_OFFLINE_REENTER_PWD:
                case SMException.SAPI_WRONG_PWD_TOO_MANY:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Null or any other type gives false.
     */
    public static boolean isNeedUnFreezeHandle(Object e) {
        // Tests only SAPI_MAIL_SHOULD_ACTIVATION (11512); SAPI_ACCOUNT_NON_FROZEN and
        // SAPI_UNFREEZE_FAIL give false.
        return (e instanceof SMException) && ((SMException) e).getCode() == SAPI_MAIL_SHOULD_ACTIVATION;
    }
}
