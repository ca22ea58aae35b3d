/*
 * Sequential task that also reports a folder id through FolderIdOwner. The id is fixed at
 * construction. Only the GDFolder constructor sets it, from the folder's pkey, while the other two
 * leave it null.
 */
package app.push.request

import app.task.AccountInfo
import app.task.SequentialTask
import app.task.TaskCallback
import app.task.TaskKey
import com.sina.mail.model.dao.GDFolder

/**
 * 邮箱文件夹相关的请求任务, 保存了所属`GDFolder`的ID
 */
open class FolderRequest<T> : SequentialTask<T>, FolderIdOwner {
    /**
     * Null unless the task was built from a GDFolder.
     */
    private val mFolderId: Long?

    constructor(
        taskKey: TaskKey?,
        delegate: TaskCallback,
        taskType: Int,
        isSilent: Boolean,
        isCancelable: Boolean
    ) : super(
        taskKey,
        delegate,
        taskType,
        isSilent,
        isCancelable
    ) {
        mFolderId = null
    }

    /**
     * Callers must handle null for tasks that are not folder-bound.
     */
    override fun getFolderId(): Long? {
        return mFolderId
    }

    constructor(
        taskKey: TaskKey?,
        account: AccountInfo,
        delegate: TaskCallback,
        taskType: Int,
        isSilent: Boolean,
        isCancelable: Boolean
    ) : super(
        taskKey,
        account,
        delegate,
        taskType,
        isSilent,
        isCancelable
    ) {
        mFolderId = null
    }

    constructor(
        taskKey: TaskKey?,
        folder: GDFolder,
        delegate: TaskCallback,
        taskType: Int,
        isSilent: Boolean,
        isCancelable: Boolean
    ) : super(taskKey, folder.account, delegate, taskType, isSilent, isCancelable) {
        // The account passed to the superclass is also taken from this same folder.
        mFolderId = folder.pkey
    }
}
