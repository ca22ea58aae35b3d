package com.sina.lib.common.paging

/** The status of a paged load or a work item (app.paging.state.WorkState). */
enum class Status {
    RUNNING, SUCCESS, FAILED, EMPTY, WAIT, PAUSE
}
