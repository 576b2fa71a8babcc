/*
 * Dagger factory that builds a LoadingDialog through its constructor, using a Context from the
 * provider. It then runs the members injector on that new object before returning it.
 */
package com.sj33333.wgzs.safe.View;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoadingDialog_Factory implements Factory<LoadingDialog> {
  private final MembersInjector<LoadingDialog> loadingDialogMembersInjector;

  private final Provider<Context> contextProvider;

  public LoadingDialog_Factory(
      MembersInjector<LoadingDialog> loadingDialogMembersInjector, Provider<Context> contextProvider) {
    assert loadingDialogMembersInjector != null;
    this.loadingDialogMembersInjector = loadingDialogMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadingDialog get() {
    // The constructor runs first, so no injected field is set yet while it runs. Each get() yields
    // a new dialog and a fresh Context lookup.
    return MembersInjectors.injectMembers(
        loadingDialogMembersInjector, new LoadingDialog(contextProvider.get()));
  }

  public static Factory<LoadingDialog> create(
      MembersInjector<LoadingDialog> loadingDialogMembersInjector,
      Provider<Context> contextProvider) {
    return new LoadingDialog_Factory(loadingDialogMembersInjector, contextProvider);
  }
}
