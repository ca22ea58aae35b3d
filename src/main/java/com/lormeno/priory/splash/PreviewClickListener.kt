/*
 * Dispatches a click to one of four preview actions by kind. For the AI card dialog it hands the
 * generated text back to the caller as an activity result; for an attachment picker thumbnail it
 * gathers the picker's media and opens a full preview at the tapped file; the remaining kinds
 * forward to the splash handler or act as a back press on the gallery preview's activity.
 */
package com.lormeno.priory.splash

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.newcore.editor.BottomAttPicker
import com.sina.mail.newcore.editor.MediaFileItem
import com.sina.mail.newcore.editor.MediaItem
import com.sina.mail.newcore.editor.MediaPreviewActivity
import com.sina.mail.view.imagepicker.SMGalleryPickerPreviewControllerView
import picker.PickerPreferences

/**
 * Click listener that performs one of several preview related actions on [target], chosen by [kind].
 */
class PreviewClickListener(val target: Any?, val kind: Int) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        val view = v
        SplashAdHandler.handlePreviewClick(target as SplashAdHandler, view)
      }
      1 -> {
        val dlg = target as ComposeAiCardDialog
        val content = dlg.binding.tvAiContent.text.toString()
        val result = Intent()
        result.putExtra("aiContent", content)
        result.putExtra("needClear", true)
        // A missing aiType extra defaults to 1, so replaceSelected is true only when the caller
        // passed exactly 6.
        val type = dlg.intent.getIntExtra("aiType", 1)
        val tag = type == 6
        result.putExtra("replaceSelected", tag)
        // The result is only set here; the slide-out animation, when one exists, is started
        // afterwards and the dialog is not finished in this method.
        dlg.setResult(Activity.RESULT_OK, result)
        val animation = dlg.slideOutAnimation
        if (animation != null) {
          dlg.binding.mainView.startAnimation(animation)
        }
      }
      2 -> {
        val holder = target as BottomAttPicker.ThumbViewHolder
        var adapter = holder.getBindingAdapter()
        adapter = adapter as? BottomAttPicker.MediaAdapter
        if (adapter != null) {
          var option = holder.getBindingAdapterPosition()
          // A position of -1 from an unbound holder, or a tapped item that is not a file, returns
          // without starting anything.
          val item = adapter.items.getOrNull(option)
          val fItem = item as? MediaFileItem
          if (fItem == null) {
            return
          }
          // All media files of the picker, in display order
          val mediaItems = ArrayList<MediaFile>()
          // Items that are not MediaFileItem, or have no media file, are left out, so this list
          // can be shorter than the adapter's.
          for (mediaItem: MediaItem in adapter.items) {
            val fileItem = mediaItem as? MediaFileItem
            val mediaFile = fileItem?.mediaFile
            if (mediaFile != null) {
              mediaItems.add(mediaFile)
            }
          }
          // Media files currently selected
          val selected = ArrayList<MediaFile>()
          for (selectedItem in adapter.selectedItems) {
            selected.add(selectedItem.mediaFile)
          }
          var picker = adapter.picker
          var activity = BottomAttPicker.getActivityOf(picker)
          // Request code under which the preview's result is delivered back to the picker's
          // activity.
          val activity2 = 1008
          var context = picker.getContext()
          // The remembered compress box state is forwarded so the preview starts with the same setting.
          val isCheck = PickerPreferences.compressChecked
          var uri = fItem.mediaFile.uri
          val intent = Intent(context, MediaPreviewActivity::class.java)
          intent.putParcelableArrayListExtra("medias", mediaItems)
          intent.putParcelableArrayListExtra("selectedMedias", selected)
          intent.putExtra("isCompress", isCheck)
          intent.putExtra("curUri", uri)
          activity.startActivityForResult(intent, activity2)
        }
      }
      else -> {
        (target as SMGalleryPickerPreviewControllerView).let { (it.context as Activity).onBackPressed() }
      }
    }
  }
}
