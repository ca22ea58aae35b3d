/*
 * Holds the state of a network-disk file browser. It asks NetDiskProxy to list, search and create
 * folders, and gets the outcomes back as EventBus NamedIdEvent messages on the main thread instead
 * of as return values. The view model registers with EventBus when created and unregisters in
 * onCleared, so results reach it only while it lives. A successful listing becomes the current
 * page, with selection restored from filesByPath, and is pushed onto pathStack. A failure pushes
 * the root page and publishes an empty page, while folder-creation and share outcomes go to their
 * own WorkState LiveData.
 */
package com.sina.mail.controller.netdisk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.event.NamedIdEvent
import app.paging.state.WorkState
import app.paging.state.WorkStateFailed
import app.paging.state.WorkStateSuccess

import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.freemail.FMNetDiskFileListResp
import com.sina.mail.model.proxy.NetDiskProxy

import java.util.Stack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NetDiskViewModel : ViewModel() {

    var isListening = false

    /** Set when the list is left for good: back then closes the screen instead of leaving a folder. */
    var isRefreshing = false

    /**
     * Created on first access, so observers and the event handler share the one instance.
     */
    val currentPageLiveData by lazy {
        MutableLiveData<List<NetDiskModel>>()
    }
    /**
     * Gate for onNetworkDiskEvent: while false, every incoming event is dropped. It starts true.
     */
    private var isLoading = true

    /**
     * The top entry is the page now on screen. Listing events replace or push entries here.
     */
    val pathStack = Stack<Pair<String, List<NetDiskModel>>>() // path and the files shown at that path
    /**
     * Receives the same Stack instance after each listing event, not a snapshot of it.
     */
    val pathStackLiveData: MutableLiveData<Stack<Pair<String, List<NetDiskModel>>>> = MutableLiveData()

    val rootName = ""
    val rootFiles = mutableListOf<NetDiskModel>()
    /**
     * The handler compares pages to rootPage with equals. Pair and list equality are structural,
     * so an empty page at an empty path also counts as the root page.
     */
    val rootPage = Pair("", rootFiles) // Pair first = parent path of the second
    /**
     * Read to restore selection for currentPath and to build allFiles.
     */
    val filesByPath = HashMap<String, List<NetDiskModel>>()

    /**
     * Key into filesByPath. It starts at the root "/".
     */
    var currentPath = "/"
    val createFolderResult = MutableLiveData<WorkState<Boolean>>()
    val shareResult = MutableLiveData<WorkState<Boolean>>()


    val currentPathLiveData = MutableLiveData<String>()

    var currentFiles: List<NetDiskModel> = ArrayList()
    val fileListResult = MutableLiveData<WorkState<Boolean>>()

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Builds a new flat list on each read, so a file kept under two paths appears twice.
     */
    val allFiles: ArrayList<NetDiskModel>
        get() {
            val allFiles = ArrayList<NetDiskModel>()
            filesByPath.forEach { allFiles.addAll(it.value) }
            return allFiles
        }

    /**
     * The proxy call's outcome is not used here. Listing results are handled in
     * onNetworkDiskEvent.
     */
    fun requestNetDiskFileData(path: String, account: GDAccount, type: String) {
        viewModelScope.launch(Dispatchers.Main) {
            NetDiskProxy.INSTANCE.downloadFile(path, account, type)
        }
        // Runs right away, before the launched coroutine is dispatched, so the handler already
        // sees the new path. For example, "docs" becomes "docs/".
        if (!path.endsWith("/")) {
            currentPath = "$path/"
        }
    }
    override fun onCleared() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onCleared()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkDiskEvent(event: NamedIdEvent) {
        if (!isLoading) return

        when (event.eventName) {
            "REQUEST_FILE_LIST", "REQUEST_SEARCH_FILE" -> {
                val data = event.data
                when {
                    event.success && data is FMNetDiskFileListResp -> {
                        // Files kept for the current path, used to restore the selection
                        val currentFilesSelected = filesByPath[currentPath]
                        val pageFiles = data.files.map { file ->
                            val model = NetDiskModel(file)
                            // If it is among the kept files, set the selected flag
                            if (currentFilesSelected?.find { it.path == file.path } != null) {
                                model.selected = true
                            }
                            model
                        }
                        currentPageLiveData.value = pageFiles

                        /* Add to pathStack */
                        if (pathStack.isNotEmpty() && pathStack.peek() == rootPage || pathStack.isNotEmpty() && pathStack.peek().first == currentPath) {
                            pathStack.pop()
                        }
                        pathStack.push(Pair(data.path, pageFiles))

                    }
                    else -> {
                        // An empty stack gets the root page. A stack with exactly one entry, or
                        // one that already holds the root, is left as is.
                        if (pathStack.size != 1 && !pathStack.contains(rootPage))
                            pathStack.push(rootPage)
                        currentPageLiveData.value = mutableListOf()
                        // Only an SMException reaches fileListResult. Other failures only clear
                        // the page.
                        if (data is SMException) {
                            fileListResult.value = WorkStateFailed(data, null)
                        }
                    }
                }
                // Published on both branches, so observers always see the stack after each listing
                // event.
                pathStackLiveData.value = pathStack
            }
            "CREATE_FOLDER" -> {
                val data = event.success
                when {
                    data -> createFolderResult.value = WorkStateSuccess(data, null)
                    // A failure whose data is not an Exception publishes nothing.
                    event.data is Exception -> createFolderResult.value = WorkStateFailed(event.data, null)
                }
            }
            "SHARE_NET_DISK_FILE" -> {
                when {
                    event.success -> shareResult.value = WorkStateSuccess(true, null)
                    event.data is Exception -> shareResult.value = WorkStateFailed(event.data, null)

                }
            }
            else -> Unit
        }
    }

    /**
     * The outcome arrives later as a CREATE_FOLDER event and is published on createFolderResult.
     */
    fun createFolder(account: GDAccount, path: String, name: String) {
        viewModelScope.launch(Dispatchers.Main) {
            NetDiskProxy.INSTANCE.createFolder(account, path, name)
        }
    }

    fun searchNetDiskFile(account: GDAccount, keyword: String, path: String, type: String) {
        viewModelScope.launch(Dispatchers.Main) {
            NetDiskProxy.INSTANCE.searchFiles(account, keyword, path, type)
        }
    }
}
