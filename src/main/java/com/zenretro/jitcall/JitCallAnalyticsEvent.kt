package com.zenretro.jitcall

/**
 * One analytics event of JitCall, named by a [JitCallAnalytics.Event] constant.
 */
data class JitCallAnalyticsEvent(val name: String)
