/*
 * Zero-argument function that hands out the activity's default ViewModelProvider.Factory. It reads
 * the factory from the activity at each invoke rather than holding it.
 */
package com.garderio.voiceping

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class FavoriteActivityDefaultViewModelProviderFactory(
    private val activity: ComponentActivity,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
