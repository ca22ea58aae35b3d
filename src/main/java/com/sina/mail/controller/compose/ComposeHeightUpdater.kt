package com.sina.mail.controller.compose

// Grows the content view to fit its text, capped at [maxHeight].
class ComposeHeightUpdater(
  val dialog: ComposeAiCardDialog,
  val maxHeight: Int
) : Runnable {
  override fun run() {
    val lineCount = dialog.binding.tvAiContent.lineCount
    // Lines times line height, plus top and bottom padding, plus 80 px: 5 lines of 40 with 10
    // padding each gives 300.
    val contentHeight =
      lineCount * dialog.binding.tvAiContent.lineHeight + dialog.binding.tvAiContent.compoundPaddingTop + dialog.binding.tvAiContent.compoundPaddingBottom + 80
    // Text longer than maxHeight is capped at maxHeight.
    val h = if (contentHeight > maxHeight) maxHeight else contentHeight
    dialog.binding.tvAiContent.height = h
  }
}
