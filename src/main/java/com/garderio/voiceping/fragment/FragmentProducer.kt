/*
 * Function object that hands back the same stored Fragment on every call.
 */
package com.garderio.voiceping.fragment

import androidx.fragment.app.Fragment

class FragmentProducer(private val thisViewModels: Fragment) : (() -> Fragment) {
    override fun invoke(): Fragment = thisViewModels
}
