/*
 * Declares the Dagger component tree that Hilt uses for this app as abstract classes and
 * interfaces, which Dagger then implements. SingletonC is the root; ServiceC and ActivityRetainedC
 * sit under it, ActivityC and ViewModelC sit under ActivityRetainedC, FragmentC and ViewC under
 * ActivityC, and ViewWithFragmentC under FragmentC. Each small builder module names one
 * subcomponent and binds its Builder to the matching Hilt builder type, which is how a parent is
 * allowed to create that child. Each component lists the injector interfaces of the classes it
 * injects, the Hilt entry points it exposes and the modules that supply its bindings, and a child
 * also sees every binding of its ancestors.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.di.ActivityModule;
import com.garderio.voiceping.di.AppModule;
import com.garderio.voiceping.di.ServiceModule;
import com.garderio.voiceping.di.ViewModelModule;
import com.garderio.voiceping.features.BroadcastLastReceivedMessageExcludingSelfWhenRequested_GeneratedInjector;
import com.garderio.voiceping.fragment.ChannelProfileFragment_GeneratedInjector;
import com.garderio.voiceping.fragment.CompanyContactFragment_GeneratedInjector;
import com.garderio.voiceping.fragment.FavoriteFragment_GeneratedInjector;
import com.garderio.voiceping.fragment.HistoryListFragment_GeneratedInjector;
import com.garderio.voiceping.fragment.NonCompanyContactFragment_GeneratedInjector;
import com.garderio.voiceping.fragment.RecentUserFragment_GeneratedInjector;
import com.garderio.voiceping.fragment.SettingsFragment_GeneratedInjector;
import com.garderio.voiceping.fragment.UserProfileFragment_GeneratedInjector;
import com.garderio.voiceping.fragment.VoiceFragment_GeneratedInjector;
import com.garderio.voiceping.receiver.BluetoothHeadsetAudioStateReceiver_GeneratedInjector;
import com.garderio.voiceping.receiver.BootCompletedReceiver_GeneratedInjector;
import com.garderio.voiceping.receiver.CurrentUserReceiver_GeneratedInjector;
import com.garderio.voiceping.receiver.HelloReceiver_GeneratedInjector;
import com.garderio.voiceping.receiver.LoginReceiver_GeneratedInjector;
import com.garderio.voiceping.receiver.LogoutReceiver_GeneratedInjector;
import com.garderio.voiceping.receiver.MediaButtonReceiver_GeneratedInjector;
import com.garderio.voiceping.receiver.PlayHistoryMessageIntentReceiver_GeneratedInjector;
import com.garderio.voiceping.receiver.SpeakerModeChangedReceiver_GeneratedInjector;
import com.garderio.voiceping.receiver.ThirdPartyAppReceiver_GeneratedInjector;
import com.garderio.voiceping.receiver.WiredHeadsetReceiver_GeneratedInjector;
import com.garderio.voiceping.services.VoicePingServices_GeneratedInjector;
import com.garderio.voiceping.viewmodel.ChannelParticipantsActivityViewModel_HiltModules;
import com.garderio.voiceping.viewmodel.ChannelProfileFragmentViewModel_HiltModules;
import com.garderio.voiceping.viewmodel.FavoriteActivityViewModel_HiltModules;
import com.garderio.voiceping.viewmodel.LocationActivityViewModel_HiltModules;
import com.garderio.voiceping.viewmodel.LoginViewModel_HiltModules;
import com.garderio.voiceping.viewmodel.ManageGroupActivityViewModel_HiltModules;
import com.garderio.voiceping.viewmodel.PasswordExpiredViewModel_HiltModules;
import com.garderio.voiceping.viewmodel.SettingsViewModel_HiltModules;
import com.garderio.voiceping.vp.ManageGroupActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class VoiceOverApplication_HiltComponents {
  /**
   * Private constructor, so this outer class only groups the nested declarations and is never
   * instantiated.
   */
  private VoiceOverApplication_HiltComponents() {
  }

  /**
   * Installed in SingletonC, which makes ServiceC that component's child.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC that component's child.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Exposes ActivityRetainedC.Builder as the generic builder type that the activity-retained
     * entry point on SingletonC returns.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component is created from an
   * activity-retained component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Lets ActivityComponentManager obtain this app's activity builder through the generic
     * ActivityComponentBuilder type.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so ViewModel components are children of the activity-retained
   * component rather than of an activity.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Maps ViewModelC.Builder to ViewModelComponentBuilder, the type used when the Hilt ViewModel
     * factory creates a component.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, making ViewC a direct child of the activity component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Binds ViewC.Builder to the generic view builder that ViewComponentManager requests.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, making FragmentC a child of the activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Binds FragmentC.Builder to the generic fragment builder that FragmentComponentManager
     * requests.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views attached through a fragment get a component under that
   * fragment's component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Binds ViewWithFragmentC.Builder to the generic builder used for views created with a
     * fragment.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Service-scope component. It injects the two services whose injector interfaces it implements,
   * using ServiceModule plus everything SingletonC provides.
   */
  @Subcomponent(
      modules = ServiceModule.class
  )
  public abstract static class ServiceC implements HeadlessService_GeneratedInjector,
      VoicePingServices_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Declares no methods of its own; its setter and build method come from
     * ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Activity-retained component; per Hilt it outlives configuration changes of the activity it
   * serves. Each KeyModule here adds one ViewModel class to the set of ViewModels that Hilt may
   * create. The lifecycle and SavedStateHandle modules provide what the ViewModel components below
   * need.
   */
  @Subcomponent(
      modules = {
          ChannelParticipantsActivityViewModel_HiltModules.KeyModule.class,
          ChannelProfileFragmentViewModel_HiltModules.KeyModule.class,
          FavoriteActivityViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LocationActivityViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          ManageGroupActivityViewModel_HiltModules.KeyModule.class,
          PasswordExpiredViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Inherits its creation methods from ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Activity component that injects every listed activity. It takes bindings from ActivityModule,
   * Hilt's activity module and the default ViewModel factory module, and it can create fragment
   * and view components.
   */
  @Subcomponent(
      modules = {
          ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements BaseActivity_GeneratedInjector,
      CameraActivity_GeneratedInjector,
      ChannelParticipantsActivity_GeneratedInjector,
      ContactActivity_GeneratedInjector,
      FavoriteActivity_GeneratedInjector,
      GalleryActivity_GeneratedInjector,
      GroupMapActivity_GeneratedInjector,
      HeadlessActivity_GeneratedInjector,
      InteractiveTextActivity_GeneratedInjector,
      LocationActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MediaButtonHandleActivity_GeneratedInjector,
      MessageActivity_GeneratedInjector,
      OnBoardingActivity_GeneratedInjector,
      PasswordExpiredActivity_GeneratedInjector,
      PreviewActivity_GeneratedInjector,
      ProfileActivity_GeneratedInjector,
      SelectToneActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      VideoActivity_GeneratedInjector,
      ManageGroupActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Inherits from ActivityComponentBuilder the method that binds the activity instance before
    // build.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * ViewModel component. The eight BindsModule entries pair with the eight KeyModule entries in
   * ActivityRetainedC, and put each ViewModel into the map that HiltViewModelFactory reads through
   * the factories entry point. ViewModelModule adds this app's own ViewModel-scope bindings.
   */
  @Subcomponent(
      modules = {
          ChannelParticipantsActivityViewModel_HiltModules.BindsModule.class,
          ChannelProfileFragmentViewModel_HiltModules.BindsModule.class,
          FavoriteActivityViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LocationActivityViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          ManageGroupActivityViewModel_HiltModules.BindsModule.class,
          PasswordExpiredViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Inherits its creation methods from ViewModelComponentBuilder.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no modules and injects no classes; it only implements ViewComponent so view-scope
   * injection has a component under ActivityC.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Inherits its creation methods from ViewComponentBuilder.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Fragment component that injects every listed fragment. It also exposes default ViewModel
   * factories for fragments and a builder for views created inside a fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements ChannelProfileFragment_GeneratedInjector,
      CompanyContactFragment_GeneratedInjector,
      FavoriteFragment_GeneratedInjector,
      HistoryListFragment_GeneratedInjector,
      NonCompanyContactFragment_GeneratedInjector,
      RecentUserFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      UserProfileFragment_GeneratedInjector,
      VoiceFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Inherits from FragmentComponentBuilder the method that binds the fragment instance before
     * build.
     */
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Has no modules or injectors; it implements ViewWithFragmentComponent so views created with a
   * fragment have a place in the tree.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Inherits its creation methods from ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements VoiceOverApplication_GeneratedInjector,
      BroadcastLastReceivedMessageExcludingSelfWhenRequested_GeneratedInjector,
      BluetoothHeadsetAudioStateReceiver_GeneratedInjector,
      BootCompletedReceiver_GeneratedInjector,
      CurrentUserReceiver_GeneratedInjector,
      HelloReceiver_GeneratedInjector,
      LoginReceiver_GeneratedInjector,
      LogoutReceiver_GeneratedInjector,
      MediaButtonReceiver_GeneratedInjector,
      PlayHistoryMessageIntentReceiver_GeneratedInjector,
      SpeakerModeChangedReceiver_GeneratedInjector,
      ThirdPartyAppReceiver_GeneratedInjector,
      WiredHeadsetReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
