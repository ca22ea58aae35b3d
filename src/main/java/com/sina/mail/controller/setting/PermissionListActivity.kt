/*
 * Lists the app's permissions with whether each is currently granted, and lets the user open the
 * system app settings or ask for a missing permission. Entries are built once from five parallel
 * string arrays. refreshPermissionList recomputes every entry's status and gives fresh items to
 * the adapter, both on each resume and after a resolved request. A tap opens app settings for the
 * notification entry or an already granted one; otherwise it stamps lastRequestTime and launches a
 * runtime request whose result goes to PermissionResultListener.
 */
package com.sina.mail.controller.setting

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.sina.lib.common.util.IntentUtils
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityPermissionListBinding
import com.sina.mail.free.R
import com.sina.mail.lib.permission.MultiPermissionsRequest
import com.sina.mail.newcore.setting.SettingsAdapter
import com.sina.mail.newcore.setting.SettingsItem
import permission.PermissionRequester

class PermissionListActivity : SMBaseActivity() {

    private val adapter by lazy { SettingsAdapter() }
    /**
     * Milliseconds of the latest runtime request. PermissionResultListener measures against it, so
     * it must be set before the request is launched.
     */
    var lastRequestTime = 0L

    private val binding by lazy { ActivityPermissionListBinding.inflate(layoutInflater) }
    override fun createContentView(): View = binding.root

    /**
     * The arrays are read by index up to the first array's size, so each must have at least that
     * many entries in the same order. The first array supplies the permission string used for the
     * permission check and the request.
     */
    private val permissionInfoList by lazy {
        val titleList = resources.getStringArray(R.array.setting_permission_list_array)
        val valuesList = resources.getStringArray(R.array.setting_permission_list_title_array)
        val tipsList = resources.getStringArray(R.array.setting_permission_list_tips_array)
        val requestTitleList = resources.getStringArray(R.array.setting_permission_list_request_title_array)
        val requestContentList = resources.getStringArray(R.array.setting_permission_list_request_content_array)
        ArrayList<ItemInfo>().also { list ->
            repeat(titleList.size) { i ->
                val item = ItemInfo(
                    titleList[i],
                    valuesList[i],
                    tipsList[i],
                    requestTitleList[i],
                    requestContentList[i],
                )
                list.add(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checking here makes changes the user made in system settings show up on return.
        refreshPermissionList()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupToolbar(binding.toolbar.toolbar, getString(R.string.system_permission_manager))
        binding.permissionList.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@PermissionListActivity)
            adapter = this@PermissionListActivity.adapter
        }
        adapter.onItemClick = { item ->
            if (item is SettingsItem.Normal2 && item.data is ItemInfo) {
                // The notification entry is matched by its title text, not by a permission string.
                // It always goes to app settings and never to a runtime request.
                if (item.title == getString(R.string.permission_notification)
                    || ContextCompat.checkSelfPermission(
                        this,
                        item.data.permission
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    launchIntent(IntentUtils.appSettingsIntent(this), null)
                } else {
                    val request = MultiPermissionsRequest(
                        arrayOf(
                            item.data.permission,
                        ),
                        0,
                        item.data.requestTitle,
                        item.data.requestContent,
                    )
                    lastRequestTime = System.currentTimeMillis()
                    PermissionRequester(this).prepare(request).launch(PermissionResultListener(this))
                }
            }
        }
    }

    fun refreshPermissionList() {
        val items = ArrayList<SettingsItem>()
        val nt = getString(R.string.permission_notification)
        permissionInfoList.forEach { info ->
            val isGranted = if (info.title == nt) {
                NotificationManagerCompat.from(this).areNotificationsEnabled()
            } else {
                ContextCompat.checkSelfPermission(this, info.permission) == PackageManager.PERMISSION_GRANTED
            }
            val status = if (isGranted) {
                getString(R.string.opened)
            } else {
                getString(R.string.goto_setting)
            }
            items.add(SettingsItem.Normal2(info.title, info.subtitle, status, info))
        }
        // All rows are replaced on each refresh rather than updated one by one.
        adapter.setItems(items)
    }

    data class ItemInfo(
        val permission: String,
        val title: String,
        val subtitle: String,
        val requestTitle: String,
        val requestContent: String,
    )
}
