/*
 * Declares a single no-argument callback named invoke that returns nothing.
 */
package com.garderio.voiceping.fragment

interface OnShowCompanyDialog {
    fun invoke()
}
