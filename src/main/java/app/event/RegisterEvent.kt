package app.event

/**
 * A registration step's result (check a name, a phone, a code; register; bind), posted by
 * RegisterResultListener and the register screens: eventName names the step.
 */
class RegisterEvent(type: String, success: Boolean, userInfo: Any?) :
    BaseEvent(type, success, userInfo)
