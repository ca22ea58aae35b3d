package com.sina.mail.vdiskuploader.core

import com.sina.mail.vdiskuploader.core.UploadedFile

/**
 * Carries the uploaded file as pojo and has no message or cause.
 */
class FlashUploadSucceed(val pojo:UploadedFile ):RuntimeException()
