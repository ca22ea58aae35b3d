/*
 * Shows one tag view per recipient contact, followed by a single trailing edit text that is always
 * the last child. Typed text is split into addresses and turned into tags when the IME "next"
 * action fires or the edit text loses focus. Backspace in an empty field first checks the last
 * tag, and a later backspace removes the checked tags. The private `addresses` list is kept in the
 * same order as the tag children, so each add and remove updates both, and removals are reported
 * to a weakly held delegate.
 */
package com.sina.mail.controller.compose.addresstag

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.NonNull
import com.sina.lib.common.widget.ExtendedEditText
import com.sina.mail.core.Contact
import com.sina.mail.core.SimpleAddress
import com.sina.mail.free.R
import org.apache.commons.validator.routines.EmailValidator
import java.lang.ref.WeakReference
import java.util.Locale
import app.contact.addresstag.AddressTagCallback

/**
 * Children before the last index are tags; every loop here stops at childCount - 1 to skip the
 * edit text.
 */
class AddressTagLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, i: Int = 0) :
    FlowLayout(context, attributeSet, i), View.OnFocusChangeListener, TextView.OnEditorActionListener,
    AddressTagItem.OnCheckedChangeListener, ExtendedEditText.KeyCallback {
    /**
     * Held weakly, so getDelegate() returns null once the callback is collected, and every
     * callback call is then skipped.
     */
    var delegate: WeakReference<AddressTagCallback?>? = null
    /**
     * Emails that addAddress refuses with a toast; the check is an exact, case-sensitive list
     * lookup, and null disables it.
     */
    private var filterEmailList: List<String>? = ArrayList()
    /**
     * Rebuilt from the tags' checked state on each removeSelectedTags call.
     */
    val selectedTags = HashSet<AddressTagItem>()
    /**
     * Index i matches child i, which addAddress relies on when it calls getChildAt(i).
     */
    private val addresses = ArrayList<Contact>()
    val editText: ExtendedEditText

    init {
        isFocusable = false
        isFocusableInTouchMode = false
        // Attaching during inflation makes the edit text the first child; tags are later inserted
        // before it, so it stays last.
        LayoutInflater.from(context).inflate(R.layout.item_address_tag_et, this, true)
        editText = findViewById<View>(R.id.et_address_tag) as ExtendedEditText
        editText.onFocusChangeListener = this
        editText.setOnEditorActionListener(this)
        editText.setKeyCallback(this)
    }

    /**
     * Contacts with an empty name are ignored entirely.
     */
    fun addAddress(contact: Contact?) {
        if (contact != null && !TextUtils.isEmpty(contact.name)) {
            if (filterEmailList?.contains(contact.email) == true) {
                Toast.makeText(context, "系统已自动为您过滤重复人选", Toast.LENGTH_SHORT).show()
                return
            }
            var i = 0
            val size = addresses.size
            while (i < size) {
                val address = addresses[i]
                var contains = address.name.equals(contact.name, ignoreCase = true)
                val equals = address.email.equals(contact.email, ignoreCase = true)
                if (!TextUtils.isEmpty(address.email) || !TextUtils.isEmpty(contact.email)) {
                    contains = equals
                }
                if (contains) {
                    if (TextUtils.isEmpty(address.email) && !TextUtils.isEmpty(contact.email)) {
                        addresses[i] = contact
                        (getChildAt(i) as AddressTagItem).setGdAddress(contact)
                    }
                    return
                }
                i++
            }
            addresses.add(contact)
            val tag = LayoutInflater.from(context).inflate(R.layout.item_address_tag, this, false) as AddressTagItem
            tag.setGdAddress(contact)
            tag.setOnCheckedChangeListener(this)
            // Inserted just before the edit text, which is appended to `addresses` in the same
            // order.
            addView(tag, childCount - 1)
        }
    }

    fun commitInputAddresses() {
        // Split like Java's String.split: trailing empty parts are dropped, an input without separators stays whole
        val address = editText.text.toString().split("[、,，:：;；\\\\ ]".toRegex())
            .let { parts -> if (parts.size == 1) parts else parts.dropLastWhile { it.isEmpty() } }
            .toTypedArray()
        // Kotlin's split never returns an empty array, but input made only of separators, such as
        // ",", gives ["", ""], which the trailing-drop above empties.
        if (address.isEmpty()) {
            return
        }
        val contactList = ArrayList<Contact>()
        val delegate = getDelegate()
        for (name in address) {
            if (!name.isEmpty()) {
                if (EmailValidator.getInstance().isValid(name)) {
                    var contactName: Contact? = null
                    if (delegate != null) {
                        contactName = delegate.addresses.firstOrNull { address -> address.email.equals(name, true) }
                    }
                    if (contactName == null) {
                        contactName = SimpleAddress(name, name.substringBefore("@"))
                    }
                    addAddress(contactName)
                    contactList.add(contactName)
                } else {
                    // Text that is not an email still becomes a tag but is not reported through
                    // onTagAdded.
                    addAddress(SimpleAddress("", name))
                }
                editText.setText(null)
            }
        }
        // The list holds every valid-email contact parsed, including ones addAddress refused as
        // duplicates or filtered, and it is sent even when empty.
        delegate?.onTagAdded(contactList, this)
    }

    fun removeSelectedTags() {
        // Runs only when the field is empty, so backspace inside typed text never deletes tags.
        if (editText.text.isNullOrEmpty()) {
            val count = childCount
            selectedTags.clear()
            if (count > 1) {
                for (i in 0 until count - 1) {
                    val child = getChildAt(i)
                    if (child is AddressTagItem) {
                        if (child.checked) {
                            selectedTags.add(child)
                        }
                    }
                }
            }
            if (selectedTags.isEmpty()) {
                // Nothing selected yet: select the last tag before the input field
                val size = childCount
                if (size > 1) {
                    val child = getChildAt(size - 2)
                    if (child is AddressTagItem) {
                        if (!child.checked) {
                            child.setChecked(true)
                        }
                    }
                }
            } else {
                // A removal press after a tag was checked: every checked tag is removed, and the
                // delegate receives them in one call.
                val contacts = java.util.ArrayList<Contact>()
                for (tag in selectedTags) {
                    addresses.remove(tag.gdAddress)
                    val address = tag.gdAddress
                    contacts.add(address)
                    removeView(tag)
                    // Detached so a removed tag no longer reports check changes to this layout.
                    tag.setOnCheckedChangeListener(null)
                }
                getDelegate()?.onTagRemoved(contacts, this)
            }
        }
    }

    /**
     * Removes every tag whether checked or not, and skips the callback when there are none.
     */
    fun removeAllTags() {
        val selectedTags = ArrayList<AddressTagItem>()
        val childCount = childCount
        if (childCount > 1) {
            for (index in 0 until childCount - 1) {
                val childAt = getChildAt(index)
                if (childAt is AddressTagItem) {
                    selectedTags.add(childAt)
                }
            }
        }
        if (selectedTags.size == 0) {
            return
        }
        val addressList: MutableList<Contact> = java.util.ArrayList()
        for (tag in selectedTags) {
            addresses.remove(tag.gdAddress)
            val address = tag.gdAddress
            addressList.add(address)
            removeView(tag)
            tag.setOnCheckedChangeListener(null)
        }
        getDelegate()?.onTagRemoved(ArrayList(addressList), this)
    }

    /**
     * Returns a copy, so callers cannot change the internal list.
     */
    @get:NonNull
    val allGdAddress: List<Contact>
        get() = ArrayList(addresses)

    fun getDelegate(): AddressTagCallback? {
        return delegate?.get()
    }

    fun setDelegate(delegate: AddressTagCallback?) {
        // Null is wrapped too, which makes getDelegate() return null.
        this.delegate = WeakReference(delegate)
    }

    fun setFilterEmailList(filterEmailList: List<String>?) {
        this.filterEmailList = filterEmailList
    }

    /**
     * Tags are matched by buildAddressKey, not by object identity, so a caller's separate Contact
     * with the same email and name removes the tag.
     */
    fun removeAddresses(addresses: List<Contact>?) {
        if (addresses != null) {
            if (addresses.isNotEmpty()) {
                val remove = java.util.ArrayList<Contact>()
                val mapAddressTag: HashMap<String, AddressTagItem> = HashMap()
                val childCount = childCount
                if (childCount > 1) {
                    for (index in 0 until childCount - 1) {
                        val childAt = getChildAt(index)
                        if (childAt is AddressTagItem) {
                            val address = childAt.gdAddress
                            val key = buildAddressKey(address)
                            // When two tags share a key, the later one overwrites the earlier one
                            // in the map.
                            mapAddressTag[key] = childAt
                        }
                    }
                }
                for (contact in addresses) {
                    val key = buildAddressKey(contact)
                    val addressTag = mapAddressTag[key]
                    if (addressTag != null) {
                        val address = addressTag.gdAddress
                        this.addresses.remove(address)
                        removeView(addressTag)
                        addressTag.setOnCheckedChangeListener(null)
                        remove.add(address)
                    }
                }
                // Called even when nothing matched, with an empty list.
                getDelegate()?.onTagRemoved(remove, this)
            }
        }
    }

    /**
     * Focus is reported from the edit text, because the layout itself is made unfocusable in init.
     */
    override fun hasFocus(): Boolean {
        return editText.hasFocus()
    }

    /**
    需要编辑的时候调用该方法
     */
    fun requestInputFocus() {
        editText.requestFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // viewClicked is sent before showSoftInput, as the input method manager expects for a view
        // that was tapped.
        inputMethodManager.viewClicked(editText)
        inputMethodManager.showSoftInput(editText, 0)
    }

    /** Backspace in the empty input first checks the last tag, then removes the checked ones. */
    override fun onBackspaceAtStart() {
        removeSelectedTags()
    }

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the "next" action commits and consumes the event; others fall through to default
        // handling.
        return if (actionId == EditorInfo.IME_ACTION_NEXT) {
            commitInputAddresses()
            true
        } else {
            false
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            editText.isCursorVisible = true
            val inputMethodManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.viewClicked(editText)
            inputMethodManager.showSoftInput(editText, 0)
        } else {
            // Leaving the field commits any text still typed, so a pending address is not lost.
            commitInputAddresses()
        }
        // Forwards the edit text's focus change to this layout's own listener, with the layout as
        // the view.
        onFocusChangeListener?.onFocusChange(this, hasFocus)
    }

    companion object {
        @JvmStatic
        fun buildAddressKey(contact: Contact): String {
            return contact.email.lowercase(Locale.getDefault()) + "," + contact.name
        }
    }
}
