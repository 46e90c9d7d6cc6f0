package com.zenretro.jitcall

/**
 * EventBus event from JitCallService to the call screen: how far the call has got.
 */
class JitCallStateEvent(val state: State) {
    enum class State { CALL_ANSWERED, CALL_ESTABLISHED, CALL_ENDED }
}
