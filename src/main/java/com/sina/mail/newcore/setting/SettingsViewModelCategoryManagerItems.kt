/*
 * Builds the ordered row list for the smart-inbox category manager screen from the account's
 * category tags and setting. The tags are first split into two lists, then rows are appended in a
 * fixed order: a tip and switch, a recommendation tip, the folders from the disabled list, a
 * header with the custom folders, an add row, and a closing header built from 0. The rows are
 * returned wrapped in CategoryManagerState.
 */
package com.sina.mail.newcore.setting

import android.content.Context
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.free.R

/**
 * 返回智能收件箱分类管理页面需要呈现的列表数据
 * */
private suspend fun categoryManagerItems(
    categoryTags: List<FMFolder>,
    accountSetting: FMAccountSetting,
    app: Context
): SettingsViewModel.CategoryManagerState {
    val sections = mutableListOf<CategoryItem>()
    
    val disabledCategoryTags = mutableListOf<FMFolder>()
    val customCategoryTags = mutableListOf<FMFolder>()
    
    // Read once; it sets the checked state of the switch row below.
    val open = accountSetting.n
    
    // Tags with o false are dropped; within each list the order of categoryTags is kept.
    categoryTags.forEach { tag ->
        if (tag.o) {
            // When p is true the tag goes to the disabled list, otherwise to the custom list.
            if (tag.p) {
                disabledCategoryTags += tag
            } else {
                customCategoryTags += tag
            }
        }
    }
    
    //1. 显示分类开关
    sections += CategoryItem.CategoryTipItem(
        title = app.getString(R.string.show_tip),
        desc = app.getString(R.string.close_category_tag_tip)
    )
    sections += CategoryItem.CategorySwitchItem(
        title = app.getString(R.string.show_category_tag_tip),
        isChecked = open
    )
    
    //2. 智能推荐
    sections += CategoryItem.CategoryTipItem(
        title = app.getString(R.string.smart_category_tag),
        desc = app.getString(R.string.smart_category_tip)
    )
    
    //3. 默认标签
    disabledCategoryTags.forEachIndexed { index, folder ->
        sections += CategoryItem.DisableFolderItem(
            folder,
            needDivider = index != disabledCategoryTags.size - 1
        )
    }
    
    //4. 自定义标签
    sections += CategoryItem.CategoryHeaderItem(
        app.getString(R.string.user_category),
    )
    
    customCategoryTags.forEach {
        sections += CategoryItem.CustomCategoryItem(it)
    }
    
    // The add row follows the custom folders even when that list is empty.
    sections += CategoryItem.AddItem(
        app.getString(R.string.create_category_title),
    )
    
    // The list ends with a header built from the number 0 rather than from a string.
    sections += CategoryItem.CategoryHeaderItem(0)
    
    return SettingsViewModel.CategoryManagerState(sections)
}
