/*
 * Opens the local file list activity pointed at the migration directory when the view is clicked.
 */
package com.sina.mail.controller.transfer.download

import android.view.View

import com.sina.mail.newcore.migration.LocalFileListActivity
import com.sina.mail.newcore.migration.MigrationViewModel

class OpenLocalFileClickListener (private val fragment: DownloadFragment): View.OnClickListener{
    override fun onClick(v: View) {
        val intent = LocalFileListActivity.IntentFactory.createIntent(
            fragment.requireContext(),
            MigrationViewModel.getMigrationDir().absolutePath
        )
        // Launch goes through the fragment's locking start helper with request code 0.
        fragment.startActivityWithLock(0, intent)
    }

}
