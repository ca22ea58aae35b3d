/*
 * Event carrying a task-score result, with email, action, task type and an optional FMAddTaskScore
 * payload on top of the BaseEvent fields.
 */
package app.event

import com.sina.mail.model.dvo.gson.FMAddTaskScore

class AddTaskScoreEvent(
    type: String,
    success: Boolean,
    userInfo: Any?,
    var email: String = "",
    var action: String = "",
    var addSignInTaskType: String = DEFAULT_SIGN_TASK_TYPE,
    var score: FMAddTaskScore? = null
) :
    BaseEvent(type, success, userInfo) {
    companion object {
        /**
         * Used as addSignInTaskType when a caller passes none.
         */
        const val DEFAULT_SIGN_TASK_TYPE = "addScoreBySignIn"
    }
}
