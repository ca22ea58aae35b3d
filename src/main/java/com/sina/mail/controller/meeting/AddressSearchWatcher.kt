/*
 * Runs an address search on every text change and shows the matches as meeting suggestions.
 * onTextChanged passes the whole current text, even when empty, to AddressViewModel.search. It
 * stores the keyword on the adapter before handing over the items, so the adapter already holds
 * the new keyword when it receives them. The other two callbacks do nothing.
 */
package com.sina.mail.controller.meeting

import android.text.Editable
import android.text.TextWatcher
import com.sina.mail.newcore.address.AddressViewModel

class AddressSearchWatcher(
    private val addressViewModel: AddressViewModel,
    private val addressSuggestionAdapter: MeetingAddressSuggestionAdapter
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        val keyword = s.toString()
        val items = addressViewModel.search(keyword)
        addressSuggestionAdapter.keyword = keyword
        addressSuggestionAdapter.setList(items)
    }

    override fun afterTextChanged(s: Editable) {
    }
}
