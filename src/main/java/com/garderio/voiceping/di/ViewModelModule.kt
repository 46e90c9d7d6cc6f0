/*
 * Supplies the conversation-clearing features to the ViewModel-level Hilt graph. Each method takes
 * database adapters, Logger, VoicePingProcessor and ToastShower and hands them to the constructor
 * by position. Both methods declare dbChannelAdapter fifth but pass it third, right after the
 * other two adapters.
 */
package com.garderio.voiceping.di

import android.content.Context

import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.features.ClearAllConversations
import com.garderio.voiceping.features.ClearGroupConversations
import com.garderio.voiceping.features.ToastShower
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.vp.VoicePingProcessor

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Installed in ViewModelComponent, so these types can be injected into Hilt ViewModels. Parameters
 * can still come from application-wide bindings because that component sits below
 * SingletonComponent.
 */
@Module
@InstallIn(ViewModelComponent::class)
class ViewModelModule {

    @Provides
    fun provideClearAllConversations(
        dbRecordAdapter: DBRecordAdapter,
        dbFavoriteAdapter: DBFavoriteAdapter,
        logger: Logger,
        voicePingProcessor: VoicePingProcessor,
        dbChannelAdapter: DBChannelAdapter,
        toastShower: ToastShower
    ): ClearAllConversations =
        ClearAllConversations(
            dbRecordAdapter,
            dbFavoriteAdapter,
            dbChannelAdapter,
            logger,
            voicePingProcessor,
            toastShower
        )

    /**
     * Takes the same dependencies as ClearAllConversations plus the application Context, which the
     * constructor takes last.
     */
    @Provides
    fun provideClearGroupConversations(
        dbRecordAdapter: DBRecordAdapter,
        dbFavoriteAdapter: DBFavoriteAdapter,
        logger: Logger,
        voicePingProcessor: VoicePingProcessor,
        dbChannelAdapter: DBChannelAdapter,
        toastShower: ToastShower,
        @ApplicationContext context : Context
    ): ClearGroupConversations =
        ClearGroupConversations(
            dbRecordAdapter,
            dbFavoriteAdapter,
            dbChannelAdapter,
            logger,
            voicePingProcessor,
            toastShower,
            context
        )
}
