package com.garderio.voiceping.di

import com.garderio.voiceping.audio.FastSoundPlayer

// Holder for dependencies needed outside of Hilt injection; must be set before use
object Provider {
    /**
     * If this is read before it has been assigned, an UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var fastSoundPlayer: FastSoundPlayer
}
