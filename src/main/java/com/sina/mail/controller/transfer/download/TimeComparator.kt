/*
 * Orders completed download nodes newest first by completion time.
 */
package com.sina.mail.controller.transfer.download

import downloadnode.DownloadCompleteNode

import java.util.Comparator

class TimeComparator : Comparator<DownloadCompleteNode> {
    override fun compare(o1: DownloadCompleteNode, o2: DownloadCompleteNode): Int {
        // Arguments are swapped to reverse the natural ascending order.
        return compareValues(o2.completeTime, o1.completeTime)
    }
}
