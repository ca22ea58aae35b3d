/*
 * Holds the current search keyword as a flow, starting empty.
 */
package com.sina.mail.controller.search

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class SearchViewModel : ViewModel() {
    val keywordFlow = MutableStateFlow("")
}
