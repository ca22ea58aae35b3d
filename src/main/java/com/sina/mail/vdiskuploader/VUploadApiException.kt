/*
 * Upload failure carrying the API's status, always with code API_ERROR.
 */
package com.sina.mail.vdiskuploader

class VUploadApiException(val status:Int) : VUploadException(API_ERROR, "status:$status")
