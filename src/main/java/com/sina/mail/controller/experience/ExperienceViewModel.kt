/*
 * Holds the experience banner items and merges such items into mail list data.
 * refreshExperienceBanner checks each stored account on the IO dispatcher, then posts either one
 * EmailListModel or an empty list to experienceItems on the main thread. mergeExperienceItems
 * places permanent items into a fresh list at their own positions.
 */
package com.sina.mail.controller.experience

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.maillist.item.EmailListModel
import app.maillist.item.PermanentListItem
import app.account.AccountManager
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.core.MailCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

class ExperienceViewModel : ViewModel() {

    val experienceItems = MutableLiveData<List<PermanentListItem>>()
    /**
     * 合并经验卡
     */
    fun mergeExperienceItems(
        maillistItems: List<ListItem>?,
        permanentItems: List<PermanentListItem>?,
    ): List<ListItem> {
        // A new list is built each time, so the caller's lists are left unchanged.
        val list: MutableList<ListItem> = ArrayList()
        if (!maillistItems.isNullOrEmpty()) {
            list.addAll(maillistItems)
        }
        // The size is captured before any insertion, so every position is checked against the
        // original mail count. For example, with 3 mail items, an item at position 1 is inserted
        // at index 1. An item at position 5 is appended only if it is permanent; otherwise it is
        // dropped.
        val size = list.size
        if (permanentItems.isNullOrEmpty()) {
            return list
        }
        for (permanentItem in permanentItems) {
            if (size > permanentItem.position) {
                list.add(permanentItem.position, permanentItem)
            } else {
                if (permanentItem.isPermanent) {
                    list.add(permanentItem)
                }
            }
        }
        return list
    }


    /**
     * With an empty currentEmail, the banner shows if any account qualifies. Otherwise it shows
     * only if currentEmail itself qualifies.
     */
    fun refreshExperienceBanner(currentEmail: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var haveVip = false
                val emailList = ArrayList<String>()
                MailCore.accountRepo.loadAll().forEach {
                    val email = it.email
                    if (AccountManager.getInstance().isExperienceCardShown(email)) {
                        emailList.add(email)
                        haveVip = true
                    }
                }
                var show = false
                if (currentEmail.isNotEmpty()) {
                    if (haveVip && emailList.contains(currentEmail)) {
                        show = true
                    }
                } else {
                    show = haveVip
                }

                withContext(Dispatchers.Main) {
                    if (show) {
                        // 符合条件了
                        experienceItems.value = listOf(EmailListModel(emailList, 0, true))
                    } else {
                        experienceItems.value = emptyList()
                    }
                }
            }
        }
    }
}
