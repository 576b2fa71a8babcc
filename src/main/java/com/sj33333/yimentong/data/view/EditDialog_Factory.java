/*
 * Dagger factory that builds an EditDialog from the Context given by its provider, then runs the
 * members injector on that dialog before returning it. Each get call makes a new dialog, and the
 * static create builds the factory the same way the constructor does.
 */
package com.sj33333.yimentong.data.view;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EditDialog_Factory implements Factory<EditDialog> {
  private final MembersInjector<EditDialog> editDialogMembersInjector;

  private final Provider<Context> contextProvider;

  public EditDialog_Factory(
      MembersInjector<EditDialog> editDialogMembersInjector, Provider<Context> contextProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later in get.
    assert editDialogMembersInjector != null;
    this.editDialogMembersInjector = editDialogMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public EditDialog get() {
    return MembersInjectors.injectMembers(
        editDialogMembersInjector, new EditDialog(contextProvider.get()));
  }

  public static Factory<EditDialog> create(
      MembersInjector<EditDialog> editDialogMembersInjector,
      Provider<Context> contextProvider) {
    return new EditDialog_Factory(editDialogMembersInjector, contextProvider);
  }
}
