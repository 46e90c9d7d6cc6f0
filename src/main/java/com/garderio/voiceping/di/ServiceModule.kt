/*
 * Declares the Hilt factory methods for the app-wide object graph. Each method gets its
 * dependencies as parameters, which Dagger resolves by type, and passes them by position to the
 * constructor of the object it returns. No method has a scope annotation, so Dagger runs a method
 * again for each injection point that asks for its type instead of reusing one instance. Some
 * products feed others. PageAlertPlayer and PlayAlertToneWhenReceivingPageMessage are built here
 * and then taken by later methods, so Dagger builds those first. Constructor argument order often
 * differs from parameter order, so go by the constructor call when editing.
 */
package com.garderio.voiceping.di

import android.content.Context
import android.os.Vibrator

import com.garderio.voiceping.audio.FastSoundPlayer
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.features.AutoMarkAsFavoriteOnNewPTT
import com.garderio.voiceping.features.AutoMarkAsFavoriteOnNewRecord
import com.garderio.voiceping.features.BroadcastCurrentPTTWhenChannelChange
import com.garderio.voiceping.features.BroadcastWhenInPlayingAudioState
import com.garderio.voiceping.features.ChangeChannelBasedOnReceivedBroadcast
import com.garderio.voiceping.features.DeleteNotLatestVoicepingAPKUpdateFiles
import com.garderio.voiceping.features.GetAllFilteredChannelsAndUsers
import com.garderio.voiceping.features.GoToFavoriteWhenDefaultChannelEventIsTriggered
import com.garderio.voiceping.features.IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage
import com.garderio.voiceping.features.PlayAlertToneWhenReceivingPageMessage
import com.garderio.voiceping.features.PlaySOSAlertWhenReceivingSOS
import com.garderio.voiceping.features.PlaySendPageToneWhenSendingPage
import com.garderio.voiceping.features.PlayToneOrPlayCurrentPTTTargetDisplayName
import com.garderio.voiceping.features.PlayToneWhenPrivatePTTTargetIsBusyOrOffline
import com.garderio.voiceping.features.ShowSOSToastWhenReceivingSOS
import com.garderio.voiceping.features.ShowToastAndVibrateWhenPlayerIsNotResponsive
import com.garderio.voiceping.features.StopAlertToneWhenExitApp
import com.garderio.voiceping.features.StopAlertToneWhenLogout
import com.garderio.voiceping.features.StopAlertToneWhenMessageIsRead
import com.garderio.voiceping.features.StopAlertToneWhenPTT
import com.garderio.voiceping.features.StopAlertToneWhenResume
import com.garderio.voiceping.features.ToastShower
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.receiver.PlayHistoryMessageIntentReceiver
import com.garderio.voiceping.receiver.SpeakerModeChangedReceiver
import com.garderio.voiceping.repository.AdjustVolume
import com.garderio.voiceping.repository.AppBackgroundDetector
import com.garderio.voiceping.repository.AutoMarkAsFavorite
import com.garderio.voiceping.repository.CurrentPTTInfoIntent
import com.garderio.voiceping.repository.DefaultChannel
import com.garderio.voiceping.repository.GetPageSound
import com.garderio.voiceping.repository.GetSOSAlertSound
import com.garderio.voiceping.repository.IsDoNotDisturbOn
import com.garderio.voiceping.repository.IsPageMessage
import com.garderio.voiceping.repository.IsSOSMessage
import com.garderio.voiceping.repository.IsScreenOn
import com.garderio.voiceping.repository.PageAlertPlayer
import com.garderio.voiceping.repository.Sort
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.VoiceProcessorState
import com.garderio.voiceping.vp.tts.TextToSpeechWorker

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(SingletonComponent::class)
class ServiceModule {

    /**
     * Dagger matches this method by its return type, PlayToneWhenPrivatePTTTargetIsBusyOrOffline,
     * and does not use the method name for binding. Arguments go to the constructor in the same
     * order they are declared.
     */
    @Provides
    fun provideStopPrivatePTTWhenTargetBusy(
        @ApplicationContext context: Context,
        logger: Logger,
        fastSoundPlayer: FastSoundPlayer,
        voicePingProcessor: VoicePingProcessor,
        dbUserAdapter: DBUserAdapter,
        vibrator: Vibrator
    ): PlayToneWhenPrivatePTTTargetIsBusyOrOffline =
        PlayToneWhenPrivatePTTTargetIsBusyOrOffline(
            context,
            logger,
            fastSoundPlayer,
            voicePingProcessor,
            dbUserAdapter,
            vibrator)


    /**
     * The parameter list puts voicePingProcessor before textToSpeechWorker, but the constructor
     * call swaps them. The constructor takes textToSpeechWorker fourth and voicePingProcessor
     * fifth, so keep that order when adding arguments.
     */
    @Provides
    fun providePlayToneOrPlayCurrentPTTTargetDisplayName(
        fastSoundPlayer: FastSoundPlayer,
        dbUserAdapter: DBUserAdapter,
        dbChannelAdapter: DBChannelAdapter,
        voicePingProcessor: VoicePingProcessor,
        textToSpeechWorker: TextToSpeechWorker,
        logger: Logger,
        scope: CoroutineScope
        ): PlayToneOrPlayCurrentPTTTargetDisplayName =
        PlayToneOrPlayCurrentPTTTargetDisplayName(
            fastSoundPlayer,
            dbUserAdapter,
            dbChannelAdapter,
            textToSpeechWorker,
            voicePingProcessor,
            logger,
            scope
        )

    /**
     * Both receivers are built with no-argument constructors, so this method and the next only
     * make the types injectable. Each injection gets a new receiver object.
     */
    @Provides
    fun providePlayHistoryMessageIntentReceiver(): PlayHistoryMessageIntentReceiver = PlayHistoryMessageIntentReceiver()

    /**
     * Same pattern as the history receiver: a new SpeakerModeChangedReceiver for each request,
     * with no dependencies passed in.
     */
    @Provides
    fun provideSpeakerModeChangedReceiver(): SpeakerModeChangedReceiver = SpeakerModeChangedReceiver()

    /**
     * Forwards toastShower, logger and voicePingProcessor to the constructor unchanged and in that
     * order.
     */
    @Provides
    fun provideShowToastAndVibrateWhenPlayerIsNotResponsive(
        toastShower: ToastShower,
        logger: Logger,
        voicePingProcessor: VoicePingProcessor
    ): ShowToastAndVibrateWhenPlayerIsNotResponsive =
        ShowToastAndVibrateWhenPlayerIsNotResponsive(
            toastShower,
            logger,
            voicePingProcessor)


    /**
     * Returns AutoMarkAsFavoriteOnNewRecord even though the method name mentions incoming PTT.
     * provideAutoMarkAsFavoriteOnNewPTT further down builds the separate
     * AutoMarkAsFavoriteOnNewPTT type from the same two dependencies.
     */
    @Provides
    fun provideAutoMarkAsFavoriteWhenThereIsIncomingPTT(
        autoMarkAsFavorite: AutoMarkAsFavorite,
        scope: CoroutineScope
    ): AutoMarkAsFavoriteOnNewRecord =
        AutoMarkAsFavoriteOnNewRecord(
            autoMarkAsFavorite,
            scope)

    /**
     * provideStopAlertToneWhenMessageIsRead and provideStopAlertToneWhenResume both take this
     * product as a parameter, so Dagger calls this method while building either of them. Because
     * it is unscoped, each of them gets the result of its own call.
     */
    @Provides
    fun providePlayAlertToneWhenReceivingPageMessage(
        alertPlayer: PageAlertPlayer,
        isPageMessage: IsPageMessage,
        logger: Logger,
        toastShower: ToastShower,
        scope: CoroutineScope
    ): PlayAlertToneWhenReceivingPageMessage =
        PlayAlertToneWhenReceivingPageMessage(
            alertPlayer,
            isPageMessage,
            logger,
            toastShower,
            scope
        )

    /**
     * Passes FastSoundPlayer, GetPageSound and DBRecordAdapter in declared order, with the scope
     * last.
     */
    @Provides
    fun providePlaySendPageToneWhenSendingPage(
        fastSoundPlayer: FastSoundPlayer,
        getPageSound: GetPageSound,
        dbRecordAdapter: DBRecordAdapter,
        scope: CoroutineScope
    ): PlaySendPageToneWhenSendingPage =
        PlaySendPageToneWhenSendingPage(
            fastSoundPlayer,
            getPageSound,
            dbRecordAdapter,
            scope
        )

    /**
     * Parameters are declared as logger, scope, alertPlayer, but the constructor takes alertPlayer
     * first, then logger, then scope. The logout and exit-app providers below follow the same
     * order.
     */
    @Provides
    fun provideStopAlertToneWhenPTT(
        logger: Logger,
        scope: CoroutineScope,
        alertPlayer: PageAlertPlayer
    ): StopAlertToneWhenPTT =
        StopAlertToneWhenPTT(alertPlayer, logger, scope)


    /**
     * Same wiring as StopAlertToneWhenPTT; only the returned type differs.
     */
    @Provides
    fun provideStopAlertToneWhenLogout(
        logger: Logger,
        scope: CoroutineScope,
        alertPlayer: PageAlertPlayer
    ): StopAlertToneWhenLogout =
        StopAlertToneWhenLogout(alertPlayer, logger, scope)


    /**
     * Same wiring again, producing StopAlertToneWhenExitApp.
     */
    @Provides
    fun provideStopAlertToneWhenExitApp(
        logger: Logger,
        scope: CoroutineScope,
        alertPlayer: PageAlertPlayer
    ): StopAlertToneWhenExitApp =
        StopAlertToneWhenExitApp(alertPlayer, logger, scope)

    /**
     * Besides the usual three, this needs PlayAlertToneWhenReceivingPageMessage, IsScreenOn and
     * AppBackgroundDetector. The constructor order is alertPlayer, logger, scope, then those three
     * extras as declared.
     */
    @Provides
    fun provideStopAlertToneWhenMessageIsRead(
        logger: Logger,
        scope: CoroutineScope,
        alertPlayer: PageAlertPlayer,
        playAlertToneWhenReceivingPageMessage: PlayAlertToneWhenReceivingPageMessage,
        screenOn: IsScreenOn,
        appBackgroundDetector: AppBackgroundDetector
    ): StopAlertToneWhenMessageIsRead =
        StopAlertToneWhenMessageIsRead(
            alertPlayer,
            logger,
            scope,
            playAlertToneWhenReceivingPageMessage,
            screenOn,
            appBackgroundDetector
        )

    /**
     * Unlike the other stop providers, this one takes no CoroutineScope. It pairs the page-tone
     * feature and AppBackgroundDetector with PageAlertPlayer and Logger.
     */
    @Provides
    fun provideStopAlertToneWhenResume(
        alertPlayer: PageAlertPlayer,
        logger: Logger,
        playAlertToneWhenReceivingPageMessage: PlayAlertToneWhenReceivingPageMessage,
        appBackgroundDetector: AppBackgroundDetector
    ): StopAlertToneWhenResume =
        StopAlertToneWhenResume(
            alertPlayer,
            logger,
            playAlertToneWhenReceivingPageMessage,
            appBackgroundDetector
        )



    /**
     * Both SOS providers take scope first and IsSOSMessage second. This toast variant ends with
     * ToastShower.
     */
    @Provides
    fun provideShowToastWhenReceivingSOS(
        scope: CoroutineScope,
        isSOSMessage: IsSOSMessage,
        toastShower: ToastShower
    ): ShowSOSToastWhenReceivingSOS =
        ShowSOSToastWhenReceivingSOS(
            scope,
            isSOSMessage,
            toastShower
        )

    /**
     * The sound variant ends with FastSoundPlayer and GetSOSAlertSound, passed in declared order.
     */
    @Provides
    fun providePlaySOSAlertWhenReceivingSOS(
        scope: CoroutineScope,
        isSOSMessage: IsSOSMessage,
        fastSoundPlayer: FastSoundPlayer,
        getSOSAlertSound: GetSOSAlertSound
    ): PlaySOSAlertWhenReceivingSOS =
        PlaySOSAlertWhenReceivingSOS(
            scope,
            isSOSMessage,
            fastSoundPlayer,
            getSOSAlertSound
        )

    /**
     * This is the only broadcast provider without a scope. The application Context goes last in
     * the constructor.
     */
    @Provides
    fun provideBroadcastCurrentPTTWhenChannelChange(
        currentPTTInfoIntent: CurrentPTTInfoIntent,
        @ApplicationContext context: Context
    ): BroadcastCurrentPTTWhenChannelChange =
        BroadcastCurrentPTTWhenChannelChange(
            currentPTTInfoIntent,
            context)

    /**
     * Returns BroadcastWhenInPlayingAudioState. Logger is declared third but passed last, after
     * the two database adapters.
     */
    @Provides
    fun provideBroadcastCurrentPTTWhenPlaying(
        @ApplicationContext context: Context,
        scope: CoroutineScope,
        logger: Logger,
        dbUserAdapter: DBUserAdapter,
        dbChannelAdapter: DBChannelAdapter
    ): BroadcastWhenInPlayingAudioState =
        BroadcastWhenInPlayingAudioState(
            context,
            scope,
            dbUserAdapter,
            dbChannelAdapter,
            logger
        )

    /**
     * Context is declared second, but the constructor expects it last, after DefaultChannel and
     * AppBackgroundDetector.
     */
    @Provides
    fun provideGoToFavoriteWhenDefaultChannelEventIsTriggered(
        scope: CoroutineScope,
        @ApplicationContext context: Context,
        defaultChannel: DefaultChannel,
        appBackgroundDetector: AppBackgroundDetector
    ): GoToFavoriteWhenDefaultChannelEventIsTriggered =
        GoToFavoriteWhenDefaultChannelEventIsTriggered(
            scope,
            defaultChannel,
            appBackgroundDetector,
            context
        )

    /**
     * Takes the same two inputs as AutoMarkAsFavoriteOnNewRecord and produces the PTT-triggered
     * type.
     */
    @Provides
    fun provideAutoMarkAsFavoriteOnNewPTT(
        autoMarkAsFavorite: AutoMarkAsFavorite,
        scope: CoroutineScope
    ): AutoMarkAsFavoriteOnNewPTT =
        AutoMarkAsFavoriteOnNewPTT(
            autoMarkAsFavorite,
            scope
        )

    /**
     * The only provider here without Logger, scope or Context. It combines VoiceProcessorState,
     * GetAllFilteredChannelsAndUsers and Sort in declared order.
     */
    @Provides
    fun provideChangeChannelBasedOnReceivedBroadcast(
        voiceProcessorState: VoiceProcessorState,
        getAllFilteredChannelsAndUsers: GetAllFilteredChannelsAndUsers,
        sort: Sort
    ): ChangeChannelBasedOnReceivedBroadcast =
        ChangeChannelBasedOnReceivedBroadcast(
            voiceProcessorState,
            getAllFilteredChannelsAndUsers,
            sort
        )

    /**
     * AdjustVolume is declared third but passed second, ahead of PageAlertPlayer.
     */
    @Provides
    fun provideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage(
        isDoNotDisturbOn: IsDoNotDisturbOn,
        pageAlertPlayer: PageAlertPlayer,
        adjustVolume: AdjustVolume,
        isPageMessage: IsPageMessage
    ): IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage =
        IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage(
            isDoNotDisturbOn,
            adjustVolume,
            pageAlertPlayer,
            isPageMessage
        )

    /**
     * Several providers in this module take PageAlertPlayer as a parameter, and this method
     * supplies it. With no scope, each consumer gets the result of a separate call rather than one
     * shared object from this method.
     */
    @Provides
    fun providePageAlertPlayer(
        fastSoundPlayer: FastSoundPlayer,
        logger: Logger,
        getPageSound: GetPageSound
    ): PageAlertPlayer =
        PageAlertPlayer(
            fastSoundPlayer,
            logger,
            getPageSound
        )

    /**
     * The method name says Old while the type says NotLatest; Dagger binds by the type. It takes
     * only the application Context and Logger.
     */
    @Provides
    fun provideDeleteOldVoicepingAPKUpdateFiles(
        @ApplicationContext context: Context,
        logger: Logger
    ): DeleteNotLatestVoicepingAPKUpdateFiles =
        DeleteNotLatestVoicepingAPKUpdateFiles(context, logger)
}
