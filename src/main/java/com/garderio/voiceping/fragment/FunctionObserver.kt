/*
 * Adapts a plain lambda into an Observer, forwarding each changed value, including null.
 */
package com.garderio.voiceping.fragment

import androidx.lifecycle.Observer

class FunctionObserver(private val function: ((value: Any?) -> Unit)) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }
}
