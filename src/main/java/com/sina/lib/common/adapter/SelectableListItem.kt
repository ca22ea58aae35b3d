package com.sina.lib.common.adapter

import selection.Selectable

/**
 * One type for rows that are both list items and selectable.
 */
interface SelectableListItem : ListItem, Selectable
