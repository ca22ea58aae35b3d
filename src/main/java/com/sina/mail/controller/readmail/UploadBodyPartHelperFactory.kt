/*
 * Lambda that creates a new UploadBodyPartHelper on each call.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.controller.transfer.upload.helper.UploadBodyPartHelper

private val UploadBodyPartHelperFactory: () -> UploadBodyPartHelper = { UploadBodyPartHelper() }
