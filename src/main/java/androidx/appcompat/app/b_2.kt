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

// Runs one of several posted actions on [b], chosen by [a].
class b_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) : Runnable {
    override fun run() {
        if (a == 0) {
            AppCompatDelegate.a(b as Context)
        } else if (a == 1) {
            AccountAuthErrorHandleCommand.onSuccessDelayed(b as AccountAuthErrorHandleCommand)
        } else if (a == 2) {
            b as LoginActivity
            val parent = b.binding.spaceLoginOptionList
            // Height left below the header. For example, a root of 1800 minus a header bottom of
            // 600 gives the option list 1200.
            val c2 = b.binding.loginRoot.height - b.binding.loginHeader.bottom
            val `in` = parent.layoutParams
            `in`.height = c2
            // The params are assigned back so that the view applies the changed height.
            parent.layoutParams = `in`
            // The logo top is read after the height change is set and before the logo is
            // repositioned.
            b.savedTop = b.binding.logoView.top
            b.updateLogoPosition(0.0f)
        } else if (a == 3) {
            b as NetDiskFileListActivity
            if (b.netDiskViewModel.getAllCachedFiles().isEmpty()) {
                val `out` = b.netDiskViewModel.currentFiles
                if (`out` == null || `out`.isEmpty()) {
                    b.netDiskViewModel.isRefreshing = true
                    b.onBackPressed()
                    return
                }
            }
            val e = b.account ?: return
            BaseActivity.showLoading(b, true, null, null, 0, 14)
            val model = b.netDiskViewModel
            // Cached files plus current files not yet among them
            val files = model.getAllCachedFiles()
            val current = model.currentFiles
            if (current != null) {
                for (item in current) {
                    // Items are compared by equals, so a current file already in the list, or
                    // repeated in current, is added only once.
                    if (!files.contains(item)) {
                        files.add(item)
                    }
                }
            }
            // A null mime_type is sent as an empty string, and size is sent as its decimal text.
            val shareList = files.map { item ->
                val file = item.file
                NetDiskAttShareBean(
                    file.fid,
                    file.path,
                    file.sha1,
                    file.size.toString(),
                    file.mime_type ?: ""
                )
            }
            // The whole list goes to deleteFiles as a single JSON array string.
            val o = Gson().toJson(shareList)
            val p = NetDiskProxy.Companion.getInstance()
            p.deleteFiles(e, o, ArrayList())
        } else if (a == 4) {
            b as RegisterCharacterEmailFragment
            b.binding.codeInputLayout.requestLayout()
        } else if (a == 5) {
            b as BaseSinaProvider
            val baseSinaProviderAdapter = b.downloadAdapter
            if (baseSinaProviderAdapter != null) {
                // Every row from 0 to itemCount minus 1 is rebound.
                baseSinaProviderAdapter.notifyItemRangeChanged(
                    0,
                    baseSinaProviderAdapter.getItemCount()
                )
            }
        } else if (a == 6) {
            b as NetDiskAlertDialog
            val dialog = b.getDialog()
            if (dialog != null) {
                val window = dialog.window
                if (window != null) {
                    val i = WindowInsetsControllerCompat(window, window.decorView)
                    val binding = b.binding

                    if (binding != null) {
                        val editText = binding.inputView
                        if (editText != null) {
                            // Focus is requested before the IME is shown, so the keyboard opens
                            // for this input.
                            editText.requestFocus()
                        }
                    }
                    i.show(WindowInsetsCompat.Type.ime())
                }
            }

        } else {
            b as SettingsActivity
            // The double bang throws if the package has no launch intent.
            val intent = b.packageManager.getLaunchIntentForPackage(b.packageName)!!
            b.startActivity(Intent.makeRestartActivityTask(intent.component))
            // exit(0) ends this process right after the restart task is started, so nothing after
            // it runs.
            Runtime.getRuntime().exit(0)
        }

    }
}
