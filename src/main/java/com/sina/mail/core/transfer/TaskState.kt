package com.sina.mail.core.transfer

/**
 * State of a copy or download task; [value] is what the databases store (download_task.state,
 * local_draft_att copy_state). Tasks below PAUSED are the ones an interrupted run left open.
 */
enum class TaskState(val value: Int) {
    WAITING(0),
    RUNNING(1),
    PAUSED(2),
    FAILED(3),
    SUCCEED(4);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): TaskState = entries.first { it.value == value }
    }
}
