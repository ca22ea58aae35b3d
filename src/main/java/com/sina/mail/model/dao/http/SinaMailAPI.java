/*
 * Retrofit service interface for the mail server's client API: device activation and sign-out,
 * version check, notice and client settings, user info upload, device listing and removal,
 * feedback, and raw downloads. Every call except download declares a FreeMailResponse result.
 * Paths that begin with "/" resolve against the host root and ignore any path in the base URL.
 * Paths without it are appended to the base URL's path.
 */
package com.sina.mail.model.dao.http;

import com.sina.mail.model.dvo.gson.ActiveUserResp;
import com.sina.mail.model.dvo.gson.FMClientNoticeSetting;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.sina.mail.model.dvo.gson.SinaDeviceInfo;
import com.sina.mail.model.dvo.gson.SinaMailAPPVersion;
import com.sina.mail.model.dvo.gson.SinaMailDeviceID;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface SinaMailAPI {

    /**
     * 激活客户端设备
     */
    @POST("1/active_client")
    Call<FreeMailResponse<SinaMailDeviceID>> requestRegisterDevice(
            @Query("client_data") String clientData,
            @Query("client_id") String clientId,
            @Query("hash") String hash,
            @Header("HEADER_FIXED_KEY") String channelIdentifer
            );

    /**
     * 客户端升级
     */
    @GET("/1/check_client_version")
    Call<FreeMailResponse<SinaMailAPPVersion>> requestCheckUpdate(@Query("client_id") String id, @Query("test") boolean isGray);


    /**
     * 同步客户端通知设置
     */
    @FormUrlEncoded
    @POST("/1/client_notice_setting")
    Call<FreeMailResponse> requestClientNoticeSetting(@Field("access_token") String accessToken, @Field("daon") boolean reminder);


    /**
     * 关闭单个邮箱
     */
    @FormUrlEncoded
    @POST("/1/close_user")
    Call<FreeMailResponse> requestCloseUserInfo(@Field("client_id") String client_id,
                                                @Field("device_id") String uuid,
                                                @Field("email") String email,
                                                @Field("ts") long ts,
                                                @Field("hash") String hash);

    /**
     * 获取远程的设备列表
     */
    @GET("/1/list_devices")
    Call<FreeMailResponse<SinaDeviceInfo>> getDevicesList(
            @Query("access_token") String accessToken,
            @Query("device_id") String udid,
            @Query("start") int start,
            @Query("length") int length
    );

    /**
     * Reads the setting for the account behind accessToken as an FMClientNoticeSetting, sending
     * the token as a GET query parameter, whereas requestClientNoticeSetting posts form fields.
     */
    @GET("/1/client_setting")
    Call<FreeMailResponse<FMClientNoticeSetting>> getClientSetting(@Query("access_token") String accessToken);

    /**
     * 关闭单个设备的所有用户
     */
    @POST("1/close_client")
    Call<FreeMailResponse<Object>> requestSignOutDeviceByDeviceId(
            @Query("client_id")String client_id,
            @Query("device_id")String device_id,
            @Query("ts")long ts,
            @Query("hash")String hash);


    /**
     * Same endpoint as the device_id variant above, but it names the device by udid. With no
     * HEADER_FIXED_KEY header, UserAgentInterceptor adds Device-ID as usual; the overload below
     * differs only by that header.
     */
    @POST("1/close_client")
    Call<FreeMailResponse<Object>> requestSignOutDeviceByUdid(
            @Query("client_id")String client_id,
            @Query("udid")String udid,
            @Query("ts")long ts,
            @Query("hash")String hash);

    /**
     * 关闭单个设备的所有用户
     */
    @POST("1/close_client")
    Call<FreeMailResponse<Object>> requestSignOutDeviceByUdid(
            @Query("client_id")String client_id,
            @Query("udid")String udid,
            @Query("ts")long ts,
            @Query("hash")String hash,
            @Header("HEADER_FIXED_KEY") String headerDeviceIdUnInterceptor);


    /**
     * 关闭邮箱
     */
    @FormUrlEncoded
    @POST("/1/close_account")
    @Deprecated
    Call<FreeMailResponse> requestShutDownAccount(
            @Field("access_token") String accessToken,
            @Field("device_id") String device_id,
            @Field("ts") long ts,
            @Field("hash") String hash
    );

    /**
     * 同步全局客户端设置
     */
    @POST("1/active_client")
    Call<FreeMailResponse<Object>> uploadGlobalNotifySettings(
            @Query("device_id") String udid,
            @Query("client_data") String clientData,
            @Query("client_id") String client_id,
            @Query("hash") String hashCode);

    /**
     * 保存用户信息
     */
    @POST("1/active_user")
    Call<FreeMailResponse<ActiveUserResp>> uploadUserInfo(
            @Query("access_token") String accessToken,
            @Query("device_id") String uuid,
            @Query("user_data") String userData,
            @Query("client_id") String client_id,
            @Query("update_notice") boolean updateNotice
    );

    /**
     * 注销
     */
    @FormUrlEncoded
    @POST("/1/remove_device")
    Call<FreeMailResponse<SinaDeviceInfo>> requestRemoveDevice(
            @Field("access_token") String accessToken,
            @Field("device_id") String id,
            @Field("remove_device_id") String removeUuid
    );


    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);


    /**
     * Text-only feedback in which subject and content go into the URL as query parameters.
     */
    @POST("1/feedback")
    Call<FreeMailResponse<Object>> feedback(@Query("client_id") String clientId, @Query("subject") String subjectBase64, @Query("content") String contentBase64, @Query("hash") String hash, @Query("email") String email);

    /**
     * Multipart variant that posts each given part in the body, while the same five values still
     * travel as query parameters.
     */
    @Multipart
    @POST("1/feedback")
    Call<FreeMailResponse<Object>> feedback(@Query("client_id") String clientId, @Query("subject") String subjectBase64, @Query("content") String contentBase64, @Query("hash") String hash, @Query("email") String email, @Part List<MultipartBody.Part> files);

}
