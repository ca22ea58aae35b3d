package com.sina.lib.common.widget.ngv

import androidx.recyclerview.widget.GridLayoutManager

class NineGirdViewSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        throw NullPointerException()
    }

}
