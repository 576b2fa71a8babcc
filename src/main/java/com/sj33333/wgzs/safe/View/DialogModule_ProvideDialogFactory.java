/*
 * Dagger factory that returns whatever DialogModule.provideDialog gives on each get().
 */
package com.sj33333.wgzs.safe.View;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogModule_ProvideDialogFactory implements Factory<LoadingDialog> {
  private final DialogModule module;

  public DialogModule_ProvideDialogFactory(DialogModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoadingDialog get() {
    // This is a different binding from LoadingDialog_Factory, which builds the dialog through its
    // constructor instead of through the module.
    return Preconditions.checkNotNull(
        module.provideDialog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoadingDialog> create(DialogModule module) {
    return new DialogModule_ProvideDialogFactory(module);
  }
}
