// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: an error code with its text.
package com.pelravik.mediationsdk.ad.error;

public class RFError {
    private final int code;
    private final String error;

    public RFError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "RFError{" + code + ", " + error + "}";
    }
}
