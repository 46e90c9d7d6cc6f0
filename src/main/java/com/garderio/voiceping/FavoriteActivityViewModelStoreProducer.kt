/*
 * Zero-argument function that hands out the activity's ViewModelStore, reading the property again
 * on every invoke instead of keeping a copy.
 */
package com.garderio.voiceping

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class FavoriteActivityViewModelStoreProducer(
    private val activity: ComponentActivity,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore = activity.viewModelStore
}
