package com.bifan.txtreaderlib.bean;

/**
 * Stand-in for the TXT reader library (not served by any registry): a message about a load that
 * failed, shown to the user through toString.
 */
public class TxtMsg {
    public final String message;

    public TxtMsg(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
