/*
 * Declares a Retrofit interface for multipart uploads: feedback sends its text fields as query
 * parameters to 1/feedback and the attachment parts as multipart body parts, returning a Call of
 * FreeMailResponse.
 */
package com.sina.mail.model.dao.http

import com.sina.mail.model.dvo.gson.FreeMailResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 文件上传用的Retrofit API
 */
interface SinaMailUploadApi {

    @Multipart
    @POST("1/feedback")
    fun feedback(@Query("client_id")          clientId: String,
                 @Query("subject")            subject: String,
                 @Query("content")            content: String,
                 @Query("hash")               hash: String,
                 @Query("email")              email: String,
                 @Part                         parts: List<MultipartBody.Part>): Call<FreeMailResponse<Any>>
}
