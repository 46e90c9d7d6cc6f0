/*
 * Adapts a one-argument Kotlin function into a lifecycle Observer that passes each changed value
 * straight to that function.
 */
package com.garderio.voiceping

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class FavoriteActivityObserver(
  private val function: Function1<Any, Unit>
) : Observer<Any>, FunctionAdapter {

  override fun onChanged(value: Any) {
    function.invoke(value)
  }

  /**
   * Equal to any Observer that is also a FunctionAdapter wrapping an equal function, which is why
   * hashCode uses the same delegate.
   */
  override fun equals(other: Any?): Boolean {
    val areEqual = other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    return areEqual
  }

  override fun hashCode() = getFunctionDelegate().hashCode()

  override fun getFunctionDelegate(): Function<*> = function
}
