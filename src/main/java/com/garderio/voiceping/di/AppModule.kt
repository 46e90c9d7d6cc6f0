/*
 * Builds the application-wide Hilt object graph. Each provider either constructs a dependency from
 * objects Hilt passes in, or returns an instance taken from a static accessor or from Provider.
 * Shared objects such as Logger, AudioManager, the DB adapters and VoicePingProcessor are taken as
 * parameters by later providers, so Hilt builds those first no matter where the methods sit in the
 * class. FastSoundPlayer is read from the lateinit Provider.fastSoundPlayer, which must be
 * assigned before its first injection. Building the notification builder also registers the OS
 * notification channel on Android O and later.
 */
package com.garderio.voiceping.di

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.os.Build
import android.os.PowerManager
import android.os.Vibrator

import androidx.core.app.NotificationCompat

import com.amazonaws.services.s3.AmazonS3
import com.garderio.voiceping.FavoriteActivity
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.audio.FastSoundPlayer
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBRecentUserAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.features.BroadcastLastReceivedMessageExcludingSelfWhenChannelChange
import com.garderio.voiceping.features.HealthStatusBroadcaster
import com.garderio.voiceping.features.SimulateIncomingMessage
import com.garderio.voiceping.features.SyncContactAndChannel
import com.garderio.voiceping.features.ToastShower
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.NotificationHelper
import com.garderio.voiceping.helper.S3FileDownloadManager
import com.garderio.voiceping.locationtracking.LocationErrorChecker
import com.garderio.voiceping.network.ApiManager
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.receiver.BluetoothHeadsetAudioStateReceiver
import com.garderio.voiceping.repository.AdjustVolume
import com.garderio.voiceping.repository.AppBackgroundDetector
import com.garderio.voiceping.repository.AssetFileToByteArray
import com.garderio.voiceping.repository.AudioOutput
import com.garderio.voiceping.repository.AutoMarkAsFavorite
import com.garderio.voiceping.repository.CurrentPTTInfoIntent
import com.garderio.voiceping.repository.DefaultChannel
import com.garderio.voiceping.repository.DefaultChannelTrigger
import com.garderio.voiceping.repository.GetCurrentStreamType
import com.garderio.voiceping.repository.GetPageSound
import com.garderio.voiceping.repository.GetSOSAlertSound
import com.garderio.voiceping.repository.IsDoNotDisturbOn
import com.garderio.voiceping.repository.IsPageMessage
import com.garderio.voiceping.repository.IsSOSMessage
import com.garderio.voiceping.repository.IsScreenOn
import com.garderio.voiceping.repository.KeyboardMode
import com.garderio.voiceping.repository.LoginRepository
import com.garderio.voiceping.repository.Sort
import com.garderio.voiceping.repository.ToastMessenger
import com.garderio.voiceping.vp.AWSS3Downloader
import com.garderio.voiceping.vp.S3Downloader
import com.garderio.voiceping.vp.S3Processor
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.VoiceProcessorState
import com.garderio.voiceping.vp.tts.TextToSpeechWorker

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient

@Module
// Installed in SingletonComponent, so each @Singleton dependency is created once
// and reused for the entire lifetime of the application
@InstallIn(SingletonComponent::class)
class AppModule {
    // module for application level dependencies
    @Provides
    @Singleton
    fun provideS3FileDownloadManager(logger: Logger, s3Downloader: S3Downloader): S3FileDownloadManager {
        // Hilt fills both arguments from this module: the Logger that VPLog.getInstance() returns
        // and the AWSS3Downloader bound below.
        return S3FileDownloadManager(logger, s3Downloader)
    }

    @Provides
    @Singleton
    fun provideLogger(): Logger {
        // Injected classes log through the object VPLog.getInstance() returns, not through a new
        // Logger.
        return VPLog.getInstance()
    }

    @Provides
    @Singleton
    fun provideTransferUtility(): S3Downloader {
        // Any request for S3Downloader gets an AWSS3Downloader, so changing this line changes the
        // downloader used by S3FileDownloadManager.
        return AWSS3Downloader()
    }

    @Provides
    @Singleton
    fun provideS3Client(): AmazonS3 {
        // The client is the one S3Processor's instance already holds, and this module does no
        // configuration of it.
        return S3Processor.getInstance().amazonS3
    }

    @Provides
    @Singleton // ensures provided instance is reused across the whole app
    fun provideOkHttpClient(): OkHttpClient {
        // Connect, read and write are each capped at 30 seconds, and because one client is shared,
        // every holder also shares its connection pool.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideJobManager(): JobManager {
        // Because of @Singleton, the first reference getInstance returns is cached, so injected
        // holders keep that object even if the accessor later returns another one.
        return JobManager.getInstance()
    }

    @Provides
    @Singleton
    fun provideLoginRepository(
        jobManager: JobManager,
        logger: Logger,
        syncContactAndChannel: SyncContactAndChannel,
    ): LoginRepository {
        // Injecting LoginRepository for the first time also builds SyncContactAndChannel, which in
        // turn pulls in the API client, ToastMessenger and VoicePingProcessor.
        return LoginRepository(
            jobManager,
            logger,
            syncContactAndChannel
        )
    }

    @Provides
    @Singleton
    fun provideLocationErrorChecker(): LocationErrorChecker {
        return LocationErrorChecker()
    }

    @Provides
    @Singleton
    fun provideAudioManager(@ApplicationContext context: Context): AudioManager {
        // The single AudioManager obtained here is shared by the Bluetooth receiver, AudioOutput
        // and AdjustVolume.
        return Utils.getAudioManager(context)
    }


    @Provides
    @Singleton
    fun provideBluetoothHeadsetAudioStateReceiver(audioManager: AudioManager, logger: Logger): BluetoothHeadsetAudioStateReceiver  {
        return BluetoothHeadsetAudioStateReceiver(audioManager, logger)
    }

    @Provides
    @Singleton
    fun provideDBUserAdapter(@ApplicationContext context: Context): DBUserAdapter {
        // Each DB adapter gets the application context, so these long-lived singletons never hold
        // on to an Activity.
        return DBUserAdapter(context)
    }

    @Provides
    @Singleton
    fun provideDBChannelAdapter(@ApplicationContext context: Context): DBChannelAdapter {
        return DBChannelAdapter(context)
    }

    @Provides
    @Singleton
    fun provideDBRecordAdapter(@ApplicationContext context: Context): DBRecordAdapter {
        return DBRecordAdapter(context)
    }

    @Provides
    @Singleton
    fun provideDBFavoriteAdapter(@ApplicationContext context: Context): DBFavoriteAdapter {
        return DBFavoriteAdapter(context)
    }

    @Provides
    @Singleton
    fun provideDBRecentUserAdapter(@ApplicationContext context: Context): DBRecentUserAdapter {
        return DBRecentUserAdapter(context)
    }

    @Provides
    @Singleton
    fun provideVoicepingProcessor(): VoicePingProcessor {
        // The processor in place at first injection is the one SyncContactAndChannel,
        // CurrentPTTInfoIntent and every other consumer keep.
        return VoiceOverApplication.getVoicePingProcessor()
    }


    @Provides
    @Singleton
    fun provideHealthStatusBroadcaster(@ApplicationContext context: Context): HealthStatusBroadcaster {
        return HealthStatusBroadcaster(context)
    }

    @Provides
    @Singleton
    fun provideFastSoundPlayer(): FastSoundPlayer {
        // If Provider.fastSoundPlayer has not been assigned yet, reading it throws
        // UninitializedPropertyAccessException and the injection that needs it fails.
        return Provider.fastSoundPlayer
    }

    @Provides
    @Singleton
    fun provideVoicepingApiClient(): ApiManager.VoiceOverApiService {
        // The API service is the default client held by ApiManager's instance, and it is not built
        // from the OkHttpClient provided in this module.
        return ApiManager.getInstance().defaultApiClient
    }


    @Provides
    @Singleton
    fun provideSyncContactAndChannel(
        @ApplicationContext context: Context,
        apiClient: ApiManager.VoiceOverApiService,
        logger: Logger,
        toastMessenger: ToastMessenger,
        voicePingProcessor: VoicePingProcessor
    ): SyncContactAndChannel {
        return SyncContactAndChannel(
            context,
            apiClient,
            logger,
            toastMessenger,
            voicePingProcessor
        )
    }

    @Provides
    @Singleton
    fun provideToastMessenger(logger: Logger): ToastMessenger {
        return ToastMessenger(logger)
    }

    @Provides
    @Singleton
    fun provideTTSWorker(): TextToSpeechWorker {
        return TextToSpeechWorker.getInstance()
    }

    @Provides
    @Singleton
    fun provideVoiceProcessorState(): VoiceProcessorState {
        return VoiceProcessorState.getInstance()
    }

    @Provides
    @Singleton
    fun provideSimulateIncomingMessage(
        dbUserAdapter: DBUserAdapter,
        dbRecordAdapter: DBRecordAdapter,
        logger: Logger,
        assetFileToByteArray: AssetFileToByteArray,
    ): SimulateIncomingMessage {
        // The constructor takes dbRecordAdapter before dbUserAdapter, the reverse of this method's
        // parameters, so edits must follow the SimulateIncomingMessage constructor order.
        return SimulateIncomingMessage(
            dbRecordAdapter,dbUserAdapter,  logger, assetFileToByteArray
        )
    }

    @Provides
    @Singleton
    fun provideAssetFileToByteArray(@ApplicationContext context: Context): AssetFileToByteArray {
        return AssetFileToByteArray(context)
    }

    @Provides
    @Singleton
    fun provideMainScope(): CoroutineScope {
        // This is the only CoroutineScope binding, so every injected scope runs on the main
        // thread. Since no Job is given, CoroutineScope adds a plain Job, and an uncaught failure
        // in one child cancels the scope for all users, such as ToastShower.
        return CoroutineScope(Dispatchers.Main)
    }

    @Provides
    @Singleton
    fun provideToastShower(
        @ApplicationContext context: Context,
        scope: CoroutineScope,
        logger: Logger
    ): ToastShower {
        return ToastShower(context, scope, logger)
    }

    @Provides
    @Singleton
    fun provideVibrator(@ApplicationContext context: Context): Vibrator {
        // getSystemService may return null, and the non-null cast then throws when this is
        // injected, not when the Vibrator is first used.
        return context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    @Provides
    @Singleton
    fun provideAudioOutput(audioManager: AudioManager, logger: Logger): AudioOutput {
        return AudioOutput(audioManager, logger)
    }

    @Provides
    @Singleton
    fun provideIsPageMessage(): IsPageMessage {
        return IsPageMessage()
    }

    @Provides
    @Singleton
    fun provideGetPageSound(): GetPageSound {
        return GetPageSound()
    }

    @Provides
    @Singleton
    fun providePowerManager(@ApplicationContext context: Context): PowerManager {
        // The same null-to-non-null cast rule applies here; IsScreenOn is the only consumer in
        // this module.
        return context.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    @Provides
    @Singleton
    fun provideIsScreenOn(
        powerManager: PowerManager,
    ): IsScreenOn {
        return IsScreenOn(
            powerManager
        )
    }

    @Provides
    @Singleton
    fun provideAppBackgroundDetector(): AppBackgroundDetector {
        return AppBackgroundDetector()
    }

    @Provides
    @Singleton
    fun provideIsSOSMessage(): IsSOSMessage {
        return IsSOSMessage()
    }

    @Provides
    @Singleton
    fun provideGetSOSAlertSound(): GetSOSAlertSound {
        return GetSOSAlertSound()
    }

    @Provides
    @Singleton
    fun provideCurrentPTTInfoIntent(
        dbRecordAdapter: DBRecordAdapter,
        dbUserAdapter: DBUserAdapter,
        dbChannelAdapter: DBChannelAdapter,
        voicePingProcessor: VoicePingProcessor,
        logger: Logger
    ): CurrentPTTInfoIntent {
        // The argument order differs from the parameter list: user, record and channel adapters
        // come first, then logger and processor, to match the CurrentPTTInfoIntent constructor.
        return CurrentPTTInfoIntent(
            dbUserAdapter,
            dbRecordAdapter,
            dbChannelAdapter,
            logger,
            voicePingProcessor
        )
    }

    @Provides
    @Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        // Opens the private "myPrefsFile"; DefaultChannel and KeyboardMode receive this same
        // instance, so they share one file's key space.
        return context.getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    fun provideDefaultChannel(sharedPreferences: SharedPreferences, @ApplicationContext context: Context): DefaultChannel {
        return DefaultChannel(sharedPreferences, context)
    }

    @Provides
    @Singleton
    fun provideDefaultChannelTrigger(defaultChannel: DefaultChannel, logger: Logger): DefaultChannelTrigger {
        // DefaultChannelTrigger works on the singleton DefaultChannel, so both see the same
        // preferences-backed state.
        return DefaultChannelTrigger(defaultChannel, logger)
    }

    @Provides
    @Singleton
    fun provideAutoMarkAsFavorite(
        dbUserAdapter: DBUserAdapter,
        dbChannelAdapter: DBChannelAdapter,
        logger: Logger,
        dbFavoriteAdapter: DBFavoriteAdapter
    ): AutoMarkAsFavorite {
        // The favorite adapter goes first, then channel, user and logger, the order
        // AutoMarkAsFavorite's constructor expects, not the order of this method's parameters.
        return AutoMarkAsFavorite(
            dbFavoriteAdapter,
            dbChannelAdapter,
            dbUserAdapter,
            logger
        )
    }

    @Provides
    fun provideNotificationManager(@ApplicationContext context: Context): NotificationManager {
        // Unscoped, so this lookup runs again for each injection; a null service would throw on
        // the cast.
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }


    @Provides
    @Singleton
    fun provideNotificationHelper(
        @ApplicationContext context: Context,
        notificationBuilder: NotificationCompat.Builder,
        dbUserAdapter: DBUserAdapter,
        dbChannelAdapter: DBChannelAdapter,
    ): NotificationHelper {
        // NotificationHelper gets the single shared builder, so any setting applied to it carries
        // over into every later notification built from it.
        return NotificationHelper(
            context, notificationBuilder, dbUserAdapter, dbChannelAdapter
        )
    }

    @Provides
    @Singleton
    fun provideNotificationBuilder(
        @ApplicationContext context: Context,
        notificationManager: NotificationManager
    ): NotificationCompat.Builder {
        // setOngoing(true) keeps the user from swiping the notification away.
        val builder = NotificationCompat.Builder(context, "VoicePingChannel") // must match the id of the channel created below
            .setSmallIcon(R.drawable.notification_ico_available)
            .setOngoing(true)


        val intent = Intent(context, FavoriteActivity::class.java)
        // NEW_TASK is needed to start an Activity from the application context. CLEAR_TASK drops
        // the existing task, so FavoriteActivity opens as its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // FavoriteActivity can read this boolean extra to tell that the launch came from a tap on
        // the notification.
        intent.putExtra("com.garderio.voiceping.FavoriteActivity.INTENT_EXTRA_FROM_NOTIFICATION_CLICKED", true)

        // Android 12 and later require an explicit mutability flag; this intent passes
        // FLAG_MUTABLE directly, while the delete intent uses Utils.getPendingIntentFlag().
        val pendingIntent = PendingIntent.getActivity(
            context,
            1, // request code
            intent,
            PendingIntent.FLAG_MUTABLE
        )

        builder.setContentIntent(pendingIntent)

        // This reuses request code 1 without replacing the content intent, because an activity
        // PendingIntent and a broadcast PendingIntent are told apart by their type.
        val dismissIntent = PendingIntent.getBroadcast( // Create a pending intent for dismissing the notification
            context,
            1,
            Intent(),
            Utils.getPendingIntentFlag()
        )

        builder.setDeleteIntent(dismissIntent)

        // NotificationChannel exists only from API 26; below that, the channel id given to the
        // builder is ignored and no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel("VoicePingChannel", "VoicePingChannel", NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.setShowBadge(false)
            // Passing null for the sound makes the channel silent. Once a channel exists, Android
            // keeps its sound and importance, so changing these lines affects only installs where
            // the channel has not been created yet.
            notificationChannel.setSound(null, null)
            builder.setChannelId(notificationChannel.id)
            // @Singleton means this registration runs once per process, the first time the builder
            // is injected.
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Callers receive the builder itself, not a built Notification, so each consumer calls
        // build() after applying its own settings.
        return builder
    }

    @Provides
    @Singleton
    fun provideBroadcastLastReceivedMessageExcludingSelfWhenChannelChange(
        dbRecordAdapter: DBRecordAdapter,
        dbUserAdapter: DBUserAdapter,
        dbChannelAdapter: DBChannelAdapter,
        @ApplicationContext context: Context
    ): BroadcastLastReceivedMessageExcludingSelfWhenChannelChange {
        // Receives the three DB adapters plus the application context, and its arguments are
        // passed in the same order they are declared.
        return BroadcastLastReceivedMessageExcludingSelfWhenChannelChange(
            dbRecordAdapter,
            dbUserAdapter,
            dbChannelAdapter,
            context
        )
    }

    @Provides
    @Singleton
    fun provideIsDoNotDisturbOn(@ApplicationContext context: Context, notificationManager: NotificationManager, logger: Logger): IsDoNotDisturbOn {
        // This shares the unscoped NotificationManager, so it gets its own lookup instead of one
        // shared with other consumers.
        return IsDoNotDisturbOn(context, notificationManager, logger)
    }

    @Provides
    @Singleton
    fun provideGetCurrentStreamType(
        logger: Logger,
        voiceProcessorState: VoiceProcessorState
    ): GetCurrentStreamType {
        // GetCurrentStreamType reads the VoiceProcessorState that the accessor returned at first
        // injection.
        return GetCurrentStreamType(logger, voiceProcessorState)
    }

    @Provides
    @Singleton
    fun provideAdjustVolume(audioManager: AudioManager, isDoNotDisturbOn: IsDoNotDisturbOn, logger: Logger, getCurrentStreamType: GetCurrentStreamType): AdjustVolume {
        // Building AdjustVolume also builds IsDoNotDisturbOn and GetCurrentStreamType, with
        // AudioManager and Logger reused from their singletons.
        return AdjustVolume(audioManager, isDoNotDisturbOn, logger, getCurrentStreamType)
    }

    @Provides
    @Singleton
    fun provideSort(): Sort {
        return Sort()
    }

    @Provides
    @Singleton
    fun provideKeyboardMode(@ApplicationContext context: Context, sharedPreferences: SharedPreferences): KeyboardMode {
        // The preferences come before the context, the reverse of this method's parameters, to
        // match the KeyboardMode constructor.
        return KeyboardMode(sharedPreferences, context)
    }
}
