package com.bifan.txtreaderlib.main;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the TXT reader library's view; all of its work is in TxtReaderBaseView. */
public class TxtReaderView extends TxtReaderBaseView {
    public TxtReaderView(Context context) {
        super(context, null);
    }

    public TxtReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
