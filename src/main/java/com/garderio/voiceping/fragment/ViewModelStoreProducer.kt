/*
 * Returns the viewModelStore of the lazily resolved owner; the Lazy is forced on the first call
 * and reused after that.
 */
package com.garderio.voiceping.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>)
    : (() -> ViewModelStore)   {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
