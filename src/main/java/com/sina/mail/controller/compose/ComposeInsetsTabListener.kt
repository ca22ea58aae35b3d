/*
 * One object implements three unrelated callbacks, and each one casts [owner] to a different type:
 * a list of IdNamePojo for tab titles, VivoPushController for push state, and BottomAttPicker for
 * window insets. Only the callback that matches the owner's actual type can be used. The others
 * throw ClassCastException.
 */
package com.sina.mail.controller.compose

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sina.mail.fmcore.rest.pojo.IdNamePojo
import com.sina.mail.lib.push.SMPush
import e.q.b.j.push.VivoPushController
import com.sina.mail.newcore.editor.BottomAttPicker
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import app.push.PushLog

class ComposeInsetsTabListener(val owner: Any) :
  TabLayoutMediator.TabConfigurationStrategy, IPushActionListener, OnApplyWindowInsetsListener {
  override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    // The tab title is the name of the item at the same position. A position past the end of the
    // list throws.
    tab.text = ((owner as List<*>)[position] as IdNamePojo).name
  }

  override fun onStateChanged(state: Int) {
    val controller = owner as VivoPushController
    PushLog.logUntagged("VIVO turnOnPush code: $state")
    // 0 and 1 both mean push is turned on
    if (state == 0 || state == 1) {
      val appCtx = SMPush.appContext
      // The registration id is read from the Vivo PushClient and saved only when it is non-empty.
      val token = PushClient.getInstance(appCtx).regId
      if (!token.isNullOrEmpty()) {
        controller.saveToken(token)
      }
    }
  }

  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    BottomAttPicker.onApplyInsets(owner as BottomAttPicker, view, insets)
    // The insets are returned unconsumed, so they remain available for further dispatch.
    return insets
  }
}
