/*
 * Dispatches a view click to one of five actions, chosen by the integer kind given at
 * construction. The target is cast per kind and then driven directly: a splash handler is passed
 * the view, an AI card dialog copies its text to the clipboard, a text viewer switches its reading
 * colour scheme, a mall activity closes, and a settings switch row reports its state to its
 * adapter's callback. Nothing is stored beyond the two constructor values.
 */
package com.lormeno.priory.splash

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.view.View
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.document.TxtViewerActivity
import com.sina.mail.controller.maillist.ad.DouYinMallActivity
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.CategorySwitchItemHolder
import com.sina.mail.newcore.setting.CategoryManagerAdapter

/**
 * Click listener that performs one of several actions on [target], chosen by [kind].
 */
class ActionClickListener(val target: Any?, val kind: Int) :
  View.OnClickListener {
  /**
   * kind fixes how target is cast, and a mismatch throws ClassCastException. Every kind above 3 is
   * treated as a CategorySwitchItemHolder.
   */
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        val view = v
        // The click is forwarded to the static helper with both the handler and the clicked view,
        // which may be null.
        SplashAdHandler.onViewClick(target as SplashAdHandler, view)
      }
      1 -> {
        val dlg = target as ComposeAiCardDialog
        val obj = dlg.getSystemService(Context.CLIPBOARD_SERVICE)
        val clipboard = obj as ClipboardManager
        val content = dlg.binding.tvAiContent.text.toString()
        // The clip label is left empty and only the AI text body goes on the clipboard; the
        // success toast follows once setPrimaryClip returns.
        val clip = ClipData.newPlainText("", content)
        clipboard.setPrimaryClip(clip)
        val string = dlg.getString(R.string.copy_success)
        dlg.showToast(string)
      }
      2 -> {
        val activity = target as TxtViewerActivity
        // v must be non-null here because its id picks the scheme; a null view throws
        // NullPointerException, and an id not listed below falls through with no change.
        val id = v!!.id
        when (id) {
          R.id.txtReader_menu_style1 -> {
            // Each menu id maps to a zero-based scheme index one below its style number, e.g.
            // style1 gives 0 and style5 gives 4, and the same index is given to the reader view
            // for whichever day or night style is active.
            activity.applyColorScheme(0)
            // uiMode is masked so only the night bits are compared and other uiMode bits are
            // ignored.
            val containsNightMode = (activity.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            if (containsNightMode) {
              val style = activity.binding.hwTxtPlayReaderView
              style.setNightCustomerStyle(0)
            } else {
              val style2 = activity.binding.hwTxtPlayReaderView
              style2.setLightCustomerStyle(0)
            }
          }
          R.id.txtReader_menu_style5 -> {
            activity.applyColorScheme(4)
            val containsNightMode5 = (activity.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            if (containsNightMode5) {
              val style8 = activity.binding.hwTxtPlayReaderView
              style8.setNightCustomerStyle(4)
            } else {
              val style9 = activity.binding.hwTxtPlayReaderView
              style9.setLightCustomerStyle(4)
            }
          }
          R.id.txtReader_menu_style4 -> {
            activity.applyColorScheme(3)
            val containsNightMode3 = (activity.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            if (containsNightMode3) {
              val style5 = activity.binding.hwTxtPlayReaderView
              style5.setNightCustomerStyle(3)
            } else {
              val style6 = activity.binding.hwTxtPlayReaderView
              style6.setLightCustomerStyle(3)
            }
          }
          R.id.txtRead_menu_style3 -> {
            activity.applyColorScheme(2)
            val containsNightMode2 = (activity.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            if (containsNightMode2) {
              val style3 = activity.binding.hwTxtPlayReaderView
              style3.setNightCustomerStyle(2)
            } else {
              val style4 = activity.binding.hwTxtPlayReaderView
              style4.setLightCustomerStyle(2)
            }
          }
          R.id.txtReader_menu_style2 -> {
            activity.applyColorScheme(1)
            val containsNightMode1 = (activity.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            if (containsNightMode1) {
              val style = activity.binding.hwTxtPlayReaderView
              style.setNightCustomerStyle(1)
            } else {
              val style2 = activity.binding.hwTxtPlayReaderView
              style2.setLightCustomerStyle(1)
            }
          }
        }
      }
      3 -> {
        val activity = target as DouYinMallActivity
        activity.finish()
      }
      else -> {
        val holder = target as CategorySwitchItemHolder
        var adapter = holder.bindingAdapter
        val manager = adapter as CategoryManagerAdapter
        // bindingAdapterPosition can be -1 when the row is no longer bound; getOrNull then yields
        // null and the callback is skipped rather than indexing out of range.
        var option = holder.bindingAdapterPosition
        val isChecked = holder.binding.switchSettings.isChecked
        val item = manager.items.getOrNull(option)
        if (item != null) {
          // onItemSwitch is optional, so with no callback set the switch state is read but not
          // reported.
          var h = manager.onItemSwitch
          if (h != null) {
            h.invoke(item, isChecked)
          }
        }
      }
    }
  }
}
