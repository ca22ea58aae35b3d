package com.sina.mail.fmcore.rest

import com.sina.mail.fmcore.rest.pojo.ContactListPojo
import com.sina.mail.fmcore.rest.pojo.ContactPojo
import com.sina.mail.fmcore.rest.pojo.FMBaseResp
import com.sina.mail.fmcore.rest.pojo.FolderListPojo
import com.sina.mail.fmcore.rest.pojo.LoginResultPojo
import com.sina.mail.fmcore.rest.pojo.MailDetailPojo
import com.sina.mail.fmcore.rest.pojo.MailIdsQuery
import com.sina.mail.fmcore.rest.pojo.MailListResponse
import com.sina.mail.fmcore.rest.pojo.MailListWithCounts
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
        @Field("forward_mid") forwardMid: String?, @Field("important") important: Boolean,
        @Field("read_receipt") readReceipt: Boolean, @Field("encrypted") encrypted: Boolean
    ): FMBaseResp<Any?>

    @FormUrlEncoded
    @POST("1/savemessage")
    suspend fun saveDraft(
        @Query("k") k: String, @Tag key: RequestKeyTag, @Field("from") from: String, @Field("to") to: String?,
        @Field("cc") cc: String?, @Field("bcc") bcc: String?, @Field("separately") separately: Boolean,
        @Field("subject") subject: String, @Field("content") content: String, @Field("att") att: String?,
        @Field("mid") mid: String?, @Field("schedule_time") scheduleTime: Long?, @Field("fixed_att") fixedAtt: Boolean,
        @Field("important") important: Boolean, @Field("read_receipt") readReceipt: Boolean,
        @Field("encrypted") encrypted: Boolean
    ): FMBaseResp<Any?>
}
