/*
 * Keeps one Provider for each injectable FavoriteActivity field. When injectMembers runs, it asks
 * every provider for a value and assigns it straight to the matching field. The constructor and
 * create take the twelve providers in one fixed order and store them unchanged; nothing is
 * resolved until injectMembers, so building the injector touches no dependency. Each static inject
 * method writes a single field and can be used on its own.
 */
package com.garderio.voiceping;

import android.media.AudioManager;

import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.features.GetAllFilteredChannelsAndUsers;
import com.garderio.voiceping.features.SyncContactAndChannel;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.locationtracking.LocationErrorChecker;
import com.garderio.voiceping.network.JobManager;
import com.garderio.voiceping.repository.KeyboardMode;
import com.garderio.voiceping.vp.PTTTextWatcher;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets FavoriteActivity's own twelve fields; the BaseActivity fields are set through
 * BaseActivity_MembersInjector. The fields must stay non-private.
 */
public final class FavoriteActivity_MembersInjector implements MembersInjector<FavoriteActivity> {
  /**
   * Each provider field is final and set once in the constructor, so one injector can fill many
   * FavoriteActivity instances from the same providers.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<JobManager> jobManagerProvider;

  private final Provider<LocationErrorChecker> locationErrorCheckerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<PTTTextWatcher> pttTextWatcherProvider;

  private final Provider<SyncContactAndChannel> syncContactAndChannelProvider;

  private final Provider<GetAllFilteredChannelsAndUsers> getAllFilteredChannelsAndUsersProvider;

  private final Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<KeyboardMode> keyboardModeProvider;

  /**
   * A second DBFavoriteAdapter provider, kept apart from dbFavoriteAdapterProvider. The two feed
   * different fields, so whether those fields hold one shared adapter or two depends on how the
   * binding is scoped, not on this class.
   */
  private final Provider<DBFavoriteAdapter> mDBFavoriteAdapterProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Parameters are matched by position, not name: swapping two of the same type, such as the two
   * DBFavoriteAdapter providers, still compiles but fills the wrong fields.
   */
  public FavoriteActivity_MembersInjector(
      Provider<Logger> loggerProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<LocationErrorChecker> locationErrorCheckerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<PTTTextWatcher> pttTextWatcherProvider,
      Provider<SyncContactAndChannel> syncContactAndChannelProvider,
      Provider<GetAllFilteredChannelsAndUsers> getAllFilteredChannelsAndUsersProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<KeyboardMode> keyboardModeProvider,
      Provider<DBFavoriteAdapter> mDBFavoriteAdapterProvider,
      Provider<AudioManager> audioManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.locationErrorCheckerProvider = locationErrorCheckerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.pttTextWatcherProvider = pttTextWatcherProvider;
    this.syncContactAndChannelProvider = syncContactAndChannelProvider;
    this.getAllFilteredChannelsAndUsersProvider = getAllFilteredChannelsAndUsersProvider;
    this.dbFavoriteAdapterProvider = dbFavoriteAdapterProvider;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.keyboardModeProvider = keyboardModeProvider;
    this.mDBFavoriteAdapterProvider = mDBFavoriteAdapterProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it adds nothing beyond
   * calling it.
   */
  public static MembersInjector<FavoriteActivity> create(
      Provider<Logger> loggerProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<LocationErrorChecker> locationErrorCheckerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<PTTTextWatcher> pttTextWatcherProvider,
      Provider<SyncContactAndChannel> syncContactAndChannelProvider,
      Provider<GetAllFilteredChannelsAndUsers> getAllFilteredChannelsAndUsersProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<KeyboardMode> keyboardModeProvider,
      Provider<DBFavoriteAdapter> mDBFavoriteAdapterProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new FavoriteActivity_MembersInjector(loggerProvider, jobManagerProvider, locationErrorCheckerProvider, voicePingProcessorProvider, pttTextWatcherProvider, syncContactAndChannelProvider, getAllFilteredChannelsAndUsersProvider, dbFavoriteAdapterProvider, dbRecordAdapterProvider, keyboardModeProvider, mDBFavoriteAdapterProvider, audioManagerProvider);
  }

  /**
   * Each get() is called here, at injection time, in the constructor's order. If a provider
   * throws, the exception stops injection part-way: fields assigned before it keep their values
   * and the later ones stay unset.
   */
  @Override
  public void injectMembers(FavoriteActivity instance) {
    // Logger is resolved and set first; because every step is a plain field write, no field here
    // depends on an earlier one being set.
    injectLogger(instance, loggerProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectLocationErrorChecker(instance, locationErrorCheckerProvider.get());
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
    injectPttTextWatcher(instance, pttTextWatcherProvider.get());
    injectSyncContactAndChannel(instance, syncContactAndChannelProvider.get());
    injectGetAllFilteredChannelsAndUsers(instance, getAllFilteredChannelsAndUsersProvider.get());
    // Both DBFavoriteAdapter fields are filled: this one from dbFavoriteAdapterProvider, and
    // mDBFavoriteAdapter further down from its own provider.
    injectDbFavoriteAdapter(instance, dbFavoriteAdapterProvider.get());
    injectDbRecordAdapter(instance, dbRecordAdapterProvider.get());
    injectKeyboardMode(instance, keyboardModeProvider.get());
    injectMDBFavoriteAdapter(instance, mDBFavoriteAdapterProvider.get());
    injectAudioManager(instance, audioManagerProvider.get());
  }

  /**
   * Assigns the field directly rather than through a setter; the value is stored exactly as given,
   * including null.
   */
  public static void injectLogger(FavoriteActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectJobManager(FavoriteActivity instance, JobManager jobManager) {
    instance.jobManager = jobManager;
  }

  public static void injectLocationErrorChecker(FavoriteActivity instance, LocationErrorChecker locationErrorChecker) {
    instance.locationErrorChecker = locationErrorChecker;
  }

  public static void injectVoicePingProcessor(FavoriteActivity instance, VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }

  public static void injectPttTextWatcher(FavoriteActivity instance, PTTTextWatcher pttTextWatcher) {
    instance.pttTextWatcher = pttTextWatcher;
  }

  public static void injectSyncContactAndChannel(FavoriteActivity instance, SyncContactAndChannel syncContactAndChannel) {
    instance.syncContactAndChannel = syncContactAndChannel;
  }

  public static void injectGetAllFilteredChannelsAndUsers(FavoriteActivity instance, GetAllFilteredChannelsAndUsers getAllFilteredChannelsAndUsers) {
    instance.getAllFilteredChannelsAndUsers = getAllFilteredChannelsAndUsers;
  }

  public static void injectDbFavoriteAdapter(FavoriteActivity instance, DBFavoriteAdapter dbFavoriteAdapter) {
    instance.dbFavoriteAdapter = dbFavoriteAdapter;
  }

  public static void injectDbRecordAdapter(FavoriteActivity instance, DBRecordAdapter dbRecordAdapter) {
    instance.dbRecordAdapter = dbRecordAdapter;
  }

  public static void injectKeyboardMode(FavoriteActivity instance, KeyboardMode keyboardMode) {
    instance.keyboardMode = keyboardMode;
  }

  /**
   * Writes mDBFavoriteAdapter, the second DBFavoriteAdapter field, independently of
   * injectDbFavoriteAdapter.
   */
  public static void injectMDBFavoriteAdapter(FavoriteActivity instance, DBFavoriteAdapter mDBFavoriteAdapter) {
    instance.mDBFavoriteAdapter = mDBFavoriteAdapter;
  }

  /**
   * AudioManager comes from its provider like the other eleven values; this setter only stores it.
   */
  public static void injectAudioManager(FavoriteActivity instance, AudioManager audioManager) {
    instance.audioManager = audioManager;
  }
}
