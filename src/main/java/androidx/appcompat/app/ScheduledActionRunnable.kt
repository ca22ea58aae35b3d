/*
 * Runs one deferred task chosen by the integer action, casting the held target to the type that
 * action expects; a target of any other type throws ClassCastException at the cast. Actions 0 and
 * 1 hand the target to another class's method, 2 resizes login layout spacing, 3 requests deletion
 * of net disk files, 4 to 6 refresh or focus views, and any other value restarts the app. The
 * instance keeps no state beyond target and action.
 */
package androidx.appcompat.app

import android.content.Context
import android.content.Intent
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.gson.Gson
import com.sina.lib.common.BaseActivity
import com.sina.mail.command.AccountAuthErrorHandleCommand
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.netdisk.NetDiskFileListActivity
import com.sina.mail.controller.netdisk.bean.NetDiskAttShareBean
import com.sina.mail.controller.register.RegisterCharacterEmailFragment
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.dialog.NetDiskAlertDialog
import com.sina.mail.model.proxy.NetDiskProxy
import com.sina.mail.newcore.setting.SettingsActivity

// Runs one of several posted actions on [target], chosen by [action].
class ScheduledActionRunnable(
    @JvmField val target: Any,
    @JvmField val action: Int
) : Runnable {
    /**
     * Values 0 to 6 each have a branch; every other value, negatives included, falls through to
     * the restart branch.
     */
    override fun run() {
        if (action == 0) {
            AppCompatDelegate.a(target as Context)
        } else if (action == 1) {
            AccountAuthErrorHandleCommand.onSuccessDelayed(target as AccountAuthErrorHandleCommand)
        } else if (action == 2) {
            target as LoginActivity
            val parent = target.binding.spaceLoginOptionList
            // The spacer fills the room below the header: a root height of 1800 and a header
            // bottom of 600 give 1200.
            val c2 = target.binding.loginRoot.height - target.binding.loginHeader.bottom
            val `in` = parent.layoutParams
            `in`.height = c2
            // The params are assigned back because changing the height field alone does not make
            // the view lay out again.
            parent.layoutParams = `in`
            target.savedTop = target.binding.logoView.top
            target.updateLogoPosition(0.0f)
        } else if (action == 3) {
            target as NetDiskFileListActivity
            if (target.netDiskViewModel.getAllCachedFiles().isEmpty()) {
                val `out` = target.netDiskViewModel.currentFiles
                // With no cached and no current files there is nothing to delete, so the screen is
                // closed instead.
                if (`out` == null || `out`.isEmpty()) {
                    target.netDiskViewModel.isRefreshing = true
                    target.onBackPressed()
                    return
                }
            }
            // Without an account it returns before the loading indicator is shown.
            val e = target.account ?: return
            BaseActivity.showLoading(target, true, null, null, 0, 14)
            val model = target.netDiskViewModel
            // Cached files plus current files not yet among them
            val files = model.getAllCachedFiles()
            val current = model.currentFiles
            if (current != null) {
                for (item in current) {
                    // Items already in the list are compared by equality and skipped, so a file
                    // never appears twice.
                    if (!files.contains(item)) {
                        files.add(item)
                    }
                }
            }
            val shareList = files.map { item ->
                val file = item.file
                // Size is sent as text, and a null mime type becomes an empty string.
                NetDiskAttShareBean(
                    file.fid,
                    file.path,
                    file.sha1,
                    file.size.toString(),
                    file.mime_type ?: ""
                )
            }
            val o = Gson().toJson(shareList)
            val p = NetDiskProxy.Companion.getInstance()
            p.deleteFiles(e, o, ArrayList())
        } else if (action == 4) {
            target as RegisterCharacterEmailFragment
            target.binding.codeInputLayout.requestLayout()
        } else if (action == 5) {
            target as BaseSinaProvider
            val baseSinaProviderAdapter = target.downloadAdapter
            if (baseSinaProviderAdapter != null) {
                // The range 0 to itemCount rebinds every row; nothing happens if there is no
                // adapter.
                baseSinaProviderAdapter.notifyItemRangeChanged(
                    0,
                    baseSinaProviderAdapter.getItemCount()
                )
            }
        } else if (action == 6) {
            target as NetDiskAlertDialog
            val dialog = target.getDialog()
            if (dialog != null) {
                val window = dialog.window
                if (window != null) {
                    val i = WindowInsetsControllerCompat(window, window.decorView)
                    val binding = target.binding

                    if (binding != null) {
                        val editText = binding.inputView
                        if (editText != null) {
                            // Focus goes to the input before the keyboard is shown, so typed text
                            // lands there; the keyboard is still shown when the binding or input
                            // is null.
                            editText.requestFocus()
                        }
                    }
                    i.show(WindowInsetsCompat.Type.ime())
                }
            }

        } else {
            target as SettingsActivity
            // The !! throws if the package has no launch intent.
            val intent = target.packageManager.getLaunchIntentForPackage(target.packageName)!!
            target.startActivity(Intent.makeRestartActivityTask(intent.component))
            // The process exits right after the launcher activity is started in a new, cleared
            // task, so the app comes back with fresh process state.
            Runtime.getRuntime().exit(0)
        }

    }
}
