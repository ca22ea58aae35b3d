package com.sina.mail.controller.transfer.upload

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import e.a.a.a.a.k.c.b

class UploadViewModel : ViewModel() {

    /**
     * Set on the main thread by requestAllUploadData; holds at most two title nodes, uploading
     * first.
     */
    val uploadSources = MutableLiveData<List<b>>()

}
