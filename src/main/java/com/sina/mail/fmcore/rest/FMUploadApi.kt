package com.sina.mail.fmcore.rest

import com.sina.mail.fmcore.rest.pojo.FMBaseResp
import com.sina.mail.fmcore.rest.pojo.FileListResponse
import com.sina.mail.fmcore.rest.pojo.FileResult
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Uploads of attachments before a mail is sent or saved: the answer holds each file's id, which
 * 1/sendmessage and 1/savemessage take in their "att" field.
 */
internal interface FMUploadApi {

    @Multipart
    @POST("1/upload_attachment")
    suspend fun uploadAttachment(
        @Query("k") sid: String, @Query("email") email: String, @Part part: MultipartBody.Part
    ): FMBaseResp<FileResult>

    @Multipart
    @POST("1/upload_attachment")
    suspend fun uploadAttachments(
        @Query("k") sid: String, @Query("email") email: String, @Part parts: List<MultipartBody.Part>
    ): FMBaseResp<FileListResponse>
}
