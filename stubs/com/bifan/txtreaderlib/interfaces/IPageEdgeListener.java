package com.bifan.txtreaderlib.interfaces;

/** Stand-in for the TXT reader library: a page turn reached the first or the last page. */
public interface IPageEdgeListener {
    void onCurrentFirstPage();

    void onCurrentLastPage();
}
