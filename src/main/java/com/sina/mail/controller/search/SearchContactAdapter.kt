/*
 * Builds and shows contact search results in a RecyclerView. A factory turns each contact and the
 * typed key into a model holding the line to show under the name, a pinyin form of the name and a
 * one-letter section title. Callers fill the public items list, and the adapter binds each entry,
 * highlighting the key in both lines. Item clicks go to the listener that was set when each holder
 * was created.
 */
package com.sina.mail.controller.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.promeg.pinyinhelper.Pinyin
import com.sina.lib.common.adapter.ListItem
import app.util.common.CommonUtils
import com.sina.mail.core.SMContact
import com.sina.mail.databinding.ItemSearchContactLayoutBinding
import com.sina.mail.free.R
import diff.DiffItem
import java.util.Locale
import java.util.regex.Pattern

class SearchContactAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly; nothing in this class signals a change, so callers must
     * notify the adapter themselves.
     */
    val items = arrayListOf<SearchContactModel>()
    /**
     * This is read only when a holder is created, so set it before any rows are laid out.
     */
    var clickListener: SearchContactClickListener? = null

    data class SearchContactModel (
        val uuid: String,
        val accountEmail: String,
        val name: String,
        val info: String,
        val searchKey: String,
        val isHorizontal: Boolean,
        val displayNamePinyin: String,
        val mSectionTitle: String
    ) : DiffItem, ListItem {
        /**
         * Used to group item
         */
        override fun getIndex(): String {
            return mSectionTitle
        }

        override fun isItemTheSame(newItem: Any?): Boolean {
            // Two models are the same item when they share a contact uuid, whatever their account
            // or text.
            return newItem is SearchContactModel && newItem.uuid == this.uuid
        }

        override fun isContentTheSame(newItem: Any?): Boolean {
            // Only the account, name and info line are compared, so a change of searchKey, layout
            // direction or pinyin does not count as a content change.
            return newItem is SearchContactModel && newItem.accountEmail == this.accountEmail && newItem.name == this.name && newItem.info == this.info
        }

        object SearchContactModelFactory {
            /**
             * Callers are expected to run this off the main thread.
             */
            @WorkerThread
            fun create(contact: SMContact, searchKey: String, isHorizontal: Boolean): SearchContactModel {

                // Checks run in this order and ignore case, as the search does; the first field
                // containing the key wins, falling back to the email.
                val itemInfo = when {
                    contact.email.contains(searchKey, true) -> contact.email
                    contact.mobile.contains(searchKey, true) -> "手机号：${contact.mobile}"
                    contact.email2.contains(searchKey, true) -> "备用邮箱：${contact.email2}"
                    // The note is trimmed and its CRLF pairs are removed to keep it on one line; a
                    // lone LF is left in place.
                    contact.description.contains(searchKey, true) -> "备注：${contact.description.trim().replace("\r\n", "")}"
                    else -> contact.email
                }

                var displayNamePinyin = Pinyin.toPinyin(contact.name, "").lowercase(Locale.getDefault())
                // The title is the first pinyin letter upper-cased, or "#" when the name gives an
                // empty pinyin.
                var sectionTitle = if (displayNamePinyin.isEmpty()) "#" else displayNamePinyin.substring(0, 1).uppercase(Locale.getDefault())
                // Anything that is not a single A–Z letter, such as a leading digit "7", falls
                // into the "#" group.
                if (!Pattern.matches("[A-Z]", sectionTitle)) sectionTitle = "#"

                return SearchContactModel(
                    contact.uuid,
                    contact.account,
                    contact.name,
                    itemInfo,
                    searchKey,
                    isHorizontal,
                    displayNamePinyin,
                    sectionTitle
                )
            }
        }
    }

    interface SearchContactClickListener {
        fun onContactClick(model: SearchContactModel)
    }

    class ContactItemHolder(
        val binding: ItemSearchContactLayoutBinding,
        val clickListener: SearchContactClickListener?
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter has only one view type, so every holder is a ContactItemHolder.
        val realHolder = holder as ContactItemHolder
        val itemModel = items[position]

        realHolder.binding.apply {
            primaryText.text = CommonUtils.highlightMatches(ContextCompat.getColor(root.context, R.color.colorPrimary), itemModel.name, itemModel.searchKey)
            secondaryText.text = CommonUtils.highlightMatches(ContextCompat.getColor(root.context, R.color.colorPrimary), itemModel.info, itemModel.searchKey)

            // Params are set on every bind because holders are recycled; horizontal rows wrap
            // their width and vertical rows fill the parent.
            root.layoutParams = if (itemModel.isHorizontal) {
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        // The click reports the model bound at this moment, and the listener is replaced on each
        // rebind.
        realHolder.binding.root.setOnClickListener {
            realHolder.clickListener?.onContactClick(itemModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ItemSearchContactLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactItemHolder(view, clickListener)
    }

}
