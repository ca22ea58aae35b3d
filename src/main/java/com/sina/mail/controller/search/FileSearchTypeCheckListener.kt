/*
 * Maps the checked file-type radio button to the fragment's numeric file type, then reruns the
 * search.
 */
package com.sina.mail.controller.search

import android.widget.RadioGroup
import com.sina.mail.free.R

class FileSearchTypeCheckListener(private val fragment: FileSearchFragment) : RadioGroup.OnCheckedChangeListener {
    // 文件类型：0 全部，1 图片，2 视频，3 文档，4 其他
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // An id not in this list leaves fileType unchanged, but search() still runs.
        when(checkedId) {
            R.id.filterPic -> fragment.fileType = 1
            R.id.filterVideo -> fragment.fileType = 2
            R.id.filterDoc -> fragment.fileType = 3
            R.id.filterOther -> fragment.fileType = 4
            R.id.filterAll -> fragment.fileType = 0
        }
        fragment.search()
    }
}
