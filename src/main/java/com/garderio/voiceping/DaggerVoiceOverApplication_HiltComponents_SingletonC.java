/*
 * Builds the app's object graph for Hilt as a tree of components. A singleton component sits at
 * the root, with a service component per Service and an activity-retained component beneath it.
 * Activity and view-model components hang under the activity-retained one; fragment and view
 * components sit under the activity, and view-with-fragment under the fragment. Each child keeps
 * references to its ancestors and reads their providers through them, so an object scoped higher
 * up is shared by everything below it. Bindings are reached through SwitchingProvider classes that
 * pick a factory call by integer id; scoped ones are wrapped in DoubleCheck, so objects are built
 * lazily on first get() and reused after. The singleton component must be built first through
 * builder(); child builders are then obtained from it and from its descendants.
 */
package com.garderio.voiceping;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.amazonaws.services.s3.AmazonS3;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBRecentUserAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.di.ActivityModule;
import com.garderio.voiceping.di.ActivityModule_ProvideGetAllFilteredChannelsAndUsersFactory;
import com.garderio.voiceping.di.ActivityModule_ProvidePTTTextWatcherFactory;
import com.garderio.voiceping.di.AppModule;
import com.garderio.voiceping.di.AppModule_ProvideAdjustVolumeFactory;
import com.garderio.voiceping.di.AppModule_ProvideAppBackgroundDetectorFactory;
import com.garderio.voiceping.di.AppModule_ProvideAssetFileToByteArrayFactory;
import com.garderio.voiceping.di.AppModule_ProvideAudioManagerFactory;
import com.garderio.voiceping.di.AppModule_ProvideAutoMarkAsFavoriteFactory;
import com.garderio.voiceping.di.AppModule_ProvideBluetoothHeadsetAudioStateReceiverFactory;
import com.garderio.voiceping.di.AppModule_ProvideBroadcastLastReceivedMessageExcludingSelfWhenChannelChangeFactory;
import com.garderio.voiceping.di.AppModule_ProvideCurrentPTTInfoIntentFactory;
import com.garderio.voiceping.di.AppModule_ProvideDBChannelAdapterFactory;
import com.garderio.voiceping.di.AppModule_ProvideDBFavoriteAdapterFactory;
import com.garderio.voiceping.di.AppModule_ProvideDBRecentUserAdapterFactory;
import com.garderio.voiceping.di.AppModule_ProvideDBRecordAdapterFactory;
import com.garderio.voiceping.di.AppModule_ProvideDBUserAdapterFactory;
import com.garderio.voiceping.di.AppModule_ProvideDefaultChannelFactory;
import com.garderio.voiceping.di.AppModule_ProvideDefaultChannelTriggerFactory;
import com.garderio.voiceping.di.AppModule_ProvideFastSoundPlayerFactory;
import com.garderio.voiceping.di.AppModule_ProvideGetCurrentStreamTypeFactory;
import com.garderio.voiceping.di.AppModule_ProvideGetPageSoundFactory;
import com.garderio.voiceping.di.AppModule_ProvideGetSOSAlertSoundFactory;
import com.garderio.voiceping.di.AppModule_ProvideHealthStatusBroadcasterFactory;
import com.garderio.voiceping.di.AppModule_ProvideIsDoNotDisturbOnFactory;
import com.garderio.voiceping.di.AppModule_ProvideIsPageMessageFactory;
import com.garderio.voiceping.di.AppModule_ProvideIsSOSMessageFactory;
import com.garderio.voiceping.di.AppModule_ProvideIsScreenOnFactory;
import com.garderio.voiceping.di.AppModule_ProvideJobManagerFactory;
import com.garderio.voiceping.di.AppModule_ProvideKeyboardModeFactory;
import com.garderio.voiceping.di.AppModule_ProvideLocationErrorCheckerFactory;
import com.garderio.voiceping.di.AppModule_ProvideLoggerFactory;
import com.garderio.voiceping.di.AppModule_ProvideLoginRepositoryFactory;
import com.garderio.voiceping.di.AppModule_ProvideMainScopeFactory;
import com.garderio.voiceping.di.AppModule_ProvideNotificationBuilderFactory;
import com.garderio.voiceping.di.AppModule_ProvideNotificationHelperFactory;
import com.garderio.voiceping.di.AppModule_ProvideNotificationManagerFactory;
import com.garderio.voiceping.di.AppModule_ProvideOkHttpClientFactory;
import com.garderio.voiceping.di.AppModule_ProvidePowerManagerFactory;
import com.garderio.voiceping.di.AppModule_ProvideS3ClientFactory;
import com.garderio.voiceping.di.AppModule_ProvideS3FileDownloadManagerFactory;
import com.garderio.voiceping.di.AppModule_ProvideSharedPreferencesFactory;
import com.garderio.voiceping.di.AppModule_ProvideSimulateIncomingMessageFactory;
import com.garderio.voiceping.di.AppModule_ProvideSortFactory;
import com.garderio.voiceping.di.AppModule_ProvideSyncContactAndChannelFactory;
import com.garderio.voiceping.di.AppModule_ProvideTTSWorkerFactory;
import com.garderio.voiceping.di.AppModule_ProvideToastMessengerFactory;
import com.garderio.voiceping.di.AppModule_ProvideToastShowerFactory;
import com.garderio.voiceping.di.AppModule_ProvideTransferUtilityFactory;
import com.garderio.voiceping.di.AppModule_ProvideVibratorFactory;
import com.garderio.voiceping.di.AppModule_ProvideVoiceProcessorStateFactory;
import com.garderio.voiceping.di.AppModule_ProvideVoicepingApiClientFactory;
import com.garderio.voiceping.di.AppModule_ProvideVoicepingProcessorFactory;
import com.garderio.voiceping.di.ServiceModule;
import com.garderio.voiceping.di.ServiceModule_ProvideAutoMarkAsFavoriteOnNewPTTFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideAutoMarkAsFavoriteWhenThereIsIncomingPTTFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideBroadcastCurrentPTTWhenChannelChangeFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideBroadcastCurrentPTTWhenPlayingFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideChangeChannelBasedOnReceivedBroadcastFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideDeleteOldVoicepingAPKUpdateFilesFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideGoToFavoriteWhenDefaultChannelEventIsTriggeredFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageFactory;
import com.garderio.voiceping.di.ServiceModule_ProvidePageAlertPlayerFactory;
import com.garderio.voiceping.di.ServiceModule_ProvidePlayAlertToneWhenReceivingPageMessageFactory;
import com.garderio.voiceping.di.ServiceModule_ProvidePlayHistoryMessageIntentReceiverFactory;
import com.garderio.voiceping.di.ServiceModule_ProvidePlaySOSAlertWhenReceivingSOSFactory;
import com.garderio.voiceping.di.ServiceModule_ProvidePlaySendPageToneWhenSendingPageFactory;
import com.garderio.voiceping.di.ServiceModule_ProvidePlayToneOrPlayCurrentPTTTargetDisplayNameFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideShowToastWhenReceivingSOSFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideSpeakerModeChangedReceiverFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideStopAlertToneWhenExitAppFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideStopAlertToneWhenLogoutFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideStopAlertToneWhenMessageIsReadFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideStopAlertToneWhenPTTFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideStopAlertToneWhenResumeFactory;
import com.garderio.voiceping.di.ServiceModule_ProvideStopPrivatePTTWhenTargetBusyFactory;
import com.garderio.voiceping.di.ViewModelModule;
import com.garderio.voiceping.di.ViewModelModule_ProvideClearAllConversationsFactory;
import com.garderio.voiceping.di.ViewModelModule_ProvideClearGroupConversationsFactory;
import com.garderio.voiceping.features.AutoMarkAsFavoriteOnNewPTT;
import com.garderio.voiceping.features.AutoMarkAsFavoriteOnNewRecord;
import com.garderio.voiceping.features.BroadcastCurrentPTTWhenChannelChange;
import com.garderio.voiceping.features.BroadcastLastReceivedMessageExcludingSelfWhenChannelChange;
import com.garderio.voiceping.features.BroadcastLastReceivedMessageExcludingSelfWhenRequested;
import com.garderio.voiceping.features.BroadcastLastReceivedMessageExcludingSelfWhenRequested_MembersInjector;
import com.garderio.voiceping.features.BroadcastWhenInPlayingAudioState;
import com.garderio.voiceping.features.BusyToneConfigurableFromDashboard;
import com.garderio.voiceping.features.ChangeChannelBasedOnReceivedBroadcast;
import com.garderio.voiceping.features.ClearAllConversations;
import com.garderio.voiceping.features.ClearGroupConversations;
import com.garderio.voiceping.features.DeleteNotLatestVoicepingAPKUpdateFiles;
import com.garderio.voiceping.features.GetAllFilteredChannelsAndUsers;
import com.garderio.voiceping.features.GoToFavoriteWhenDefaultChannelEventIsTriggered;
import com.garderio.voiceping.features.HealthStatusBroadcaster;
import com.garderio.voiceping.features.IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage;
import com.garderio.voiceping.features.PlayAlertToneWhenReceivingPageMessage;
import com.garderio.voiceping.features.PlaySOSAlertWhenReceivingSOS;
import com.garderio.voiceping.features.PlaySOSAlertWhenSendingSOS;
import com.garderio.voiceping.features.PlaySendPageToneWhenSendingPage;
import com.garderio.voiceping.features.PlayToneOrPlayCurrentPTTTargetDisplayName;
import com.garderio.voiceping.features.PlayToneWhenPrivatePTTTargetIsBusyOrOffline;
import com.garderio.voiceping.features.ShowSOSToastWhenReceivingSOS;
import com.garderio.voiceping.features.SimulateIncomingMessage;
import com.garderio.voiceping.features.StopAlertToneWhenExitApp;
import com.garderio.voiceping.features.StopAlertToneWhenLogout;
import com.garderio.voiceping.features.StopAlertToneWhenMessageIsRead;
import com.garderio.voiceping.features.StopAlertToneWhenPTT;
import com.garderio.voiceping.features.StopAlertToneWhenResume;
import com.garderio.voiceping.features.SyncContactAndChannel;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.fragment.ChannelProfileFragment;
import com.garderio.voiceping.fragment.ChannelProfileFragment_MembersInjector;
import com.garderio.voiceping.fragment.CompanyContactFragment;
import com.garderio.voiceping.fragment.CompanyContactFragment_MembersInjector;
import com.garderio.voiceping.fragment.FavoriteFragment;
import com.garderio.voiceping.fragment.FavoriteFragment_MembersInjector;
import com.garderio.voiceping.fragment.HistoryListFragment;
import com.garderio.voiceping.fragment.HistoryListFragment_MembersInjector;
import com.garderio.voiceping.fragment.NonCompanyContactFragment;
import com.garderio.voiceping.fragment.NonCompanyContactFragment_MembersInjector;
import com.garderio.voiceping.fragment.RecentUserFragment;
import com.garderio.voiceping.fragment.RecentUserFragment_MembersInjector;
import com.garderio.voiceping.fragment.SettingsFragment;
import com.garderio.voiceping.fragment.SettingsFragment_MembersInjector;
import com.garderio.voiceping.fragment.UserProfileFragment;
import com.garderio.voiceping.fragment.UserProfileFragment_MembersInjector;
import com.garderio.voiceping.fragment.VoiceFragment;
import com.garderio.voiceping.fragment.VoiceFragment_MembersInjector;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.helper.NotificationHelper;
import com.garderio.voiceping.helper.S3FileDownloadManager;
import com.garderio.voiceping.locationtracking.LocationErrorChecker;
import com.garderio.voiceping.network.ApiManager;
import com.garderio.voiceping.network.JobManager;
import com.garderio.voiceping.receiver.BluetoothHeadsetAudioStateReceiver;
import com.garderio.voiceping.receiver.BootCompletedReceiver;
import com.garderio.voiceping.receiver.BootCompletedReceiver_MembersInjector;
import com.garderio.voiceping.receiver.CurrentUserReceiver;
import com.garderio.voiceping.receiver.HelloReceiver;
import com.garderio.voiceping.receiver.LoginReceiver;
import com.garderio.voiceping.receiver.LogoutReceiver;
import com.garderio.voiceping.receiver.MediaButtonReceiver;
import com.garderio.voiceping.receiver.MediaButtonReceiver_MembersInjector;
import com.garderio.voiceping.receiver.PlayHistoryMessageIntentReceiver;
import com.garderio.voiceping.receiver.PlayHistoryMessageIntentReceiver_MembersInjector;
import com.garderio.voiceping.receiver.SpeakerModeChangedReceiver;
import com.garderio.voiceping.receiver.SpeakerModeChangedReceiver_MembersInjector;
import com.garderio.voiceping.receiver.ThirdPartyAppReceiver;
import com.garderio.voiceping.receiver.ThirdPartyAppReceiver_MembersInjector;
import com.garderio.voiceping.receiver.WiredHeadsetReceiver;
import com.garderio.voiceping.receiver.WiredHeadsetReceiver_MembersInjector;
import com.garderio.voiceping.repository.AdjustVolume;
import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.AssetFileToByteArray;
import com.garderio.voiceping.repository.AutoMarkAsFavorite;
import com.garderio.voiceping.repository.CurrentPTTInfoIntent;
import com.garderio.voiceping.repository.DefaultChannel;
import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.repository.GetCurrentStreamType;
import com.garderio.voiceping.repository.GetPageSound;
import com.garderio.voiceping.repository.GetSOSAlertSound;
import com.garderio.voiceping.repository.IsDoNotDisturbOn;
import com.garderio.voiceping.repository.IsPageMessage;
import com.garderio.voiceping.repository.IsSOSMessage;
import com.garderio.voiceping.repository.IsScreenOn;
import com.garderio.voiceping.repository.KeyboardMode;
import com.garderio.voiceping.repository.LoginRepository;
import com.garderio.voiceping.repository.PageAlertPlayer;
import com.garderio.voiceping.repository.Sort;
import com.garderio.voiceping.repository.ToastMessenger;
import com.garderio.voiceping.services.VoicePingServices;
import com.garderio.voiceping.services.VoicePingServices_MembersInjector;
import com.garderio.voiceping.viewmodel.ChannelParticipantsActivityViewModel;
import com.garderio.voiceping.viewmodel.ChannelParticipantsActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garderio.voiceping.viewmodel.ChannelProfileFragmentViewModel;
import com.garderio.voiceping.viewmodel.ChannelProfileFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garderio.voiceping.viewmodel.FavoriteActivityViewModel;
import com.garderio.voiceping.viewmodel.FavoriteActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garderio.voiceping.viewmodel.LocationActivityViewModel;
import com.garderio.voiceping.viewmodel.LocationActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garderio.voiceping.viewmodel.LoginViewModel;
import com.garderio.voiceping.viewmodel.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garderio.voiceping.viewmodel.ManageGroupActivityViewModel;
import com.garderio.voiceping.viewmodel.ManageGroupActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garderio.voiceping.viewmodel.PasswordExpiredViewModel;
import com.garderio.voiceping.viewmodel.PasswordExpiredViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garderio.voiceping.viewmodel.SettingsViewModel;
import com.garderio.voiceping.viewmodel.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garderio.voiceping.vp.ManageGroupActivity;
import com.garderio.voiceping.vp.ManageGroupActivity_MembersInjector;
import com.garderio.voiceping.vp.PTTTextWatcher;
import com.garderio.voiceping.vp.S3Downloader;
import com.garderio.voiceping.vp.VoicePingProcessor;
import com.garderio.voiceping.vp.VoiceProcessorState;
import com.garderio.voiceping.vp.tts.TextToSpeechWorker;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

/**
 * Outer holder for the component tree. Every implementation class is a private static nested
 * class, so outside code can reach the graph only through builder() and the component interfaces
 * it returns.
 */
public final class DaggerVoiceOverApplication_HiltComponents_SingletonC {
  /**
   * Private and empty: no instance of the outer class is ever made, since all work happens in the
   * nested classes.
   */
  private DaggerVoiceOverApplication_HiltComponents_SingletonC() {
  }

  /**
   * Starting point for creating the root component. A fresh Builder is returned on each call, so
   * two calls followed by build() give two independent graphs, each with its own singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the modules the root component needs before build(). Setters return this so calls can
   * be chained, and each setter rejects null at once rather than at build time.
   */
  public static final class Builder {
    /**
     * Optional: if it is still null when build() runs, a default AppModule is created there.
     */
    private AppModule appModule;

    /**
     * Required: build() fails if this was never set, because many bindings read the application
     * Context from this module.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Lets a caller supply its own AppModule instance, for example one prepared for tests.
     * Preconditions.checkNotNull throws NullPointerException on null, so a null cannot slip
     * through to the default branch in build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Supplies the module that holds the application Context. Calling it twice keeps the last
     * value; passing null throws immediately.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Produces the root SingletonCImpl from the collected modules. Construction only wires
     * providers; no dependency object is created until something calls get() on one of them.
     */
    public VoiceOverApplication_HiltComponents.SingletonC build() {
      // A missing AppModule is filled in here with the no-argument constructor, so callers that
      // only set the context module still get a working graph.
      if(appModule == null) {
        this.appModule = new AppModule();
      }
      // Throws an IllegalStateException naming ApplicationContextModule if it was never set. This
      // check cannot be defaulted like AppModule, because a Context cannot be made out of nothing.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(appModule, applicationContextModule);
    }
  }

  /**
   * Builder for a view component that lives under a fragment. It is created by FragmentCImpl with
   * the whole ancestor chain, so the built component can reach singleton, retained, activity and
   * fragment scopes.
   */
  private static final class ViewWithFragmentCBuilder implements VoiceOverApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * The only input the caller must provide; build() refuses to proceed while it is null.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    /**
     * Stores the View after a null check. A second call replaces the stored view, since the
     * builder keeps only one.
     */
    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Checks that view() was called, then creates the component with the four parent references
     * passed in at construction.
     */
    @Override
    public VoiceOverApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for a view component attached directly to an activity rather than a fragment, so it
   * carries no fragment reference. Obtained from ActivityCImpl.viewComponentBuilder().
   */
  private static final class ViewCBuilder implements VoiceOverApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public VoiceOverApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builder for one view-model component. Both a SavedStateHandle and a ViewModelLifecycle must be
   * set before build(); otherwise build() throws. The parent is the activity-retained component,
   * not the activity, so view models can reach retained-scope and singleton bindings only.
   */
  private static final class ViewModelCBuilder implements VoiceOverApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Both requirement checks run before anything is created, so a missing lifecycle throws even
     * when the handle is present. A new ViewModelModule is created for every view-model component,
     * and any per-component state in that module is not shared between view models.
     */
    @Override
    public VoiceOverApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, new ViewModelModule(), savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builder for an activity component. It is handed out by ActivityRetainedCImpl, so every
   * activity component built through it shares that retained parent and the root singleton.
   */
  private static final class ActivityCBuilder implements VoiceOverApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Requires activity() to have been called. A fresh ActivityModule is made for each activity
     * component, and the per-call factory methods in ActivityCImpl use it.
     */
    @Override
    public VoiceOverApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, new ActivityModule(), activity);
    }
  }

  /**
   * Builder for a fragment component. It keeps the activity component it came from, so fragment
   * injection can reuse the activity's factory methods such as pTTTextWatcher().
   */
  private static final class FragmentCBuilder implements VoiceOverApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public VoiceOverApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for a service component whose only parent is the singleton. Services therefore cannot
   * reach activity or retained-scope bindings.
   */
  private static final class ServiceCBuilder implements VoiceOverApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Creates a new ServiceModule and ServiceCImpl on each call. Each service component gets its
     * own set of service-scoped objects, such as its own PageAlertPlayer.
     */
    @Override
    public VoiceOverApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, new ServiceModule(), service);
    }
  }

  /**
   * Builder for the activity-retained component, obtained from
   * SingletonCImpl.retainedComponentBuilder(). A SavedStateHandleHolder must be supplied before
   * build().
   */
  private static final class ActivityRetainedCBuilder implements VoiceOverApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Throws if savedStateHandleHolder() was never called; otherwise returns a new retained
     * component wired to the shared singleton.
     */
    @Override
    public VoiceOverApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Component for a view inside a fragment. It declares no bindings or injection methods of its
   * own; it only keeps the four ancestor references.
   */
  private static final class ViewWithFragmentCImpl extends VoiceOverApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self reference set by the field initializer, which runs before the constructor body. Code
     * inside the constructor can therefore already pass it along.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Component for a view attached to an activity. Like the fragment-view component it holds only
   * ancestor references and adds no bindings.
   */
  private static final class ViewCImpl extends VoiceOverApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Per-view-model component. It keeps eight view-model providers that create a new instance on
   * every get(), plus two DoubleCheck providers whose objects are shared by all view models built
   * from this one component. Hilt looks the providers up by class name through
   * getHiltViewModelMap().
   */
  private static final class ViewModelCImpl extends VoiceOverApplication_HiltComponents.ViewModelC {
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelModule viewModelModule;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Not wrapped in DoubleCheck, so each get() constructs a new
     * ChannelParticipantsActivityViewModel. The same holds for the other seven view-model provider
     * fields.
     */
    private Provider<ChannelParticipantsActivityViewModel> channelParticipantsActivityViewModelProvider;

    private Provider<ChannelProfileFragmentViewModel> channelProfileFragmentViewModelProvider;

    private Provider<FavoriteActivityViewModel> favoriteActivityViewModelProvider;

    private Provider<LocationActivityViewModel> locationActivityViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<ManageGroupActivityViewModel> manageGroupActivityViewModelProvider;

    private Provider<PasswordExpiredViewModel> passwordExpiredViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    /**
     * Wrapped in DoubleCheck in initialize(), so within one ViewModelCImpl the
     * ClearGroupConversations object is built once and reused by every
     * ChannelProfileFragmentViewModel it creates.
     */
    private Provider<ClearGroupConversations> provideClearGroupConversationsProvider;

    /**
     * Also DoubleCheck-scoped to this component. SettingsViewModel instances built here share the
     * single ClearAllConversations object.
     */
    private Provider<ClearAllConversations> provideClearAllConversationsProvider;

    /**
     * Fields are assigned before initialize() runs. SwitchingProvider reads viewModelModule and
     * savedStateHandle from this object only when get() is called, so they must be set by then.
     * They are, since no get() happens inside the constructor.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ViewModelModule viewModelModuleParam,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.viewModelModule = viewModelModuleParam;
      this.savedStateHandle = savedStateHandleParam;
      initialize(viewModelModuleParam, savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Builds a ManageGroupActivityViewModel around the singleton ToastMessenger. The first call to
     * that provider creates the messenger together with its Logger; later calls reuse both.
     */
    private ManageGroupActivityViewModel manageGroupActivityViewModel(
        SavedStateHandle savedStateHandle) {
      return new ManageGroupActivityViewModel(singletonCImpl.provideToastMessengerProvider.get());
    }

    /**
     * Gives the view model the singleton LoginRepository, whose first creation also pulls in
     * JobManager, Logger and SyncContactAndChannel from the singleton component.
     */
    private LoginViewModel loginViewModel(SavedStateHandle savedStateHandle) {
      return new LoginViewModel(singletonCImpl.provideLoginRepositoryProvider.get());
    }

    private ChannelParticipantsActivityViewModel channelParticipantsActivityViewModel(
        SavedStateHandle savedStateHandle) {
      return new ChannelParticipantsActivityViewModel(singletonCImpl.provideToastMessengerProvider.get());
    }

    /**
     * Mixes scopes: ClearGroupConversations comes from this component's cached provider, while the
     * CoroutineScope is the application-wide one from the singleton. Two such view models from one
     * component share one ClearGroupConversations.
     */
    private ChannelProfileFragmentViewModel channelProfileFragmentViewModel(
        SavedStateHandle savedStateHandle) {
      return new ChannelProfileFragmentViewModel(provideClearGroupConversationsProvider.get(), singletonCImpl.provideMainScopeProvider.get());
    }

    /**
     * All four constructor arguments are singletons, so every FavoriteActivityViewModel sees the
     * same Logger, LocationErrorChecker, ToastMessenger and SimulateIncomingMessage objects.
     */
    private FavoriteActivityViewModel favoriteActivityViewModel(SavedStateHandle savedStateHandle) {
      return new FavoriteActivityViewModel(singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideLocationErrorCheckerProvider.get(), singletonCImpl.provideToastMessengerProvider.get(), singletonCImpl.provideSimulateIncomingMessageProvider.get());
    }

    /**
     * Combines singleton objects with a cached ClearAllConversations and a
     * BusyToneConfigurableFromDashboard that is created anew for every SettingsViewModel. Argument
     * order must match the SettingsViewModel constructor exactly.
     */
    private SettingsViewModel settingsViewModel(SavedStateHandle savedStateHandle) {
      return new SettingsViewModel(singletonCImpl.provideS3FileDownloadManagerProvider.get(), singletonCImpl.provideLoggerProvider.get(), busyToneConfigurableFromDashboard(), provideClearAllConversationsProvider.get(), singletonCImpl.provideMainScopeProvider.get());
    }

    private LocationActivityViewModel locationActivityViewModel(SavedStateHandle savedStateHandle) {
      return new LocationActivityViewModel();
    }

    private PasswordExpiredViewModel passwordExpiredViewModel(SavedStateHandle savedStateHandle) {
      return new PasswordExpiredViewModel(singletonCImpl.provideOkHttpClientProvider.get());
    }

    /**
     * Unscoped: called only from settingsViewModel(), where it makes a new object each time.
     */
    private BusyToneConfigurableFromDashboard busyToneConfigurableFromDashboard() {
      return new BusyToneConfigurableFromDashboard();
    }

    /**
     * Creates every provider of this component without creating any view model. The ids passed
     * here must match the case labels in SwitchingProvider.get(); a wrong id would make get()
     * return an object of another type.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ViewModelModule viewModelModuleParam,
        final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Id 0 maps to the ChannelParticipantsActivityViewModel case. A plain SwitchingProvider has
      // no caching, so each get() runs the factory method again.
      this.channelParticipantsActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      // Assigned before id 1, which depends on it. Because lookups happen inside get(), the order
      // matters only in that every field must be set before the first get().
      this.provideClearGroupConversationsProvider = DoubleCheck.provider(new SwitchingProvider<ClearGroupConversations>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2));
      this.channelProfileFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.favoriteActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.locationActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.manageGroupActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.passwordExpiredViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      // Id 9 is cached like id 2 and is assigned just before the settings provider (id 8) that
      // reads it.
      this.provideClearAllConversationsProvider = DoubleCheck.provider(new SwitchingProvider<ClearAllConversations>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9));
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
    }

    /**
     * Map from a view model's fully qualified class name to its provider; Hilt's view-model
     * factory looks up the class it is asked to create here. Eight entries match the eight keys in
     * ActivityCImpl.getViewModelKeys(). The raw casts let a Provider of a specific view model
     * stand as a Provider of ViewModel, since Java generics are invariant.
     */
    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(8).put("com.garderio.voiceping.viewmodel.ChannelParticipantsActivityViewModel", ((Provider) channelParticipantsActivityViewModelProvider)).put("com.garderio.voiceping.viewmodel.ChannelProfileFragmentViewModel", ((Provider) channelProfileFragmentViewModelProvider)).put("com.garderio.voiceping.viewmodel.FavoriteActivityViewModel", ((Provider) favoriteActivityViewModelProvider)).put("com.garderio.voiceping.viewmodel.LocationActivityViewModel", ((Provider) locationActivityViewModelProvider)).put("com.garderio.voiceping.viewmodel.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.garderio.voiceping.viewmodel.ManageGroupActivityViewModel", ((Provider) manageGroupActivityViewModelProvider)).put("com.garderio.voiceping.viewmodel.PasswordExpiredViewModel", ((Provider) passwordExpiredViewModelProvider)).put("com.garderio.voiceping.viewmodel.SettingsViewModel", ((Provider) settingsViewModelProvider)).build();
    }

    /**
     * Empty: no view model in this graph takes assisted-injection parameters, so there are no
     * assisted factories to register.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<String, Object>of();
    }

    /**
     * One class serves every binding of this component, choosing the construction code by id
     * instead of needing one class per binding. It keeps references to all three levels so a case
     * can read singleton, retained or view-model state.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Chosen at construction and fixed afterwards; the value must have a matching case in get().
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Dispatches on id and builds the requested object. The casts to T are unchecked: if the id
       * does not match the T given at construction, nothing fails here, and a ClassCastException
       * appears later where the caller uses the result.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.garderio.voiceping.viewmodel.ChannelParticipantsActivityViewModel 
          return (T) viewModelCImpl.channelParticipantsActivityViewModel(viewModelCImpl.savedStateHandle);

          case 1: // com.garderio.voiceping.viewmodel.ChannelProfileFragmentViewModel 
          return (T) viewModelCImpl.channelProfileFragmentViewModel(viewModelCImpl.savedStateHandle);

          case 2: // com.garderio.voiceping.features.ClearGroupConversations 
          // Pulls six singleton objects plus the application Context and passes them, with this
          // component's ViewModelModule, to the module method. Each singleton provider creates its
          // object on first use; for example the first call here may be what creates the
          // DBRecordAdapter.
          return (T) ViewModelModule_ProvideClearGroupConversationsFactory.provideClearGroupConversations(viewModelCImpl.viewModelModule, singletonCImpl.provideDBRecordAdapterProvider.get(), singletonCImpl.provideDBFavoriteAdapterProvider.get(), singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideVoicepingProcessorProvider.get(), singletonCImpl.provideDBChannelAdapterProvider.get(), singletonCImpl.provideToastShowerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.garderio.voiceping.viewmodel.FavoriteActivityViewModel 
          return (T) viewModelCImpl.favoriteActivityViewModel(viewModelCImpl.savedStateHandle);

          case 4: // com.garderio.voiceping.viewmodel.LocationActivityViewModel 
          return (T) viewModelCImpl.locationActivityViewModel(viewModelCImpl.savedStateHandle);

          case 5: // com.garderio.voiceping.viewmodel.LoginViewModel 
          return (T) viewModelCImpl.loginViewModel(viewModelCImpl.savedStateHandle);

          case 6: // com.garderio.voiceping.viewmodel.ManageGroupActivityViewModel 
          return (T) viewModelCImpl.manageGroupActivityViewModel(viewModelCImpl.savedStateHandle);

          case 7: // com.garderio.voiceping.viewmodel.PasswordExpiredViewModel 
          return (T) viewModelCImpl.passwordExpiredViewModel(viewModelCImpl.savedStateHandle);

          case 8: // com.garderio.voiceping.viewmodel.SettingsViewModel 
          return (T) viewModelCImpl.settingsViewModel(viewModelCImpl.savedStateHandle);

          case 9: // com.garderio.voiceping.features.ClearAllConversations 
          // Same inputs as case 2 except that no Context is passed; argument order must follow the
          // module method's parameter list.
          return (T) ViewModelModule_ProvideClearAllConversationsFactory.provideClearAllConversations(viewModelCImpl.viewModelModule, singletonCImpl.provideDBRecordAdapterProvider.get(), singletonCImpl.provideDBFavoriteAdapterProvider.get(), singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideVoicepingProcessorProvider.get(), singletonCImpl.provideDBChannelAdapterProvider.get(), singletonCImpl.provideToastShowerProvider.get());

          // Reached only if a provider was made with an id outside 0 to 9. AssertionError signals
          // an inconsistency between initialize() and this switch rather than bad runtime input.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-activity component. Injection methods copy singleton objects into activity fields, and two
   * unscoped factory methods build activity-level helpers. It also hands out builders for
   * view-model, fragment and view components that share this activity's ancestors.
   */
  private static final class ActivityCImpl extends VoiceOverApplication_HiltComponents.ActivityC {
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityModule activityModule;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityModule activityModuleParam,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityModule = activityModuleParam;

    }

    /**
     * Unscoped: every call asks ActivityModule for a new GetAllFilteredChannelsAndUsers.
     * FavoriteActivity and CompanyContactFragment therefore each get their own object, while its
     * four inputs are shared singletons.
     */
    private GetAllFilteredChannelsAndUsers getAllFilteredChannelsAndUsers() {
      return ActivityModule_ProvideGetAllFilteredChannelsAndUsersFactory.provideGetAllFilteredChannelsAndUsers(activityModule, singletonCImpl.provideDBChannelAdapterProvider.get(), singletonCImpl.provideDBUserAdapterProvider.get(), singletonCImpl.provideDBRecordAdapterProvider.get(), singletonCImpl.provideSortProvider.get());
    }

    /**
     * Also unscoped. FavoriteActivity, UserProfileFragment and VoiceFragment each receive a
     * separate PTTTextWatcher, all built on the same singleton VoicePingProcessor and
     * DefaultChannelTrigger.
     */
    private PTTTextWatcher pTTTextWatcher() {
      return ActivityModule_ProvidePTTTextWatcherFactory.providePTTTextWatcher(activityModule, singletonCImpl.provideVoicepingProcessorProvider.get(), singletonCImpl.provideDefaultChannelTriggerProvider.get());
    }

    /**
     * Gives Hilt the set of view-model keys and a fresh ViewModelCBuilder. Hilt then builds one
     * view-model component per view model it creates and looks the class up in that component's
     * map.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Set of eight keys, one per view model with a provider in ViewModelCImpl. A view model left
     * out of this set would not be created by Hilt's factory even if its provider existed.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(ChannelParticipantsActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChannelProfileFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FavoriteActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LocationActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ManageGroupActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PasswordExpiredViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * Returns a new builder on each call, with no SavedStateHandle or lifecycle set yet; the
     * caller must set both before build().
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Passes this activity component as the fragment's parent, which is what lets fragment
     * injection call getAllFilteredChannelsAndUsers() and pTTTextWatcher().
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Views built through this builder have this activity as their nearest parent and no fragment.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each public inject method delegates to a private method with a 2 suffix that sets the fields
     * and returns the instance. The return value is not needed here, so it is dropped.
     */
    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectCameraActivity(CameraActivity cameraActivity) {
      injectCameraActivity2(cameraActivity);
    }

    @Override
    public void injectChannelParticipantsActivity(
        ChannelParticipantsActivity channelParticipantsActivity) {
      injectChannelParticipantsActivity2(channelParticipantsActivity);
    }

    /**
     * Nothing is injected into ContactActivity; it is an entry point so that its contact
     * fragments can be injected.
     */
    @Override
    public void injectContactActivity(ContactActivity contactActivity) {
    }

    @Override
    public void injectFavoriteActivity(FavoriteActivity favoriteActivity) {
      injectFavoriteActivity2(favoriteActivity);
    }

    @Override
    public void injectGalleryActivity(GalleryActivity galleryActivity) {
      injectGalleryActivity2(galleryActivity);
    }

    @Override
    public void injectGroupMapActivity(GroupMapActivity groupMapActivity) {
      injectGroupMapActivity2(groupMapActivity);
    }

    /**
     * Empty body: nothing is set on HeadlessActivity during injection.
     */
    @Override
    public void injectHeadlessActivity(HeadlessActivity headlessActivity) {
    }

    @Override
    public void injectInteractiveTextActivity(InteractiveTextActivity interactiveTextActivity) {
      injectInteractiveTextActivity2(interactiveTextActivity);
    }

    /**
     * Empty: LocationActivity receives no fields from this component; its view model comes
     * separately through the view-model map.
     */
    @Override
    public void injectLocationActivity(LocationActivity locationActivity) {
    }

    /**
     * Empty: LoginActivity gets no field injection here; LoginViewModel receives the
     * LoginRepository instead.
     */
    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectMediaButtonHandleActivity(
        MediaButtonHandleActivity mediaButtonHandleActivity) {
      injectMediaButtonHandleActivity2(mediaButtonHandleActivity);
    }

    @Override
    public void injectMessageActivity(MessageActivity messageActivity) {
      injectMessageActivity2(messageActivity);
    }

    @Override
    public void injectOnBoardingActivity(OnBoardingActivity onBoardingActivity) {
      injectOnBoardingActivity2(onBoardingActivity);
    }

    @Override
    public void injectPasswordExpiredActivity(PasswordExpiredActivity passwordExpiredActivity) {
      injectPasswordExpiredActivity2(passwordExpiredActivity);
    }

    @Override
    public void injectPreviewActivity(PreviewActivity previewActivity) {
      injectPreviewActivity2(previewActivity);
    }

    @Override
    public void injectProfileActivity(ProfileActivity profileActivity) {
      injectProfileActivity2(profileActivity);
    }

    @Override
    public void injectSelectToneActivity(SelectToneActivity selectToneActivity) {
      injectSelectToneActivity2(selectToneActivity);
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
      injectSettingsActivity2(settingsActivity);
    }

    /**
     * Empty: SplashActivity gets no fields.
     */
    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public void injectVideoActivity(VideoActivity videoActivity) {
      injectVideoActivity2(videoActivity);
    }

    @Override
    public void injectManageGroupActivity(ManageGroupActivity manageGroupActivity) {
      injectManageGroupActivity2(manageGroupActivity);
    }

    /**
     * Sets the four members that every BaseActivity_MembersInjector call in this class sets. All
     * four values are singletons, so every activity sees the same processor, background detector,
     * toast shower and default-channel trigger.
     */
    @CanIgnoreReturnValue
    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectVoiceProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, singletonCImpl.provideAppBackgroundDetectorProvider.get());
      BaseActivity_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CameraActivity injectCameraActivity2(CameraActivity instance) {
      CameraActivity_MembersInjector.injectVoicePingProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      CameraActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      return instance;
    }

    /**
     * Repeats the four BaseActivity members first, then adds the activity's own field. The same
     * base-then-own pattern is used by each activity below that calls
     * BaseActivity_MembersInjector.
     */
    @CanIgnoreReturnValue
    private ChannelParticipantsActivity injectChannelParticipantsActivity2(
        ChannelParticipantsActivity instance) {
      BaseActivity_MembersInjector.injectVoiceProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, singletonCImpl.provideAppBackgroundDetectorProvider.get());
      BaseActivity_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      ChannelParticipantsActivity_MembersInjector.injectSyncContactAndChannel(instance, singletonCImpl.provideSyncContactAndChannelProvider.get());
      return instance;
    }

    /**
     * Largest activity injection: four base members, then twelve activity members. Several values
     * reach the object twice under different fields; both fields hold the same singleton, so
     * either can be used.
     */
    @CanIgnoreReturnValue
    private FavoriteActivity injectFavoriteActivity2(FavoriteActivity instance) {
      BaseActivity_MembersInjector.injectVoiceProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, singletonCImpl.provideAppBackgroundDetectorProvider.get());
      BaseActivity_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      FavoriteActivity_MembersInjector.injectLogger(instance, singletonCImpl.provideLoggerProvider.get());
      FavoriteActivity_MembersInjector.injectJobManager(instance, singletonCImpl.provideJobManagerProvider.get());
      FavoriteActivity_MembersInjector.injectLocationErrorChecker(instance, singletonCImpl.provideLocationErrorCheckerProvider.get());
      // Same singleton as the base voiceProcessor field set a few lines earlier; the two fields
      // refer to one VoicePingProcessor.
      FavoriteActivity_MembersInjector.injectVoicePingProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      // Calls the unscoped factory once, so this activity owns its own PTTTextWatcher, separate
      // from the ones its fragments receive.
      FavoriteActivity_MembersInjector.injectPttTextWatcher(instance, pTTTextWatcher());
      FavoriteActivity_MembersInjector.injectSyncContactAndChannel(instance, singletonCImpl.provideSyncContactAndChannelProvider.get());
      FavoriteActivity_MembersInjector.injectGetAllFilteredChannelsAndUsers(instance, getAllFilteredChannelsAndUsers());
      FavoriteActivity_MembersInjector.injectDbFavoriteAdapter(instance, singletonCImpl.provideDBFavoriteAdapterProvider.get());
      FavoriteActivity_MembersInjector.injectDbRecordAdapter(instance, singletonCImpl.provideDBRecordAdapterProvider.get());
      FavoriteActivity_MembersInjector.injectKeyboardMode(instance, singletonCImpl.provideKeyboardModeProvider.get());
      // Second field for the DBFavoriteAdapter, pointing at the same singleton object as
      // dbFavoriteAdapter.
      FavoriteActivity_MembersInjector.injectMDBFavoriteAdapter(instance, singletonCImpl.provideDBFavoriteAdapterProvider.get());
      FavoriteActivity_MembersInjector.injectAudioManager(instance, singletonCImpl.provideAudioManagerProvider.get());
      return instance;
    }

    /**
     * No BaseActivity members are set here, only the two GalleryActivity fields. CameraActivity
     * and VideoActivity follow the same reduced pattern.
     */
    @CanIgnoreReturnValue
    private GalleryActivity injectGalleryActivity2(GalleryActivity instance) {
      GalleryActivity_MembersInjector.injectVoicePingProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      GalleryActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private GroupMapActivity injectGroupMapActivity2(GroupMapActivity instance) {
      BaseActivity_MembersInjector.injectVoiceProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, singletonCImpl.provideAppBackgroundDetectorProvider.get());
      BaseActivity_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      GroupMapActivity_MembersInjector.injectKeyboardMode(instance, singletonCImpl.provideKeyboardModeProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private InteractiveTextActivity injectInteractiveTextActivity2(
        InteractiveTextActivity instance) {
      BaseActivity_MembersInjector.injectVoiceProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, singletonCImpl.provideAppBackgroundDetectorProvider.get());
      BaseActivity_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      InteractiveTextActivity_MembersInjector.injectVoicePingProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      InteractiveTextActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      return instance;
    }

    /**
     * Only the processor is set; MediaButtonHandleActivity gets no base-class members.
     */
    @CanIgnoreReturnValue
    private MediaButtonHandleActivity injectMediaButtonHandleActivity2(
        MediaButtonHandleActivity instance) {
      MediaButtonHandleActivity_MembersInjector.injectVoicePingProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      return instance;
    }

    /**
     * The processor reaches this activity twice, as the base field and as mProcessor; both refer
     * to the same singleton.
     */
    @CanIgnoreReturnValue
    private MessageActivity injectMessageActivity2(MessageActivity instance) {
      BaseActivity_MembersInjector.injectVoiceProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, singletonCImpl.provideAppBackgroundDetectorProvider.get());
      BaseActivity_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      MessageActivity_MembersInjector.injectMProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      MessageActivity_MembersInjector.injectUserAdapter(instance, singletonCImpl.provideDBUserAdapterProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private OnBoardingActivity injectOnBoardingActivity2(OnBoardingActivity instance) {
      BaseActivity_MembersInjector.injectVoiceProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, singletonCImpl.provideAppBackgroundDetectorProvider.get());
      BaseActivity_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      OnBoardingActivity_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      return instance;
    }

    /**
     * Sets only the Logger, with no BaseActivity members.
     */
    @CanIgnoreReturnValue
    private PasswordExpiredActivity injectPasswordExpiredActivity2(
        PasswordExpiredActivity instance) {
      PasswordExpiredActivity_MembersInjector.injectLogger(instance, singletonCImpl.provideLoggerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private PreviewActivity injectPreviewActivity2(PreviewActivity instance) {
      BaseActivity_MembersInjector.injectVoiceProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, singletonCImpl.provideAppBackgroundDetectorProvider.get());
      BaseActivity_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      PreviewActivity_MembersInjector.injectVoicePingProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      PreviewActivity_MembersInjector.injectMDBRecordAdapter(instance, singletonCImpl.provideDBRecordAdapterProvider.get());
      return instance;
    }

    /**
     * Four ProfileActivity fields and no base members. The DB adapters are the same singleton
     * objects that fragments and other activities receive.
     */
    @CanIgnoreReturnValue
    private ProfileActivity injectProfileActivity2(ProfileActivity instance) {
      ProfileActivity_MembersInjector.injectDbFavoriteAdapter(instance, singletonCImpl.provideDBFavoriteAdapterProvider.get());
      ProfileActivity_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      ProfileActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      ProfileActivity_MembersInjector.injectDbRecordAdapter(instance, singletonCImpl.provideDBRecordAdapterProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SelectToneActivity injectSelectToneActivity2(SelectToneActivity instance) {
      BaseActivity_MembersInjector.injectVoiceProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, singletonCImpl.provideAppBackgroundDetectorProvider.get());
      BaseActivity_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      SelectToneActivity_MembersInjector.injectFastSoundPlayer(instance, singletonCImpl.provideFastSoundPlayerProvider.get());
      SelectToneActivity_MembersInjector.injectGetPageSound(instance, singletonCImpl.provideGetPageSoundProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
      BaseActivity_MembersInjector.injectVoiceProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, singletonCImpl.provideAppBackgroundDetectorProvider.get());
      BaseActivity_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private VideoActivity injectVideoActivity2(VideoActivity instance) {
      VideoActivity_MembersInjector.injectVoiceProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      VideoActivity_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      return instance;
    }

    /**
     * Sets four ManageGroupActivity fields. ManageGroupActivityViewModel is obtained separately
     * through the view-model map.
     */
    @CanIgnoreReturnValue
    private ManageGroupActivity injectManageGroupActivity2(ManageGroupActivity instance) {
      ManageGroupActivity_MembersInjector.injectSyncContactAndChannel(instance, singletonCImpl.provideSyncContactAndChannelProvider.get());
      ManageGroupActivity_MembersInjector.injectDbUserAdapter(instance, singletonCImpl.provideDBUserAdapterProvider.get());
      ManageGroupActivity_MembersInjector.injectDbChannelAdapter(instance, singletonCImpl.provideDBChannelAdapterProvider.get());
      ManageGroupActivity_MembersInjector.injectKeyboardMode(instance, singletonCImpl.provideKeyboardModeProvider.get());
      return instance;
    }
  }

  /**
   * Per-fragment component. Its inject methods combine singleton objects with per-call helpers
   * from the parent ActivityCImpl, and it hands out builders for views inside the fragment.
   */
  private static final class FragmentCImpl extends VoiceOverApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the parent activity, so a fragment's Hilt view-model factory uses the same keys
     * and the same retained parent as its activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this fragment component down so a view inside the fragment can reach every ancestor
     * scope.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectChannelProfileFragment(ChannelProfileFragment channelProfileFragment) {
      injectChannelProfileFragment2(channelProfileFragment);
    }

    @Override
    public void injectCompanyContactFragment(CompanyContactFragment companyContactFragment) {
      injectCompanyContactFragment2(companyContactFragment);
    }

    @Override
    public void injectFavoriteFragment(FavoriteFragment favoriteFragment) {
      injectFavoriteFragment2(favoriteFragment);
    }

    @Override
    public void injectHistoryListFragment(HistoryListFragment historyListFragment) {
      injectHistoryListFragment2(historyListFragment);
    }

    @Override
    public void injectNonCompanyContactFragment(
        NonCompanyContactFragment nonCompanyContactFragment) {
      injectNonCompanyContactFragment2(nonCompanyContactFragment);
    }

    @Override
    public void injectRecentUserFragment(RecentUserFragment recentUserFragment) {
      injectRecentUserFragment2(recentUserFragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
      injectSettingsFragment2(settingsFragment);
    }

    @Override
    public void injectUserProfileFragment(UserProfileFragment userProfileFragment) {
      injectUserProfileFragment2(userProfileFragment);
    }

    @Override
    public void injectVoiceFragment(VoiceFragment voiceFragment) {
      injectVoiceFragment2(voiceFragment);
    }

    /**
     * All three fields are singletons; DefaultChannel is the one also used by
     * DefaultChannelTrigger, built from the shared SharedPreferences.
     */
    @CanIgnoreReturnValue
    private ChannelProfileFragment injectChannelProfileFragment2(ChannelProfileFragment instance) {
      ChannelProfileFragment_MembersInjector.injectVoicePingProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      ChannelProfileFragment_MembersInjector.injectSyncContactAndChannel(instance, singletonCImpl.provideSyncContactAndChannelProvider.get());
      ChannelProfileFragment_MembersInjector.injectDefaultChannel(instance, singletonCImpl.provideDefaultChannelProvider.get());
      return instance;
    }

    /**
     * Seven singleton fields and one per-call GetAllFilteredChannelsAndUsers from the activity
     * component, which is a different object from any the activity itself holds.
     */
    @CanIgnoreReturnValue
    private CompanyContactFragment injectCompanyContactFragment2(CompanyContactFragment instance) {
      CompanyContactFragment_MembersInjector.injectVoicePingProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      CompanyContactFragment_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      CompanyContactFragment_MembersInjector.injectDbChannelAdapter(instance, singletonCImpl.provideDBChannelAdapterProvider.get());
      CompanyContactFragment_MembersInjector.injectDbUserAdapter(instance, singletonCImpl.provideDBUserAdapterProvider.get());
      CompanyContactFragment_MembersInjector.injectDbFavoriteAdapter(instance, singletonCImpl.provideDBFavoriteAdapterProvider.get());
      CompanyContactFragment_MembersInjector.injectKeyboardMode(instance, singletonCImpl.provideKeyboardModeProvider.get());
      // Asks the parent activity component for a new GetAllFilteredChannelsAndUsers; it is not
      // cached there, so each fragment injection gets its own.
      CompanyContactFragment_MembersInjector.injectGetAllFilteredChannelsAndUsers(instance, activityCImpl.getAllFilteredChannelsAndUsers());
      CompanyContactFragment_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      return instance;
    }

    /**
     * Only two fields, the Logger and the favorite adapter, both shared singletons.
     */
    @CanIgnoreReturnValue
    private FavoriteFragment injectFavoriteFragment2(FavoriteFragment instance) {
      FavoriteFragment_MembersInjector.injectLogger(instance, singletonCImpl.provideLoggerProvider.get());
      FavoriteFragment_MembersInjector.injectDbFavoriteAdapter(instance, singletonCImpl.provideDBFavoriteAdapterProvider.get());
      return instance;
    }

    /**
     * Only the VoicePingProcessor is injected.
     */
    @CanIgnoreReturnValue
    private HistoryListFragment injectHistoryListFragment2(HistoryListFragment instance) {
      HistoryListFragment_MembersInjector.injectVoicePingProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      return instance;
    }

    /**
     * User and favorite adapters and KeyboardMode, all singletons shared with the rest of the app.
     */
    @CanIgnoreReturnValue
    private NonCompanyContactFragment injectNonCompanyContactFragment2(
        NonCompanyContactFragment instance) {
      NonCompanyContactFragment_MembersInjector.injectMDBUserAdapter(instance, singletonCImpl.provideDBUserAdapterProvider.get());
      NonCompanyContactFragment_MembersInjector.injectMDBFavoriteAdapter(instance, singletonCImpl.provideDBFavoriteAdapterProvider.get());
      NonCompanyContactFragment_MembersInjector.injectKeyboardMode(instance, singletonCImpl.provideKeyboardModeProvider.get());
      return instance;
    }

    /**
     * Five fields; the recent-user adapter is injected only here among the shown injection
     * methods.
     */
    @CanIgnoreReturnValue
    private RecentUserFragment injectRecentUserFragment2(RecentUserFragment instance) {
      RecentUserFragment_MembersInjector.injectUserAdapter(instance, singletonCImpl.provideDBUserAdapterProvider.get());
      RecentUserFragment_MembersInjector.injectChannelAdapter(instance, singletonCImpl.provideDBChannelAdapterProvider.get());
      RecentUserFragment_MembersInjector.injectDbRecordAdapter(instance, singletonCImpl.provideDBRecordAdapterProvider.get());
      RecentUserFragment_MembersInjector.injectDbRecentUserAdapter(instance, singletonCImpl.provideDBRecentUserAdapterProvider.get());
      RecentUserFragment_MembersInjector.injectLogger(instance, singletonCImpl.provideLoggerProvider.get());
      return instance;
    }

    /**
     * The first use of the S3 client or the download manager anywhere in the app may create them
     * here. The download manager's first get() also creates the S3Downloader it depends on.
     */
    @CanIgnoreReturnValue
    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectS3(instance, singletonCImpl.provideS3ClientProvider.get());
      SettingsFragment_MembersInjector.injectS3FileDownloadManager(instance, singletonCImpl.provideS3FileDownloadManagerProvider.get());
      SettingsFragment_MembersInjector.injectBluetoothHeadsetAudioStateReceiver(instance, singletonCImpl.provideBluetoothHeadsetAudioStateReceiverProvider.get());
      SettingsFragment_MembersInjector.injectVoicePingProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      SettingsFragment_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      SettingsFragment_MembersInjector.injectDefaultChannel(instance, singletonCImpl.provideDefaultChannelProvider.get());
      SettingsFragment_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      return instance;
    }

    /**
     * Gets its own PTTTextWatcher from the activity component, separate from the one held by
     * FavoriteActivity or VoiceFragment.
     */
    @CanIgnoreReturnValue
    private UserProfileFragment injectUserProfileFragment2(UserProfileFragment instance) {
      UserProfileFragment_MembersInjector.injectPttTextWatcher(instance, activityCImpl.pTTTextWatcher());
      UserProfileFragment_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      UserProfileFragment_MembersInjector.injectDefaultChannel(instance, singletonCImpl.provideDefaultChannelProvider.get());
      UserProfileFragment_MembersInjector.injectDbUserAdapter(instance, singletonCImpl.provideDBUserAdapterProvider.get());
      UserProfileFragment_MembersInjector.injectDbFavoriteAdapter(instance, singletonCImpl.provideDBFavoriteAdapterProvider.get());
      return instance;
    }

    /**
     * Same pattern: a new PTTTextWatcher per injection, combined with singleton processor, toast
     * shower and trigger.
     */
    @CanIgnoreReturnValue
    private VoiceFragment injectVoiceFragment2(VoiceFragment instance) {
      VoiceFragment_MembersInjector.injectVoicePingProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      VoiceFragment_MembersInjector.injectPttTextWatcher(instance, activityCImpl.pTTTextWatcher());
      VoiceFragment_MembersInjector.injectToastShower(instance, singletonCImpl.provideToastShowerProvider.get());
      VoiceFragment_MembersInjector.injectDefaultChannelTrigger(instance, singletonCImpl.provideDefaultChannelTriggerProvider.get());
      return instance;
    }
  }

  /**
   * Per-service component with twenty-one DoubleCheck providers, so each object is created once
   * per ServiceCImpl and shared by everything injected from it. Several features depend on the
   * same PageAlertPlayer and PlayAlertToneWhenReceivingPageMessage, so within one service they all
   * act on one object.
   */
  private static final class ServiceCImpl extends VoiceOverApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceModule serviceModule;

    private final ServiceCImpl serviceCImpl = this;

    /**
     * Holds a PlayToneWhenPrivatePTTTargetIsBusyOrOffline; the field and the module method carry
     * the StopPrivatePTTWhenTargetBusy name. Maintainers should follow the type, not the field
     * name.
     */
    private Provider<PlayToneWhenPrivatePTTTargetIsBusyOrOffline> provideStopPrivatePTTWhenTargetBusyProvider;

    private Provider<PlayToneOrPlayCurrentPTTTargetDisplayName> providePlayToneOrPlayCurrentPTTTargetDisplayNameProvider;

    private Provider<PlayHistoryMessageIntentReceiver> providePlayHistoryMessageIntentReceiverProvider;

    private Provider<SpeakerModeChangedReceiver> provideSpeakerModeChangedReceiverProvider;

    /**
     * Holds an AutoMarkAsFavoriteOnNewRecord, although the field is named after incoming PTT.
     */
    private Provider<AutoMarkAsFavoriteOnNewRecord> provideAutoMarkAsFavoriteWhenThereIsIncomingPTTProvider;

    private Provider<PlayAlertToneWhenReceivingPageMessage> providePlayAlertToneWhenReceivingPageMessageProvider;

    /**
     * Shared by cases 5, 8, 9, 10, 11, 12 and 20 and by the service itself. Because all of them go
     * through this one cached provider, the features that stop tones hold the same player object
     * as the features that start them.
     */
    private Provider<PageAlertPlayer> providePageAlertPlayerProvider;

    private Provider<PlaySendPageToneWhenSendingPage> providePlaySendPageToneWhenSendingPageProvider;

    private Provider<StopAlertToneWhenPTT> provideStopAlertToneWhenPTTProvider;

    private Provider<StopAlertToneWhenLogout> provideStopAlertToneWhenLogoutProvider;

    private Provider<StopAlertToneWhenExitApp> provideStopAlertToneWhenExitAppProvider;

    private Provider<StopAlertToneWhenMessageIsRead> provideStopAlertToneWhenMessageIsReadProvider;

    private Provider<StopAlertToneWhenResume> provideStopAlertToneWhenResumeProvider;

    private Provider<ShowSOSToastWhenReceivingSOS> provideShowToastWhenReceivingSOSProvider;

    private Provider<PlaySOSAlertWhenReceivingSOS> providePlaySOSAlertWhenReceivingSOSProvider;

    private Provider<BroadcastCurrentPTTWhenChannelChange> provideBroadcastCurrentPTTWhenChannelChangeProvider;

    /**
     * Holds a BroadcastWhenInPlayingAudioState under a field name that refers to PTT while
     * playing.
     */
    private Provider<BroadcastWhenInPlayingAudioState> provideBroadcastCurrentPTTWhenPlayingProvider;

    private Provider<GoToFavoriteWhenDefaultChannelEventIsTriggered> provideGoToFavoriteWhenDefaultChannelEventIsTriggeredProvider;

    private Provider<AutoMarkAsFavoriteOnNewPTT> provideAutoMarkAsFavoriteOnNewPTTProvider;

    private Provider<ChangeChannelBasedOnReceivedBroadcast> provideChangeChannelBasedOnReceivedBroadcastProvider;

    private Provider<IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage> provideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageProvider;

    /**
     * Holds a DeleteNotLatestVoicepingAPKUpdateFiles; the field name says old files, the type says
     * not-latest files.
     */
    private Provider<DeleteNotLatestVoicepingAPKUpdateFiles> provideDeleteOldVoicepingAPKUpdateFilesProvider;

    /**
     * Stores the module before initialize(), since SwitchingProvider cases read
     * serviceCImpl.serviceModule on each get().
     */
    private ServiceCImpl(SingletonCImpl singletonCImpl, ServiceModule serviceModuleParam,
        Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
      this.serviceModule = serviceModuleParam;
      initialize(serviceModuleParam, serviceParam);

    }

    /**
     * Builds the object with its constructor directly rather than through ActivityModule; the
     * constructor takes user, channel, record, sort, unlike the module method's channel, user,
     * record, sort order. Unscoped, so each call gives a new object.
     */
    private GetAllFilteredChannelsAndUsers getAllFilteredChannelsAndUsers() {
      return new GetAllFilteredChannelsAndUsers(singletonCImpl.provideDBUserAdapterProvider.get(), singletonCImpl.provideDBChannelAdapterProvider.get(), singletonCImpl.provideDBRecordAdapterProvider.get(), singletonCImpl.provideSortProvider.get());
    }

    /**
     * Unscoped: each call builds a new LoginReceiver from the singleton JobManager and Logger.
     */
    private LoginReceiver loginReceiver() {
      return new LoginReceiver(singletonCImpl.provideJobManagerProvider.get(), singletonCImpl.provideLoggerProvider.get());
    }

    private LogoutReceiver logoutReceiver() {
      return new LogoutReceiver(singletonCImpl.provideLoggerProvider.get());
    }

    /**
     * Unscoped and called once per VoicePingServices injection. The SOS sender object is therefore
     * tied to that service instance rather than cached in this component.
     */
    private PlaySOSAlertWhenSendingSOS playSOSAlertWhenSendingSOS() {
      return new PlaySOSAlertWhenSendingSOS(singletonCImpl.provideMainScopeProvider.get(), singletonCImpl.provideFastSoundPlayerProvider.get(), singletonCImpl.provideGetSOSAlertSoundProvider.get());
    }

    /**
     * Creates all twenty-one cached providers without building any feature. Ids must match the
     * switch in SwitchingProvider.get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ServiceModule serviceModuleParam, final Service serviceParam) {
      this.provideStopPrivatePTTWhenTargetBusyProvider = DoubleCheck.provider(new SwitchingProvider<PlayToneWhenPrivatePTTTargetIsBusyOrOffline>(singletonCImpl, serviceCImpl, 0));
      this.providePlayToneOrPlayCurrentPTTTargetDisplayNameProvider = DoubleCheck.provider(new SwitchingProvider<PlayToneOrPlayCurrentPTTTargetDisplayName>(singletonCImpl, serviceCImpl, 1));
      this.providePlayHistoryMessageIntentReceiverProvider = DoubleCheck.provider(new SwitchingProvider<PlayHistoryMessageIntentReceiver>(singletonCImpl, serviceCImpl, 2));
      this.provideSpeakerModeChangedReceiverProvider = DoubleCheck.provider(new SwitchingProvider<SpeakerModeChangedReceiver>(singletonCImpl, serviceCImpl, 3));
      this.provideAutoMarkAsFavoriteWhenThereIsIncomingPTTProvider = DoubleCheck.provider(new SwitchingProvider<AutoMarkAsFavoriteOnNewRecord>(singletonCImpl, serviceCImpl, 4));
      // Id 6 is assigned before id 5 because the page-alert feature depends on the player. Lookups
      // happen in get(), so all fields only need to be set before the first get().
      this.providePageAlertPlayerProvider = DoubleCheck.provider(new SwitchingProvider<PageAlertPlayer>(singletonCImpl, serviceCImpl, 6));
      this.providePlayAlertToneWhenReceivingPageMessageProvider = DoubleCheck.provider(new SwitchingProvider<PlayAlertToneWhenReceivingPageMessage>(singletonCImpl, serviceCImpl, 5));
      this.providePlaySendPageToneWhenSendingPageProvider = DoubleCheck.provider(new SwitchingProvider<PlaySendPageToneWhenSendingPage>(singletonCImpl, serviceCImpl, 7));
      this.provideStopAlertToneWhenPTTProvider = DoubleCheck.provider(new SwitchingProvider<StopAlertToneWhenPTT>(singletonCImpl, serviceCImpl, 8));
      this.provideStopAlertToneWhenLogoutProvider = DoubleCheck.provider(new SwitchingProvider<StopAlertToneWhenLogout>(singletonCImpl, serviceCImpl, 9));
      this.provideStopAlertToneWhenExitAppProvider = DoubleCheck.provider(new SwitchingProvider<StopAlertToneWhenExitApp>(singletonCImpl, serviceCImpl, 10));
      this.provideStopAlertToneWhenMessageIsReadProvider = DoubleCheck.provider(new SwitchingProvider<StopAlertToneWhenMessageIsRead>(singletonCImpl, serviceCImpl, 11));
      this.provideStopAlertToneWhenResumeProvider = DoubleCheck.provider(new SwitchingProvider<StopAlertToneWhenResume>(singletonCImpl, serviceCImpl, 12));
      this.provideShowToastWhenReceivingSOSProvider = DoubleCheck.provider(new SwitchingProvider<ShowSOSToastWhenReceivingSOS>(singletonCImpl, serviceCImpl, 13));
      this.providePlaySOSAlertWhenReceivingSOSProvider = DoubleCheck.provider(new SwitchingProvider<PlaySOSAlertWhenReceivingSOS>(singletonCImpl, serviceCImpl, 14));
      this.provideBroadcastCurrentPTTWhenChannelChangeProvider = DoubleCheck.provider(new SwitchingProvider<BroadcastCurrentPTTWhenChannelChange>(singletonCImpl, serviceCImpl, 15));
      this.provideBroadcastCurrentPTTWhenPlayingProvider = DoubleCheck.provider(new SwitchingProvider<BroadcastWhenInPlayingAudioState>(singletonCImpl, serviceCImpl, 16));
      this.provideGoToFavoriteWhenDefaultChannelEventIsTriggeredProvider = DoubleCheck.provider(new SwitchingProvider<GoToFavoriteWhenDefaultChannelEventIsTriggered>(singletonCImpl, serviceCImpl, 17));
      this.provideAutoMarkAsFavoriteOnNewPTTProvider = DoubleCheck.provider(new SwitchingProvider<AutoMarkAsFavoriteOnNewPTT>(singletonCImpl, serviceCImpl, 18));
      this.provideChangeChannelBasedOnReceivedBroadcastProvider = DoubleCheck.provider(new SwitchingProvider<ChangeChannelBasedOnReceivedBroadcast>(singletonCImpl, serviceCImpl, 19));
      this.provideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageProvider = DoubleCheck.provider(new SwitchingProvider<IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage>(singletonCImpl, serviceCImpl, 20));
      this.provideDeleteOldVoicepingAPKUpdateFilesProvider = DoubleCheck.provider(new SwitchingProvider<DeleteNotLatestVoicepingAPKUpdateFiles>(singletonCImpl, serviceCImpl, 21));
    }

    @Override
    public void injectHeadlessService(HeadlessService headlessService) {
      injectHeadlessService2(headlessService);
    }

    @Override
    public void injectVoicePingServices(VoicePingServices voicePingServices) {
      injectVoicePingServices2(voicePingServices);
    }

    /**
     * HeadlessService receives a mix of fresh and shared objects. The four receivers are new for
     * each injection; the health broadcaster and logger are singletons; the NotificationManager
     * comes from an unscoped method.
     */
    @CanIgnoreReturnValue
    private HeadlessService injectHeadlessService2(HeadlessService instance) {
      HeadlessService_MembersInjector.injectLoginReceiver(instance, loginReceiver());
      // CurrentUserReceiver and HelloReceiver are built with no-argument constructors, since
      // neither needs anything from the graph.
      HeadlessService_MembersInjector.injectCurrentUserReceiver(instance, new CurrentUserReceiver());
      HeadlessService_MembersInjector.injectLogoutReceiver(instance, logoutReceiver());
      HeadlessService_MembersInjector.injectHelloReceiver(instance, new HelloReceiver());
      HeadlessService_MembersInjector.injectHealthStatusBroadcaster(instance, singletonCImpl.provideHealthStatusBroadcasterProvider.get());
      HeadlessService_MembersInjector.injectLogger(instance, singletonCImpl.provideLoggerProvider.get());
      // notificationManager() is not cached, so each call goes back to the AppModule factory
      // method.
      HeadlessService_MembersInjector.injectNotificationManager(instance, singletonCImpl.notificationManager());
      return instance;
    }

    /**
     * Sets twenty-seven fields on the main service. The first service injection triggers creation
     * of most service-scoped features; cases that share PageAlertPlayer receive the already-cached
     * one.
     */
    @CanIgnoreReturnValue
    private VoicePingServices injectVoicePingServices2(VoicePingServices instance) {
      VoicePingServices_MembersInjector.injectProcessor(instance, singletonCImpl.provideVoicepingProcessorProvider.get());
      VoicePingServices_MembersInjector.injectBluetoothHeadsetAudioStateReceiver(instance, singletonCImpl.provideBluetoothHeadsetAudioStateReceiverProvider.get());
      VoicePingServices_MembersInjector.injectPlayToneWhenPrivatePTTTargetIsBusyOrOffline(instance, provideStopPrivatePTTWhenTargetBusyProvider.get());
      VoicePingServices_MembersInjector.injectPlayToneOrPlayCurrentPTTTargetDisplayName(instance, providePlayToneOrPlayCurrentPTTTargetDisplayNameProvider.get());
      VoicePingServices_MembersInjector.injectPlayHistoryMessageIntentReceiver(instance, providePlayHistoryMessageIntentReceiverProvider.get());
      VoicePingServices_MembersInjector.injectSpeakerModeChangedReceiver(instance, provideSpeakerModeChangedReceiverProvider.get());
      VoicePingServices_MembersInjector.injectAutoMarkAsFavoriteOnNewRecord(instance, provideAutoMarkAsFavoriteWhenThereIsIncomingPTTProvider.get());
      VoicePingServices_MembersInjector.injectPlayAlertToneWhenReceivingPageMessage(instance, providePlayAlertToneWhenReceivingPageMessageProvider.get());
      VoicePingServices_MembersInjector.injectPlaySendPageToneWhenSendingPage(instance, providePlaySendPageToneWhenSendingPageProvider.get());
      VoicePingServices_MembersInjector.injectStopAlertToneWhenPTT(instance, provideStopAlertToneWhenPTTProvider.get());
      VoicePingServices_MembersInjector.injectStopAlertToneWhenLogout(instance, provideStopAlertToneWhenLogoutProvider.get());
      VoicePingServices_MembersInjector.injectStopAlertToneWhenExitApp(instance, provideStopAlertToneWhenExitAppProvider.get());
      VoicePingServices_MembersInjector.injectStopAlertToneWhenMessageIsRead(instance, provideStopAlertToneWhenMessageIsReadProvider.get());
      VoicePingServices_MembersInjector.injectStopAlertToneWhenResume(instance, provideStopAlertToneWhenResumeProvider.get());
      VoicePingServices_MembersInjector.injectShowSOSToastWhenReceivingSOS(instance, provideShowToastWhenReceivingSOSProvider.get());
      VoicePingServices_MembersInjector.injectPlaySOSAlertWhenReceivingSOS(instance, providePlaySOSAlertWhenReceivingSOSProvider.get());
      // The only unscoped feature here; a new PlaySOSAlertWhenSendingSOS is made for this
      // injection.
      VoicePingServices_MembersInjector.injectPlaySOSAlertWhenSendingSOS(instance, playSOSAlertWhenSendingSOS());
      VoicePingServices_MembersInjector.injectBroadcastCurrentPTTWhenChannelChange(instance, provideBroadcastCurrentPTTWhenChannelChangeProvider.get());
      VoicePingServices_MembersInjector.injectBroadcastWhenInPlayingAudioState(instance, provideBroadcastCurrentPTTWhenPlayingProvider.get());
      VoicePingServices_MembersInjector.injectGoToFavoriteWhenDefaultChannelEventIsTriggered(instance, provideGoToFavoriteWhenDefaultChannelEventIsTriggeredProvider.get());
      VoicePingServices_MembersInjector.injectAutoMarkAsFavoriteOnNewPTT(instance, provideAutoMarkAsFavoriteOnNewPTTProvider.get());
      VoicePingServices_MembersInjector.injectNotificationHelper(instance, singletonCImpl.provideNotificationHelperProvider.get());
      // Comes from the singleton component, not this one, so every service component shares the
      // same BroadcastLastReceivedMessageExcludingSelfWhenChannelChange.
      VoicePingServices_MembersInjector.injectBroadcastLastReceivedMessageExcludingSelfWhenChannelChange(instance, singletonCImpl.provideBroadcastLastReceivedMessageExcludingSelfWhenChannelChangeProvider.get());
      VoicePingServices_MembersInjector.injectChangeChannelBasedOnReceivedBroadcast(instance, provideChangeChannelBasedOnReceivedBroadcastProvider.get());
      VoicePingServices_MembersInjector.injectIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage(instance, provideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageProvider.get());
      VoicePingServices_MembersInjector.injectPageAlertPlayer(instance, providePageAlertPlayerProvider.get());
      VoicePingServices_MembersInjector.injectDeleteNotLatestVoicepingAPKUpdateFiles(instance, provideDeleteOldVoicepingAPKUpdateFilesProvider.get());
      return instance;
    }

    /**
     * Service-level dispatcher: one class covers ids 0 to 21, with access to the singleton
     * component for app-wide objects and to serviceCImpl for service-scoped ones.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ServiceCImpl serviceCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ServiceCImpl serviceCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.serviceCImpl = serviceCImpl;
        this.id = id;
      }

      /**
       * Selects the module factory for the id and casts the result to T unchecked. A wrong id for
       * the declared type fails later at the caller.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.garderio.voiceping.features.PlayToneWhenPrivatePTTTargetIsBusyOrOffline 
          // Needs seven inputs, including the application Context and the singleton Vibrator; the
          // first call here may create the Vibrator and the FastSoundPlayer.
          return (T) ServiceModule_ProvideStopPrivatePTTWhenTargetBusyFactory.provideStopPrivatePTTWhenTargetBusy(serviceCImpl.serviceModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideFastSoundPlayerProvider.get(), singletonCImpl.provideVoicepingProcessorProvider.get(), singletonCImpl.provideDBUserAdapterProvider.get(), singletonCImpl.provideVibratorProvider.get());

          case 1: // com.garderio.voiceping.features.PlayToneOrPlayCurrentPTTTargetDisplayName 
          return (T) ServiceModule_ProvidePlayToneOrPlayCurrentPTTTargetDisplayNameFactory.providePlayToneOrPlayCurrentPTTTargetDisplayName(serviceCImpl.serviceModule, singletonCImpl.provideFastSoundPlayerProvider.get(), singletonCImpl.provideDBUserAdapterProvider.get(), singletonCImpl.provideDBChannelAdapterProvider.get(), singletonCImpl.provideVoicepingProcessorProvider.get(), singletonCImpl.provideTTSWorkerProvider.get(), singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideMainScopeProvider.get());

          case 2: // com.garderio.voiceping.receiver.PlayHistoryMessageIntentReceiver 
          // Takes only the service module; the returned receiver is later field-injected through
          // SingletonCImpl.injectPlayHistoryMessageIntentReceiver when Hilt processes it.
          return (T) ServiceModule_ProvidePlayHistoryMessageIntentReceiverFactory.providePlayHistoryMessageIntentReceiver(serviceCImpl.serviceModule);

          case 3: // com.garderio.voiceping.receiver.SpeakerModeChangedReceiver 
          return (T) ServiceModule_ProvideSpeakerModeChangedReceiverFactory.provideSpeakerModeChangedReceiver(serviceCImpl.serviceModule);

          case 4: // com.garderio.voiceping.features.AutoMarkAsFavoriteOnNewRecord 
          return (T) ServiceModule_ProvideAutoMarkAsFavoriteWhenThereIsIncomingPTTFactory.provideAutoMarkAsFavoriteWhenThereIsIncomingPTT(serviceCImpl.serviceModule, singletonCImpl.provideAutoMarkAsFavoriteProvider.get(), singletonCImpl.provideMainScopeProvider.get());

          case 5: // com.garderio.voiceping.features.PlayAlertToneWhenReceivingPageMessage 
          // Reads the service-scoped PageAlertPlayer through serviceCImpl, so it gets the same
          // player that case 6 built and cached, not a new one.
          return (T) ServiceModule_ProvidePlayAlertToneWhenReceivingPageMessageFactory.providePlayAlertToneWhenReceivingPageMessage(serviceCImpl.serviceModule, serviceCImpl.providePageAlertPlayerProvider.get(), singletonCImpl.provideIsPageMessageProvider.get(), singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideToastShowerProvider.get(), singletonCImpl.provideMainScopeProvider.get());

          case 6: // com.garderio.voiceping.repository.PageAlertPlayer 
          return (T) ServiceModule_ProvidePageAlertPlayerFactory.providePageAlertPlayer(serviceCImpl.serviceModule, singletonCImpl.provideFastSoundPlayerProvider.get(), singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideGetPageSoundProvider.get());

          case 7: // com.garderio.voiceping.features.PlaySendPageToneWhenSendingPage 
          return (T) ServiceModule_ProvidePlaySendPageToneWhenSendingPageFactory.providePlaySendPageToneWhenSendingPage(serviceCImpl.serviceModule, singletonCImpl.provideFastSoundPlayerProvider.get(), singletonCImpl.provideGetPageSoundProvider.get(), singletonCImpl.provideDBRecordAdapterProvider.get(), singletonCImpl.provideMainScopeProvider.get());

          case 8: // com.garderio.voiceping.features.StopAlertToneWhenPTT 
          return (T) ServiceModule_ProvideStopAlertToneWhenPTTFactory.provideStopAlertToneWhenPTT(serviceCImpl.serviceModule, singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideMainScopeProvider.get(), serviceCImpl.providePageAlertPlayerProvider.get());

          case 9: // com.garderio.voiceping.features.StopAlertToneWhenLogout 
          return (T) ServiceModule_ProvideStopAlertToneWhenLogoutFactory.provideStopAlertToneWhenLogout(serviceCImpl.serviceModule, singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideMainScopeProvider.get(), serviceCImpl.providePageAlertPlayerProvider.get());

          case 10: // com.garderio.voiceping.features.StopAlertToneWhenExitApp 
          return (T) ServiceModule_ProvideStopAlertToneWhenExitAppFactory.provideStopAlertToneWhenExitApp(serviceCImpl.serviceModule, singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideMainScopeProvider.get(), serviceCImpl.providePageAlertPlayerProvider.get());

          case 11: // com.garderio.voiceping.features.StopAlertToneWhenMessageIsRead 
          // Depends on two service-scoped objects, the player and the receive-page feature, plus
          // singleton screen and background checks. All of them refer to the same objects the
          // service holds.
          return (T) ServiceModule_ProvideStopAlertToneWhenMessageIsReadFactory.provideStopAlertToneWhenMessageIsRead(serviceCImpl.serviceModule, singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideMainScopeProvider.get(), serviceCImpl.providePageAlertPlayerProvider.get(), serviceCImpl.providePlayAlertToneWhenReceivingPageMessageProvider.get(), singletonCImpl.provideIsScreenOnProvider.get(), singletonCImpl.provideAppBackgroundDetectorProvider.get());

          case 12: // com.garderio.voiceping.features.StopAlertToneWhenResume 
          // Like case 11, it uses the cached player and page-alert feature of this service
          // component.
          return (T) ServiceModule_ProvideStopAlertToneWhenResumeFactory.provideStopAlertToneWhenResume(serviceCImpl.serviceModule, serviceCImpl.providePageAlertPlayerProvider.get(), singletonCImpl.provideLoggerProvider.get(), serviceCImpl.providePlayAlertToneWhenReceivingPageMessageProvider.get(), singletonCImpl.provideAppBackgroundDetectorProvider.get());

          case 13: // com.garderio.voiceping.features.ShowSOSToastWhenReceivingSOS 
          return (T) ServiceModule_ProvideShowToastWhenReceivingSOSFactory.provideShowToastWhenReceivingSOS(serviceCImpl.serviceModule, singletonCImpl.provideMainScopeProvider.get(), singletonCImpl.provideIsSOSMessageProvider.get(), singletonCImpl.provideToastShowerProvider.get());

          case 14: // com.garderio.voiceping.features.PlaySOSAlertWhenReceivingSOS 
          return (T) ServiceModule_ProvidePlaySOSAlertWhenReceivingSOSFactory.providePlaySOSAlertWhenReceivingSOS(serviceCImpl.serviceModule, singletonCImpl.provideMainScopeProvider.get(), singletonCImpl.provideIsSOSMessageProvider.get(), singletonCImpl.provideFastSoundPlayerProvider.get(), singletonCImpl.provideGetSOSAlertSoundProvider.get());

          case 15: // com.garderio.voiceping.features.BroadcastCurrentPTTWhenChannelChange 
          // Combines the singleton CurrentPTTInfoIntent with the application Context; the first
          // call may create CurrentPTTInfoIntent and, through it, the DB adapters, processor and
          // logger.
          return (T) ServiceModule_ProvideBroadcastCurrentPTTWhenChannelChangeFactory.provideBroadcastCurrentPTTWhenChannelChange(serviceCImpl.serviceModule, singletonCImpl.provideCurrentPTTInfoIntentProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 16: // com.garderio.voiceping.features.BroadcastWhenInPlayingAudioState 
          return (T) ServiceModule_ProvideBroadcastCurrentPTTWhenPlayingFactory.provideBroadcastCurrentPTTWhenPlaying(serviceCImpl.serviceModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMainScopeProvider.get(), singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideDBUserAdapterProvider.get(), singletonCImpl.provideDBChannelAdapterProvider.get());

          case 17: // com.garderio.voiceping.features.GoToFavoriteWhenDefaultChannelEventIsTriggered 
          return (T) ServiceModule_ProvideGoToFavoriteWhenDefaultChannelEventIsTriggeredFactory.provideGoToFavoriteWhenDefaultChannelEventIsTriggered(serviceCImpl.serviceModule, singletonCImpl.provideMainScopeProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultChannelProvider.get(), singletonCImpl.provideAppBackgroundDetectorProvider.get());

          case 18: // com.garderio.voiceping.features.AutoMarkAsFavoriteOnNewPTT 
          return (T) ServiceModule_ProvideAutoMarkAsFavoriteOnNewPTTFactory.provideAutoMarkAsFavoriteOnNewPTT(serviceCImpl.serviceModule, singletonCImpl.provideAutoMarkAsFavoriteProvider.get(), singletonCImpl.provideMainScopeProvider.get());

          case 19: // com.garderio.voiceping.features.ChangeChannelBasedOnReceivedBroadcast 
          // Uses serviceCImpl.getAllFilteredChannelsAndUsers(), so a new filter object is built
          // for this feature while its adapters and Sort stay shared.
          return (T) ServiceModule_ProvideChangeChannelBasedOnReceivedBroadcastFactory.provideChangeChannelBasedOnReceivedBroadcast(serviceCImpl.serviceModule, singletonCImpl.provideVoiceProcessorStateProvider.get(), serviceCImpl.getAllFilteredChannelsAndUsers(), singletonCImpl.provideSortProvider.get());

          case 20: // com.garderio.voiceping.features.IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage 
          // Shares the service's PageAlertPlayer with the tone features, and the singleton
          // AdjustVolume whose first creation also builds IsDoNotDisturbOn and
          // GetCurrentStreamType.
          return (T) ServiceModule_ProvideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageFactory.provideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage(serviceCImpl.serviceModule, singletonCImpl.provideIsDoNotDisturbOnProvider.get(), serviceCImpl.providePageAlertPlayerProvider.get(), singletonCImpl.provideAdjustVolumeProvider.get(), singletonCImpl.provideIsPageMessageProvider.get());

          case 21: // com.garderio.voiceping.features.DeleteNotLatestVoicepingAPKUpdateFiles 
          // Needs only the Context and Logger.
          return (T) ServiceModule_ProvideDeleteOldVoicepingAPKUpdateFilesFactory.provideDeleteOldVoicepingAPKUpdateFiles(serviceCImpl.serviceModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideLoggerProvider.get());

          // Unreachable while initialize() uses only ids 0 to 21; an AssertionError flags any
          // mismatch.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component that lasts across activity recreation. It holds one cached binding, the
   * ActivityRetainedLifecycle, and is the parent from which activity components are built.
   */
  private static final class ActivityRetainedCImpl extends VoiceOverApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * The holder argument is passed on to initialize() but not kept as a field of this component.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    /**
     * Sets up the single cached provider; the lifecycle object is not created until
     * getActivityRetainedLifecycle() is called.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * First call creates the lifecycle through the Hilt module factory; later calls on this
     * component return that same object.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Handles one id only, 0 for ActivityRetainedLifecycle; anything else throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root component holding forty-eight application-wide providers, each wrapped in DoubleCheck so
   * every object is built once on first request and shared across all child components. It also
   * performs field injection for broadcast receivers and hands out retained and service builders.
   */
  private static final class SingletonCImpl extends VoiceOverApplication_HiltComponents.SingletonC {
    private final AppModule appModule;

    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Database record adapter, id 0. Like every provider field here it stays unset until
     * initialize() runs in the constructor.
     */
    private Provider<DBRecordAdapter> provideDBRecordAdapterProvider;

    private Provider<DBUserAdapter> provideDBUserAdapterProvider;

    private Provider<DBChannelAdapter> provideDBChannelAdapterProvider;

    private Provider<VoicePingProcessor> provideVoicepingProcessorProvider;

    private Provider<Logger> provideLoggerProvider;

    private Provider<CurrentPTTInfoIntent> provideCurrentPTTInfoIntentProvider;

    private Provider<VoiceProcessorState> provideVoiceProcessorStateProvider;

    private Provider<AppBackgroundDetector> provideAppBackgroundDetectorProvider;

    private Provider<ToastShower> provideToastShowerProvider;

    /**
     * The single CoroutineScope handed to many features and view models; all of them launch work
     * in this one shared scope.
     */
    private Provider<CoroutineScope> provideMainScopeProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<DefaultChannel> provideDefaultChannelProvider;

    private Provider<DefaultChannelTrigger> provideDefaultChannelTriggerProvider;

    private Provider<ApiManager.VoiceOverApiService> provideVoicepingApiClientProvider;

    private Provider<ToastMessenger> provideToastMessengerProvider;

    private Provider<SyncContactAndChannel> provideSyncContactAndChannelProvider;

    private Provider<JobManager> provideJobManagerProvider;

    private Provider<LocationErrorChecker> provideLocationErrorCheckerProvider;

    private Provider<Sort> provideSortProvider;

    private Provider<DBFavoriteAdapter> provideDBFavoriteAdapterProvider;

    private Provider<KeyboardMode> provideKeyboardModeProvider;

    private Provider<AudioManager> provideAudioManagerProvider;

    private Provider<FastSoundPlayer> provideFastSoundPlayerProvider;

    private Provider<GetPageSound> provideGetPageSoundProvider;

    private Provider<DBRecentUserAdapter> provideDBRecentUserAdapterProvider;

    /**
     * Holds the AmazonS3 client; SettingsFragment receives it directly.
     */
    private Provider<AmazonS3> provideS3ClientProvider;

    /**
     * Holds an S3Downloader despite the TransferUtility name; only the S3FileDownloadManager case
     * reads it.
     */
    private Provider<S3Downloader> provideTransferUtilityProvider;

    private Provider<S3FileDownloadManager> provideS3FileDownloadManagerProvider;

    private Provider<BluetoothHeadsetAudioStateReceiver> provideBluetoothHeadsetAudioStateReceiverProvider;

    private Provider<AssetFileToByteArray> provideAssetFileToByteArrayProvider;

    private Provider<SimulateIncomingMessage> provideSimulateIncomingMessageProvider;

    private Provider<LoginRepository> provideLoginRepositoryProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<HealthStatusBroadcaster> provideHealthStatusBroadcasterProvider;

    private Provider<Vibrator> provideVibratorProvider;

    private Provider<TextToSpeechWorker> provideTTSWorkerProvider;

    private Provider<AutoMarkAsFavorite> provideAutoMarkAsFavoriteProvider;

    private Provider<IsPageMessage> provideIsPageMessageProvider;

    private Provider<PowerManager> providePowerManagerProvider;

    private Provider<IsScreenOn> provideIsScreenOnProvider;

    private Provider<IsSOSMessage> provideIsSOSMessageProvider;

    private Provider<GetSOSAlertSound> provideGetSOSAlertSoundProvider;

    private Provider<NotificationHelper> provideNotificationHelperProvider;

    /**
     * Cached NotificationCompat.Builder, read only by the NotificationHelper case, so the helper
     * keeps the one shared builder.
     */
    private Provider<NotificationCompat.Builder> provideNotificationBuilderProvider;

    private Provider<BroadcastLastReceivedMessageExcludingSelfWhenChannelChange> provideBroadcastLastReceivedMessageExcludingSelfWhenChannelChangeProvider;

    private Provider<IsDoNotDisturbOn> provideIsDoNotDisturbOnProvider;

    private Provider<AdjustVolume> provideAdjustVolumeProvider;

    private Provider<GetCurrentStreamType> provideGetCurrentStreamTypeProvider;

    /**
     * Stores both modules before initialize(), because every SwitchingProvider case reads
     * appModule or applicationContextModule when get() runs.
     */
    private SingletonCImpl(AppModule appModuleParam,
        ApplicationContextModule applicationContextModuleParam) {
      this.appModule = appModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      initialize(appModuleParam, applicationContextModuleParam);

    }

    /**
     * Unscoped helper: each call asks AppModule for a NotificationManager using the application
     * Context. Whether the same object comes back depends on that module, not on this component.
     */
    private NotificationManager notificationManager() {
      return AppModule_ProvideNotificationManagerFactory.provideNotificationManager(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Creates all forty-eight providers without building any object. Fields are assigned so that a
     * binding's dependencies come first, for example 12, 11, 10 for SharedPreferences,
     * DefaultChannel and DefaultChannelTrigger. Every field must be set before any get(), which
     * holds since nothing calls get() here.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam,
        final ApplicationContextModule applicationContextModuleParam) {
      this.provideDBRecordAdapterProvider = DoubleCheck.provider(new SwitchingProvider<DBRecordAdapter>(singletonCImpl, 0));
      this.provideDBUserAdapterProvider = DoubleCheck.provider(new SwitchingProvider<DBUserAdapter>(singletonCImpl, 1));
      this.provideDBChannelAdapterProvider = DoubleCheck.provider(new SwitchingProvider<DBChannelAdapter>(singletonCImpl, 2));
      // Id 4, the processor, is set before id 3, CurrentPTTInfoIntent, which reads both the
      // processor and the Logger.
      this.provideVoicepingProcessorProvider = DoubleCheck.provider(new SwitchingProvider<VoicePingProcessor>(singletonCImpl, 4));
      this.provideLoggerProvider = DoubleCheck.provider(new SwitchingProvider<Logger>(singletonCImpl, 5));
      this.provideCurrentPTTInfoIntentProvider = DoubleCheck.provider(new SwitchingProvider<CurrentPTTInfoIntent>(singletonCImpl, 3));
      this.provideVoiceProcessorStateProvider = DoubleCheck.provider(new SwitchingProvider<VoiceProcessorState>(singletonCImpl, 6));
      this.provideAppBackgroundDetectorProvider = DoubleCheck.provider(new SwitchingProvider<AppBackgroundDetector>(singletonCImpl, 7));
      // The main scope (id 9) comes before the ToastShower (id 8), whose case reads it.
      this.provideMainScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 9));
      this.provideToastShowerProvider = DoubleCheck.provider(new SwitchingProvider<ToastShower>(singletonCImpl, 8));
      this.provideSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 12));
      this.provideDefaultChannelProvider = DoubleCheck.provider(new SwitchingProvider<DefaultChannel>(singletonCImpl, 11));
      this.provideDefaultChannelTriggerProvider = DoubleCheck.provider(new SwitchingProvider<DefaultChannelTrigger>(singletonCImpl, 10));
      this.provideVoicepingApiClientProvider = DoubleCheck.provider(new SwitchingProvider<ApiManager.VoiceOverApiService>(singletonCImpl, 14));
      this.provideToastMessengerProvider = DoubleCheck.provider(new SwitchingProvider<ToastMessenger>(singletonCImpl, 15));
      this.provideSyncContactAndChannelProvider = DoubleCheck.provider(new SwitchingProvider<SyncContactAndChannel>(singletonCImpl, 13));
      this.provideJobManagerProvider = DoubleCheck.provider(new SwitchingProvider<JobManager>(singletonCImpl, 16));
      this.provideLocationErrorCheckerProvider = DoubleCheck.provider(new SwitchingProvider<LocationErrorChecker>(singletonCImpl, 17));
      this.provideSortProvider = DoubleCheck.provider(new SwitchingProvider<Sort>(singletonCImpl, 18));
      this.provideDBFavoriteAdapterProvider = DoubleCheck.provider(new SwitchingProvider<DBFavoriteAdapter>(singletonCImpl, 19));
      this.provideKeyboardModeProvider = DoubleCheck.provider(new SwitchingProvider<KeyboardMode>(singletonCImpl, 20));
      this.provideAudioManagerProvider = DoubleCheck.provider(new SwitchingProvider<AudioManager>(singletonCImpl, 21));
      this.provideFastSoundPlayerProvider = DoubleCheck.provider(new SwitchingProvider<FastSoundPlayer>(singletonCImpl, 22));
      this.provideGetPageSoundProvider = DoubleCheck.provider(new SwitchingProvider<GetPageSound>(singletonCImpl, 23));
      this.provideDBRecentUserAdapterProvider = DoubleCheck.provider(new SwitchingProvider<DBRecentUserAdapter>(singletonCImpl, 24));
      this.provideS3ClientProvider = DoubleCheck.provider(new SwitchingProvider<AmazonS3>(singletonCImpl, 25));
      // Id 27 is assigned before id 26 because the download manager case reads this provider.
      this.provideTransferUtilityProvider = DoubleCheck.provider(new SwitchingProvider<S3Downloader>(singletonCImpl, 27));
      this.provideS3FileDownloadManagerProvider = DoubleCheck.provider(new SwitchingProvider<S3FileDownloadManager>(singletonCImpl, 26));
      this.provideBluetoothHeadsetAudioStateReceiverProvider = DoubleCheck.provider(new SwitchingProvider<BluetoothHeadsetAudioStateReceiver>(singletonCImpl, 28));
      this.provideAssetFileToByteArrayProvider = DoubleCheck.provider(new SwitchingProvider<AssetFileToByteArray>(singletonCImpl, 30));
      this.provideSimulateIncomingMessageProvider = DoubleCheck.provider(new SwitchingProvider<SimulateIncomingMessage>(singletonCImpl, 29));
      this.provideLoginRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LoginRepository>(singletonCImpl, 31));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 32));
      this.provideHealthStatusBroadcasterProvider = DoubleCheck.provider(new SwitchingProvider<HealthStatusBroadcaster>(singletonCImpl, 33));
      this.provideVibratorProvider = DoubleCheck.provider(new SwitchingProvider<Vibrator>(singletonCImpl, 34));
      this.provideTTSWorkerProvider = DoubleCheck.provider(new SwitchingProvider<TextToSpeechWorker>(singletonCImpl, 35));
      this.provideAutoMarkAsFavoriteProvider = DoubleCheck.provider(new SwitchingProvider<AutoMarkAsFavorite>(singletonCImpl, 36));
      this.provideIsPageMessageProvider = DoubleCheck.provider(new SwitchingProvider<IsPageMessage>(singletonCImpl, 37));
      // PowerManager (39) precedes IsScreenOn (38), which reads it.
      this.providePowerManagerProvider = DoubleCheck.provider(new SwitchingProvider<PowerManager>(singletonCImpl, 39));
      this.provideIsScreenOnProvider = DoubleCheck.provider(new SwitchingProvider<IsScreenOn>(singletonCImpl, 38));
      this.provideIsSOSMessageProvider = DoubleCheck.provider(new SwitchingProvider<IsSOSMessage>(singletonCImpl, 40));
      this.provideGetSOSAlertSoundProvider = DoubleCheck.provider(new SwitchingProvider<GetSOSAlertSound>(singletonCImpl, 41));
      this.provideNotificationHelperProvider = DoubleCheck.provider(new SwitchingProvider<NotificationHelper>(singletonCImpl, 42));
      this.provideNotificationBuilderProvider = DoubleCheck.provider(new SwitchingProvider<NotificationCompat.Builder>(singletonCImpl, 43));
      this.provideBroadcastLastReceivedMessageExcludingSelfWhenChannelChangeProvider = DoubleCheck.provider(new SwitchingProvider<BroadcastLastReceivedMessageExcludingSelfWhenChannelChange>(singletonCImpl, 44));
      this.provideIsDoNotDisturbOnProvider = DoubleCheck.provider(new SwitchingProvider<IsDoNotDisturbOn>(singletonCImpl, 45));
      this.provideAdjustVolumeProvider = DoubleCheck.provider(new SwitchingProvider<AdjustVolume>(singletonCImpl, 46));
      this.provideGetCurrentStreamTypeProvider = DoubleCheck.provider(new SwitchingProvider<GetCurrentStreamType>(singletonCImpl, 47));
    }

    /**
     * Empty: the application object itself receives no fields from the graph.
     */
    @Override
    public void injectVoiceOverApplication(VoiceOverApplication voiceOverApplication) {
    }

    /**
     * Returns an empty set, so no module contributes a value to this Hilt setting and Hilt's
     * default fragment context behaviour applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder; every activity-retained component built from it shares this
     * singleton.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call returns a new builder, and each service component built from it gets its own set
     * of service-scoped objects.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Empty: nothing is field-injected into the receiver here. The same class is also created with
     * constructor arguments in case 28 of the singleton SwitchingProvider.
     */
    @Override
    public void injectBluetoothHeadsetAudioStateReceiver(
        BluetoothHeadsetAudioStateReceiver bluetoothHeadsetAudioStateReceiver) {
    }

    /**
     * Sets three DB adapters on an object Hilt hands in for injection. All three are the same
     * singletons used everywhere else in the graph.
     */
    private BroadcastLastReceivedMessageExcludingSelfWhenRequested injectBroadcastLastReceivedMessageExcludingSelfWhenRequested2(
        BroadcastLastReceivedMessageExcludingSelfWhenRequested instance) {
      BroadcastLastReceivedMessageExcludingSelfWhenRequested_MembersInjector.injectDbRecordAdapter(instance, provideDBRecordAdapterProvider.get());
      BroadcastLastReceivedMessageExcludingSelfWhenRequested_MembersInjector.injectDbUserAdapter(instance, provideDBUserAdapterProvider.get());
      BroadcastLastReceivedMessageExcludingSelfWhenRequested_MembersInjector.injectDbChannelAdapter(instance, provideDBChannelAdapterProvider.get());
      return instance;
    }

    @Override
    public void injectBroadcastLastReceivedMessageExcludingSelfWhenRequested(
        BroadcastLastReceivedMessageExcludingSelfWhenRequested broadcastLastReceivedMessageExcludingSelfWhenRequested) {
      injectBroadcastLastReceivedMessageExcludingSelfWhenRequested2(broadcastLastReceivedMessageExcludingSelfWhenRequested);
    }

    /**
     * Empty: CurrentUserReceiver receives no fields; HeadlessService creates it with a no-argument
     * constructor.
     */
    @Override
    public void injectCurrentUserReceiver(CurrentUserReceiver currentUserReceiver) {
    }

    @Override
    public void injectHelloReceiver(HelloReceiver helloReceiver) {
    }

    /**
     * Empty: LoginReceiver gets its JobManager and Logger through its constructor in
     * ServiceCImpl.loginReceiver(), not here.
     */
    @Override
    public void injectLoginReceiver(LoginReceiver loginReceiver) {
    }

    @Override
    public void injectLogoutReceiver(LogoutReceiver logoutReceiver) {
    }

    /**
     * Gives the boot receiver the singleton CurrentPTTInfoIntent. Its first creation may build the
     * three DB adapters, the processor and the logger.
     */
    private BootCompletedReceiver injectBootCompletedReceiver2(BootCompletedReceiver instance) {
      BootCompletedReceiver_MembersInjector.injectCurrentPTTInfoIntent(instance, provideCurrentPTTInfoIntentProvider.get());
      return instance;
    }

    @Override
    public void injectBootCompletedReceiver(BootCompletedReceiver bootCompletedReceiver) {
      injectBootCompletedReceiver2(bootCompletedReceiver);
    }

    /**
     * Sets the shared VoiceProcessorState, the same object GetCurrentStreamType and
     * ChangeChannelBasedOnReceivedBroadcast read.
     */
    private MediaButtonReceiver injectMediaButtonReceiver2(MediaButtonReceiver instance) {
      MediaButtonReceiver_MembersInjector.injectVoiceProcessorState(instance, provideVoiceProcessorStateProvider.get());
      return instance;
    }

    @Override
    public void injectMediaButtonReceiver(MediaButtonReceiver mediaButtonReceiver) {
      injectMediaButtonReceiver2(mediaButtonReceiver);
    }

    /**
     * Fills in the receiver returned by the service module; that object is field-injected here
     * with the singleton processor and record adapter.
     */
    private PlayHistoryMessageIntentReceiver injectPlayHistoryMessageIntentReceiver2(
        PlayHistoryMessageIntentReceiver instance) {
      PlayHistoryMessageIntentReceiver_MembersInjector.injectVoicePingProcessor(instance, provideVoicepingProcessorProvider.get());
      PlayHistoryMessageIntentReceiver_MembersInjector.injectDbRecordAdapter(instance, provideDBRecordAdapterProvider.get());
      return instance;
    }

    @Override
    public void injectPlayHistoryMessageIntentReceiver(
        PlayHistoryMessageIntentReceiver playHistoryMessageIntentReceiver) {
      injectPlayHistoryMessageIntentReceiver2(playHistoryMessageIntentReceiver);
    }

    private SpeakerModeChangedReceiver injectSpeakerModeChangedReceiver2(
        SpeakerModeChangedReceiver instance) {
      SpeakerModeChangedReceiver_MembersInjector.injectVoicePingProcessor(instance, provideVoicepingProcessorProvider.get());
      return instance;
    }

    @Override
    public void injectSpeakerModeChangedReceiver(
        SpeakerModeChangedReceiver speakerModeChangedReceiver) {
      injectSpeakerModeChangedReceiver2(speakerModeChangedReceiver);
    }

    /**
     * Like the boot receiver, it gets only the shared CurrentPTTInfoIntent.
     */
    private ThirdPartyAppReceiver injectThirdPartyAppReceiver2(ThirdPartyAppReceiver instance) {
      ThirdPartyAppReceiver_MembersInjector.injectCurrentPTTInfoIntent(instance, provideCurrentPTTInfoIntentProvider.get());
      return instance;
    }

    @Override
    public void injectThirdPartyAppReceiver(ThirdPartyAppReceiver thirdPartyAppReceiver) {
      injectThirdPartyAppReceiver2(thirdPartyAppReceiver);
    }

    /**
     * Only the processor is set; it is the same singleton the activities and service hold.
     */
    private WiredHeadsetReceiver injectWiredHeadsetReceiver2(WiredHeadsetReceiver instance) {
      WiredHeadsetReceiver_MembersInjector.injectVoicePingProcessor(instance, provideVoicepingProcessorProvider.get());
      return instance;
    }

    @Override
    public void injectWiredHeadsetReceiver(WiredHeadsetReceiver wiredHeadsetReceiver) {
      injectWiredHeadsetReceiver2(wiredHeadsetReceiver);
    }

    /**
     * App-wide dispatcher for ids 0 to 47. It keeps only the singleton reference, because every
     * binding at this level uses only the two modules and other singleton providers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Runs the module factory for the id. Nested gets build dependencies first. For example, id
       * 10 needs DefaultChannel (id 11), which needs SharedPreferences (id 12) and the Context, so
       * a first request for the trigger creates all three. Each is cached by its own DoubleCheck.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.garderio.voiceping.database.DBRecordAdapter 
          // Builds the record adapter from the application Context; DBUserAdapter and
          // DBChannelAdapter below follow the same pattern.
          return (T) AppModule_ProvideDBRecordAdapterFactory.provideDBRecordAdapter(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.garderio.voiceping.database.DBUserAdapter 
          return (T) AppModule_ProvideDBUserAdapterFactory.provideDBUserAdapter(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.garderio.voiceping.database.DBChannelAdapter 
          return (T) AppModule_ProvideDBChannelAdapterFactory.provideDBChannelAdapter(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.garderio.voiceping.repository.CurrentPTTInfoIntent 
          // Needs five singletons. Any of them not yet built is created here first, so the first
          // CurrentPTTInfoIntent request may also create the processor and logger.
          return (T) AppModule_ProvideCurrentPTTInfoIntentFactory.provideCurrentPTTInfoIntent(singletonCImpl.appModule, singletonCImpl.provideDBRecordAdapterProvider.get(), singletonCImpl.provideDBUserAdapterProvider.get(), singletonCImpl.provideDBChannelAdapterProvider.get(), singletonCImpl.provideVoicepingProcessorProvider.get(), singletonCImpl.provideLoggerProvider.get());

          case 4: // com.garderio.voiceping.vp.VoicePingProcessor 
          return (T) AppModule_ProvideVoicepingProcessorFactory.provideVoicepingProcessor(singletonCImpl.appModule);

          case 5: // com.garderio.voiceping.helper.Logger 
          return (T) AppModule_ProvideLoggerFactory.provideLogger(singletonCImpl.appModule);

          case 6: // com.garderio.voiceping.vp.VoiceProcessorState 
          return (T) AppModule_ProvideVoiceProcessorStateFactory.provideVoiceProcessorState(singletonCImpl.appModule);

          case 7: // com.garderio.voiceping.repository.AppBackgroundDetector 
          return (T) AppModule_ProvideAppBackgroundDetectorFactory.provideAppBackgroundDetector(singletonCImpl.appModule);

          case 8: // com.garderio.voiceping.features.ToastShower 
          // Takes the Context, the shared main scope and the Logger; the ToastShower's first use
          // may be what creates that scope.
          return (T) AppModule_ProvideToastShowerFactory.provideToastShower(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMainScopeProvider.get(), singletonCImpl.provideLoggerProvider.get());

          case 9: // kotlinx.coroutines.CoroutineScope 
          return (T) AppModule_ProvideMainScopeFactory.provideMainScope(singletonCImpl.appModule);

          case 10: // com.garderio.voiceping.repository.DefaultChannelTrigger 
          // The trigger is built on the cached DefaultChannel, so it and every holder of
          // DefaultChannel refer to one object.
          return (T) AppModule_ProvideDefaultChannelTriggerFactory.provideDefaultChannelTrigger(singletonCImpl.appModule, singletonCImpl.provideDefaultChannelProvider.get(), singletonCImpl.provideLoggerProvider.get());

          case 11: // com.garderio.voiceping.repository.DefaultChannel 
          // Reads the shared SharedPreferences; KeyboardMode in case 20 reads that same
          // preferences object.
          return (T) AppModule_ProvideDefaultChannelFactory.provideDefaultChannel(singletonCImpl.appModule, singletonCImpl.provideSharedPreferencesProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // android.content.SharedPreferences 
          return (T) AppModule_ProvideSharedPreferencesFactory.provideSharedPreferences(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 13: // com.garderio.voiceping.features.SyncContactAndChannel 
          // Builds contact sync from the Context, the API client, logger, toast messenger and
          // processor. A first request may create the API client (id 14) and messenger (id 15) on
          // the way.
          return (T) AppModule_ProvideSyncContactAndChannelFactory.provideSyncContactAndChannel(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideVoicepingApiClientProvider.get(), singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideToastMessengerProvider.get(), singletonCImpl.provideVoicepingProcessorProvider.get());

          case 14: // com.garderio.voiceping.network.ApiManager.VoiceOverApiService 
          return (T) AppModule_ProvideVoicepingApiClientFactory.provideVoicepingApiClient(singletonCImpl.appModule);

          case 15: // com.garderio.voiceping.repository.ToastMessenger 
          return (T) AppModule_ProvideToastMessengerFactory.provideToastMessenger(singletonCImpl.appModule, singletonCImpl.provideLoggerProvider.get());

          case 16: // com.garderio.voiceping.network.JobManager 
          return (T) AppModule_ProvideJobManagerFactory.provideJobManager(singletonCImpl.appModule);

          case 17: // com.garderio.voiceping.locationtracking.LocationErrorChecker 
          return (T) AppModule_ProvideLocationErrorCheckerFactory.provideLocationErrorChecker(singletonCImpl.appModule);

          case 18: // com.garderio.voiceping.repository.Sort 
          return (T) AppModule_ProvideSortFactory.provideSort(singletonCImpl.appModule);

          case 19: // com.garderio.voiceping.database.DBFavoriteAdapter 
          return (T) AppModule_ProvideDBFavoriteAdapterFactory.provideDBFavoriteAdapter(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // com.garderio.voiceping.repository.KeyboardMode 
          // KeyboardMode combines the Context with the same cached SharedPreferences used by
          // DefaultChannel.
          return (T) AppModule_ProvideKeyboardModeFactory.provideKeyboardMode(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSharedPreferencesProvider.get());

          case 21: // android.media.AudioManager 
          return (T) AppModule_ProvideAudioManagerFactory.provideAudioManager(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 22: // com.garderio.voiceping.audio.FastSoundPlayer 
          return (T) AppModule_ProvideFastSoundPlayerFactory.provideFastSoundPlayer(singletonCImpl.appModule);

          case 23: // com.garderio.voiceping.repository.GetPageSound 
          return (T) AppModule_ProvideGetPageSoundFactory.provideGetPageSound(singletonCImpl.appModule);

          case 24: // com.garderio.voiceping.database.DBRecentUserAdapter 
          return (T) AppModule_ProvideDBRecentUserAdapterFactory.provideDBRecentUserAdapter(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 25: // com.amazonaws.services.s3.AmazonS3 
          return (T) AppModule_ProvideS3ClientFactory.provideS3Client(singletonCImpl.appModule);

          case 26: // com.garderio.voiceping.helper.S3FileDownloadManager 
          // Needs the Logger and the S3Downloader from id 27, both cached, so every holder of the
          // download manager shares one downloader.
          return (T) AppModule_ProvideS3FileDownloadManagerFactory.provideS3FileDownloadManager(singletonCImpl.appModule, singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideTransferUtilityProvider.get());

          case 27: // com.garderio.voiceping.vp.S3Downloader 
          return (T) AppModule_ProvideTransferUtilityFactory.provideTransferUtility(singletonCImpl.appModule);

          case 28: // com.garderio.voiceping.receiver.BluetoothHeadsetAudioStateReceiver 
          // Built from the cached AudioManager and Logger. Both SettingsFragment and
          // VoicePingServices receive this same receiver object.
          return (T) AppModule_ProvideBluetoothHeadsetAudioStateReceiverFactory.provideBluetoothHeadsetAudioStateReceiver(singletonCImpl.appModule, singletonCImpl.provideAudioManagerProvider.get(), singletonCImpl.provideLoggerProvider.get());

          case 29: // com.garderio.voiceping.features.SimulateIncomingMessage 
          // Reads user and record adapters, Logger and AssetFileToByteArray (id 30), creating the
          // last one on first use.
          return (T) AppModule_ProvideSimulateIncomingMessageFactory.provideSimulateIncomingMessage(singletonCImpl.appModule, singletonCImpl.provideDBUserAdapterProvider.get(), singletonCImpl.provideDBRecordAdapterProvider.get(), singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideAssetFileToByteArrayProvider.get());

          case 30: // com.garderio.voiceping.repository.AssetFileToByteArray 
          return (T) AppModule_ProvideAssetFileToByteArrayFactory.provideAssetFileToByteArray(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 31: // com.garderio.voiceping.repository.LoginRepository 
          // Depends on SyncContactAndChannel, so a first login-repository request can build the
          // whole contact-sync chain, including the API client and toast messenger.
          return (T) AppModule_ProvideLoginRepositoryFactory.provideLoginRepository(singletonCImpl.appModule, singletonCImpl.provideJobManagerProvider.get(), singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideSyncContactAndChannelProvider.get());

          case 32: // okhttp3.OkHttpClient 
          return (T) AppModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.appModule);

          case 33: // com.garderio.voiceping.features.HealthStatusBroadcaster 
          return (T) AppModule_ProvideHealthStatusBroadcasterFactory.provideHealthStatusBroadcaster(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 34: // android.os.Vibrator 
          return (T) AppModule_ProvideVibratorFactory.provideVibrator(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 35: // com.garderio.voiceping.vp.tts.TextToSpeechWorker 
          return (T) AppModule_ProvideTTSWorkerFactory.provideTTSWorker(singletonCImpl.appModule);

          case 36: // com.garderio.voiceping.repository.AutoMarkAsFavorite 
          return (T) AppModule_ProvideAutoMarkAsFavoriteFactory.provideAutoMarkAsFavorite(singletonCImpl.appModule, singletonCImpl.provideDBUserAdapterProvider.get(), singletonCImpl.provideDBChannelAdapterProvider.get(), singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideDBFavoriteAdapterProvider.get());

          case 37: // com.garderio.voiceping.repository.IsPageMessage 
          return (T) AppModule_ProvideIsPageMessageFactory.provideIsPageMessage(singletonCImpl.appModule);

          case 38: // com.garderio.voiceping.repository.IsScreenOn 
          // IsScreenOn is built on the cached PowerManager from id 39.
          return (T) AppModule_ProvideIsScreenOnFactory.provideIsScreenOn(singletonCImpl.appModule, singletonCImpl.providePowerManagerProvider.get());

          case 39: // android.os.PowerManager 
          return (T) AppModule_ProvidePowerManagerFactory.providePowerManager(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 40: // com.garderio.voiceping.repository.IsSOSMessage 
          return (T) AppModule_ProvideIsSOSMessageFactory.provideIsSOSMessage(singletonCImpl.appModule);

          case 41: // com.garderio.voiceping.repository.GetSOSAlertSound 
          return (T) AppModule_ProvideGetSOSAlertSoundFactory.provideGetSOSAlertSound(singletonCImpl.appModule);

          case 42: // com.garderio.voiceping.helper.NotificationHelper 
          // Takes the cached NotificationCompat.Builder (id 43), so the helper keeps one builder
          // for as long as the app runs.
          return (T) AppModule_ProvideNotificationHelperFactory.provideNotificationHelper(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideNotificationBuilderProvider.get(), singletonCImpl.provideDBUserAdapterProvider.get(), singletonCImpl.provideDBChannelAdapterProvider.get());

          case 43: // androidx.core.app.NotificationCompat.Builder 
          // Calls notificationManager() directly, which is not cached, rather than going through a
          // provider field.
          return (T) AppModule_ProvideNotificationBuilderFactory.provideNotificationBuilder(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.notificationManager());

          case 44: // com.garderio.voiceping.features.BroadcastLastReceivedMessageExcludingSelfWhenChannelChange 
          return (T) AppModule_ProvideBroadcastLastReceivedMessageExcludingSelfWhenChannelChangeFactory.provideBroadcastLastReceivedMessageExcludingSelfWhenChannelChange(singletonCImpl.appModule, singletonCImpl.provideDBRecordAdapterProvider.get(), singletonCImpl.provideDBUserAdapterProvider.get(), singletonCImpl.provideDBChannelAdapterProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 45: // com.garderio.voiceping.repository.IsDoNotDisturbOn 
          // Also calls notificationManager() directly, so this and case 43 each request their own
          // NotificationManager from the module.
          return (T) AppModule_ProvideIsDoNotDisturbOnFactory.provideIsDoNotDisturbOn(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.notificationManager(), singletonCImpl.provideLoggerProvider.get());

          case 46: // com.garderio.voiceping.repository.AdjustVolume 
          // Chains through four singletons: AudioManager, IsDoNotDisturbOn, Logger and
          // GetCurrentStreamType. A first request may create IsDoNotDisturbOn, its
          // NotificationManager, and GetCurrentStreamType with its VoiceProcessorState.
          return (T) AppModule_ProvideAdjustVolumeFactory.provideAdjustVolume(singletonCImpl.appModule, singletonCImpl.provideAudioManagerProvider.get(), singletonCImpl.provideIsDoNotDisturbOnProvider.get(), singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideGetCurrentStreamTypeProvider.get());

          case 47: // com.garderio.voiceping.repository.GetCurrentStreamType 
          // Reads the shared VoiceProcessorState, the same object MediaButtonReceiver and
          // ChangeChannelBasedOnReceivedBroadcast hold.
          return (T) AppModule_ProvideGetCurrentStreamTypeFactory.provideGetCurrentStreamType(singletonCImpl.appModule, singletonCImpl.provideLoggerProvider.get(), singletonCImpl.provideVoiceProcessorStateProvider.get());

          // Reached only if initialize() passes an id outside 0 to 47.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
