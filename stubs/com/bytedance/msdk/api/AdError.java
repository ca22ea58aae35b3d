// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: a load or show error.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
