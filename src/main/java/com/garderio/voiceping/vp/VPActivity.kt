package com.garderio.voiceping.vp

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the vp screens (ManageGroupActivity): a plain AppCompatActivity, without BaseActivity's
 * push-to-talk keys and toolbar handling.
 */
abstract class VPActivity : AppCompatActivity()
