package com.zenretro.jitcall

/**
 * EventBus event from the call screen to JitCallService: what the user did with the call.
 */
class JitCallActionEvent(val action: Action) {
    enum class Action { ANSWER_CALL, CANCEL_CALL, REJECT_CALL, END_CALL }
}
