/*
 * Dagger factory that gets a LoadingDialogS from DialogModule.provideDialog1 on each get().
 */
package com.sj33333.wgzs.safe.View;

import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogModule_ProvideDialog1Factory implements Factory<LoadingDialogS> {
  private final DialogModule module;

  public DialogModule_ProvideDialog1Factory(DialogModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoadingDialogS get() {
    // The module is called on every get(), and a null it returns becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDialog1(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoadingDialogS> create(DialogModule module) {
    return new DialogModule_ProvideDialog1Factory(module);
  }
}
