package com.sina.mail.model.dao.http;

import com.sina.mail.model.dvo.freemail.FMNetDiskFileListResp;
import com.sina.mail.model.dvo.freemail.FMOrderStatus;
import com.sina.mail.model.dvo.freemail.FMService;
import com.sina.mail.model.dvo.gson.EditPersonalContactResp;
import com.sina.mail.model.dvo.gson.FMAccountSetting;
import com.sina.mail.model.dvo.gson.FMAddSignInScore;
import com.sina.mail.model.dvo.gson.FMAddTaskScore;
import com.sina.mail.model.dvo.gson.FMBodyAttByPathResp;
import com.sina.mail.model.dvo.gson.FMBodyAttResp;
import com.sina.mail.model.dvo.gson.FMCheckCharacterEmail;
import com.sina.mail.model.dvo.gson.FMCheckVerifyPhoneResponse;
import com.sina.mail.model.dvo.gson.FMContacts;
import com.sina.mail.model.dvo.gson.FMCouponInfo;
import com.sina.mail.model.dvo.gson.FMCouponResult;
import com.sina.mail.model.dvo.gson.FMDeleteRecoveryResponse;
import com.sina.mail.model.dvo.gson.FMFolderList;
import com.sina.mail.model.dvo.gson.FMMailDetail;
import com.sina.mail.model.dvo.gson.FMMailUidList;
import com.sina.mail.model.dvo.gson.FMNetDiskDownLoadUrl;
import com.sina.mail.model.dvo.gson.FMPaymentAndToken;
import com.sina.mail.model.dvo.gson.FMReceivedCoupon;
import com.sina.mail.model.dvo.gson.FMRecommendGoods;
import com.sina.mail.model.dvo.gson.FMRegisterPhoneResp;
import com.sina.mail.model.dvo.gson.FMSegmentalMails;
import com.sina.mail.model.dvo.gson.FMShutdownCheckSetPhone;
import com.sina.mail.model.dvo.gson.FMShutdownRequestSMSCode;
import com.sina.mail.model.dvo.gson.FMSignCalendarInfo;
import com.sina.mail.model.dvo.gson.FMSignInInfo;
import com.sina.mail.model.dvo.gson.FMSignInReminderModify;
import com.sina.mail.model.dvo.gson.FMSignInReminderStatus;
import com.sina.mail.model.dvo.gson.FMSmsStatus;
import com.sina.mail.model.dvo.gson.FMSmsValidatePhone;
import com.sina.mail.model.dvo.gson.FMTaskInfo;
import com.sina.mail.model.dvo.gson.FMThirdConnectResponse;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.FMUnfreezeVerifyPhone;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.sina.mail.model.dvo.gson.PromotionResponse;
import com.sina.mail.model.dvo.gson.SecondaryAuthUrlResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FreeMailAPI {

    // api for register by phone

    /**
     * 校验手机号码，获取邮箱
     * @param client_id 站点获取header部分：用来获取clientid
     * @param user_code 终端用户编号
     */
    @FormUrlEncoded()
    @POST("1/register/check_phonemail")
    Call<FreeMailResponse<FMCheckVerifyPhoneResponse>> checkPhoneNumberEmail(@Field("client_id") String client_id,
                                                                             @Field("user_code") String user_code);

    /**
     * 手机验证码提交校验
     * @param client_id 站点获取header部分：用来获取clientid
     * @param user_code 终端用户编号
     * @param access_id 对应post_sinasms里面sc返回结构中的si，手机端发出post_sinasms请求获取验证码需要的参数
     * @param mobil 手机号
     * @param code 验证码
     */
    @FormUrlEncoded()
    @POST("1/register/check_verifycode")
    Call<FreeMailResponse> checkPhoneNumberVerifyCode(@Field("client_id") String client_id,
                                                      @Field("user_code") String user_code,
                                                      @Field("access_id") String access_id,
                                                      @Field("mobile") String mobil,
                                                      @Field("code") String code);

    /**
     * 注册时的手机号校验，获取是否使用短信
     * @param client_id
     * @param user_code
     * @param access_id
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("1/register/verify_phone")
    Call<FreeMailResponse<FMCheckVerifyPhoneResponse>> checkRegisterVerifyPhone(@Field("client_id") String client_id,
                                                                                @Field("user_code") String user_code,
                                                                                @Field("access_id") String access_id,
                                                                                @Field("mobile") String mobile);

    /**
     * 注册或登录，获取token,刷新token
     * @param client_id 站点获取header部分：用来获取clientid
     * @param user_code 终端用户编号
     * @param access_id 对应post_sinasms里面sc返回结构中的si，手机端发出post_sinasms请求获取验证码需要的参数
     * @param mobil 手机号
     * @param code 验证码
     * @return
     */
    @FormUrlEncoded()
    @POST("1/register/register_freemail")
    Call<FreeMailResponse<FMRegisterPhoneResp>> registerEmail(@Field("client_id") String client_id,
                                                              @Field("user_code") String user_code,
                                                              @Field("access_id") String access_id,
                                                              @Field("mobile") String mobil,
                                                              @Field("code") String code);

    /**
     * 注册或登录，获取token,刷新token
     * @param client_id 站点获取header部分：用来获取clientid
     * @param user_code 终端用户编号
     * @param access_id 对应post_sinasms里面sc返回结构中的si，手机端发出post_sinasms请求获取验证码需要的参数
     * @param mailtype 邮箱类型
     * @param mobil 手机号
     * @param code 验证码
     * @return
     */
    @FormUrlEncoded()
    @POST("1/register/register_vipmail")
    Call<FreeMailResponse<FMRegisterPhoneResp>> registerVipEmail(@Field("client_id") String client_id,
                                                                 @Field("user_code") String user_code,
                                                                 @Field("access_id") String access_id,
                                                                 @Field("mailtype") int mailtype,
                                                                 @Field("mobile") String mobil,
                                                                 @Field("code") String code);

    /**
     * 检查邮箱是否可以使用
     * @param client_id
     * @param user_code
     * @return
     */
    @FormUrlEncoded()
    @POST("1/register/check_email")
    Call<FreeMailResponse<FMCheckCharacterEmail>> checkCharacterEmail(@Field("client_id") String client_id,
                                                                      @Field("user_code") String user_code);


    /**
     * get sms valid phone
     * @param access_token token
     */
    @FormUrlEncoded
    @POST("1/sms/validate_phone")
    Call<FreeMailResponse<FMSmsValidatePhone>> checkSmsValidatePhone(
            @Field("access_token") String access_token,
            @Field("mobile") String phone);


    /**
     * 获取产品信息
     * 获取订阅(购买)的产品项，如专业版增值服务、vip 邮箱服务；
     * @param access_token token
     */
    @GET("1/getservice")
    Call<FreeMailResponse<FMService>> getService(@Query("access_token") String access_token);

    /**
     * 获取订单状态
     * @param access_token token
     * @param order_id order id
     *
     */
    @GET("1/getorderstatus")
    Call<FreeMailResponse<FMOrderStatus>> getOrderStatus(@Query("access_token") String access_token,
                                                         @Query("order_id") String order_id);

    /**
     * 获取vip订单状态
     * @param access_token token
     * @param order_id order id
     */
    @GET("/1/viporderstatus")
    Call<FreeMailResponse<FMOrderStatus>> getVipOrderStatus(@Query("access_token") String access_token,
                                                            @Query("order_id") String order_id);


    /**
     * 新浪账户认证获取token
     * @param param oauth code
     * @param client_id client id
     * @param state redirect uri
     *
     */
    @POST("1/sauth")
    Call<FreeMailResponse<FMToken>> requestAuth(@Query("code") String param, @Query("client_id") String client_id,
                                                @Query("redirect_uri") String state);

    /**
     * 新浪微博账户换取邮箱所需的auth key
     * @param weibo_code oauth code
     * @param client_id client id
     * @param redirect_uri redirect uri
     */
    @POST("1/sauth")
    Call<FreeMailResponse<FMToken>> requestWeiBoAuth(@Query("code") String weibo_code, @Query("client_id") String client_id,
                                                     @Query("redirect_uri") String redirect_uri, @Query("client_secret") String client_secret,
                                                     @Query("grant_type") String grant_type, @Query("refresh_token") String refresh_token);

    /**
     * 获取邮箱设置参数
     * @param access_token auth key
     */
    @GET("1/getsetting")
    Call<FreeMailResponse<FMAccountSetting>> requestAccountSetting(@Query("access_token") String access_token);

    /**
     * 更新邮箱设置
     * @param access_token auth key
     * @param settings 需要更新的设置参数
     */
    @FormUrlEncoded()
    @POST("1/updatesetting")
    Call<FreeMailResponse> updateSetting(@Field("access_token") String access_token, @FieldMap HashMap<String, Object> settings);

    /**
     * 获取文件夹列表
     * @param k      auth key
     * @param imap   imap 1-开启imap，0-未开启imap
     */
    @POST("1/listfolders")
    Call<FreeMailResponse<FMFolderList>> requestFolderList(@Query("k") String k,
                                                           @Query("imap") int imap);

    /**
     * 获取文件夹下邮件的mid和uid列表
     * @param k      auth key
     * @param fid   文件夹id
     * @param imap   是否开启imap
     * @param sort_type   排序日期为：date,可以不提供该字段
     */
    @POST("1/listmessageids")
    Call<FreeMailResponse<FMMailUidList>> requestFolderMids(@Query("k") String k,
                                                            @Query("fid") Integer fid,
                                                            @Query("imap") boolean imap,
                                                            @Query("sortType") String sort_type);

    /**
     * 分批次获取邮件摘要列表
     * @param k      auth key
     * @param fid    文件夹id
     * @param mids   需要获取摘要邮件的mid列表
     * @param imap   是否开启imap
     */
    @POST("1/getmessagesbyids?type=1")
    Call<FreeMailResponse<FMSegmentalMails>> requestMessagesByMid(@Query("k") String k,
                                                                  @Query("fid") Integer fid,
                                                                  @Query("mids[]") List<String> mids,
                                                                  @Query("imap") boolean imap);

    /**
     * 分批次获取邮件flag列表
     * @param k      auth key
     * @param fid    文件夹id
     * @param mids   需要获取flag的邮件mid列表
     * @param imap   是否开启imap
     */
    @POST("1/getmessagesbyids?type=2")
    Call<FreeMailResponse<FMSegmentalMails>> requestFlagsByMid(@Query("k") String k,
                                                               @Query("fid") Integer fid,
                                                               @Query("mids[]") List<Long> mids,
                                                               @Query("imap") boolean imap);


    /**
     * 分段获取邮件的mid和uid列表
     * @param k      auth key
     * @param fid   文件夹id
     * @param imap   是否开启imap
     * @param fromUid 起始uid
     * @param toUid     结束的uid
     * @param length    获取的数量
     * @param sort_type   排序日期为：date,可以不提供该字段
     */
    @POST("1/listmessageids")
    Call<FreeMailResponse<FMMailUidList>> requestSegmentalFolderMids(@Query("k") String k,
                                                                     @Query("fid") Integer fid,
                                                                     @Query("imap") boolean imap,
                                                                     @Query("fromUid") Integer fromUid,
                                                                     @Query("toUid") Integer toUid,
                                                                     @Query("length") Integer length,
                                                                     @Query("sortType") String sort_type);

    /**
     * 获取邮件详情
     * @param k   auth key
     * @param fid   文件夹id
     * @param mid   邮件id
     */
    @POST("1/getmessage?fixed_att=true")
    Call<FreeMailResponse<FMMailDetail>> requestMessageDetail(@Query("k") String k,
                                                              @Query("fid") Integer fid,
                                                              @Query("mid") String mid);

    /**
     * 移动邮件到其他目录
     * @param k      auth key
     * @param fid    文件夹id
     * @param tofid  目标文件夹id
     * @param mids   邮件id列表
     */
    @POST("1/movemessages")
    Call<FreeMailResponse<List>> requestMoveMailsTo(@Query("k") String k,
                                                    @Query("fid") Integer fid,
                                                    @Query("tofid") Integer tofid,
                                                    @Query("mids[]") List<String> mids);

    /**
     * 删除邮件
     * @param k   auth key
     * @param fid   文件夹id
     * @param mids  邮件id列表
     */
    @POST("1/deletemessages")
    Call<FreeMailResponse<List>> requestDeleteMails(@Query("k") String k,
                                                    @Query("fid") Integer fid,
                                                    @Query("mids[]") List<String> mids);

    /**
     * 标记邮件状态(已读/未读)
     * @param k      auth key
     * @param fid    文件夹id
     * @param read   是否未读,true:未读，false：已读
     * @param mids   邮件id列表
     */
    @POST("1/batch_flagmessages")
    Call<FreeMailResponse<List>> requestSetReadFlag(@Query("k") String k,
                                                    @Query("fid") Integer fid,
                                                    @Query("read") boolean read,
                                                    @Query("mids[]") List<String> mids);

    /**
     * 标记邮件状态(星标)
     * @param k      auth key
     * @param fid    文件夹id
     * @param star   是否星标,true：星标，false：取消星标
     * @param mids   邮件id列表
     */
    @POST("1/batch_flagmessages")
    Call<FreeMailResponse<List>> requestSetStarFlag(@Query("k") String k,
                                                    @Query("fid") Integer fid,
                                                    @Query("star") boolean star,
                                                    @Query("mids[]") List<String> mids);

    /**
     * 标记邮件状态(已读/未读,星标)
     * @param k      auth key
     * @param fid    文件夹id
     * @param read   是否未读,true:未读，false：已读
     * @param star   是否星标,true：星标，false：取消星标
     * @param mids   邮件id列表
     */
    @POST("1/batch_flagmessages")
    Call<FreeMailResponse<List>> requestSetFlags(@Query("k") String k,
                                                 @Query("fid") Integer fid,
                                                 @Query("read") boolean read,
                                                 @Query("star") boolean star,
                                                 @Query("mids[]") List<String> mids);

    /**
     * 获取通讯录
     * @param k   auth key
     */
    @POST("1/listcontacts")
    Call<FreeMailResponse<FMContacts>> requestContacts(@Query("access_token") String k);

    /**
     * 编辑联系人
     * @param cid    联系人id
     * @param k      auth key
     * @param name   联系人名称
     * @param email  联系人邮箱地址
     * @param altMail  其他邮箱地址
     * @param mobile   手机号码
     * @param memo     备注
     */
    @FormUrlEncoded()
    @POST("1/updatecontact ")
    Call<FreeMailResponse<EditPersonalContactResp>> requestUpdateContact(@Field("cid") Long cid,
                                                                         @Field("access_token") String k,
                                                                         @Field("name") String name,
                                                                         @Field("email") String email,
                                                                         @Field("altEmail") String altMail,
                                                                         @Field("mobile") String mobile,
                                                                         @Field("memo") String memo);

    /**
     * 删除联系人
     * @param k      auth key
     * @param cids   the id of the contact to be deleted
     */
    @FormUrlEncoded()
    @POST("1/deletecontact ")
    Call<FreeMailResponse> requestDeleteContact(@Field("access_token") String k,
                                                @Field("cids") Long cids);

    /**
     * 添加联系人
     * @param k      auth key
     * @param name   联系人名称
     * @param email  联系人邮箱地址
     * @param altMail  其他邮箱地址
     * @param mobile   手机号码
     * @param memo     备注
     */
    @FormUrlEncoded()
    @POST("1/addcontact")
    Call<FreeMailResponse<EditPersonalContactResp>> requestAddContact(@Field("access_token") String k,
                                                                      @Field("name") String name,
                                                                      @Field("email") String email,
                                                                      @Field("altEmail") String altMail,
                                                                      @Field("mobile") String mobile,
                                                                      @Field("memo") String memo);

    /**
     * 发送邮件
     * @param fields        all the fields of the mail
     * @param checkBoxMap   all the check box state of the mail
     * @param att           saved att files
     */
    @FormUrlEncoded()
    @POST("1/sendmessage")
    Call<FreeMailResponse> sendMessage(@FieldMap Map<String, String> fields, @FieldMap Map<String, Boolean> checkBoxMap,
                                       @Field("att") String att);

    /**
     * send mail
     * @param fields        all the fields of the mail
     * @param checkBoxMap   all the check box state of the mail
     */
    @FormUrlEncoded()
    @POST("1/sendmessage")
    Call<FreeMailResponse> sendMessage(@FieldMap Map<String, String> fields, @FieldMap Map<String, Boolean> checkBoxMap);


    /**
     * 保存草稿
     * @param fields        all the fields of the draft
     * @param checkBoxMap   all the check box state of the mail
     */
    @FormUrlEncoded()
    @POST("1/savemessage")
    Call<FreeMailResponse> saveDraftMessage(@FieldMap Map<String, String> fields, @FieldMap Map<String, Boolean> checkBoxMap);


    /**
     * 保存草稿
     * @param fields        all the fields of the draft
     * @param checkBoxMap   all the check box state of the mail
     * @param att           attContents
     */
    @FormUrlEncoded()
    @POST("1/savemessage")
    Call<FreeMailResponse> saveDraftMessage(@FieldMap Map<String, String> fields, @FieldMap Map<String, Boolean> checkBoxMap,
                                            @Field("att") String att);


    /**
     * 下载附件
     * @param url
     * @param k
     * @return
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadAttachment(@Url String url, @Query("k") String k);

    /**
     * 获取推送来的第三方网站登录注册码对应的注册结果,一次性code，登陆后过期失效
     * @param connect_code  用户获取新浪或者wo的用户名，登录密码，手机验证码，绑定手机，然后程序post到服务器等待结果，是一次性。
     * @param client_id post到服务器的client_id
     * @param user_code 返回值登录名，用来通知服务器哪个用户注册
     */
    @FormUrlEncoded()
    @POST("/1/auth/connect")
    Call<FreeMailResponse<FMThirdConnectResponse>> requestThirdAuthConnect(@Field("client_id") String client_id,
                                                                           @Field("connect_code") String connect_code,
                                                                           @Field("user_code") String user_code);

    /**
     * Overload of requestThirdAuthConnect for the same endpoint that also sends "mailtype", taken
     * from the parameter exbox. The value is a primitive int, so it is always sent and cannot be
     * omitted the way a null String field can. For example, passing 2 adds mailtype=2 to the same
     * client_id, connect_code and user_code fields. Callers that must not send a mailtype should
     * use the three-argument overload.
     */
    @FormUrlEncoded()
    @POST("/1/auth/connect")
    Call<FreeMailResponse<FMThirdConnectResponse>> requestThirdAuthConnect(@Field("client_id") String client_id,
                                                                           @Field("connect_code") String connect_code,
                                                                           @Field("user_code") String user_code,
                                                                           @Field("mailtype") int exbox);

    /**
     * 解冻账户
     * @param client_id
     * @param user_code
     * @param mobile
     * @param access_id
     * @return
     */
    @FormUrlEncoded
    @POST("/1/auth/active")
    Call<FreeMailResponse> requestUnfreezeActive(@Field("client_id") String client_id,
                                                 @Field("user_code") String user_code,
                                                 @Field("mobile") String mobile,
                                                 @Field("access_id") String access_id);

    /**
     * 解冻账户时的手机号校验
     * @param client_id
     * @param user_code
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("/1/auth/active/verify_phone")
    Call<FreeMailResponse<FMUnfreezeVerifyPhone>> requestUnfreezeVerifyPhone(@Field("client_id") String client_id,
                                                                             @Field("user_code") String user_code,
                                                                             @Field("mobile") String mobile);

    /**
     * get payment token
     * @param client_id
     * @param redirect_uri
     * @param client_secret
     * @param grant_type
     * @param connect_code
     * @return
     */
    @FormUrlEncoded
    @POST("/1/auth/payment_token")
    Call<FreeMailResponse<FMPaymentAndToken>> requestTempTokenByConnectCode(@Field("client_id") String client_id,
                                                                            @Field("redirect_uri") String redirect_uri,
                                                                            @Field("client_secret") String client_secret,
                                                                            @Field("grant_type") String grant_type,
                                                                            @Field("connect_code") String connect_code);

    /**
     * get payment token
     * @param client_id
     * @param redirect_uri
     * @param client_secret
     * @param grant_type
     * @param refresh_token
     * @return
     */
    @FormUrlEncoded
    @POST("/1/auth/payment_token")
    Call<FreeMailResponse<FMPaymentAndToken>> requestTempTokenByRefreshToken(@Field("client_id") String client_id,
                                                                             @Field("redirect_uri") String redirect_uri,
                                                                             @Field("client_secret") String client_secret,
                                                                             @Field("grant_type") String grant_type,
                                                                             @Field("refresh_token") String refresh_token);


    /**
     * Third variant of /1/auth/payment_token. It sends only client_id, redirect_uri and code, with
     * no client_secret, grant_type, connect_code or refresh_token. The server can tell this call
     * from the other two only by which fields are present. Adding a null-valued field here changes
     * nothing on the wire, because Retrofit leaves null fields out.
     */
    @FormUrlEncoded
    @POST("/1/auth/payment_token")
    Call<FreeMailResponse<FMPaymentAndToken>> requestTempTokenUnLogin(@Field("client_id") String client_id,
                                                                      @Field("redirect_uri") String redirect_uri,
                                                                      @Field("code") String code);



    /**
     * 二次授权跳转
     * @param auth_code auth code
     * @param client_id client id
     * @param redirect_uri redirect uri
     * @param imap 是否开启imap
     */
    @POST("/1/verify_sauth")
    Call<FreeMailResponse<SecondaryAuthUrlResp>> requestSecondaryAuthUrl(@Query("code") String auth_code,
                                                             @Query("client_id") String client_id,
                                                             @Query("redirect_uri") String redirect_uri,
                                                             @Query("imap") boolean imap);

    /**
     * 获取签到日历的签到记录信息
     * @param auth_code auth key
     */
    @FormUrlEncoded
    @POST("/1/get_scoreinfo")
    Call<FreeMailResponse<FMSignCalendarInfo>> requestSignCalendarInfo(@Field("access_token") String auth_code);

    /**
     * 获取任务信息
     * @param auth_code auth key
     */
    @FormUrlEncoded
    @POST("/1/get_taskinfo")
    Call<FreeMailResponse<FMTaskInfo>> requestTaskInfo(@Field("access_token") String auth_code);

    /**
     * 增加签到积分记录
     * @param auth_code auth key
     */
    @FormUrlEncoded
    @POST("/1/add_signscore")
    Call<FreeMailResponse<FMAddSignInScore>> requestAddSignInScore(@Field("access_token") String auth_code);

    /**
     * 批量提交签到积分记录
     * @param auth_code auth key
     */
    @FormUrlEncoded
    @POST("/1/get_batchsigninfo")
    Call<FreeMailResponse<FMSignInInfo>> requestBatchSignInfo(@Field("access_token") String auth_code,
                                                              @Field("email") String email);

    /**
     * 增加任务积分
     * @param auth_code auth key
     * @param action 任务
     */
    @FormUrlEncoded
    @POST("/1/add_taskscore")
    Call<FreeMailResponse<FMAddTaskScore>> requestAddTaskScore(@Field("access_token") String auth_code,
                                                               @Field("action") String action);

    /**
     * ad 获取邮件签名页广告
     * @param client_id client id
     * @param device_id device id
     */
    @GET("/1/pull_client_notice")
    Call<FreeMailResponse<PromotionResponse>> requestSignatureAd(@Query("client_id") String client_id,
                                                                 @Query("device_id") String device_id);

    /**
     * Push 获取所有Push 信息,包括最近上限和干预内容。
     * @param client_id client id
     * @param device_id device id
     */
    @GET("/1/pull_client_notice")
    Call<FreeMailResponse<PromotionResponse>> requestPromotionInfo(@Query("client_id") String client_id,
                                                                   @Query("device_id") String device_id);

    /**
     * ad 获取邮件签名页广告通用接口
     * @param url url
     * @param client_id client id
     * @param device_id device id
     */
    @GET
    Call<FreeMailResponse<PromotionResponse>> requestSignatureAd(@Url String url,
                                                                 @Query("client_id") String client_id,
                                                                 @Query("device_id") String device_id);


    /**
     * ad 获取原生广告
     * @param url base url
     * @param body params in the body
     * @return
     */
    @POST
    Call<ResponseBody> requetSinaNativeAd(@Url String url,
                                          @Body RequestBody body);


    /**
     * pv检测
     * @param url
     * @return
     */
    @POST
    Call<Object> requestSinaNativePvmonitor(@Url String  url);

    /**
     * 检查文件是否已经存在
     * @param url
     * @param access_token
     * @param id
     * @param overwrite
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<FreeMailResponse<Object>> checkUploadSuccess(@Url String url,
                                                      @Field("access_token") String access_token,
                                                      @Field("id") String id,
                                                      @Field("exist") boolean overwrite);

    /**
     * 获取附件下载地址
     * @param access_id
     * @param att_id
     * @param fid
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("/1/media")
    Call<FreeMailResponse<FMNetDiskDownLoadUrl>> requestNetDiskDownloadUrl(@Field("access_token") String access_id,
                                                                           @Field("path") String att_id,
                                                                           @Field("fid") String fid,
                                                                           @Field("password") String password);

    /**
     * 获取网盘文件列表
     * @param access_id
     * @param path
     * @param filter
     * @return
     */
    @FormUrlEncoded
    @POST("/1/listfiles")
    Call<FreeMailResponse<FMNetDiskFileListResp>> requestNetDiskFileList(@Field("access_token") String access_id,
                                                                         @Field("path") String path,
                                                                         @Field("type") String filter);

    /**
     * 保存网盘文件到我的网盘
     * @param access_id
     * @param path file id
     * @param filter target path
     * @param param password
     * @return
     */
    @FormUrlEncoded
    @POST("/1/netdisk/save_as")
    Call<FreeMailResponse> saveOthersNetDiskFile(@Field("access_token") String access_id,
                                                 @Field("fid") String path,
                                                 @Field("topath") String filter,
                                                 @Field("password") String param);

    /**
     * 创建网盘文件夹
     * @param access_id
     * @param path
     * @param filter
     * @return
     */
    @FormUrlEncoded
    @POST("/1/netdisk/create_folder")
    Call<FreeMailResponse> netDiskCreateFolder(@Field("access_token") String access_id,
                                               @Field("path") String path,
                                               @Field("name") String filter);

    /**
     * 分享网盘文件
     * @param access_id
     * @param files
     */
    @FormUrlEncoded
    @POST("/1/netdisk/share")
    Call<FreeMailResponse<Object>> shareNetDiskFile(@Field("access_token") String access_id,
                                                    @Field("files") String files);

    /**
     * 搜索网盘文件
     * @param access_id
     * @param files
     */
    @FormUrlEncoded
    @POST("/1/netdisk/search")
    Call<FreeMailResponse<FMNetDiskFileListResp>> requestNetDiskSearchFile(@Field("access_token") String access_id,
                                                                           @Field("keyword") String files,
                                                                           @Field("path") String filter,
                                                                           @Field("type") String file_type);

    /**
     * share attachments
     * @param access_id
     * @param files
     * @return
     */
    @FormUrlEncoded
    @POST("/1/netdisk/get_share_files")
    Call<FreeMailResponse<FMBodyAttResp>> requestNetFileSharedInfo(@Field("access_token") String access_id,
                                                                   @Field("fids") String files);

    /** The sharing information of the net-disk file at {@code path}. */
    @GET("/1/netdisk/file")
    Call<FreeMailResponse<FMBodyAttByPathResp>> requestNetFileSharedInfoByPath(@Query("access_token") String access_token,
                                                                              @Query("path") String path);


    /**
     * 获取推荐商品信息
     * @param access_id
     * @return
     */
    @FormUrlEncoded
    @POST("/1/get_recominfo")
    Call<FreeMailResponse<FMRecommendGoods>> requestRecommendGoodsInfo(@Field("access_token") String access_id);



    /**
     * Saves a mail attachment to the net disk under the target path given in "topath". The
     * attachment id goes out as "attid" and the file name as "name". The reply has no typed data,
     * so callers can read only its status fields. The wire names are the contract with the server,
     * and the Java parameter names can change freely.
     */
    @FormUrlEncoded
    @POST("/1/netdisk/save_att")
    Call<FreeMailResponse> saveMailAttToNetDisk(@Field("access_token") String access_id,
                                                @Field("attid") String att_id,
                                                @Field("name") String file_name,
                                                @Field("topath") String save_path);


    /**
     * 体验卡混合页面
     * @param access_id
     * @return
     */
    @FormUrlEncoded
    @POST("/1/join_experience")
    Call<FreeMailResponse<FMService>> joinExperienceCard(@Field("access_token") String access_id,
                                                         @Field("device_id") String device);

    /**
     * 签到提醒开关修改接口
     * @param access_id
     * @return
     */
    @FormUrlEncoded
    @POST("/1/change_userreportstatus")
    Call<FreeMailResponse<FMSignInReminderModify>> modifyReminderStatus(@Field("access_token") String access_id,
                                                                        @Field("client_id") String client_id,
                                                                        @Field("device_id") String device_id,
                                                                        @Field("status") String status,
                                                                        @Field("time") String time);

    /**
     * 获取签到提醒开关状态接口
     * @param access_id
     * @return
     */
    @FormUrlEncoded
    @POST("/1/get_userreportstatus")
    Call<FreeMailResponse<FMSignInReminderStatus>> requestSignInReminderStatus(@Field("access_token") String access_id);


    /**
     * Fetches one page of coupon information. The page number is passed as a String and sent as
     * written, so the caller chooses its format, for example "1". A null page drops the field from
     * the body entirely, which is different from sending an empty value.
     */
    @FormUrlEncoded
    @POST("/1/get_couponinfo")
    Call<FreeMailResponse<FMCouponInfo>> requestCouponInfo(@Field("access_token") String access_id,
                                                           @Field("page") String page);

    @FormUrlEncoded
    @POST("/1/add_couponuserinfo")
    Call<FreeMailResponse<FMCouponResult>> requestReceiveCouponResult(@Field("access_token") String access_id,
                                                                      @Field("couponid") String coupon_id);

    @FormUrlEncoded
    @POST("/1/get_couponuserinfo")
    Call<FreeMailResponse<FMReceivedCoupon>> requestReceivedCouponList(@Field("access_token") String access_id);

    @FormUrlEncoded
    @POST("/1/restore_message")
    Call<FreeMailResponse> recoveryDeletedMessage(@Field("access_token") String access_id,
                                                  @Field("mids") List<String> mids);

    /**
     * Lists deleted messages that can be restored. Both start and length are primitive ints, so
     * they are always sent as decimal text, for example start=0&length=20. There is no null to
     * omit either one, so every caller must supply real values.
     */
    @FormUrlEncoded
    @POST("/1/list_deleted_messages")
    Call<FreeMailResponse<FMDeleteRecoveryResponse>> requestDeleteRecoveryList(@Field("access_token") String access_id,
                                                                               @Field("start") int start,
                                                                               @Field("length") int length);

    // requsest for shutdown account api
    /**
     * 获取需要手机验证的接口
     * @param access_id
     * @return
     */
    @POST("/1/account/close/check_phone")
    @FormUrlEncoded
    Call<FreeMailResponse<FMShutdownCheckSetPhone>> requestShutdownCheckSetPhone(@Field("access_token") String access_id);


    /**
     * 给手机号发送注销验证码短信
     * @param access_id
     * @param mobile
     * @return
     */
    @POST("/1/account/close/verify_phone")
    @FormUrlEncoded
    Call<FreeMailResponse<FMShutdownRequestSMSCode>> requestShutdownSMSCode(@Field("access_token") String access_id,
                                                                            @Field("mobile") String mobile,
                                                                            @Field("access_id") String sms_access_id);

    /**
     * 检验验证码是否正确
     * @param access_id
     * @param mobile
     * @param code
     * @param sms_access_id
     * @return
     */
    @POST("/1/account/close/verify_code")
    @FormUrlEncoded
    Call<FreeMailResponse> requestShutdownVerifySMSCode(@Field("access_token") String access_id,
                                                        @Field("mobile") String mobile,
                                                        @Field("code") String code,
                                                        @Field("access_id") String sms_access_id);


    /**
     * 发送注销请求接口
     * @param access_id
     * @param mobile
     * @param code
     * @param device_id
     * @param ts
     * @param hash
     * @param sms_access_id
     * @return
     */
    @POST("/1/account/close")
    @FormUrlEncoded
    Call<FreeMailResponse> requestShutdownAccount(@Field("access_token") String access_id,
                                                  @Field("device_id") String device_id,
                                                  @Field("ts") long ts,
                                                  @Field("hash") String hash,
                                                  @Field("mobile") String mobile,
                                                  @Field("code") String code,
                                                  @Field("access_id") String sms_access_id);


    /**
     * 发送邮件接收短信验证码
     * @param access_id
     * @param call_phone
     * @return
     */
    @FormUrlEncoded
    @POST("1/requestverifymobile")
    Call<FreeMailResponse<FMSmsValidatePhone>> requestVerifyCodeBySendMail(@Field("access_token") String access_id,
                                                                           @Field("phone_number") String call_phone);

    /**
     * 发送邮件接收短信验证码
     * @param access_id
     * @param call_phone
     * @param verify_code
     * @return
     */
    @FormUrlEncoded
    @POST("1/verifymobile")
    Call<FreeMailResponse> verifyMobileBySendMail(@Field("access_token") String access_id,
                                                  @Field("phone_number") String call_phone,
                                                  @Field("code") String verify_code);


    /**
     * Binds a phone number for SMS using the mobile number and a verification code. This path is
     * relative ("1/sms/set_phone") while checkSmsStatus uses the root-relative "/1/sms/status".
     * The two resolve to the same prefix only while the base URL has no path of its own.
     */
    @FormUrlEncoded
    @POST("1/sms/set_phone")
    Call<FreeMailResponse> setSmsPhone(@Field("access_token") String access_id,
                                                  @Field("mobile") String call_phone,
                                                  @Field("code") String verify_code);

    /**
     * Reads the SMS binding status with only the access token. Because the path starts with "/",
     * it resolves from the host root whatever path the base URL carries.
     */
    @FormUrlEncoded
    @POST("/1/sms/status")
    Call<FreeMailResponse<FMSmsStatus>> checkSmsStatus(@Field("access_token") String access_id);

    /**
     * Posts collected data with the client id and a hash. All three values are URL-encoded as form
     * fields, so the server receives them as the exact strings passed in. Any change to data after
     * its hash is taken would send a pair that no longer matches.
     */
    @FormUrlEncoded
    @POST("1/collectdata")
    Call<FreeMailResponse<Object>> uploadSdaData(@Field("client_id") String client_id,
                                                 @Field("data") String data,
                                                 @Field("hash") String hash);


    /**
     * view point check user
     * @param ticket
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> requestViewPointCheckUser(@Url String url,
                                                 @Field("token") String ticket);


    /**
     * view point upload content
     * @param token
     * @param title
     * @param content
     * @param isHtml
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody>   uploadViewPointContent(@Url String url,
                                                @Field("token") String token,
                                                @Field("title") String title,
                                                @Field("content") String content,
                                                @Field("idxImg") String isHtml);



    /**
     * Confirms a QR-code login at a URL supplied per call. An absolute URL replaces the base URL
     * entirely, and a relative one is resolved against it. The form keys are "clientId", in camel
     * case, and "token", which carries confirmCode.
     */
    @FormUrlEncoded
    @POST
    Call<FreeMailResponse> confirmQRCodeAuth(@Url String url,
                                             @Field("clientId") String clientId,
                                             @Field("token") String confirmCode);


}
