/*
 * Exposes DialogModule.provideEditDialog as a Dagger Factory, and every get() asks the module for
 * an EditDialog again.
 */
package com.sj33333.wgzs.safe.View;

import com.sj33333.yimentong.data.view.EditDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogModule_ProvideEditDialogFactory implements Factory<EditDialog> {
  private final DialogModule module;

  public DialogModule_ProvideEditDialogFactory(DialogModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EditDialog get() {
    // A null dialog from the module fails fast with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideEditDialog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditDialog> create(DialogModule module) {
    return new DialogModule_ProvideEditDialogFactory(module);
  }
}
