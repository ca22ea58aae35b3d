package com.bifan.txtreaderlib.bean;

/** Stand-in for the TXT reader library: one character of the loaded text and its offset. */
public class TxtChar {
    public final char charData;
    public final int index;

    public TxtChar(char charData, int index) {
        this.charData = charData;
        this.index = index;
    }
}
