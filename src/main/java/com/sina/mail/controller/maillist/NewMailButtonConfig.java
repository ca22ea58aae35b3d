/*
 * A single-element enum that holds, for the whole process, the label list and click listener used
 * by the new-mail label dialog. The listener setter replaces the listener outright. The list
 * setter copies the given items into a list this holder owns, so later changes to the caller's
 * list do not show up here.
 */
package com.sina.mail.controller.maillist;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;

import java.util.ArrayList;

@Deprecated
public enum NewMailButtonConfig {
    INSTANCE;

    private ArrayList<BaseBottomSheetDialog.GridItem> labelList;

    public ArrayList<BaseBottomSheetDialog.GridItem> getLabelList() {
        return labelList;
    }

    public OnLabelClickListener getOnLabelClickListener() {
        return onLabelClickListener;
    }

    public void setLabelList(ArrayList<BaseBottomSheetDialog.GridItem> labelList) {
        // Non-null input is copied into one reused list, clearing it first. Null input resets the
        // list to null, so getLabelList can return null.
        if (labelList != null) {
            if (this.labelList == null) {
                this.labelList = new ArrayList<>();
            }
            this.labelList.clear();
            this.labelList.addAll(labelList);
        } else {
            this.labelList = (null);
        }
    }

    private OnLabelClickListener onLabelClickListener;

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    public interface OnLabelClickListener {
        void onLabelClick(String label, int position);
    }

}
