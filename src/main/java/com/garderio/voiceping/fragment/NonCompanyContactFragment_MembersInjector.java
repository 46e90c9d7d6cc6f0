/*
 * Sets three fields of a NonCompanyContactFragment (a user adapter, a favorite adapter and a
 * keyboard mode) from Providers held since construction. injectMembers pulls one value from each
 * provider per call, in that fixed order. It passes each value to a static setter that writes the
 * fragment field directly. The same setters can be called alone to place one chosen value without
 * going through a provider.
 */
package com.garderio.voiceping.fragment;

import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.repository.KeyboardMode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NonCompanyContactFragment_MembersInjector implements MembersInjector<NonCompanyContactFragment> {
  private final Provider<DBUserAdapter> mDBUserAdapterProvider;

  private final Provider<DBFavoriteAdapter> mDBFavoriteAdapterProvider;

  private final Provider<KeyboardMode> keyboardModeProvider;

  public NonCompanyContactFragment_MembersInjector(Provider<DBUserAdapter> mDBUserAdapterProvider,
      Provider<DBFavoriteAdapter> mDBFavoriteAdapterProvider,
      Provider<KeyboardMode> keyboardModeProvider) {
    this.mDBUserAdapterProvider = mDBUserAdapterProvider;
    this.mDBFavoriteAdapterProvider = mDBFavoriteAdapterProvider;
    this.keyboardModeProvider = keyboardModeProvider;
  }

  public static MembersInjector<NonCompanyContactFragment> create(
      Provider<DBUserAdapter> mDBUserAdapterProvider,
      Provider<DBFavoriteAdapter> mDBFavoriteAdapterProvider,
      Provider<KeyboardMode> keyboardModeProvider) {
    return new NonCompanyContactFragment_MembersInjector(mDBUserAdapterProvider, mDBFavoriteAdapterProvider, keyboardModeProvider);
  }

  /**
   * Each call asks every provider again, so injecting twice repeats all three get() calls; a
   * provider that throws stops the later fields from being set.
   */
  @Override
  public void injectMembers(NonCompanyContactFragment instance) {
    injectMDBUserAdapter(instance, mDBUserAdapterProvider.get());
    injectMDBFavoriteAdapter(instance, mDBFavoriteAdapterProvider.get());
    injectKeyboardMode(instance, keyboardModeProvider.get());
  }

  /**
   * These setters assign from another class, so mDBUserAdapter, mDBFavoriteAdapter and
   * keyboardMode must stay non-private in the fragment.
   */
  public static void injectMDBUserAdapter(NonCompanyContactFragment instance,
      DBUserAdapter mDBUserAdapter) {
    instance.mDBUserAdapter = mDBUserAdapter;
  }

  public static void injectMDBFavoriteAdapter(NonCompanyContactFragment instance,
      DBFavoriteAdapter mDBFavoriteAdapter) {
    instance.mDBFavoriteAdapter = mDBFavoriteAdapter;
  }

  public static void injectKeyboardMode(NonCompanyContactFragment instance,
      KeyboardMode keyboardMode) {
    instance.keyboardMode = keyboardMode;
  }
}
