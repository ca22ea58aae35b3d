// Stand-in for the lormeno (priory) ad SDK, which no registry serves: an ad error, a code with
// its message.
package com.lormeno.priory.config;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
