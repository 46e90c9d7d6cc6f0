/*
 * Supplies Dagger bindings for PTTTextWatcher, BusyToneConfigurableFromDashboard and
 * GetAllFilteredChannelsAndUsers, each built straight from its constructor with dependencies that
 * Dagger resolves by type.
 */
package com.garderio.voiceping.di

import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.features.BusyToneConfigurableFromDashboard
import com.garderio.voiceping.features.GetAllFilteredChannelsAndUsers
import com.garderio.voiceping.repository.DefaultChannelTrigger
import com.garderio.voiceping.repository.Sort
import com.garderio.voiceping.vp.PTTTextWatcher
import com.garderio.voiceping.vp.VoicePingProcessor
import dagger.Module
import dagger.Provides

@Module
class ActivityModule {

    /**
     * No scope annotation, so Dagger runs this method and builds a new watcher for every injection
     * request.
     */
    @Provides
    fun providePTTTextWatcher(
            voicePingProcessor: VoicePingProcessor,
            defaultChannelTrigger: DefaultChannelTrigger
    ): PTTTextWatcher {
        return PTTTextWatcher(voicePingProcessor, defaultChannelTrigger)
    }

    @Provides
    fun provideBusToneConfigurableFromDashboard(): BusyToneConfigurableFromDashboard {
        // Needs no dependencies, and each request gets a fresh instance.
        return BusyToneConfigurableFromDashboard()
    }

    @Provides
    fun provideGetAllFilteredChannelsAndUsers(
            dbChannelAdapter: DBChannelAdapter,
            dbUserAdapter: DBUserAdapter,
            dbRecordAdapter: DBRecordAdapter,
            sort: Sort
    ): GetAllFilteredChannelsAndUsers {
        // The constructor takes the user adapter before the channel adapter. Dagger binds this
        // method's parameters by type, so only the argument order in this call matters.
        return GetAllFilteredChannelsAndUsers(dbUserAdapter, dbChannelAdapter, dbRecordAdapter, sort)
    }
}
