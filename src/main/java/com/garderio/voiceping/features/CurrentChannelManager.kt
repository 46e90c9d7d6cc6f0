/*
 * Tracks which channel push-to-talk addresses by combining a target stored in user preferences
 * with a temporary selection pushed by events. currentChannel starts from the stored target and is
 * reset to it whenever the stored key changes. A TemporaryCurrentChannelChangeEvent can override
 * it. getPTTTarget chooses between the stored target and this flow depending on foreground and
 * screen state. Targets are stored as a composed "type_id" string, which the getters split back
 * into numbers.
 */
package com.garderio.voiceping.features

import android.content.Context
import android.content.SharedPreferences
import android.os.PowerManager
import androidx.lifecycle.asLiveData
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import kotlinx.coroutines.flow.MutableStateFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object CurrentChannelManager {

    val tag = "CurrentChannelManager"

    /**
     * This is initialized from preferences when the object is first accessed. Property
     * initializers run before the init block, so this read happens before the listener is
     * registered.
     */
    val currentChannel = MutableStateFlow(CurrentChannel(getPttTargetId(), getPttTargetChannelType()))
    val currentChannelLiveData = currentChannel.asLiveData()

    fun setPTTTarget(type:Int, receiverId:Int) {
        UserDataHelper.setPTTTargetComposedID(composeId(type, receiverId))
    }

    /**
     * For example, type 1 and receiver 7 give "1_7"; the getters below read index 0 of the split
     * as the type and index 1 as the id.
     */
    fun composeId(type:Int, receiverId:Int): String {
        return "${type}_${receiverId}"
    }

    fun getChannelTypeAndIdFromComposedID(composedID: String): Array<String> {
        return composedID.split("_".toRegex())
            .dropLastWhile({ it.isEmpty() })
            .toTypedArray()
    }

    fun isPTTTargetPrivate() :Boolean {
        return getPttTargetChannelType() == ChannelType.Private_type.getType()
    }

    /**
     * The listener is kept in a field because SharedPreferences holds registered listeners only
     * weakly, and an unreferenced lambda could be collected and stop firing.
     */
    private val pttTargetPreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences: SharedPreferences, s: String? ->
        val key = s;
        if (key == "pttTargetComposedID") {
            currentChannel.value = CurrentChannel(getPttTargetId(), getPttTargetChannelType())
        }
    }

    fun getPttTargetId(): Int{
        // When no target is stored, both the id and the type fall back to -1.
        if (UserDataHelper.getPTTTargetComposedID() == "") {
            return -1
        }else{
            return getChannelTypeAndIdFromComposedID(UserDataHelper.getPTTTargetComposedID())[1].toInt()
        }
    }

    fun getPttTargetChannelType(): Int{
        if (UserDataHelper.getPTTTargetComposedID() == "") {
            return -1
        }else{
            return getChannelTypeAndIdFromComposedID(UserDataHelper.getPTTTargetComposedID())[0].toInt()
        }
    }

    fun getPTTTargetComposedId(): String {
        return CurrentChannelManager.composeId(currentChannel.value.type, currentChannel.value.id)
    }

    /**
     * Returns the stored target when the app is in the background or the screen is off; otherwise
     * it returns the flow value, which may be a temporary selection.
     */
    fun getPTTTarget(): CurrentChannel {
        // When the app is in background.
        if (!VoiceOverApplication.getInstance().isAppInForeground) {
            return CurrentChannel(getPttTargetId(), getPttTargetChannelType())
        }
        // When the screen is off
        val powerManager = VoiceOverApplication.getContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!powerManager.isScreenOn) {
            return CurrentChannel(getPttTargetId(), getPttTargetChannelType())
        }
        return CurrentChannel(currentChannel.value.id, currentChannel.value.type)
    }


    init {
        EventBus.getDefault().register(this);
        UserDataHelper.sharedPreferences.registerOnSharedPreferenceChangeListener(pttTargetPreferenceChangeListener)
    }
    /**
     * POSTING runs the handler on whichever thread posted the event, regardless of the method
     * name.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEventMainThread(event: TemporaryCurrentChannelChangeEvent) {
        // A null model restores the stored target. A private or group model with a missing user or
        // channel leaves the value unchanged. Any other type changes nothing but is still logged.
        if (event.recentUserModel == null) {
            VPLog.getInstance().logDefault(tag, "TemporaryCurrentChannelChangeEvent changed to null")
            this.currentChannel.value = CurrentChannel(getPttTargetId(), getPttTargetChannelType())
            return
        } else if (event.recentUserModel.type == ChannelType.Private_type.getType()) {
            val user = event.recentUserModel.user
            user?.let {
                this.currentChannel.value = CurrentChannel(it.id, event.recentUserModel.type)
            }
        } else if (event.recentUserModel.type == ChannelType.Group_type.getType()) {
            val channel = event.recentUserModel.channel
            channel?.let {
                currentChannel.value = CurrentChannel(it.id, event.recentUserModel.type)
            }
        }
        VPLog.getInstance().logDefault(tag, "TemporaryCurrentChannelChangeEvent changed to: " + event.recentUserModel.type + "_" + event.recentUserModel.id)
    }
}
