package com.bifan.txtreaderlib.main;

/** Stand-in for the TXT reader library: how the text is drawn. */
public class TxtConfig {
    public boolean Bold = false;
    public int textSize = 60;
    public int backgroundColor = 0xFFFFFFFF;
    public int textColor = 0xFF000000;
}
