/*
 * Supplies ShowSOSToastWhenReceivingSOS through Dagger. It reads a coroutine scope, an SOS-message
 * check and a ToastShower from their providers and passes them to
 * ServiceModule.provideShowToastWhenReceivingSOS. The provided type's name differs from the module
 * method's name, which ends in ShowToastWhenReceivingSOS.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.ShowSOSToastWhenReceivingSOS;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.repository.IsSOSMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceModule_ProvideShowToastWhenReceivingSOSFactory implements Factory<ShowSOSToastWhenReceivingSOS> {
  private final ServiceModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<IsSOSMessage> isSOSMessageProvider;

  private final Provider<ToastShower> toastShowerProvider;

  public ServiceModule_ProvideShowToastWhenReceivingSOSFactory(ServiceModule module,
      Provider<CoroutineScope> scopeProvider, Provider<IsSOSMessage> isSOSMessageProvider,
      Provider<ToastShower> toastShowerProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.isSOSMessageProvider = isSOSMessageProvider;
    this.toastShowerProvider = toastShowerProvider;
  }

  @Override
  public ShowSOSToastWhenReceivingSOS get() {
    // Each call fetches the scope, the SOS check and the toast shower in that order, then calls
    // the module once.
    return provideShowToastWhenReceivingSOS(module, scopeProvider.get(), isSOSMessageProvider.get(), toastShowerProvider.get());
  }

  public static ServiceModule_ProvideShowToastWhenReceivingSOSFactory create(ServiceModule module,
      Provider<CoroutineScope> scopeProvider, Provider<IsSOSMessage> isSOSMessageProvider,
      Provider<ToastShower> toastShowerProvider) {
    return new ServiceModule_ProvideShowToastWhenReceivingSOSFactory(module, scopeProvider, isSOSMessageProvider, toastShowerProvider);
  }

  public static ShowSOSToastWhenReceivingSOS provideShowToastWhenReceivingSOS(ServiceModule instance,
      CoroutineScope scope, IsSOSMessage isSOSMessage, ToastShower toastShower) {
    // A null from the module method is turned into NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideShowToastWhenReceivingSOS(scope, isSOSMessage, toastShower));
  }
}
