/*
 * Retrofit declaration for a form-encoded POST of the client notice setting. It sends the access
 * token and the boolean as field "daon", plus a RequestKeyTag.
 */
package app.api

import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.pojo.FMBaseResp

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Tag

interface ClientNoticeApi {
    @FormUrlEncoded
    @POST("/1/client_notice_setting")
    suspend fun postClientNotice(
        @Field("access_token") apiKey: String,
        @Field("daon") abandon: Boolean,
        @Tag tagStr: RequestKeyTag
    ): FMBaseResp<Any>?
}
