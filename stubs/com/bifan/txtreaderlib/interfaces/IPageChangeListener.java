package com.bifan.txtreaderlib.interfaces;

/** Stand-in for the TXT reader library: the reading position after a page turn, 0..1. */
public interface IPageChangeListener {
    void onCurrentPage(float progress);
}
