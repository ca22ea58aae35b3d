/*
 * Describes which messages a list shows: folder ids, lifecycle states for the local folder, and
 * include and exclude flag masks. It can test one message or split a list of messages against
 * these settings. The constructor fills in defaults, rejects a condition that has neither
 * functionZoneType nor folderStandardType, and builds identifier, a key that joins every field.
 * The parcel constructor reads fields in the same order that writeToParcel writes them.
 */
package com.sina.mail.model.dvo

import android.os.Parcel
import android.os.Parcelable
import com.sina.mail.model.dao.GDFolder
import com.sina.mail.model.dao.GDMessage

class ListCondition(val folderIdList: ArrayList<Long>,
                    includeFlags: Long? = null,
                    excludeFlags: Long? = null,
                    lifeCycles: ArrayList<String>? = null,
                    val functionZoneType: Int? = null,
                    val folderStandardType: String? = null

) : Parcelable {

    /**
     * A value of -1 means no include restriction, and matchCondition skips the include check for
     * any value of -1 or below.
     */
    val includeFlags = includeFlags ?: -1L
    /**
     * MessageDeleteMark is the default exclude mask. isFlagsRestrict treats only values other than these two
     * defaults as a restriction.
     */
    val excludeFlags = excludeFlags ?: GDMessage.MessageDeleteMark
    val lifeCycles = lifeCycles ?: ArrayList<String>()

    /**
     * For folders [3, 5], no lifecycles, no include flags, excludeFlags 0, type "inbox" and a null
     * functionZoneType, this is "3|5__-1_0_inbox_null".
     */
    val identifier: String

    init {
        if (functionZoneType == null && folderStandardType.isNullOrEmpty()) {
            throw IllegalArgumentException("functionZoneType:$functionZoneType and folderStandardType:$folderStandardType " +
                    "cannot be Null Or Empty at the same time")
        }

        identifier = StringBuilder().apply {
            append(folderIdList.joinToString(separator = "|"))
            append('_')
            append(this@ListCondition.lifeCycles.joinToString(separator = "|"))
            append('_')
            append(this@ListCondition.includeFlags)
            append('_')
            append(this@ListCondition.excludeFlags)
            append('_')
            append(folderStandardType)
            append('_')
            append(functionZoneType)
        }.toString()

    }

    /**
     * Include and exclude flags arrive as resolved longs, so the defaults are not applied again. A
     * null string list from the parcel falls back to an empty list.
     */
    constructor(parcel: Parcel) : this(
            arrayListOf<Long>().apply { parcel.readList(this, Long::class.java.classLoader) },
            parcel.readLong(),
            parcel.readLong(),
            parcel.createStringArrayList(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString()) {
    }

    fun isContainInboxFolder(): Boolean = functionZoneType == 1 || folderStandardType == "inbox"

    fun isTrash(): Boolean = folderStandardType == "trash"

    fun isAllStarFolder(): Boolean = functionZoneType == 2

    fun isLocalFolder(): Boolean{
        with(folderIdList){
            // Only a list holding exactly one id, the local folder key, counts as the local
            // folder.
            return size == 1 && GDFolder.LOCAL_FOLDER_PKEY == get(0)
        }
    }

    fun matchCondition(message: GDMessage) : Boolean{
        var result = true

        result = result && folderIdList.contains(message.folderId)

        // Lifecycle is checked only for the local folder. An empty lifeCycles list there rejects
        // every message.
        if(isLocalFolder()){
            result = result && lifeCycles.contains(message.localMailLifeCycle)
        }

        if(this.includeFlags > -1){
            result = result && message.includeFlags(this.includeFlags)
        }

        // Passing -1 as excludeFlags turns off the exclude check entirely.
        if(this.excludeFlags > -1){
            result = result && message.excludeFlags(this.excludeFlags)
        }

        return result
    }

    /**
     * Keeps the original order in both lists. If excludeList is null, messages that do not match
     * are dropped.
     */
    fun sortOutMessageList(originalList: List<GDMessage>, matchList : MutableList<GDMessage>, excludeList : MutableList<GDMessage>?){
        for(item in originalList){
            if(matchCondition(item)){
                matchList.add(item)
            }else{
                excludeList?.add(item)
            }
        }
    }

    fun isFlagsRestrict() : Boolean{
        return this.includeFlags != -1L || this.excludeFlags != GDMessage.MessageDeleteMark
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(folderIdList)
        parcel.writeLong(includeFlags)
        parcel.writeLong(excludeFlags)
        parcel.writeStringList(lifeCycles)
        // writeValue is used so that a null functionZoneType survives the parcel round trip.
        parcel.writeValue(functionZoneType)
        parcel.writeString(folderStandardType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListCondition> {
        override fun createFromParcel(parcel: Parcel): ListCondition {
            return ListCondition(parcel)
        }

        override fun newArray(size: Int): Array<ListCondition?> {
            return arrayOfNulls(size)
        }
    }
}
