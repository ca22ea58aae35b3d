/*
 * Each call creates a new, unset LiveData for an attachment list.
 */
package com.sina.mail.controller.attachment

import androidx.lifecycle.MutableLiveData
import attachment.AttachmentModel

internal val allAttachmentLiveDataFactory = fun() = MutableLiveData<List<AttachmentModel>>()
