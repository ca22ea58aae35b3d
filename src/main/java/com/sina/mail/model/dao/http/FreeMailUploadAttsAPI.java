/*
 * Declares Retrofit multipart POST calls that upload files to a URL chosen by the caller. The two
 * attachment uploads send the access token as a query parameter and build the body from a list of
 * parts plus a map of named parts. Their replies are parsed into a FreeMailResponse holding a
 * single-file or a multi-file upload result. The picture upload sends one image part with token
 * and type query parameters and returns the raw ResponseBody for the caller to read.
 */
package com.sina.mail.model.dao.http;

import com.sina.mail.model.dvo.FMMailAttFileUpload;
import com.sina.mail.model.dvo.FMMailMultipleAttFileUpload;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface FreeMailUploadAttsAPI {


    /**
     * post 文件
     *
     * @param part
     * @return
     */
    @Multipart
    @POST
    Call<FreeMailResponse<FMMailAttFileUpload>> uploadMailAttFile(@Url String url,
                                                                  @Query("access_token") String access_token,
                                                                  @Part List<MultipartBody.Part> part,
                                                                  @PartMap Map<String, RequestBody> fileMaps);


    /**
     * 上传多个附件，压缩包
     * @param url
     * @param access_token
     * @param part
     * @param fileMaps
     * @return
     */
    @Multipart
    @POST
    Call<FreeMailResponse<FMMailMultipleAttFileUpload>> uploadMultipleMailAttFile(@Url String url,
                                                                                  @Query("access_token") String access_token,
                                                                                  @Part List<MultipartBody.Part> part,
                                                                                  @PartMap Map<String, RequestBody> fileMaps);


    /**
     * request for post viewPoint pictures
     * @param ticket
     * @param fileName
     * @param img
     * @return
     */
    @Multipart
    @POST
    Call<ResponseBody>  uploadViewPointPic(@Url String ticket,
                               @Query("token") String fileName,
                               @Query("type") String type,
                               @Part MultipartBody.Part img);

}
