package com.sina.lib.common.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One type for rows that are both list items and multi-type adapter entities.
 */
interface SelectableListItem : ListItem, MultiItemEntity
