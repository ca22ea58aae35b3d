/*
 * Binds an editable settings field and copies every edit into the adapter's cache. The cache key
 * is the item key held in the EditText's tag. The single watcher from init writes under whichever
 * item is currently bound.
 */
package com.sina.mail.newcore.setting

import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.sina.mail.databinding.ItemSettingsEditorBinding

class SettingsEditorHolder(val binding: ItemSettingsEditorBinding) : SettingsItemHolder(binding.root) {

    init {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val adapter = bindingAdapter as SettingsAdapter
                // A null Editable is stored as an empty string.
                adapter.cache[binding.editText.tag] = s?.toString() ?: ""
            }
        })
    }

    override fun bind(item: SettingsItem) {
        if (item is SettingsItem.Editor) {
            // This must come before setText. setText fires the watcher, so setting the tag first
            // caches the initial text under this item's key rather than the previous item's.
            binding.editText.tag = item.key
            binding.labelText.text = item.title
            binding.editText.setText(item.editText)
            val isGlobalPasswordMode =
                binding.editText.transformationMethod is PasswordTransformationMethod
            val isShowPasswordRequest = item.security

            // The mask changes only when it disagrees with item.security. For example, a recycled
            // masked field bound to a non-security item gets null and shows plain text.
            if (isGlobalPasswordMode && !isShowPasswordRequest) {
                binding.editText.transformationMethod = null
            } else if (!isGlobalPasswordMode && isShowPasswordRequest) {
                binding.editText.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            binding.dividerView.visibility = if (item.showDividerLine) View.VISIBLE else View.GONE
        }
    }
}
