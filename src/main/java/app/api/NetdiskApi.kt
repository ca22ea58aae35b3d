/*
 * Retrofit declarations for netdisk calls that return nullable FMBaseResp wrappers: a GET for file
 * info by path, and form-encoded POSTs that save a file under a new path and share files. Every
 * call sends the access token as a query parameter, even in the POSTs. Only saveAs carries a
 * RequestKeyTag, and Retrofit leaves out its password field when it is null.
 */
package app.api

import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.pojo.FMBaseResp
import com.sina.mail.model.dvo.gson.FMBodyAttByPathResp

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

interface NetdiskApi {

    @GET("/1/netdisk/file")
    suspend fun getFileInfo(
        @Query("access_token") accessToken: String,
        @Query("path") path: String
    ): FMBaseResp<FMBodyAttByPathResp>?

    @FormUrlEncoded
    @POST("/1/netdisk/save_as")
    suspend fun saveAs(
        @Query("access_token") accessToken: String,
        @Tag refreshTokenOkTag: RequestKeyTag,
        @Field("fid") fileId: String,
        @Field("topath") newPath: String,
        @Field("password") password: String?
    ): FMBaseResp<Any>?

    @FormUrlEncoded
    @POST("/1/netdisk/share")
    suspend fun shareFiles(
        @Query("access_token") accessToken: String,
        @Field("files") files: String
    ): FMBaseResp<Any>?

}
