/*
 * Keeps the migrated-file tips banner in step with the migration view model. When tips should
 * show, it inflates the banner and inserts it as the root view's first child; otherwise it removes
 * the banner if it is there. The banner's buttons close it, turn the tips setting off, or open
 * local files.
 */
package com.sina.mail.controller.transfer.download

import android.view.View
import android.view.ViewGroup
import com.sina.mail.free.R
import com.sina.mail.databinding.LayoutMigratedFileExistsTipsBinding

/**
 * 动态添加/移除 根view的第一个子view  ”迁移文件存放位置提示信息“。
 */
suspend fun DownloadFragment.refreshMigratedFileTips(rootView: ViewGroup) {
    if (migrationViewModel.isShowTips()) {
        // Checking the first child's id stops repeated calls from inserting a second banner;
        // rootView must already have at least one child here.
        if (rootView.getChildAt(0).id != R.id.rootOldFileTips) {
            val rootOldFileTipsView =
                LayoutMigratedFileExistsTipsBinding.inflate(layoutInflater, rootView, false)
            with(rootOldFileTipsView) {
                //添加到父视图
                rootView.addView(root, 0)

                //绑定点击事件
                btnOldFileClose.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Removing index 0 relies on the banner still being the first child.
                        rootView.removeViewAt(0)
                    }
                })
                btnOldFileNoReminders.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        rootView.removeViewAt(0)
                        // Unlike the close button, this also turns off the old-file tips setting.
                        turnOffOldFileTipsSettings()
                    }
                })
                btnOldFileViewNow.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        openLocalFile()
                    }
                })
            }
        }
    } else {
        if (rootView.getChildAt(0).id == R.id.rootOldFileTips) {
            rootView.removeViewAt(0)
        }
    }
}
