/*
 * Declares the package-level log tag used by MediaButtonHandleActivity; JvmName sets the name of
 * the Java class that holds it.
 */
@file:JvmName("MediaButtonHandleActivityKt")

package com.garderio.voiceping

const val TAG = "MediaButtonHandle"
