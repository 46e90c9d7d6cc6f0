/*
 * Supplies CreationExtras for ViewModel creation: the given producer's result if it is non-null,
 * otherwise the lazily resolved owner's default extras, otherwise CreationExtras.Empty.
 */
package com.garderio.voiceping.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?,
                             private val ownerDelegate: Lazy<ViewModelStoreOwner>)
    : (() -> CreationExtras) {

    override fun invoke(): CreationExtras {
        // A producer that returns null falls through just as a missing one does, and the owner
        // Lazy is only resolved on that fallback path.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            })
    }
}
