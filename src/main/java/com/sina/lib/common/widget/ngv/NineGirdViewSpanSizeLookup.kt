/*
 * Span-size lookup that answers every getSpanSize query by throwing NullPointerException.
 */
package com.sina.lib.common.widget.ngv

import androidx.recyclerview.widget.GridLayoutManager

class NineGirdViewSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // 不应被调用
        throw NullPointerException()
    }

}
