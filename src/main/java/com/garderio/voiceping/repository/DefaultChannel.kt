/*
 * Keeps the default channel's composed id in SharedPreferences under one key and checks whether a
 * given id and type match it. It also reads the delay before switching back to the default
 * channel, falling back to the R.integer resource when the preference is unset. Writes use apply,
 * so later reads in this process see the change at once.
 */
package com.garderio.voiceping.repository

import android.content.Context
import android.content.SharedPreferences
import com.garderio.voiceping.R
import com.garderio.voiceping.features.CurrentChannelManager
import javax.inject.Inject

class DefaultChannel @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val context: Context
) {
    val key = "defaultChannel"

    fun getDefaultChannelComposedId() : String?{
        return sharedPreferences.getString(key, null)
    }

    /**
     * Per SharedPreferences.Editor, putting null here removes the key.
     */
    fun setDefaultChannel(composedId: String?){
        sharedPreferences.edit().putString(key, composedId).apply()
    }

    fun removeDefaultChannel(){
        sharedPreferences.edit().remove(key).apply()
    }

    fun isDefaultChannel(id:Int, type:Int) : Boolean{
        val composedId = getDefaultChannelComposedId()
        // A null or empty stored value means there is no default, so no id and type match.
        return if (composedId.isNullOrEmpty()){
            false
        } else {
            composedId == CurrentChannelManager.composeId(type, id)
        }
    }

    fun haveDefaultChannel() : Boolean{
        return (!getDefaultChannelComposedId().isNullOrEmpty())
    }

    fun getPrefChangeToDefaultChannelTime() : Int {
        return sharedPreferences.getInt("change_to_default_channel_time", context.resources.getInteger(R.integer.change_to_default_channel_time))
    }
}
