package com.sina.mail.model.dao.http

import com.sina.mail.model.dvo.gson.FreeMailResponse
import okhttp3.MultipartBody
import retrofit2.Call
import uc.l_2
import uc.o_2
import uc.q_2

/**
 * 文件上传用的Retrofit API
 */
interface SinaMailUploadApi {

    /**
     * Sends the five text fields and the given parts to "1/feedback", answering with a
     * FreeMailResponse whose payload type is left open.
     */
    @l_2
    @o_2("1/feedback")
    fun feedback(@uc.t_2("client_id")          clientId: String,
                 @uc.t_2("subject")            subject: String,
                 @uc.t_2("content")            content: String,
                 @uc.t_2("hash")               hash: String,
                 @uc.t_2("email")              email: String,
                 @q_2                         parts: List<MultipartBody.Part>): Call<FreeMailResponse<Any>>
}
