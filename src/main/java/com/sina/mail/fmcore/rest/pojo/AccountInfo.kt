/*
 * Models the account settings reply of the 1/getsetting call and turns it into an
 * FMAccountSetting. Retrofit builds AccountInfoApi, whose suspend call yields an FMBaseResp
 * wrapping an AccountInfo that Gson fills from JSON. The caller then hands toAccountSetting the
 * account's email to get the app-side settings, with each service converted through
 * ServiceItem.toAccountSettingItem.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.core.utils.ensureHttps
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.rest.RequestKeyTag
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

/** The account's settings (1/getsetting); its interface stands apart from [com.sina.mail.fmcore.rest.FMApi] as it reads [FMAccountSetting]. */
internal interface AccountInfoApi {
    @POST("1/getsetting")
    suspend fun getAccountInfo(@Query("k") k: String, @Tag key: RequestKeyTag): FMBaseResp<AccountInfo>
}

internal class AccountInfo {
    @SerializedName("nickname") private var nickname: String? = null
    @SerializedName("signature") private var signature: String? = null
    @SerializedName("email") private var email: String? = null
    @SerializedName("phone_number") private var phoneNumber: String? = null
    @SerializedName("services") private var services: List<ServiceItem>? = null
    @SerializedName("fplusExperience") private var fplusExperience: Boolean? = null
    @SerializedName("vipServiceId") private var vipServiceId: String? = null
    /**
     * Gson uses the no-argument constructor here, so these initial values stay when the reply
     * omits a key.
     */
    @SerializedName("overNum") private var overNum = false
    @SerializedName("overSize") private var overSize = false
    @SerializedName("keepNum") private var keepNum = 0
    @SerializedName("keepSize") private var keepSize: Long = 0
    @SerializedName("totalNum") private var totalNum = 0
    @SerializedName("userspace") private var userSpace: Long? = null
    @SerializedName("usedSpace") private var usedSpace: Long? = null
    @SerializedName("displayTag") private var displayTag: Boolean? = null
    /**
     * These lateinit links have no fallback: if a reply lacks any of these keys, reading it, as
     * toAccountSetting does for all nine, throws UninitializedPropertyAccessException.
     */
    @SerializedName("uploadLink") private lateinit var uploadLink: String
    @SerializedName("downloadLink") private lateinit var downloadLink: String
    @SerializedName("payLink") private lateinit var payLink: String
    @SerializedName("memberLink") private lateinit var memberLink: String
    @SerializedName("purchaseLink") private lateinit var purchaseLink: String
    @SerializedName("billLink") private lateinit var billLink: String
    @SerializedName("centerLink") private lateinit var centerLink: String
    @SerializedName("taskLink") private lateinit var taskLink: String

    @SerializedName("authLink") private lateinit var authLink: String

    fun getDownloadLink(): String {
        return downloadLink
    }

    fun getUploadLink(): String {
        return uploadLink
    }

    internal class ServiceItem {
        @SerializedName("id") private lateinit var id: String

        @SerializedName("title") private lateinit var title: String

        @SerializedName("price") private var price = 0f

        @SerializedName("pricePeriod") private var pricePeriod = 0

        @SerializedName("set") private var set = false

        @SerializedName("startTime") private var startTime: String? = null

        @SerializedName("endTime") private var endTime: String? = null
        fun getId(): String {
            return id
        }

        /**
         * An absent or empty startTime or endTime becomes -1; any other text goes through
         * DateTimeUtils.parseTime.
         */
        fun toAccountSettingItem() = FMAccountSetting.Service(
            id = id,
            title = title,
            price = price,
            pricePeriod = pricePeriod,
            set = set,
            startTime = if (startTime.isNullOrEmpty()) -1 else DateTimeUtils.parseTime(startTime!!),
            endTime = if (endTime.isNullOrEmpty()) -1 else DateTimeUtils.parseTime(endTime!!),
        )
    }

    /**
     * The email comes from the caller, not from the reply. Missing text fields become empty
     * strings, missing space figures 0, a missing fplusExperience false and a missing displayTag
     * true, and every link passes through ensureHttps. Services are keyed by id, and when two
     * share an id the later one wins, so ids a, b, a give a two-entry map holding the second a.
     */
    fun toAccountSetting(email: String): FMAccountSetting {
        return FMAccountSetting(
            email = email,
            nickname = nickname ?: "",
            signature = signature,
            mobile = phoneNumber ?: "",
            fPlusExperience = fplusExperience ?: false,
            vipServiceId = vipServiceId ?: "",
            userSpaceTotal = userSpace ?: 0,
            userSpaceUsed = usedSpace ?: 0,
            overNum = overNum,
            overSize = overSize,
            keepNum = keepNum,
            keepSize = keepSize,
            totalNum = totalNum,
            displayTag = displayTag ?: true,
            uploadLink = uploadLink.ensureHttps(),
            downloadLink = downloadLink.ensureHttps(),
            payLink = payLink.ensureHttps(),
            memberLink = memberLink.ensureHttps(),
            purchaseLink = purchaseLink.ensureHttps(),
            billLink = billLink.ensureHttps(),
            centerLink = centerLink.ensureHttps(),
            taskLink = taskLink.ensureHttps(),
            authLink = authLink.ensureHttps(),
            services = services?.associate { it.getId() to it.toAccountSettingItem() } ?: emptyMap()
        )
    }
}
