/*
 * Handles a tap in the text reader's chapter list popup by reading the chapter for that row,
 * closing the popup and moving the reader view.
 */
package com.sina.mail.controller.document;

import android.view.View;
import android.widget.AdapterView;

import chapter.ChapterInfo;

public final class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    public final TxtFileReaderActivity activity;

    public ChapterItemClickListener(TxtFileReaderActivity txtFileReaderActivity) {
        this.activity = txtFileReaderActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        TxtFileReaderActivity txtFileReaderActivity = this.activity;
        // The position is mapped through the popup's own adapter, so the row must still be present
        // when the tap arrives.
        ChapterInfo chapterInfo = (ChapterInfo) txtFileReaderActivity.mChapterListPop.adapter.getItem(i);
        txtFileReaderActivity.mChapterListPop.dismiss();
        // The chapter's start index is handed to E, which decides where the reader view goes.
        txtFileReaderActivity.mTxtReaderView.E(chapterInfo.getStartIndex());
    }
}
