/*
 * Feeds an address suggestion adapter from an edit field. Each text change becomes the keyword,
 * which is searched through the address proxy and passed, with the keyword, to the adapter. An
 * empty field gives the adapter a null list and runs no search.
 */
package app.listeners.meeting

import android.text.Editable
import android.text.TextWatcher
import com.sina.mail.controller.meeting.MeetingAddressSuggestionAdapter
import com.sina.mail.model.proxy.AddressProxy

internal class AddressSearchWatcher(
    private val addressSuggestionAdapter: MeetingAddressSuggestionAdapter
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val keyword = s.toString()
        val list = if(keyword.isEmpty()) null else
            AddressProxy.getInstance().searchAddresses(keyword)
        addressSuggestionAdapter.keyword = keyword
        addressSuggestionAdapter.setList(list)
    }

    override fun afterTextChanged(s: Editable) {
    }
}
