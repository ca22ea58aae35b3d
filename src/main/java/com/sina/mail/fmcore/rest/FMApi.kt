package com.sina.mail.fmcore.rest

import com.sina.mail.fmcore.rest.pojo.FMBaseResp
import com.sina.mail.fmcore.rest.pojo.FolderListPojo
import com.sina.mail.fmcore.rest.pojo.LoginResultPojo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The mail API of the app's own service, as [FMApiManager.api] serves it.
 */
interface FMApi {

    /** Signs in with "email:password" encoded by [FMApiManager.encodeAuth]. */
    @POST("1/sauth")
    fun login(@Header("Authorization") auth: String, @Tag tag: LoginKeyTag): Call<FMBaseResp<LoginResultPojo>>

    /** Signs in again with a token of an earlier sign-in. */
    @FormUrlEncoded
    @POST("1/sauth")
    fun loginByToken(@Field("token") token: String): Call<FMBaseResp<LoginResultPojo>>

    @POST("1/listfolders")
    suspend fun getFolders(@Query("k") k: String, @Tag tag: RequestKeyTag? = null): FMBaseResp<FolderListPojo>
}
