/*
 * Dispatches a click to one of four selection actions by kind: forwarding to the splash handler,
 * adjusting the AI card dialog's text, opening the viewed document in an external app, or toggling
 * the current image in a gallery preview. Only the last keeps rules of its own, over the preview
 * controller's selected list and its select button.
 */
package com.lormeno.priory.splash

import android.view.View
import app.util.common.CommonUtils
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.ext.setCheckedSilently
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.document.DocumentViewActivity
import com.sina.mail.view.imagepicker.SMGalleryPickerPreviewControllerView
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.presenter.IPickerPresenter

/**
 * Click listener that performs one of several selection related actions on [target], chosen by [kind].
 */
class ImageSelectClickListener(val target: Any?, val kind: Int) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        val view = v
        SplashAdHandler.handleSelectClick(target as SplashAdHandler, view)
      }
      1 -> {
        val dlg = target as ComposeAiCardDialog
        dlg.adjustText()
      }
      2 -> {
        val activity = target as DocumentViewActivity
        // Nothing happens when no file path is set.
        activity.filePath?.let { CommonUtils.openWithExternalApp(activity, it, activity.mimeType ?: "") }
      }
      else -> {
        val controller = target as SMGalleryPickerPreviewControllerView
        val selectedList: ArrayList<ImageItem>? = controller.selectedList
        // Any missing piece of the controller's state ends the click silently, before the list is
        // touched.
        if (selectedList == null) {
          return
        }
        val selectConfig: BaseSelectConfig? = controller.selectConfig
        if (selectConfig == null) {
          return
        }
        val item: ImageItem? = controller.currentItem
        if (item == null) {
          return
        }
        val index = controller.currentIndex
        if (index == null) {
          return
        }
        // Toggle the current item's selection
        val isRemove = selectedList.contains(item)
        if (isRemove) {
          selectedList.remove(item)
        } else if (selectedList.size >= selectConfig.getMaxCount()) {
          val presenter: IPickerPresenter? = controller.presenter
          if (presenter != null) {
            presenter.overMaxCountTip(controller.getContext(), selectConfig.getMaxCount())
          }
          return
        } else {
          if (!selectedList.contains(item)) {
            selectedList.add(item)
            // The new entry records the preview's current index.
            item.setSelectIndex(index)
          }
        }
        controller.refreshControls(selectedList)
        val btn: MaterialButton = controller.cbSelected
        val checked = !isRemove
        // The button is set after the list changes, checked when the item was added and unchecked
        // when it was removed.
        btn.setCheckedSilently(checked)
      }
    }
  }
}
