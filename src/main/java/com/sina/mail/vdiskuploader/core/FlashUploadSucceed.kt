/*
 * RuntimeException holding a Succeed object as pojo, with no message or cause.
 */
package com.sina.mail.vdiskuploader.core

import vdisk.uploader.Succeed

class FlashUploadSucceed(val pojo: Succeed) : RuntimeException()
