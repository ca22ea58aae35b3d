// Stand-in for the Meishu ad mediation SDK, which no registry serves: a load error.
package com.meishu.sdk.core.utils;

public class AdErrorInfo {
    private final int code;
    private final String message;

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String toString() {
        return "AdErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
