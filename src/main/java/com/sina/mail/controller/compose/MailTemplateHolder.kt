package com.sina.mail.controller.compose

import com.sina.mail.fmcore.rest.pojo.VipCategoryPojo

/*
 * Delivers the selected template information by [MailTemplateListener]
 */
object MailTemplateHolder {

  /**
   * Process-wide state that is kept after the activity finishes and stays set until overwritten.
   */
  var lastSelectedTemplate: VipCategoryPojo? = null

  var lastPreviewTemplate: VipCategoryPojo? = null

}
