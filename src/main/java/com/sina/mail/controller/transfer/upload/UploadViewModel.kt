/*
 * Holds the list of upload adapter nodes as LiveData that requestAllUploadData fills.
 */
package com.sina.mail.controller.transfer.upload

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.entity.node.BaseNode

class UploadViewModel : ViewModel() {

    val uploadSources = MutableLiveData<List<BaseNode>>()

}
