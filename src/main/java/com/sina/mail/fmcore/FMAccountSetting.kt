/*
 * Holds a mail account's profile, storage quota, message-keeping limits, web links and services,
 * and persists them in a Preferences DataStore that DSUtil opens per email address. localSave
 * writes the current values into that store. createFlow reads the store back as a flow that
 * rebuilds a setting from the stored preferences, and deleteSetting empties the store. The
 * services map is stored as one Gson JSON string typed by serviceMapType. Every other stored field
 * uses its own typed key in the companion object.
 */
package com.sina.mail.fmcore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.core.AccountSetting
import com.sina.mail.core.MailCore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Immutable snapshot of one account's settings; email is not stored as a value but selects which
 * DataStore the other fields live in.
 */
data class FMAccountSetting(
    override val email: String,
    val nickname: String,
    override val signature: String?,
    val mobile: String,
    val fPlusExperience: Boolean,
    val vipServiceId: String,
    val userSpaceTotal: Long,
    val userSpaceUsed: Long,

    val overNum: Boolean,
    val overSize: Boolean,
    val keepNum: Int,
    val keepSize: Long,
    val totalNum: Int,

    val displayTag: Boolean,

    val uploadLink: String,
    val downloadLink: String,
    val payLink: String,
    val memberLink: String,
    val purchaseLink: String,
    val billLink: String,
    val centerLink: String,
    val taskLink: String,
    val authLink: String,

    val services: Map<String, Service>

) : AccountSetting {

    /**
     * AccountSetting's display name is simply the nickname, so an unset nickname yields "" after
     * createFlow.
     */
    override val displayName: String
        get() = nickname

    /**
     * Gson-mapped entry of the services map; its fields are private, so callers read state only
     * through getEndTimeValue and isSet.
     */
    data class Service(
        @SerializedName("id") private val id: String,
        /**
         * 显示名称
         */
        @SerializedName("title") private val title: String,
        /**
         * 显示价格
         */
        @SerializedName("price") private val price: Float,
        /**
         * 计价周期
         */
        @SerializedName("pricePeriod") private val pricePeriod: Int,

        @SerializedName("set") private val set:Boolean,

        @SerializedName("startTime") private val startTime:Long,
        @SerializedName("endTime") private val endTime:Long


        ) {

        /**
         * Returns a copy with set forced to false and endTime forced to -2, keeping id, title,
         * price, pricePeriod and startTime unchanged.
         */
        fun copyReset(): Service
            = copy(
                id = this.id,
                title = this.title,
                price = this.price,
                pricePeriod = this.pricePeriod,

                set = false,
                startTime = this.startTime,
                endTime = -2
            )

        fun getEndTimeValue () = endTime

        /**
         * 是否设置
         */
        fun isSet() = set

    }

    /**
     * Writes every field except email and displayTag in one edit transaction, so readers of the
     * store see either all of these changes or none of them.
     */
    suspend fun localSave() {
        dsUtil.getPrefDataStore(MailCore.application, email).edit {
            it[nicknameKey] = nickname
            // A null signature deletes the key rather than storing a value, so createFlow reads it
            // back as null again.
            if (signature == null) it.remove(signatureKey) else it[signatureKey] = signature
            it[mobileKey] = mobile
            it[vipServiceIdKey] = vipServiceId
            it[userSpaceTotalKey] = userSpaceTotal
            it[userSpaceUsedKey] = userSpaceUsed


            it[totalNumKey] = totalNum
            it[keepNumKey] = keepNum

            it[keepSizeKey] = keepSize
            it[overSizeKey] = overSize
            it[overNumKey] = overNum
            it[fPlusExperienceKey] = fPlusExperience

            it[uploadLinkKey] = uploadLink
            it[downloadLinkKey] = downloadLink
            it[payLinkKey] = payLink
            it[memberLinkKey] = memberLink
            it[purchaseLinkKey] = purchaseLink
            it[billLinkKey] = billLink
            it[centerLinkKey] = centerLink
            it[taskLinkKey] = taskLink
            it[authLinkKey] = authLink


            // An empty map is stored as "" instead of "{}"; createFlow treats both a missing and
            // an empty string as an empty map, so either form round-trips to emptyMap.
            it[servicesKey] = if (services.isEmpty()) "" else gson.toJson(services, serviceMapType)
        }
    }


    companion object {

        /**
         * Captures the generic Map<String, Service> type so Gson can serialize and parse the map
         * with Service values rather than untyped maps.
         */
        private val serviceMapType = object : TypeToken<Map<String, Service>>() {}.type
        /**
         * Created on first use and shared by localSave and createFlow.
         */
        private val gson by lazy { GsonBuilder().create() }

        private val dsUtil = DSUtil

        val nicknameKey = stringPreferencesKey("nickname")
        val signatureKey = stringPreferencesKey("signature")
        private val mobileKey = stringPreferencesKey("mobile")
        private val fPlusExperienceKey = booleanPreferencesKey("fPlusExperience")
        private val vipServiceIdKey = stringPreferencesKey("vipServiceId")
        private val userSpaceTotalKey = longPreferencesKey("userSpaceTotal")
        private val userSpaceUsedKey = longPreferencesKey("userSpaceUsed")

        private val overNumKey = booleanPreferencesKey("overNum")
        private val overSizeKey = booleanPreferencesKey("overSize")
        private val keepNumKey = intPreferencesKey("keepNum")
        private val keepSizeKey = longPreferencesKey("keepSize")
        private val totalNumKey = intPreferencesKey("totalNum")

        val displayTagKey = booleanPreferencesKey("displayTag")

        private val uploadLinkKey = stringPreferencesKey("uploadLink")
        private val downloadLinkKey = stringPreferencesKey("downloadLink")
        private val payLinkKey = stringPreferencesKey("payLink")
        private val memberLinkKey = stringPreferencesKey("memberLink")
        private val purchaseLinkKey = stringPreferencesKey("purchaseLink")
        private val billLinkKey = stringPreferencesKey("billLink")
        val centerLinkKey = stringPreferencesKey("centerLink")
        val taskLinkKey = stringPreferencesKey("taskLink")
        private val authLinkKey = stringPreferencesKey("authLink")

        private val servicesKey = stringPreferencesKey("services")

        /**
         * Declared with the other keys but neither written nor read by any method of this class.
         */
        val allMessageEnableKey = booleanPreferencesKey("all_message_enable")

        /**
         * Each emission of the email's DataStore is mapped to a new FMAccountSetting, and absent
         * keys fall back to "", 0, false or null.
         */
        fun createFlow(email:String, ignoreIOException:Boolean):Flow<FMAccountSetting> {
            return dsUtil.getPrefDataStore(MailCore.application, email).data.let {
                // catch handles any upstream exception, not only IO errors. It logs the error and
                // emits emptyPreferences, so the flow ends with one setting built entirely from
                // defaults.
                if(ignoreIOException) it.catch {
                    SMLog.instance.errorWithTagAndThrowable("FMAccountSettingsFlow", "", it)
                    emit(emptyPreferences())
                } else it
            }.map {
                // displayTag is the only default that is true. This holds even when the catch
                // branch substitutes empty preferences.
                FMAccountSetting(
                    email = email,
                    nickname = it[nicknameKey]  ?: "",
                    signature = it[signatureKey],
                    mobile = it[mobileKey]  ?: "",
                    fPlusExperience = it[fPlusExperienceKey]  ?: false,
                    vipServiceId = it[vipServiceIdKey]  ?: "",
                    userSpaceTotal = it[userSpaceTotalKey]  ?: 0L,
                    userSpaceUsed = it[userSpaceUsedKey]  ?: 0L,

                    overNum = it[overNumKey]  ?: false,
                    overSize = it[overSizeKey]  ?: false,
                    keepNum = it[keepNumKey]  ?: 0,
                    keepSize = it[keepSizeKey] ?: 0L,
                    totalNum = it[totalNumKey] ?: 0,

                    uploadLink = it[uploadLinkKey] ?: "",
                    downloadLink = it[downloadLinkKey] ?: "",
                    payLink = it[payLinkKey] ?: "",
                    memberLink = it[memberLinkKey] ?: "",
                    purchaseLink = it[purchaseLinkKey] ?: "",
                    billLink = it[billLinkKey] ?: "",
                    centerLink = it[centerLinkKey] ?: "",
                    taskLink = it[taskLinkKey] ?: "",
                    authLink = it[authLinkKey] ?: "",

                    services = try{
                        // A stored services value is parsed with the shared gson and
                        // serviceMapType.
                        val json = it[servicesKey]
                        if(json.isNullOrEmpty()) emptyMap() else gson.fromJson(json, serviceMapType)
                    } catch (je:JsonParseException){
                        SMLog.instance.errorThrowable(je)
                        emptyMap()
                    },

                    displayTag = it[displayTagKey] ?: true,
                )
            }
        }

        /**
         * clear() removes every key in this email's store, including keys this class does not
         * write, such as allMessageEnableKey.
         */
        suspend fun deleteSetting(email: String) {
            dsUtil.getPrefDataStore(MailCore.application, email).edit { it.clear() }
        }

        /**
         * Fire-and-forget wrapper for non-suspending callers. It returns before the clear
         * finishes, and the launched work is not tied to any caller's lifecycle.
         */
        fun deleteSettingNoSuspend(email: String) {
            GlobalScope.launch {
                deleteSetting(email)
            }
        }

    }


}
