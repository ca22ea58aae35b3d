/*
 * Builds the category manager list model from an account's folders and its tag display setting.
 * Unsubscribed folders are dropped; writable folders become switch rows under the smart category
 * header, and all other subscribed folders become editable rows under the user category label.
 * Rows are appended in a fixed order: the tip label, the tag display switch, the smart category
 * header, the folder switches, the user label, the folder edit rows, the add button and a closing
 * label.
 */
package com.sina.mail.newcore.setting

import android.content.Context
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.free.R

/**
 * 分类管理列表: 标签显示开关, 智能分类, 用户分类
 */
internal suspend fun categoryManagerItems(
    app: Context,
    list: List<FMFolder>,
    setting: FMAccountSetting
): SettingsViewModel.CategoryManagerListModel {
    // Rows are collected in display order; the two folder lists are filled first so each section
    // can then be appended in one pass.
    val items = mutableListOf<CategoryItem>()
    val userFolders = mutableListOf<FMFolder>()
    val sysFolders = mutableListOf<FMFolder>()

    val useTag = setting.displayTag // 是否显示标签

    // 遍历文件夹并根据条件进行分类
    list.forEach { folder ->
        // 过滤掉不显示的文件夹
        if (!folder.subscribed) return@forEach

        // Writable folders go to the switch section and the rest to the edit section, each keeping
        // its order from list.
        if (folder.writable) sysFolders.add(folder) // 系统文件夹
        else userFolders.add(folder) // 用户文件夹
    }

    // 显示标签tip
    val showTip = app.getString(R.string.show_tip)
    val closeTips = app.getString(R.string.close_category_tag_tip)
    items.add(CategoryItem.InfoLabel(showTip, closeTips))  // 显示标签tip label
    val showTagTitle = app.getString(R.string.show_category_tag_tip)
    items.add(CategoryItem.Switch(showTagTitle, useTag))   // 显示标签

    val smartCategoryTag = app.getString(R.string.smart_category_tag)
    val smartCategoryTip = app.getString(R.string.smart_category_tip)
    items.add(CategoryItem.InfoLabel(smartCategoryTag, smartCategoryTip))    // 智能分类显示设置

    // 系统文件夹部分, 最后一项传 false
    sysFolders.forEachIndexed { index, sysFolder ->
        items.add(CategoryItem.FolderSwitch(folder = sysFolder, showDividerLine = index != sysFolders.size - 1))
    }

    // Only the last switch row above this label gets no divider: with three writable folders,
    // indices 0 and 1 get a divider and index 2 does not.
    val userTag = app.getString(R.string.user_category)
    items.add(CategoryItem.Label(userTag))
    userFolders.forEach { userFolder ->
        items.add(CategoryItem.FolderEdit(folder = userFolder))
    }
    // 添加按钮
    val createCategoryTip = app.getString(R.string.create_category_title)
    items.add(CategoryItem.Add(createCategoryTip))
    // A Label built with its default argument closes the list after the add button.
    items.add(CategoryItem.Label())

    return SettingsViewModel.CategoryManagerListModel(items)
}
