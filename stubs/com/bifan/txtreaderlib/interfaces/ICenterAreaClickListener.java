package com.bifan.txtreaderlib.interfaces;

/** Stand-in for the TXT reader library: a tap in the middle third of the page. */
public interface ICenterAreaClickListener {
    void onCenterClick();

    /** Returns true when the tap is consumed and no page turn follows. */
    boolean onOutSideCenterClick();
}
