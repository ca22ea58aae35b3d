package com.sina.mail.fmcore.rest

import com.sina.mail.fmcore.rest.pojo.BindingStatusPojo
import com.sina.mail.fmcore.rest.pojo.ContactListPojo
import com.sina.mail.fmcore.rest.pojo.ContactPojo
import com.sina.mail.fmcore.rest.pojo.FMBaseResp
import com.sina.mail.fmcore.rest.pojo.FolderListPojo
import com.sina.mail.fmcore.rest.pojo.LoginResultPojo
import com.sina.mail.fmcore.rest.pojo.MailDetailPojo
import com.sina.mail.fmcore.rest.pojo.MailIdsQuery
import com.sina.mail.fmcore.rest.pojo.MailListResponse
import com.sina.mail.fmcore.rest.pojo.MailListWithCounts
import com.sina.mail.fmcore.rest.pojo.AiCommonResponse
import com.sina.mail.fmcore.rest.pojo.AiQuota
import com.sina.mail.fmcore.rest.pojo.AiResult
import com.sina.mail.fmcore.rest.pojo.CloudAttachmentsResponse
import com.sina.mail.fmcore.rest.pojo.MailTemplate
import com.sina.mail.fmcore.rest.pojo.MailTemplateCatalogs
import com.sina.mail.fmcore.rest.pojo.MailTrackStatusPojo
import com.sina.mail.fmcore.rest.pojo.MessageWithdrawnStatusPojo
import com.sina.mail.fmcore.rest.pojo.SignatureListResponse
import com.sina.mail.fmcore.rest.pojo.SignatureWrapper
import com.sina.mail.fmcore.rest.pojo.TrackWrapperPojo
import com.sina.mail.fmcore.rest.pojo.UrlPojo
import com.sina.mail.fmcore.rest.pojo.AccessIdPojo
import com.sina.mail.fmcore.rest.pojo.UploadSettingPojo
import com.sina.mail.fmcore.rest.pojo.PhoneCodePojo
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
internal interface FMApi {

    /** Signs in with "email:password" encoded by [FMApiManager.encodeAuth]. */
    @POST("1/sauth")
    fun login(@Header("Authorization") auth: String, @Tag tag: LoginKeyTag): Call<FMBaseResp<LoginResultPojo>>

    /** The unfreeze state of a frozen address, with "email:password" and the code of the unfreeze mail if one led here. */
    @FormUrlEncoded
    @POST("1/auth/active/status")
    fun verifyEmail(@Header("Authorization") auth: String, @Field("content_code") contentCode: String): Call<FMBaseResp<BindingStatusPojo>>

    /** Signs in again with a token of an earlier sign-in. */
    @FormUrlEncoded
    @POST("1/sauth")
    fun loginByToken(@Field("token") token: String): Call<FMBaseResp<LoginResultPojo>>

    @POST("1/listfolders")
    suspend fun getFolders(@Query("k") k: String, @Tag tag: RequestKeyTag? = null): FMBaseResp<FolderListPojo>


    @POST("1/listmessageids")
    suspend fun listMessageIds(
        @Query("k") from: String, @Tag key: RequestKeyTag, @Query("fid") fid: Int,
        @Query("minUid") minUid: Long?, @Query("maxUid") maxUid: Long?, @Query("limit") limit: Int,
        @Query("order") order: String, @Query("reverse") reverse: Boolean
    ): FMBaseResp<MailIdsQuery>

    /** The newest [limit] uids of a folder, or those up to [before]. */
    @POST("1/listmessageids")
    suspend fun listMessageIdsBefore(
        @Query("k") from: String, @Tag key: RequestKeyTag, @Query("fid") fid: Int,
        @Query("maxUid") before: Long?, @Query("limit") limit: Int, @Query("order") order: String = "desc"
    ): FMBaseResp<MailIdsQuery>

    /** The envelopes of the messages [mids] of a folder. */
    @POST("1/getmessagesbyids?type=1")
    suspend fun fetchMessagesByIds(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Query("fid") fid: Int,
        @Query("mids[]") mids: List<String>, @Query("imap") imap: Boolean
    ): FMBaseResp<MailListResponse>

    /** The envelopes of the messages of a folder by their uids. */
    @POST("1/getmessagesbyids?type=1")
    suspend fun fetchMessagesByLongIds(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Query("fid") fid: Int,
        @Query("mids[]") uids: List<Long>, @Query("imap") imap: Boolean
    ): FMBaseResp<MailListResponse>

    /** The flags and tags of the messages of a folder by their uids. */
    @POST("1/getmessagesbyids?type=2")
    suspend fun fetchFlagsByUids(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Query("fid") fid: Int,
        @Query("mids[]") uids: List<Long>, @Query("imap") imap: Boolean
    ): FMBaseResp<MailListWithCounts>

    /** One whole message: its body and attachments. */
    @POST("1/getmessage")
    suspend fun getMessage(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Query("fid") fid: Int, @Query("mid") mid: String
    ): FMBaseResp<MailDetailPojo>

    @POST("1/batch_flagmessages")
    suspend fun flagMessages(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Query("fid") fid: Int,
        @Query("star") flagged: Boolean? = null, @Query("read") seen: Boolean? = null,
        @Query("mids[]") mids: List<String>
    ): FMBaseResp<Any?>

    @POST("1/movemessages")
    suspend fun moveMessages(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Query("fid") fid: Int, @Query("tofid") toFid: Int,
        @Query("mids[]") mids: List<String>
    ): FMBaseResp<Any?>

    @POST("1/deletemessages")
    suspend fun deleteMessages(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Query("fid") fid: Int, @Query("mids[]") mids: List<String>
    ): FMBaseResp<Any?>

    @POST("1/listcontacts")
    suspend fun listContacts(@Query("k") k: String, @Tag key: RequestKeyTag): FMBaseResp<ContactListPojo>

    @FormUrlEncoded
    @POST("1/addcontact")
    suspend fun addContact(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Field("name") name: String?, @Field("email") email: String,
        @Field("altEmail") email2: String?, @Field("mobile") mobile: String?, @Field("memo") desc: String?
    ): FMBaseResp<ContactPojo>

    @FormUrlEncoded
    @POST("1/updatecontact")
    suspend fun updateContact(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Field("cid") cid: String, @Field("name") name: String?,
        @Field("email") email: String, @Field("altEmail") email2: String?, @Field("mobile") mobile: String?,
        @Field("memo") desc: String?
    ): FMBaseResp<ContactPojo>

    @FormUrlEncoded
    @POST("1/deletecontact")
    suspend fun deleteContact(@Query("k") k: String, @Tag key: RequestKeyTag, @Field("cids") cids: List<String>): FMBaseResp<Any?>

    @FormUrlEncoded
    @POST("1/updatesetting")
    suspend fun updateSetting(
        @Query("k") k: String, @Tag key: RequestKeyTag,
        @Field("display_tag") displayTag: Boolean? = null, @Field("nickname") nickname: String? = null,
        @Field("signature") signature: String? = null, @Field("hidden_fids") hiddenFids: List<Int>? = null,
        @Field("shown_fids") shownFids: List<Int>? = null
    ): FMBaseResp<Any?>

    @FormUrlEncoded
    @POST("1/sendmessage")
    suspend fun sendMail(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Field("from") from: String, @Field("to") to: String,
        @Field("cc") cc: String?, @Field("bcc") bcc: String?, @Field("separately") separately: Boolean,
        @Field("subject") subject: String, @Field("content") content: String, @Field("att") att: String?,
        @Field("mid") mid: String?, @Field("save_to_sent") saveToSent: Boolean, @Field("reply_mid") replyMid: String?,
        @Field("forward_mid") forwardMid: String?, @Field("mail_track") mailTrack: Boolean,
        @Field("mail_track_notice") mailTrackNotice: Boolean, @Field("netdisk_track") netDiskTrack: Boolean
    ): FMBaseResp<Any?>

    @FormUrlEncoded
    @POST("1/savemessage")
    suspend fun saveDraft(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Field("from") from: String, @Field("to") to: String?,
        @Field("cc") cc: String?, @Field("bcc") bcc: String?, @Field("separately") separately: Boolean,
        @Field("subject") subject: String, @Field("content") content: String, @Field("att") att: String?,
        @Field("mid") mid: String?, @Field("schedule_time") scheduleTime: Long?, @Field("fixed_att") fixedAtt: Boolean,
        @Field("mail_track") mailTrack: Boolean, @Field("mail_track_notice") mailTrackNotice: Boolean,
        @Field("netdisk_track") netDiskTrack: Boolean
    ): FMBaseResp<Any?>

    /** A page of the envelopes of [fids] (all folders when null) that match [keyword], [limit] from [start]. */
    @POST("1/listmessages")
    suspend fun getMailList(
        @Query("k") k: String, @Query("keyword") keyword: String, @Query("start") start: Int, @Query("limit") limit: Int,
        @Query("fids[]") fids: List<Int>?, @Query("type") type: Int
    ): FMBaseResp<MailListResponse>

    /** Confirms the uploaded attachments [ids] before they are sent. */
    @FormUrlEncoded
    @POST("1/notify_exist")
    suspend fun notifyExist(
        @Query("uid") uid: String, @Query("email") email: String, @Tag key: RequestKeyTag,
        @Field("ids") ids: String, @Field("exist") exist: Boolean
    ): FMBaseResp<Any?>

    @POST("1/tagmessages")
    suspend fun tagMessages(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Query("fid") fid: Int, @Query("mids[]") mids: List<String>,
        @Query("add[]") added: List<String>?, @Query("remove[]") removed: List<String>?, @Query("tag") tag: String?
    ): FMBaseResp<Any?>

    @FormUrlEncoded
    @POST("1/createfolder")
    suspend fun createFolder(@Query("k") k: String, @Field("name") name: String): FMBaseResp<Any?>

    @FormUrlEncoded
    @POST("1/deletefolder")
    suspend fun deleteFolder(@Query("k") k: String, @Field("fid") fid: Int): FMBaseResp<Any?>

    @FormUrlEncoded
    @POST("1/renamefolder")
    suspend fun renameFolder(@Query("k") k: String, @Field("name") name: String, @Field("fid") fid: Int): FMBaseResp<Any?>

    @POST("1/listsignatures")
    fun getSignature(@Query("k") k: String, @Tag key: RequestKeyTag): Call<FMBaseResp<SignatureListResponse>>

    @FormUrlEncoded
    @POST("1/addsignature")
    fun saveSignature(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Field("title") title: String, @Field("content") content: String,
        @Field("default") isDefault: Boolean
    ): Call<FMBaseResp<SignatureWrapper>>

    @FormUrlEncoded
    @POST("1/updatesignature")
    fun updateSignature(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Field("sid") sid: String, @Field("title") title: String,
        @Field("content") content: String, @Field("default") isDefault: Boolean
    ): Call<FMBaseResp<Any?>>

    @FormUrlEncoded
    @POST("1/setdefaultsignature")
    fun setDefaultSignature(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Field("sid") sid: String, @Field("default") isDefault: Boolean
    ): Call<FMBaseResp<Any?>>

    @FormUrlEncoded
    @POST("1/deletesignature")
    fun deleteSignature(@Query("k") k: String, @Tag key: RequestKeyTag, @Field("sid") sid: String): Call<FMBaseResp<Any?>>

    /** The address to download a cloud attachment from. */
    @POST("1/getmedia")
    fun getMedia(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Query("id") id: String, @Query("pick_code") pickCode: String?,
        @Query("etag") etag: String?
    ): Call<FMBaseResp<UrlPojo>>

    /** The sharing state of the cloud attachments [ids] (comma-separated). */
    @POST("1/attachment_status")
    suspend fun fetchAttStatus(@Query("k") k: String, @Tag key: RequestKeyTag, @Query("ids") ids: String): FMBaseResp<CloudAttachmentsResponse>

    @POST("1/addition_quota")
    suspend fun getAdditionQuota(@Query("k") k: String): FMBaseResp<TrackWrapperPojo>

    @POST("1/templates")
    suspend fun getTemplates(@Query("lib") libId: String, @Query("catalog") catalogId: String): FMBaseResp<MailTemplate>

    @POST("1/template_categories")
    suspend fun getTemplateCategories(@Query("lib") libId: String): FMBaseResp<MailTemplateCatalogs>

    @FormUrlEncoded
    @POST("1/ai")
    suspend fun aiRequest(
        @Field("from") from: String, @Field("scene") scene: Int, @Field("mail") mail: String? = null,
        @Field("question") question: String? = null, @Field("answer") answer: String? = null,
        @Field("to") toList: String? = null, @Field("cc") ccList: String? = null,
        @Field("quoted_mail") quotedMail: String? = null
    ): FMBaseResp<AiCommonResponse>

    @FormUrlEncoded
    @POST("1/ai_result")
    suspend fun aiResult(@Field("from") from: String, @Field("id") id: String): FMBaseResp<AiResult>

    @FormUrlEncoded
    @POST("1/ai_quota")
    suspend fun aiQuota(@Field("from") from: String): FMBaseResp<AiQuota>

    @FormUrlEncoded
    @POST("1/ai_report")
    suspend fun reportResult(
        @Field("from") from: String, @Field("id") id: String, @Field("type") type: String,
        @Field("comment") comment: String, @Field("matched_example") matchedExample: String
    ): FMBaseResp<Any>

    /** Whether a sent message can still be withdrawn, and where it stands with each recipient. */
    @POST("1/withdraw_status")
    suspend fun getWithdrawnStatus(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Query("mid") mid: String
    ): FMBaseResp<MessageWithdrawnStatusPojo>

    /** Withdraws a sent message from the recipients that have not read it. */
    @POST("1/withdraw")
    suspend fun withdraw(@Query("k") k: String, @Tag key: RequestKeyTag, @Query("mid") mid: String): FMBaseResp<Any?>

    @POST("1/track_records")
    suspend fun getTrackRecords(@Query("k") k: String, @Query("mid") mid: String): FMBaseResp<MailTrackStatusPojo>

    /** Brings back the mails held while the mailbox was over its space. */
    @POST("1/restore_overspace")
    suspend fun restoreOverSpace(@Query("k") k: String): FMBaseResp<Any?>

    /** Whether the phone signing in has a mailbox; one without gets an access id and the address it may open. */
    @FormUrlEncoded
    @POST("1/register/check_phonemail")
    fun checkPhoneMail(@Header("Authorization") auth: String, @Field("mobile") mobile: String): Call<FMBaseResp<AccessIdPojo?>>

    /** Sends the phone its code for opening the mailbox, or says that it must send an SMS itself. */
    @FormUrlEncoded
    @POST("1/register/verify_phone")
    fun verifyPhone(
        @Header("Authorization") auth: String, @Field("access_id") accessId: String, @Field("mobile") mobile: String
    ): Call<FMBaseResp<UploadSettingPojo?>>

    /** Opens the mailbox of the phone with the code it got, or with the SMS it sent when the code is null. */
    @FormUrlEncoded
    @POST("1/register/register_freemail")
    fun bindPhoneMail(
        @Header("Authorization") auth: String, @Field("access_id") accessId: String,
        @Field("mobile") mobile: String, @Field("code") code: String?
    ): Call<FMBaseResp<Any?>>

    /** The page on which a sign-in that the server holds back passes its robot check. */
    @FormUrlEncoded
    @POST("1/robot_check")
    fun getRobotCheckUrl(@Field("code") code: String): Call<FMBaseResp<UrlPojo?>>
    /** Texts a sign-in code to [phone]; signs in as [login] does. */
    @FormUrlEncoded
    @POST("1/sauth/phonecode")
    suspend fun requestPhoneCode(@Header("Authorization") auth: String, @Field("phone") phone: String): FMBaseResp<PhoneCodePojo?>

    /** Checks the texted [code]; without one, whether the user's up-link text has arrived. */
    @FormUrlEncoded
    @POST("1/sauth/verifyphone")
    suspend fun verifyPhoneCode(
        @Header("Authorization") auth: String, @Field("phone") phone: String, @Field("code") code: String?
    ): FMBaseResp<Any?>
}
