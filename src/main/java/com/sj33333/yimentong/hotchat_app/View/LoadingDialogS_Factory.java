/*
 * A factory that builds a LoadingDialogS from the Context the provider yields. It then passes the
 * dialog through the members injector before returning it.
 */
package com.sj33333.yimentong.hotchat_app.View;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoadingDialogS_Factory implements Factory<LoadingDialogS> {
  private final MembersInjector<LoadingDialogS> loadingDialogSMembersInjector;

  private final Provider<Context> contextProvider;

  public LoadingDialogS_Factory(
      MembersInjector<LoadingDialogS> loadingDialogSMembersInjector, Provider<Context> contextProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise null arguments pass
    // through here.
    assert loadingDialogSMembersInjector != null;
    this.loadingDialogSMembersInjector = loadingDialogSMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadingDialogS get() {
    // Each get builds a new dialog and asks the provider for the context again.
    return MembersInjectors.injectMembers(
        loadingDialogSMembersInjector, new LoadingDialogS(contextProvider.get()));
  }

  public static Factory<LoadingDialogS> create(
      MembersInjector<LoadingDialogS> loadingDialogSMembersInjector,
      Provider<Context> contextProvider) {
    return new LoadingDialogS_Factory(loadingDialogSMembersInjector, contextProvider);
  }
}
