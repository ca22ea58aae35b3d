package com.bifan.txtreaderlib.interfaces;

import com.bifan.txtreaderlib.bean.TxtChar;

/** Stand-in for the TXT reader library: the text picked by a long press. */
public interface ITextSelectListener {
    void onTextChanging(String selectText);

    void onTextSelected(String selectText);

    void onTextCursor(TxtChar firstSelectedChar, TxtChar lastSelectedChar);
}
