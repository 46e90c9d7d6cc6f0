/*
 * Casts the producer's result to ViewModelStoreOwner and throws if it is null or of another type.
 */
package com.garderio.voiceping.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: (() -> Any?))
    : (() -> ViewModelStoreOwner)  {

    override fun invoke(): ViewModelStoreOwner {
        return  ownerProducer.invoke() as ViewModelStoreOwner
    }
}
