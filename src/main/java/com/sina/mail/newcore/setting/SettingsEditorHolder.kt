package com.sina.mail.newcore.setting

import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.sina.mail.databinding.ItemSettingsEditorBinding

class SettingsEditorHolder(val binding: ItemSettingsEditorBinding) : SettingsItemHolder(binding.root) {

    init {
        // One watcher per holder, writing the text under the key held in the tag.
        binding.etSettingsEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val adapter = bindingAdapter as SettingsAdapter
                adapter.editorValues[binding.etSettingsEditor.tag] = s?.toString() ?: ""
            }
        })
    }

    override fun bind(item: SettingsItem) {
        if (item is SettingsItem.EditorItem) {
            // Set the tag before setText: setText fires the watcher, which saves under the current
            // tag.
            binding.etSettingsEditor.tag = item.key
            binding.title.text = item.title
            binding.etSettingsEditor.setText(item.editText)
            val isGlobalPasswordMode =
                binding.etSettingsEditor.transformationMethod is PasswordTransformationMethod
            val isShowPasswordRequest = item.security

            // The transformation is changed only when it disagrees with item.security; a matching
            // mode is left as is.
            if (isGlobalPasswordMode && !isShowPasswordRequest) {
                binding.etSettingsEditor.transformationMethod = null
            } else if (!isGlobalPasswordMode && isShowPasswordRequest) {
                binding.etSettingsEditor.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            binding.divider.visibility = if (item.showDividerLine) View.VISIBLE else View.GONE
        }
    }
}
