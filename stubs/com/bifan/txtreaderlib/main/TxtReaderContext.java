package com.bifan.txtreaderlib.main;

/** Stand-in for the TXT reader library: the loaded file and the drawing settings of one view. */
public class TxtReaderContext {
    private final TxtConfig txtConfig = new TxtConfig();
    String fileName = "";
    String text = "";

    public TxtConfig getTxtConfig() {
        return txtConfig;
    }

    public String getFileName() {
        return fileName;
    }

    /** Drops the loaded text. */
    public void clear() {
        text = "";
    }
}
