/*
 * Carries a numeric error code alongside an Exception's message. Codes are grouped by range:
 * 9001xx for transaction and account errors, 9010xx for files, 9020xx for stored entities.
 * describeCode maps a code to a fixed Chinese message, and the generateException factories build
 * an exception whose message comes either from that table or from the caller.
 */
package com.sina.lib.common.async;

public class ATException extends Exception {

    public final static int ERROR_NONE = 0;
    public final static int ERROR_TRIGGER = 1;

    public final static int AT_OPERATION_CANCELED = 900101;//操作被主动取消
    public final static int AT_ACCOUNT_IS_NULL = 900102;
    public final static int AT_CANNOT_FIND_IMAPCONFIG = 900103;
    public final static int AT_ISNOT_RUNNABLE = 900104;

    public final static int FILE_ASSET_COPY_FAULT = 901001;
    public final static int FILE_CREATE_FALUT = 901002;
    public final static int FILE_IS_NOT_EXIST = 901003;
    public final static int FILE_IS_EXIST = 901004;
    public final static int IMAGE_IS_COMPRESSED = 901005;

    public final static int DAO_ENTITY_IS_DELETED = 902001;
    public final static int DAO_ACCOUNT_ALREADY_BINDED = 902003;

    private final int code;

    public ATException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * The caller's message wins only when it is non-null and either forceUsingMessage is set or
     * the code has no description. For example, FILE_IS_EXIST with "x" and false gives "x",
     * because its description is empty, while FILE_IS_NOT_EXIST with "x" and false keeps the table
     * text.
     */
    public static ATException generateException(int code, String message, boolean forceUsingMessage) {
        String codeMessage = describeCode(code);
        String finalMessage = (((message != null) && (forceUsingMessage || (codeMessage.length() == 0)))) ? message : codeMessage;
        return new ATException(code, finalMessage);
    }

    public int getCode() {
        return code;
    }

    public static ATException generateException(int code) {
        String message = describeCode(code);
        return new ATException(code, message);
    }

    /**
     * Codes without a case return the empty string rather than null, which generateException
     * relies on when it tests the length. These include ERROR_TRIGGER, FILE_IS_EXIST,
     * IMAGE_IS_COMPRESSED and any unknown value.
     */
    public static String describeCode(int code) {
        String message = "";
        switch (code) {
            case ERROR_NONE:
                message = "没有错误。";
                break;
            case AT_OPERATION_CANCELED:
                message = "操作被主动取消。";
                break;
            case AT_ACCOUNT_IS_NULL:
                message = "账户不存在。";
                break;
            case AT_CANNOT_FIND_IMAPCONFIG:
                message = "找不到对应账户的IMAP配置文件。";
                break;
            case AT_ISNOT_RUNNABLE:
                message = "AsyncTransaction不是可以运行的状态。";
                break;
            case FILE_ASSET_COPY_FAULT:
                message = "从原始地址拷贝图片失败。";
                break;
            case FILE_CREATE_FALUT:
                message = "文件保存失败。";
                break;
            case FILE_IS_NOT_EXIST:
                message = "文件不存在。";
                break;
            case DAO_ENTITY_IS_DELETED:
                message = "这条NSManagedObject记录已被删除。";
                break;
            case DAO_ACCOUNT_ALREADY_BINDED:
                message = "账户存在。";
                break;
        }
        return message;
    }
}
