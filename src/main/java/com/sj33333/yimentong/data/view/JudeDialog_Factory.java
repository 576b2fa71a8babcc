/*
 * Dagger factory for JudeDialog: get asks the provider for a Context, constructs a fresh dialog
 * with it, then lets the members injector fill its injected members and returns that same
 * instance. Nothing is cached, so repeated get calls yield separate dialogs. The static create
 * wraps the constructor.
 */
package com.sj33333.yimentong.data.view;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class JudeDialog_Factory implements Factory<JudeDialog> {
  private final MembersInjector<JudeDialog> judeDialogMembersInjector;

  private final Provider<Context> contextProvider;

  public JudeDialog_Factory(
      MembersInjector<JudeDialog> judeDialogMembersInjector, Provider<Context> contextProvider) {
    // With assertions disabled, these checks do nothing and a null dependency only surfaces as an
    // exception when get runs.
    assert judeDialogMembersInjector != null;
    this.judeDialogMembersInjector = judeDialogMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public JudeDialog get() {
    return MembersInjectors.injectMembers(
        judeDialogMembersInjector, new JudeDialog(contextProvider.get()));
  }

  public static Factory<JudeDialog> create(
      MembersInjector<JudeDialog> judeDialogMembersInjector,
      Provider<Context> contextProvider) {
    return new JudeDialog_Factory(judeDialogMembersInjector, contextProvider);
  }
}
